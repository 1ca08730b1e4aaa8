package com.welrara.ui.invoice

import android.content.DialogInterface
import com.google.android.material.textfield.TextInputEditText

// Hands the dialog's six input fields to the activity when the dialog button is clicked.
class DialogConfirmListener(
    val firstInput: TextInputEditText,
    val secondInput: TextInputEditText,
    val thirdInput: TextInputEditText,
    val fourthInput: TextInputEditText,
    val fifthInput: TextInputEditText,
    val sixthInput: TextInputEditText,
    val activity: CreateInvoiceActivity
) : DialogInterface.OnClickListener {
    /**
     * The dialog and the index of the clicked button are passed along with the fields, so the
     * activity's handler can act on the whole dialog.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        CreateInvoiceActivity.onDialogConfirm(firstInput, secondInput, thirdInput, fourthInput, fifthInput, sixthInput, activity, di, i)
    }
}
