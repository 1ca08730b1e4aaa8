/*
 * Shows Industry items as cards and hands the tapped Industry to the callback given at
 * construction. Each row keeps its view binding in a ViewHolder. DiffCallback lets each submitted
 * list be compared with the previous one, so only changed rows are rebound.
 */
package com.welrara.ui.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welrara.data.db.entity.Industry
import com.welrara.databinding.ItemIndustryCardBinding

class IndustryAdapter(
    private val onItemClick: (Industry) -> Unit
) : ListAdapter<Industry, IndustryAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemIndustryCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.tvIndustryName.text = item.name
        holder.binding.tvDescription.text = item.description

        // The listener is set again on each bind, so a recycled card reports the item it now shows
        // rather than an earlier one.
        holder.binding.root.setOnClickListener {
            onItemClick(item)
        }
    }

    class ViewHolder(val binding: ItemIndustryCardBinding) : RecyclerView.ViewHolder(binding.root)

    class DiffCallback : DiffUtil.ItemCallback<Industry>() {
        /**
         * Rows are matched by id; areContentsTheSame then compares with Industry's equals to
         * decide whether a matched row must be rebound.
         */
        override fun areItemsTheSame(old: Industry, new: Industry) = old.id == new.id
        override fun areContentsTheSame(old: Industry, new: Industry) = old == new
    }
}
