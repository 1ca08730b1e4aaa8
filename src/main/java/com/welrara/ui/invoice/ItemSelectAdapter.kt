/*
 * Lists items to pick from, showing name, price and stock with its unit, and hands the tapped Item
 * to a callback.
 */
package com.welrara.ui.invoice

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welrara.data.db.entity.Item
import com.welrara.databinding.ItemItemRowBinding
import com.welrara.util.CurrencyUtil

/**
 * No method here replaces the list or signals changes, so new content needs a new adapter or an
 * outside notify call.
 */
class ItemSelectAdapter(
    private val items: List<Item>,
    private val onItemClick: (Item) -> Unit
) : RecyclerView.Adapter<ItemSelectAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemItemRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvName.text = item.name
        holder.binding.tvPrice.text = CurrencyUtil.format(item.price)
        holder.binding.tvStock.text = "Stock: ${item.stockQuantity} ${item.unit}"
        // The listener captures this row's item at bind time, so a recycled view reports whatever
        // item it was last bound to.
        holder.binding.root.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
