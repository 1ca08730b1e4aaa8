/*
 * Renders invoice summaries as cards in a diffed list, showing number, grand total, date, a type
 * label and payment status. Taps go to a required callback and long presses to an optional one.
 * DiffUtil pairs old and new rows by id and rebinds a row when the invoices compare unequal.
 */
package com.welrara.ui.invoice

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.welrara.data.db.entity.Invoice
import com.welrara.databinding.ItemInvoiceCardBinding
import com.welrara.util.CurrencyUtil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class InvoiceListAdapter(
    private val onItemClick: (Invoice) -> Unit,
    private val onItemLongClick: ((Invoice) -> Unit)? = null
) : ListAdapter<Invoice, InvoiceListAdapter.ViewHolder>(DiffCallback()) {

    class ViewHolder(val binding: ItemInvoiceCardBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * One formatter is built per adapter with the device locale at creation and turns the
     * epoch-millisecond invoiceDate into day, short month name and four-digit year.
     */
    private val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemInvoiceCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val invoice = getItem(position)
        holder.binding.tvInvoiceNumber.text = invoice.invoiceNumber
        holder.binding.tvAmount.text = CurrencyUtil.format(invoice.grandTotal)
        holder.binding.tvDate.text = dateFormat.format(Date(invoice.invoiceDate))
        // Only the exact string TAX_INVOICE reads as Tax Invoice; every other value, including
        // other letter case, shows Proforma.
        holder.binding.tvType.text = if (invoice.invoiceType == "TAX_INVOICE") "Tax Invoice" else "Proforma"
        holder.binding.tvPaymentStatus.text = invoice.paymentStatus
        holder.binding.root.setOnClickListener { onItemClick(invoice) }
        // The long press is always reported as handled, even with no callback, so no click follows
        // it.
        holder.binding.root.setOnLongClickListener { onItemLongClick?.invoke(invoice); true }
    }

    class DiffCallback : DiffUtil.ItemCallback<Invoice>() {
        override fun areItemsTheSame(old: Invoice, new: Invoice) = old.id == new.id
        /**
         * Uses Invoice equals, so any difference it detects rebinds the card while the matching id
         * keeps the row in place.
         */
        override fun areContentsTheSame(old: Invoice, new: Invoice) = old == new
    }
}
