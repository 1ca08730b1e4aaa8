/*
 * Draws a CreateInvoiceState onto the activity's views (client header, grand total, invoice date
 * and cart list), then opens any dialog the state asks for.
 */
package com.welrara.ui.invoice

import com.welrara.util.CurrencyUtil
import java.util.Date

internal class CreateInvoiceStateRenderer(private val activity: CreateInvoiceActivity) {
    suspend operator fun invoke(state: CreateInvoiceState) {
        val client = state.selectedClient
        if (client != null) {
            activity.binding.tvClientName.text = client.name
            // Shows the phone number, or the business name when the phone is empty.
            activity.binding.tvClientDetails.text = client.phone.ifEmpty { client.businessName }
        } else {
            activity.binding.tvClientName.text = "Select Client"
            activity.binding.tvClientDetails.text = "Tap to choose or add new client"
        }

        activity.binding.tvGrandTotal.text = CurrencyUtil.format(state.grandTotal)
        activity.binding.tvInvoiceDate.text = activity.invoiceDateFormat.format(Date(state.invoiceDate))
        activity.cartAdapter.submitList(state.cartItems)

        // Each dialog opens only while its flag is false, and the flag is set first so repeat
        // renders don't open it again until it is cleared, as the pick handlers do.
        if (state.showClientSelect && !activity.clientDialogShown) {
            activity.clientDialogShown = true
            activity.showClientSelectDialog()
        }
        if (state.showItemSelect && !activity.itemDialogShown) {
            activity.itemDialogShown = true
            activity.showItemSelectDialog()
        }
        if (state.showCustomItemDialog && !activity.customItemDialogShown) {
            activity.customItemDialogShown = true
            activity.showCustomItemDialog()
        }
    }
}
