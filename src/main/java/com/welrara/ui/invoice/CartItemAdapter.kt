/*
 * Lists the invoice cart lines and reports each user action to the caller by row position rather
 * than by item, so the caller's list must stay in the same order as the one submitted here. The
 * quantity buttons, remove and the discount dialog all read the holder's current position at click
 * time. The adapter changes no data itself, so a new list must be submitted before any change
 * shows.
 */
package com.welrara.ui.invoice

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welrara.data.db.entity.InvoiceItem
import com.welrara.databinding.ItemCartItemBinding
import com.welrara.util.CurrencyUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class CartItemAdapter(
    private val onQuantityChange: (Int, Int) -> Unit,
    private val onPriceChange: (Int, Double) -> Unit,
    private val onRemove: (Int) -> Unit,
    private val onDiscount: (Int, String, Double) -> Unit
) : ListAdapter<InvoiceItem, CartItemAdapter.ViewHolder>(DiffCallback()) {

    class ViewHolder(val binding: ItemCartItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCartItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            tvItemName.text = item.itemName
            // Shows unit price, quantity and unit, while tvItemTotal shows item.total as stored
            // rather than a value computed here.
            tvItemPrice.text = "${CurrencyUtil.formatPlain(item.pricePerUnit)} x ${item.quantity} ${item.unit}"
            tvItemTotal.text = CurrencyUtil.format(item.total)
            tvGst.text = "GST ${item.gstRate}%"

            if (item.discountAmount > 0 || item.discountPercent > 0) {
                tvDiscount.visibility = View.VISIBLE
                // A percent discount shows both the rate and its stored amount in brackets;
                // otherwise only the flat amount is shown.
                tvDiscount.text = "Disc: ${if (item.discountPercent > 0) "-${item.discountPercent}% (${CurrencyUtil.formatPlain(item.discountAmount)})" else "-${CurrencyUtil.formatPlain(item.discountAmount)}"}"
            } else {
                tvDiscount.visibility = View.GONE
            }

            // The row's current position: after a removal, unchanged rows are not bound again.
            btnRemove.setOnClickListener { onRemove(holder.bindingAdapterPosition) }
            btnMinus.setOnClickListener {
                // Minus stops at 1, so a line cannot reach zero this way; only the remove button
                // drops it.
                if (item.quantity > 1) onQuantityChange(holder.bindingAdapterPosition, item.quantity - 1)
            }
            btnPlus.setOnClickListener { onQuantityChange(holder.bindingAdapterPosition, item.quantity + 1) }
            btnDiscount.setOnClickListener {
                // The position is read when the dialog opens, and that same value is later passed
                // to onDiscount.
                showDiscountDialog(holder, holder.bindingAdapterPosition, item)
            }

            tvQuantity.text = item.quantity.toString()
        }
    }

    private fun showDiscountDialog(holder: ViewHolder, position: Int, item: InvoiceItem) {
        val context = holder.itemView.context
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(40, 20, 40, 0)
        }
        val etPercent = EditText(context).apply {
            hint = "Discount %"
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
            setText(if (item.discountPercent > 0) item.discountPercent.toString() else "")
        }
        val etFlat = EditText(context).apply {
            hint = "Or Flat Rs. Amount"
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
            // Prefilled only for a flat discount, because a percent discount also stores an
            // amount, which must not show up here.
            setText(if (item.discountAmount > 0 && item.discountPercent == 0.0) item.discountAmount.toString() else "")
        }
        layout.addView(etPercent)
        layout.addView(etFlat)

        MaterialAlertDialogBuilder(context)
            .setTitle("Item Discount")
            .setView(layout)
            .setPositiveButton("Apply") { _, _ ->
                val pct = etPercent.text.toString().toDoubleOrNull()
                val flat = etFlat.text.toString().toDoubleOrNull()
                // Percent wins when both fields are filled. If both are empty, unparsable, zero or
                // negative, the dialog closes without calling onDiscount.
                when {
                    pct != null && pct > 0 -> onDiscount(position, "percent", pct)
                    flat != null && flat > 0 -> onDiscount(position, "flat", flat)
                }
            }
            // "Remove" only clears the discount when one is set
            .setNegativeButton(
                "Remove",
                if (item.discountAmount > 0 || item.discountPercent > 0) {
                    // Clearing is sent as a flat discount of 0.0. With a null listener the button
                    // still shows but only closes the dialog.
                    DialogInterface.OnClickListener { _, _ -> onDiscount(position, "flat", 0.0) }
                } else null
            )
            .setNeutralButton("Cancel", null)
            .show()
    }

    class DiffCallback : DiffUtil.ItemCallback<InvoiceItem>() {
        override fun areItemsTheSame(old: InvoiceItem, new: InvoiceItem) =
            old.id == new.id && old.itemId == new.itemId
        override fun areContentsTheSame(old: InvoiceItem, new: InvoiceItem) = old == new
    }
}
