/*
 * When an item is picked, adds it to the cart, dismisses the dialog and clears the flag that stops
 * the dialog reopening.
 */
package com.welrara.ui.invoice

import androidx.appcompat.app.AlertDialog
import com.welrara.data.db.entity.Item

internal class ItemPickHandler(private val activity: CreateInvoiceActivity, private val dialog: AlertDialog) : (Item) -> Unit {
    override fun invoke(item: Item) {
        activity.viewModel.addItemToCart(item)
        dialog.dismiss()
        activity.itemDialogShown = false
    }
}
