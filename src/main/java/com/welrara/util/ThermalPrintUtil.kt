/*
 * Renders an invoice, its line items, client and business profile as a receipt on a single PDF
 * page 300 points wide, then saves it as a file and can hand that file to another app.
 * generateReceiptPdf draws from top to bottom by advancing one running y coordinate, after sizing
 * the page from the item count before any drawing starts. It returns the saved File, or null if
 * writing fails, and printViaBluetooth takes that File. Sharing needs a FileProvider registered
 * under the authority "<packageName>.fileprovider" that covers the Receipts directory.
 */
package com.welrara.util

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import androidx.core.content.FileProvider
import com.welrara.data.db.entity.BusinessProfile
import com.welrara.data.db.entity.Client
import com.welrara.data.db.entity.Invoice
import com.welrara.data.db.entity.InvoiceItem
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ThermalPrintUtil {

    /**
     * Generate a thermal receipt PDF with dynamic height based on item count.
     * Layout adapts: shorter invoices = shorter paper, longer = longer paper.
     */
    fun generateReceiptPdf(
        context: Context,
        invoice: Invoice,
        items: List<InvoiceItem>,
        client: Client,
        business: BusinessProfile
    ): File? {
        // Formats dates with a two-digit year in the device's default locale.
        val dateFormat = SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault())
        val pageW = 300f
        // The margin sets both the left x for text and the right edge (pageW - m) used by
        // right-aligned text and separators.
        val m = 10f // margin
        var y = 15f

        // Calculate dynamic height: three lines per item plus fixed header/totals/footer lines
        val lineCount = items.size * 3 + 12 + 10
        // For example, 3 items give 3*3 + 22 = 31 lines, so the page is 31*14 + 40 = 474 points
        // tall.
        val totalH = lineCount * 14 + 40f

        val paint = Paint().apply {
            isAntiAlias = true; textSize = 8f; color = Color.BLACK
        }
        // The derived paints start as copies of their base paint. Later apply calls mutate them in
        // place, so a size or alignment set in one draw call carries over to every later use of
        // that paint.
        val boldPaint = Paint(paint).apply { typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD) }
        val titlePaint = Paint(boldPaint).apply { textSize = 12f; textAlign = Paint.Align.CENTER }
        val centerPaint = Paint(paint).apply { textSize = 7f; textAlign = Paint.Align.CENTER; color = 0xFFAAAAAA.toInt() }
        val rightPaint = Paint(paint).apply { textSize = 8f; textAlign = Paint.Align.RIGHT }
        val linePaint = Paint().apply { color = 0xFFDDDDDD.toInt(); strokeWidth = 0.5f }

        val pdf = PdfDocument()
        // Page dimensions are whole points, so the float sizes are truncated.
        val pageInfo = PdfDocument.PageInfo.Builder(pageW.toInt(), totalH.toInt(), 1).create()
        val page = pdf.startPage(pageInfo)
        val canvas = page.canvas

        // BUSINESS HEADER
        canvas.drawText(business.businessName.ifEmpty { "SHOP NAME" }, pageW / 2, y, titlePaint); y += 14f
        canvas.drawText("${business.address} ${business.city} - ${business.pincode}", pageW / 2, y, centerPaint); y += 10f
        canvas.drawText("Ph: ${business.phone}  GSTIN: ${business.gstin}", pageW / 2, y, centerPaint); y += 12f
        canvas.drawLine(m, y, pageW - m, y, linePaint); y += 6f

        // INVOICE INFO
        val typeLabel = when (invoice.invoiceType) {
            "TAX_INVOICE" -> "TAX INVOICE"; "ESTIMATE" -> "ESTIMATE"; else -> "PROFORMA"
        }
        canvas.drawText(typeLabel, pageW / 2, y, titlePaint.apply { textSize = 10f }); y += 12f
        canvas.drawText("Invoice: ${invoice.invoiceNumber}", m, y, paint)
        // The date shares the baseline of the invoice number on the right side, so y advances only
        // after both are drawn.
        canvas.drawText(dateFormat.format(Date(invoice.invoiceDate)), pageW - m, y, rightPaint); y += 10f
        canvas.drawText("Customer: ${client.name}", m, y, paint); y += 10f
        // The client phone row is drawn, and takes 8 points, only when a phone is present.
        if (client.phone.isNotEmpty()) { canvas.drawText("Ph: ${client.phone}", m, y, centerPaint.apply { textAlign = Paint.Align.LEFT }); y += 8f }
        canvas.drawLine(m, y, pageW - m, y, linePaint); y += 6f

        // ITEMS
        // Column headers
        canvas.drawText("Item", m, y, centerPaint.apply { textAlign = Paint.Align.LEFT })
        canvas.drawText("Qty", m + 145f, y, centerPaint)
        canvas.drawText("Rate", m + 185f, y, centerPaint)
        canvas.drawText("Amt", pageW - m, y, rightPaint); y += 10f
        canvas.drawLine(m, y, pageW - m, y, linePaint); y += 6f

        for (item in items) {
            // Names are cut to 20 characters to keep them clear of the Qty column at m + 145.
            canvas.drawText(item.itemName.take(20), m, y, paint)
            canvas.drawText("${item.quantity}", m + 145f, y, paint)
            canvas.drawText(CurrencyUtil.formatPlain(item.pricePerUnit), m + 185f, y, paint)
            canvas.drawText(CurrencyUtil.formatPlain(item.total), pageW - m, y, rightPaint); y += 12f
            // Each item uses two rows: values, then its GST rate indented by 20 points, for 24
            // points in all.
            canvas.drawText("GST ${item.gstRate}%", m + 20, y, centerPaint.apply { textAlign = Paint.Align.LEFT })
            y += 12f
        }
        canvas.drawLine(m, y, pageW - m, y, linePaint); y += 8f

        // TOTALS
        canvas.drawText("Subtotal", m + 130f, y, centerPaint.apply { textAlign = Paint.Align.LEFT })
        canvas.drawText(CurrencyUtil.formatPlain(invoice.subtotal), pageW - m, y, rightPaint); y += 10f
        canvas.drawText("CGST", m + 130f, y, centerPaint.apply { textAlign = Paint.Align.LEFT })
        // The invoice's total tax is printed as two equal halves, CGST and SGST. For example, a
        // totalTax of 18 shows 9 on each row.
        canvas.drawText(CurrencyUtil.formatPlain(invoice.totalTax / 2), pageW - m, y, rightPaint); y += 10f
        canvas.drawText("SGST", m + 130f, y, centerPaint.apply { textAlign = Paint.Align.LEFT })
        canvas.drawText(CurrencyUtil.formatPlain(invoice.totalTax / 2), pageW - m, y, rightPaint); y += 10f
        canvas.drawLine(m, y, pageW - m, y, linePaint); y += 6f
        canvas.drawText("TOTAL", m + 130f, y, boldPaint.apply { textAlign = Paint.Align.LEFT; textSize = 10f })
        // boldPaint is left at size 10 and right alignment after this call.
        canvas.drawText(CurrencyUtil.formatPlain(invoice.grandTotal), pageW - m, y, boldPaint.apply { textAlign = Paint.Align.RIGHT; textSize = 10f })
        y += 18f

        // FOOTER
        canvas.drawText("Thank you!", pageW / 2, y, centerPaint.apply { textAlign = Paint.Align.CENTER }); y += 10f
        canvas.drawText("Powered by WelraRa", pageW / 2, y, centerPaint.apply { textSize = 6f })

        pdf.finishPage(page)

        // Save
        val dir = File(context.getExternalFilesDir(null), "Receipts")
        if (!dir.exists()) dir.mkdirs()
        // The file name comes from the invoice number, so regenerating the same invoice overwrites
        // the earlier receipt.
        val file = File(dir, "Receipt_${invoice.invoiceNumber}.pdf")
        try {
            // The use block closes the stream. On any exception the method returns null, and
            // finally closes the PdfDocument on both paths.
            FileOutputStream(file).use { pdf.writeTo(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            pdf.close()
        }
        return file
    }

    /**
     * Hands the PDF to whichever app the user picks in a system chooser, by sharing a content URI
     * instead of a raw file path.
     */
    fun printViaBluetooth(context: Context, file: File) {
        val uri = FileProvider.getUriForFile(
            context, "${context.packageName}.fileprovider", file
        )
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, uri)
            // The read grant lets the receiving app open the content URI without storage
            // permission.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(intent, "Print Invoice"))
    }
}
