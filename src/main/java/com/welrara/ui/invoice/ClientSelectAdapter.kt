/*
 * Lists a fixed set of clients and passes the tapped one to onClientClick. Rows are read straight
 * from the constructor list by position, and the adapter offers no way to replace that list.
 */
package com.welrara.ui.invoice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welrara.data.db.entity.Client
import com.welrara.databinding.ItemClientRowBinding

/** Simple adapter listing clients to pick from */
class ClientSelectAdapter(
    private val clients: List<Client>,
    private val onClientClick: (Client) -> Unit
) : RecyclerView.Adapter<ClientSelectAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemClientRowBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemClientRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val client = clients[position]
        holder.binding.tvName.text = client.name
        // When phone is empty, the second line shows businessName instead, so a client with no
        // phone shows their business name.
        holder.binding.tvPhone.text = client.phone.ifEmpty { client.businessName }
        holder.binding.root.setOnClickListener { onClientClick(client) }
    }

    override fun getItemCount() = clients.size
}
