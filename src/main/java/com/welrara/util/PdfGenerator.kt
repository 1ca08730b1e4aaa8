package com.welrara.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PdfGenerator(private val context: Context) {

    companion object {
        const val TEMPLATE_1 = "template_1" // Modern Blue
        const val TEMPLATE_2 = "template_2" // Minimal Clean
        const val TEMPLATE_3 = "template_3" // Corporate Pro
        const val TEMPLATE_4 = "template_4" // Premium Ledger
        const val TEMPLATE_5 = "template_5" // Compact GST

        /**
         * Insertion order is kept, so iteration lists templates in this order.
         */
        val TEMPLATES = linkedMapOf(
            TEMPLATE_1 to "Modern Blue",
            TEMPLATE_2 to "Minimal Clean",
            TEMPLATE_3 to "Corporate Pro",
            TEMPLATE_4 to "Premium Ledger",
            TEMPLATE_5 to "Compact GST"
        )

        const val A4_W = 595f
        const val A4_H = 842f
        private const val M = 36f
        private const val PAGE1_ITEM_COUNT = 16
        private const val CONTINUATION_ITEM_COUNT = 26
    }

    fun generateInvoicePdf(data: InvoicePdfData, templateId: String = TEMPLATE_1): File =
        generateProfessionalInvoice(data, professionalStyle(templateId))

    /**
     * Any unrecognised id, including TEMPLATE_1, falls back to Modern Blue.
     */
    private fun professionalStyle(templateId: String): ProfessionalStyle = when (templateId) {
        TEMPLATE_2 -> ProfessionalStyle("Minimal Clean", 0xFF263238.toInt(), 0xFFFFFFFF.toInt(), 0xFFF6F8FA.toInt(), 0xFF263238.toInt(), false)
        TEMPLATE_3 -> ProfessionalStyle("Corporate Pro", 0xFF1A237E.toInt(), 0xFFE8EAF6.toInt(), 0xFFF4F6FF.toInt(), 0xFF1A237E.toInt(), false)
        TEMPLATE_4 -> ProfessionalStyle("Premium Ledger", 0xFF1B5E20.toInt(), 0xFFE8F5E9.toInt(), 0xFFF7FBF7.toInt(), 0xFF1B5E20.toInt(), false)
        TEMPLATE_5 -> ProfessionalStyle("Compact GST", 0xFF0D47A1.toInt(), 0xFFEAF2FF.toInt(), 0xFFF8FAFD.toInt(), 0xFF1A1A2E.toInt(), true)
        else -> ProfessionalStyle("Modern Blue", 0xFF0D47A1.toInt(), 0xFFEAF2FF.toInt(), 0xFFF6F9FF.toInt(), 0xFF0D47A1.toInt(), false)
    }

    private fun generateProfessionalInvoice(data: InvoicePdfData, style: ProfessionalStyle): File {
        val doc = PdfDocument()
        val df = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        // The compact style uses a narrower side margin.
        val m = if (style.compact) 28f else 32f
        val tableBottom = 652f
        val pageBottom = 808f
        var pageNo = 0

        val base = Paint().apply { isAntiAlias = true; textSize = if (style.compact) 7.2f else 7.8f; color = 0xFF263238.toInt() }
        val small = Paint(base).apply { textSize = if (style.compact) 6.7f else 7.2f; color = 0xFF607D8B.toInt() }
        val normal = Paint(base).apply { textSize = if (style.compact) 7.4f else 8f; color = 0xFF263238.toInt() }
        val bold = Paint(normal).apply { typeface = Typeface.DEFAULT_BOLD }
        val title = Paint(bold).apply { textSize = if (style.compact) 15f else 17f; color = style.primary }
        val line = Paint().apply { isAntiAlias = true; color = 0xFFE0E5EA.toInt(); strokeWidth = 1f }

        // Any type other than the two listed prints as a proforma invoice.
        fun invoiceTitle(): String = when (data.invoice.invoiceType) {
            "TAX_INVOICE" -> "TAX INVOICE"
            "ESTIMATE" -> "ESTIMATE"
            else -> "PROFORMA INVOICE"
        }

        fun startPage(isFirst: Boolean): Pair<PdfDocument.Page, Float> {
            // The number is incremented before the page is built, so numbering starts at 1 and
            // drawFooter prints the current page's number.
            pageNo++
            val info = PdfDocument.PageInfo.Builder(A4_W.toInt(), A4_H.toInt(), pageNo).create()
            val page = doc.startPage(info)
            val c = page.canvas
            c.drawRect(0f, 0f, A4_W, 5f, Paint().apply { color = style.primary })
            if (!isFirst) {
                c.drawText(
                    "${data.business.businessName.ifBlank { "Business" }} - ${data.invoice.invoiceNumber} (continued)",
                    m,
                    25f,
                    Paint(bold).apply { color = style.primary }
                )
                c.drawLine(m, 34f, A4_W - m, 34f, line)
                // Continuation pages have only a one-line heading, so their content starts at 52.
                return page to 52f
            }
            c.drawRoundRect(m, 24f, A4_W - m, 104f, 8f, 8f, Paint().apply { color = style.headerFill })
            val logoInset = if (drawLogo(c, data.business.logoPath, m + 12f, 37f, 54f, 54f)) m + 78f else m + 12f
            // With a logo, the text starts at m + 78 + 8 = m + 86. Without one, it starts at m +
            // 12 with no extra gap.
            val textX = logoInset + if (logoInset > m + 20f) 8f else 0f
            // Business text stops 190 short of the right margin, leaving space for the invoice
            // box.
            val right = A4_W - m - 190f
            c.drawText(data.business.businessName.ifBlank { "Business Name" }, textX, 45f, title)
            var by = 59f
            businessLines(data.business).forEach { l -> by += drawWrappedText(c, l, textX, by, right - textX, small, 2) }
            val invLeft = A4_W - m - 174f
            c.drawRoundRect(invLeft, 36f, A4_W - m - 8f, 96f, 8f, 8f, Paint().apply { color = style.primary })
            // The box spans A4_W - m - 174 to A4_W - m - 8, so its midpoint is A4_W - m - 91 and
            // the centered title sits in the middle.
            c.drawText(invoiceTitle(), A4_W - m - 91f, 57f, Paint(bold).apply { color = 0xFFFFFFFF.toInt(); textSize = 13f; textAlign = Paint.Align.CENTER })
            c.drawText("No: ${data.invoice.invoiceNumber}", invLeft + 12f, 75f, Paint(small).apply { color = 0xE6FFFFFF.toInt() })
            c.drawText("Date: ${df.format(Date(data.invoice.invoiceDate))}", invLeft + 12f, 88f, Paint(small).apply { color = 0xE6FFFFFF.toInt() })
            val billTop = 122f
            val billH = billBoxHeight(data, normal)
            c.drawRoundRect(m, billTop, A4_W - m, billTop + billH, 7f, 7f, Paint().apply { this.style = Paint.Style.STROKE; color = 0xFFD8DEE4.toInt(); strokeWidth = 1f })
            c.drawRect(m, billTop, m + 4f, billTop + billH, Paint().apply { color = style.primary })
            c.drawText("BILL TO", m + 14f, billTop + 18f, Paint(bold).apply { color = style.primary; textSize = 8.5f })
            var cy = billTop + 34f
            c.drawText(data.client.name.ifBlank { "Customer" }, m + 14f, cy, Paint(bold).apply { textSize = 10.5f })
            cy += 13f
            clientLines(data.client).forEach { cy += drawWrappedText(c, it, m + 14f, cy, A4_W - 2 * m - 28f, small, 2) }
            // Content on the first page starts 18 below the bill-to box, whose height depends on
            // the client lines.
            return page to (billTop + billH + 18f)
        }

        fun drawTableHeader(c: Canvas, y: Float): Float {
            c.drawRect(m, y, A4_W - m, y + 21f, Paint().apply { color = style.darkTable })
            val headers = listOf("#", "HSN", "Description", "Qty", "Rate", "Disc", "Taxable", "GST", "Amount")
            val xs = tableXs(m)
            val ws = tableWs()
            // Column 3 onward holds numbers, so those headers are right-aligned.
            headers.forEachIndexed { i, s -> drawCell(c, s, xs[i], y, ws[i], 21f, y + 14f, Paint(bold).apply { color = 0xFFFFFFFF.toInt(); textSize = 6.6f }, if (i >= 3) Paint.Align.RIGHT else Paint.Align.LEFT) }
            return y + 23f
        }

        fun drawFooter(c: Canvas) {
            c.drawText(style.name, m, pageBottom, Paint(small).apply { textSize = 6.5f })
            c.drawText("Page $pageNo", A4_W - m, pageBottom, Paint(small).apply { textSize = 6.5f; textAlign = Paint.Align.RIGHT })
        }

        var (page, y) = startPage(true)
        var c = page.canvas
        y = drawTableHeader(c, y)
        var alt = false
        data.items.forEachIndexed { i, item ->
            val nameLines = wrapText(item.itemName, normal, tableWs()[2] - 4f, 2)
            // The height grows with the wrapped name. For a two-line name, 9 + 2 * 9 = 27, which
            // is above the 20 minimum (18 when compact).
            val rowH = maxOf(if (style.compact) 18f else 20f, 9f + nameLines.size * 9f)
            // Row would cross the table area: close this page and continue on a new one
            if (y + rowH > tableBottom) {
                drawFooter(c)
                doc.finishPage(page)
                val np = startPage(false)
                page = np.first
                c = page.canvas
                y = drawTableHeader(c, np.second)
                // The new page's first row starts unshaded, so row striping restarts on each page.
                alt = false
            }
            y += drawItemRow(m, normal, style, line, bold, c, y, i + 1, item, alt)
            alt = !alt
        }

        // Totals and closing block go to a fresh page if they don't fit above the footer
        val closingH = estimateClosingHeight(data, small)
        // 794 keeps the closing block above the footer baseline at 808, so the totals never
        // overlap the page label.
        if (y + closingH > 794f) {
            drawFooter(c)
            doc.finishPage(page)
            val np = startPage(false)
            page = np.first
            c = page.canvas
            y = np.second
        }
        drawClosing(c, data, y + 12f, m, style, normal, bold, small, line)
        drawFooter(c)
        doc.finishPage(page)
        return saveDoc(doc, data)
    }

}
