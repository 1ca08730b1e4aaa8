package com.welrara.ui.invoice

import android.content.DialogInterface
import com.google.android.material.textfield.TextInputEditText

// Hands the dialog's six input fields to the activity when the dialog button is clicked.
class DialogConfirmListener(
    val nameInput: TextInputEditText,
    val priceInput: TextInputEditText,
    val quantityInput: TextInputEditText,
    val gstInput: TextInputEditText,
    val hsnInput: TextInputEditText,
    val unitInput: TextInputEditText,
    val activity: CreateInvoiceActivity
) : DialogInterface.OnClickListener {
    /**
     * The dialog and the index of the clicked button are passed along with the fields, so the
     * activity's handler can act on the whole dialog.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        CreateInvoiceActivity.onDialogConfirm(nameInput, priceInput, quantityInput, gstInput, hsnInput, unitInput, activity, dialog, which)
    }
}
