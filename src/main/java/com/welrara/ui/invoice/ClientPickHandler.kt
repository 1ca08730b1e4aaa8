/*
 * When a client is picked, selects it in the view model, dismisses the dialog and clears the flag
 * that stops the dialog reopening.
 */
package com.welrara.ui.invoice

import androidx.appcompat.app.AlertDialog
import com.welrara.data.db.entity.Client

internal class ClientPickHandler(private val activity: CreateInvoiceActivity, private val dialog: AlertDialog) : (Client) -> Unit {
    override fun invoke(client: Client) {
        activity.viewModel.selectClient(client)
        dialog.dismiss()
        activity.clientDialogShown = false
    }
}
