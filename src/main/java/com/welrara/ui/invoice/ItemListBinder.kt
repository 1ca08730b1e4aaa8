/*
 * Fills the item dialog's list with an ItemSelectAdapter whose pick handler adds the chosen item
 * to the cart and closes the dialog.
 */
package com.welrara.ui.invoice

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.welrara.data.db.entity.Item

internal class ItemListBinder(private val rv: RecyclerView, private val activity: CreateInvoiceActivity, private val dialog: AlertDialog) {
    suspend operator fun invoke(items: List<Item>) {
        rv.adapter = ItemSelectAdapter(items, ItemPickHandler(activity, dialog))
    }
}
