package com.welrara.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File

/**
 * Hands invoice PDFs (and the reports' CSV, typed text/csv) to other apps through this package's
 * FileProvider, which lets the receiving app read the content URI without any storage permission.
 */
object ShareUtil {

    private fun uriFor(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)

    private fun sendIntent(context: Context, file: File): Intent = Intent(Intent.ACTION_SEND).apply {
        type = if (file.extension.equals("csv", true)) "text/csv" else "application/pdf"
        putExtra(Intent.EXTRA_STREAM, uriFor(context, file))
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    /**
     * Copies the PDF to the app's Download folder as Invoice_<number>.pdf (a later copy of the
     * same invoice overwrites it) and says where. Returns the copy, or null when copying fails.
     */
    fun downloadPdf(context: Context, file: File, invoiceNumber: String): File? {
        return try {
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: File(context.filesDir, "Download")
            if (!dir.exists()) dir.mkdirs()
            val target = File(dir, "Invoice_${invoiceNumber.replace(Regex("[^A-Za-z0-9._-]"), "_").ifBlank { "invoice" }}.pdf")
            file.copyTo(target, overwrite = true)
            Toast.makeText(context, "PDF saved to ${target.absolutePath}", Toast.LENGTH_LONG).show()
            target
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "Could not save PDF", Toast.LENGTH_SHORT).show()
            null
        }
    }

    fun shareGeneric(context: Context, file: File, subject: String, text: String) {
        val intent = sendIntent(context, file).apply {
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        context.startActivity(Intent.createChooser(intent, "Share Invoice"))
    }

    /** Sends straight to WhatsApp; without WhatsApp it says so and offers the general share. */
    fun shareViaWhatsApp(context: Context, file: File, text: String) {
        val intent = sendIntent(context, file).apply {
            putExtra(Intent.EXTRA_TEXT, text)
            setPackage("com.whatsapp")
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "WhatsApp not installed", Toast.LENGTH_SHORT).show()
            shareGeneric(context, file, text, text)
        }
    }

    fun shareViaEmail(context: Context, file: File, subject: String, body: String, email: String) {
        val intent = sendIntent(context, file).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }
        context.startActivity(Intent.createChooser(intent, "Send Email"))
    }

    /** Opens the PDF in a viewer app; without one it says so. */
    fun previewPdf(context: Context, file: File) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uriFor(context, file), "application/pdf")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "No PDF viewer found", Toast.LENGTH_SHORT).show()
        }
    }
}
