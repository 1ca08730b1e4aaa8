/*
 * Shows Client rows in a RecyclerView through a ListAdapter, which compares each submitted list
 * with DiffCallback to update only changed rows. Each bind sets the row's text and click listeners
 * for the client at that position. Taps are passed to the onEdit and onDelete callbacks.
 */
package com.welrara.ui.client

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welrara.data.db.entity.Client
import com.welrara.databinding.ItemClientCardBinding

class ClientListAdapter(
    private val onEdit: (Client) -> Unit,
    private val onDelete: (Client) -> Unit
) : ListAdapter<Client, ClientListAdapter.ViewHolder>(DiffCallback()) {

    class ViewHolder(val binding: ItemClientCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemClientCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val client = getItem(position)
        holder.binding.apply {
            tvClientName.text = client.name
            tvPhone.text = client.phone.ifEmpty { "No phone" }
            // The fallback order is business name, then address, then "No details"; for example,
            // an empty business name and address "12 Main St" shows the address.
            tvBusiness.text = client.businessName.ifEmpty { client.address.ifEmpty { "No details" } }

            // Listeners are reset on every bind so a recycled view acts on its current client, not
            // the one it showed before.
            btnEdit.setOnClickListener { onEdit(client) }
            btnDelete.setOnClickListener { onDelete(client) }
            root.setOnClickListener { onEdit(client) }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<Client>() {
        /**
         * Rows count as the same item when their ids match, so an edited client moves or updates
         * in place instead of being removed and reinserted.
         */
        override fun areItemsTheSame(old: Client, new: Client) = old.id == new.id
        /**
         * Contents are compared with ==, and a row is redrawn only when this returns false.
         */
        override fun areContentsTheSame(old: Client, new: Client) = old == new
    }
}
