package com.welrara.util

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PdfGenerator {

    private fun generateSimpleProfessionalTemplate(
        data: InvoicePdfData,
        style: SimpleTemplateStyle
    ): File {
        val doc = PdfDocument()
        // 595 x 842 is A4 in 72-dpi points.
        val width = 595
        val height = 842 // A4 portrait
        val margin = 32f
        val contentWidth = width - margin * 2
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val rowsPerPage = if (style.compact) 24 else 18
        // chunked yields no chunk for an empty item list, so one empty page is forced to keep the
        // header, totals and footer. For example, 40 items at 18 rows give pages of 18, 18 and 4.
        val itemPages = data.items.chunked(rowsPerPage).ifEmpty { listOf(emptyList()) }
        val totalPages = itemPages.size

        val basePaint = Paint().apply {
            isAntiAlias = true
            textSize = if (style.compact) 7.8f else 8.5f
            color = 0xFF222222.toInt()
        }
        val boldPaint = Paint(basePaint).apply { typeface = Typeface.DEFAULT_BOLD }
        val grayPaint = Paint(basePaint).apply { color = 0xFF666666.toInt() }
        val linePaint = Paint().apply { isAntiAlias = true; color = 0xFFE0E0E0.toInt(); strokeWidth = 1f }
        val fillPaint = Paint().apply { isAntiAlias = true; color = style.accent }

        itemPages.forEachIndexed { pageIndex, pageItems ->
            val page = doc.startPage(
                PdfDocument.PageInfo.Builder(width, height, pageIndex + 1).create()
            )
            val canvas = page.canvas
            var y = 30f

            // Header. Business details stay on the left always.
            if (style.boxedHeader) {
                // The 84pt box covers the header lines down to y + 70, and y then skips 105 past
                // it.
                canvas.drawRoundRect(margin, y, width - margin, y + 84, 8f, 8f, fillPaint)
            }
            canvas.drawText(data.business.businessName.ifBlank { "Business Name" }, margin + 10f, y + 22f, Paint(boldPaint).apply { textSize = 16f; color = style.primary })
            canvas.drawText("${data.business.city} ${data.business.state} ${data.business.pincode}".trim(), margin + 10f, y + 40f, grayPaint)
            if (data.business.phone.isNotBlank()) canvas.drawText("Phone: ${data.business.phone}", margin + 10f, y + 55f, grayPaint)
            if (data.business.gstin.isNotBlank()) canvas.drawText("GSTIN: ${data.business.gstin}", margin + 10f, y + 70f, grayPaint)

            // Invoice identity on the right.
            val right = width - margin - 10f
            canvas.drawText("TAX INVOICE", right, y + 24f, Paint(boldPaint).apply { textAlign = Paint.Align.RIGHT; textSize = 18f; color = style.primary })
            canvas.drawText(data.invoice.invoiceNumber, right, y + 44f, Paint(boldPaint).apply { textAlign = Paint.Align.RIGHT })
            canvas.drawText("Date: ${sdf.format(Date(data.invoice.invoiceDate))}", right, y + 60f, Paint(grayPaint).apply { textAlign = Paint.Align.RIGHT })
            y += 105f

            // Bill to block.
            canvas.drawText("Bill To", margin, y, Paint(boldPaint).apply { color = style.primary; textSize = 10f })
            y += 15f
            canvas.drawText(data.client.name, margin, y, Paint(boldPaint).apply { textSize = 12f }); y += 13f
            if (data.client.phone.isNotBlank()) { canvas.drawText("Phone: ${data.client.phone}", margin, y, grayPaint); y += 12f }
            // drawText does not wrap, so long text is cut to one line. The terms below are cut the
            // same way.
            if (data.client.address.isNotBlank()) { canvas.drawText(data.client.address.take(70), margin, y, grayPaint); y += 12f }
            if (data.client.gstin.isNotBlank()) { canvas.drawText("GSTIN: ${data.client.gstin}", margin, y, grayPaint); y += 12f }
            y += 8f

            // Item table header.
            val colWidths = floatArrayOf(24f, 174f, 38f, 58f, 56f, 52f, 70f)
            val cols = listOf("#", "Item", "Qty", "Rate", "GST", "Tax", "Amount")
            var x = margin
            val tableWidth = contentWidth
            canvas.drawRect(margin, y, margin + tableWidth, y + 22f, Paint().apply { color = style.primary })
            cols.forEachIndexed { i, col ->
                drawCell(canvas, col, x, y, colWidths[i], 22f, y + 14f, Paint(boldPaint).apply { color = Color.WHITE; textSize = 7.5f }, if (i == 1) Paint.Align.LEFT else Paint.Align.CENTER)
                x += colWidths[i]
            }
            y += 22f

            // Item rows; numbering continues across pages.
            pageItems.forEachIndexed { i, item ->
                val rowTop = y
                canvas.drawLine(margin, rowTop + 24f, margin + tableWidth, rowTop + 24f, linePaint)
                // Taxable is clamped at zero, so a discount above the line total yields zero tax
                // rather than negative tax. For example, a total of 1000, a discount of 100 and
                // 18% GST give a tax of 162.
                val taxable = (item.total - item.discountAmount).coerceAtLeast(0.0)
                val tax = taxable * item.gstRate / 100.0
                // The amount adds tax to the undiscounted item.total, so 1000 with a tax of 162
                // shows 1162.
                val total = item.total + tax
                // Numbering offsets by earlier pages, so the first row of page two at 18 rows per
                // page is 19.
                val values = listOf((pageIndex * rowsPerPage + i + 1).toString(), item.itemName, "${item.quantity} ${item.unit}", CurrencyUtil.formatPlain(item.pricePerUnit), "${"%.1f".format(item.gstRate)}%", CurrencyUtil.formatPlain(tax), CurrencyUtil.formatPlain(total))
                var cx = margin
                values.forEachIndexed { c, v ->
                    drawCell(canvas, v, cx, rowTop, colWidths[c], 24f, rowTop + 15f, basePaint, if (c == 1) Paint.Align.LEFT else Paint.Align.RIGHT)
                    cx += colWidths[c]
                }
                y += 24f
            }

            // Totals only on the last page.
            if (pageIndex == totalPages - 1) {
                // The totals start no higher than 205pt above the bottom edge (y = 637), or 16pt
                // below the last row if the rows run past that.
                val sumY = maxOf(y + 16f, height - 205f)
                y = sumY
                val sumX = width - margin - 210f
                // Each call draws at the shared y and then advances it by 17, so the Grand Total
                // band lands under the last row drawn.
                fun tRow(l: String, v: String, bold: Boolean = false) {
                    val paint = if (bold) boldPaint else basePaint
                    canvas.drawText(l, sumX, y, paint); canvas.drawText(v, width - margin, y, Paint(paint).apply { textAlign = Paint.Align.RIGHT }); y += 17f
                }
                tRow("Subtotal", CurrencyUtil.formatPlain(data.invoice.subtotal))
                tRow("Tax", CurrencyUtil.formatPlain(data.invoice.totalTax))
                if (data.invoice.discountAmount > 0) tRow("Discount", "-" + CurrencyUtil.formatPlain(data.invoice.discountAmount))
                if (data.invoice.shippingCharges > 0) tRow("Shipping", CurrencyUtil.formatPlain(data.invoice.shippingCharges))
                canvas.drawRect(sumX - 8f, y - 3f, width - margin, y + 24f, Paint().apply { color = style.primary })
                canvas.drawText("Grand Total", sumX, y + 15f, Paint(boldPaint).apply { color = Color.WHITE; textSize = 11f })
                canvas.drawText(CurrencyUtil.formatPlain(data.invoice.grandTotal), width - margin - 8f, y + 15f, Paint(boldPaint).apply { textAlign = Paint.Align.RIGHT; color = Color.WHITE; textSize = 12f })
                y += 42f
                if (data.invoice.termsAndConditions.isNotBlank()) canvas.drawText("Terms: ${data.invoice.termsAndConditions.take(95)}", margin, y, Paint(grayPaint).apply { textSize = 7f })
            }

            canvas.drawText(style.title, margin, height - 18f, Paint(grayPaint).apply { textSize = 7f })
            canvas.drawText("Page ${pageIndex + 1}/$totalPages", width - margin, height - 18f, Paint(grayPaint).apply { textSize = 7f; textAlign = Paint.Align.RIGHT })
            // Each page must be finished before the next startPage call.
            doc.finishPage(page)
        }

        return saveDoc(doc, data)
    }

}
