/*
 * Fills the client dialog's list with a ClientSelectAdapter whose pick handler selects the chosen
 * client and then closes that dialog.
 */
package com.welrara.ui.invoice

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.welrara.data.db.entity.Client

internal class ClientListBinder(private val rv: RecyclerView, private val activity: CreateInvoiceActivity, private val dialog: AlertDialog) {
    suspend operator fun invoke(clients: List<Client>) {
        rv.adapter = ClientSelectAdapter(clients, ClientPickHandler(activity, dialog))
    }
}
