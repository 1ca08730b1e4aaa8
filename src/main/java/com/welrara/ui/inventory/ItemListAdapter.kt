/*
 * Shows inventory items as rows in a RecyclerView list and hands each row's item to
 * caller-supplied callbacks for edit, delete and barcode actions. Callers submit new lists,
 * DiffCallback decides which rows move or redraw, and onBindViewHolder then fills each row from
 * its Item.
 */
package com.welrara.ui.inventory

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welrara.data.db.entity.Item
import com.welrara.databinding.ItemInventoryRowBinding
import com.welrara.util.CurrencyUtil

class ItemListAdapter(
    private val onEdit: (Item) -> Unit,
    private val onDelete: (Item) -> Unit,
    private val onUpdateStock: (Long, Int, Boolean) -> Unit,
    private val onBarcode: (Item) -> Unit
) : ListAdapter<Item, ItemListAdapter.ViewHolder>(DiffCallback()) {

    class ViewHolder(val binding: ItemInventoryRowBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemInventoryRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            tvItemName.text = item.name
            tvPrice.text = CurrencyUtil.format(item.price)
            tvStock.text = "Stock: ${item.stockQuantity} ${item.unit}"
            tvGst.text = "GST: ${item.gstRate}%"

            // Highlight low stock
            val isLow = item.stockQuantity <= item.lowStockAlert
            // Equality counts as low: with stockQuantity 5 and lowStockAlert 5, isLow is true and
            // the first colour is used.
            tvStock.setTextColor(
                if (isLow) Color.parseColor("#E53935")
                else Color.parseColor("#4CAF50")
            )

            btnEdit.setOnClickListener { onEdit(item) }
            btnDelete.setOnClickListener { onDelete(item) }
            btnBarcode.setOnClickListener { onBarcode(item) }
            // Tapping anywhere else on the row does the same as the edit button.
            root.setOnClickListener { onEdit(item) }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<Item>() {
        /**
         * Rows are matched by id alone, so an edited item keeps its row, and areContentsTheSame,
         * using Item's equals, decides whether that row is bound again.
         */
        override fun areItemsTheSame(old: Item, new: Item) = old.id == new.id
        override fun areContentsTheSame(old: Item, new: Item) = old == new
    }
}
