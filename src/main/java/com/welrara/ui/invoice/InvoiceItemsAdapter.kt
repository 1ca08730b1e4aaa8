/*
 * Shows a fixed list of invoice lines as numbered rows, each with the item name, quantity times
 * unit price, and line total.
 */
package com.welrara.ui.invoice

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welrara.data.db.entity.InvoiceItem
import com.welrara.databinding.ItemInvoiceDetailRowBinding
import com.welrara.util.CurrencyUtil

/**
 * The list is read as given; no method here changes it or tells the view it changed.
 */
class InvoiceItemsAdapter(private val items: List<InvoiceItem>) :
    RecyclerView.Adapter<InvoiceItemsAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemInvoiceDetailRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemInvoiceDetailRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Serials count from one, so position 2 shows as 3.
        holder.binding.tvSerial.text = "${position + 1}"
        holder.binding.tvItemName.text = item.itemName
        // The unit price goes through formatPlain while the line total goes through format, so
        // quantity 2 shows as "2 x " and then the plain price.
        holder.binding.tvQty.text = "${item.quantity} x ${CurrencyUtil.formatPlain(item.pricePerUnit)}"
        holder.binding.tvAmount.text = CurrencyUtil.format(item.total)
    }

    override fun getItemCount(): Int = items.size
}
