/*
 * Draws invoices onto an Android PdfDocument, one A4 page at a time, and writes the result to an
 * Invoices folder in the app's external files directory. The public entry maps a template id to a
 * ProfessionalStyle and hands both to generateProfessionalInvoice. That method opens pages through
 * a local startPage, breaks the item table across pages by measured row height, then draws totals,
 * bank details and terms through drawClosing. The other generators draw fixed layouts with their
 * own paints and cut the items into page-sized chunks up front, with paginate or chunked. Every
 * generator ends in saveDoc, which writes and closes the document, so one PdfDocument serves one
 * call; several helpers leave a changed textAlign on the paints they are given.
 */
package com.welrara.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import com.welrara.data.db.entity.BusinessProfile
import com.welrara.data.db.entity.Client
import com.welrara.data.db.entity.Invoice
import com.welrara.data.db.entity.InvoiceItem
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max

/**
 * Renders invoice PDFs in the chosen template style and saves them under Invoices/.
 */
class PdfGenerator(private val context: Context) {

    /**
     * Everything one render needs: the invoice record, its line items in print order, the billed
     * client and the issuing business. Row numbers come from each item's position in this list.
     */
    data class InvoicePdfData(
        val invoice: Invoice,
        val items: List<InvoiceItem>,
        val client: Client,
        val business: BusinessProfile
    )

    companion object {
        const val TEMPLATE_1 = "template_1" // Modern Blue
        const val TEMPLATE_2 = "template_2" // Minimal Clean
        const val TEMPLATE_3 = "template_3" // Corporate Pro
        const val TEMPLATE_4 = "template_4" // Premium Ledger
        const val TEMPLATE_5 = "template_5" // Compact GST

        /**
         * Template id to display name; linkedMapOf keeps insertion order, so iteration yields the
         * ids from TEMPLATE_1 to TEMPLATE_5. An id that professionalStyle does not match falls
         * back to Modern Blue.
         */
        val TEMPLATES = linkedMapOf(
            TEMPLATE_1 to "Modern Blue",
            TEMPLATE_2 to "Minimal Clean",
            TEMPLATE_3 to "Corporate Pro",
            TEMPLATE_4 to "Premium Ledger",
            TEMPLATE_5 to "Compact GST"
        )

        /**
         * Page size as floats for the professional layout, which does all its coordinate maths in
         * Float; the Int PAGE_WIDTH and PAGE_HEIGHT below hold the same A4 size for the other
         * layouts and PageInfo.Builder.
         */
        const val A4_W = 595f
        const val A4_H = 842f

        /**
         * 595 x 842 is A4 in PDF points (1/72 inch). marginR is PAGE_WIDTH minus MARGIN, so the left
         * and right margins match.
         */
        private const val PAGE_WIDTH = 595
        /**
         * Indexes into the nine-column professional table (tableXs, tableWs, the header list and
         * drawItemRow's values): 2 is the description, columns from 3 on hold right-aligned
         * numbers, and 8 is the amount drawn bold. Reordering columns means updating all of these
         * together.
         */
        private const val COL_ITEM = 2
        private const val COL_QTY = 3
        private const val COL_AMOUNT = 8
        private const val marginR = 559f
        private const val MARGIN = 36f
        private const val PAGE_HEIGHT = 842
        /**
         * Width between the two side margins, 595 - 2 * 36 = 523 points; Template 2 uses it for
         * the right end of its rules and its right-aligned header text.
         */
        private const val CONTENT_W   = PAGE_WIDTH - 2 * MARGIN
        /**
         * Item rows per chunk for paginate: page one gives room to the full header, while later
         * pages have only a short heading and take more rows. With 40 items the chunks are 16 and
         * 24.
         */
        private const val ROWS_FIRST  = 16
        private const val ROWS_CONT   = 26
    }

    /**
     * Public entry. Any id that professionalStyle does not match, TEMPLATE_1 included, renders the
     * Modern Blue style. Returns the saved file, or null when writing fails.
     */
    fun generateInvoicePdf(data: InvoicePdfData, templateId: String = TEMPLATE_1): File? =
        generateProfessionalInvoice(data, professionalStyle(templateId))

    /**
     * Each style fixes the primary accent, header band fill, shaded-row fill and table header
     * colour. Only Compact GST sets compact, which shrinks the margin, text sizes and minimum row
     * height in generateProfessionalInvoice.
     */
    private fun professionalStyle(templateId: String): ProfessionalStyle = when (templateId) {
        TEMPLATE_2 -> ProfessionalStyle("Minimal Clean", 0xFF263238.toInt(), 0xFFFFFFFF.toInt(), 0xFFF6F8FA.toInt(), 0xFF263238.toInt(), false)
        TEMPLATE_3 -> ProfessionalStyle("Corporate Pro", 0xFF1A237E.toInt(), 0xFFE8EAF6.toInt(), 0xFFF4F6FF.toInt(), 0xFF1A237E.toInt(), false)
        TEMPLATE_4 -> ProfessionalStyle("Premium Ledger", 0xFF1B5E20.toInt(), 0xFFE8F5E9.toInt(), 0xFFF7FBF7.toInt(), 0xFF1B5E20.toInt(), false)
        TEMPLATE_5 -> ProfessionalStyle("Compact GST", 0xFF0D47A1.toInt(), 0xFFEAF2FF.toInt(), 0xFFF8FAFD.toInt(), 0xFF1A1A2E.toInt(), true)
        else -> ProfessionalStyle("Modern Blue", 0xFF0D47A1.toInt(), 0xFFEAF2FF.toInt(), 0xFFF6F9FF.toInt(), 0xFF0D47A1.toInt(), false)
    }

    /**
     * Draws everything in one pass: startPage opens a page and returns the first free y, rows are
     * placed while each fits above tableBottom, and the closing block goes on the current page or
     * one more. PdfDocument allows only one open page, so each finishPage must come before the
     * next startPage. drawFooter must run while pageNo still holds the number of the page being
     * finished.
     */
    private fun generateProfessionalInvoice(data: InvoicePdfData, style: ProfessionalStyle): File? {
        val doc = PdfDocument()
        val df = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        // Side margin: 28 points in compact mode, 32 otherwise. Every x in this layout is measured
        // from it.
        val m = if (style.compact) 28f else 32f
        // Rows may reach down to y 652. The footer baseline sits at 808, below the 794 limit used
        // for the closing block.
        val tableBottom = 652f
        val pageBottom = 808f
        var pageNo = 0

        // Each paint is copied from the one above it when made, then given its own size or colour.
        // All pages of this call share these paints.
        val base = Paint().apply { isAntiAlias = true; textSize = if (style.compact) 7.2f else 7.8f; color = 0xFF263238.toInt() }
        val small = Paint(base).apply { textSize = if (style.compact) 6.7f else 7.2f; color = 0xFF607D8B.toInt() }
        val normal = Paint(base).apply { textSize = if (style.compact) 7.4f else 8f; color = 0xFF263238.toInt() }
        val bold = Paint(normal).apply { typeface = Typeface.DEFAULT_BOLD }
        val title = Paint(bold).apply { textSize = if (style.compact) 15f else 17f; color = style.primary }
        val line = Paint().apply { isAntiAlias = true; color = 0xFFE0E5EA.toInt(); strokeWidth = 1f }

        // Maps the stored invoiceType to its printed heading; any value other than TAX_INVOICE or
        // ESTIMATE prints as a proforma invoice.
        fun invoiceTitle(): String = when (data.invoice.invoiceType) {
            "TAX_INVOICE" -> "TAX INVOICE"
            "ESTIMATE" -> "ESTIMATE"
            else -> "PROFORMA INVOICE"
        }

        // Opens the next page and returns it with the first y free for content. Page one gets the
        // full header with logo, business lines, invoice box and BILL TO box. Later pages get one
        // continued line and a rule, with content starting at y 52.
        fun startPage(isFirst: Boolean): Pair<PdfDocument.Page, Float> {
            // Incremented before the PageInfo is built, so the first page is number 1 and
            // drawFooter reads the number of the page still open.
            pageNo++
            val info = PdfDocument.PageInfo.Builder(A4_W.toInt(), A4_H.toInt(), pageNo).create()
            val page = doc.startPage(info)
            val c = page.canvas
            // A 5 point accent strip across the top edge of every page.
            c.drawRect(0f, 0f, A4_W, 5f, Paint().apply { color = style.primary })
            if (!isFirst) {
                c.drawText(
                    "${data.business.businessName.ifBlank { "Business" }} - ${data.invoice.invoiceNumber} (continued)",
                    m,
                    25f,
                    Paint(bold).apply { color = style.primary }
                )
                c.drawLine(m, 34f, A4_W - m, 34f, line)
                return page to 52f
            }
            c.drawRoundRect(m, 24f, A4_W - m, 104f, 8f, 8f, Paint().apply { color = style.headerFill })
            // drawLogo reports whether a bitmap was drawn. The text then starts past the 54 point
            // logo box, otherwise 12 points inside the header band.
            val logoInset = if (drawLogo(c, data.business.logoPath, m + 12f, 37f, 54f, 54f)) m + 78f else m + 12f
            // The extra 8 applies only when a logo was drawn, since only then is logoInset m + 78.
            // With m = 32 and a logo, the text starts at x 118.
            val textX = logoInset + if (logoInset > m + 20f) 8f else 0f
            // Business lines wrap before the invoice box. With m = 32 that limit is x 373, so
            // beside a logo they get 373 - 118 = 255 points.
            val right = A4_W - m - 190f
            c.drawText(data.business.businessName.ifBlank { "Business Name" }, textX, 45f, title)
            var by = 59f
            // Each business line may wrap to two lines; by advances by the height actually drawn,
            // so blank fields leave no gap.
            businessLines(data.business).forEach { l -> by += drawWrappedText(c, l, textX, by, right - textX, small, 2) }
            // With m = 32 the invoice box runs from x 389 to 555, and the heading is centred at
            // A4_W - m - 91 = 472, the box's midpoint.
            val invLeft = A4_W - m - 174f
            c.drawRoundRect(invLeft, 36f, A4_W - m - 8f, 96f, 8f, 8f, Paint().apply { color = style.primary })
            c.drawText(invoiceTitle(), A4_W - m - 91f, 57f, Paint(bold).apply { color = 0xFFFFFFFF.toInt(); textSize = 13f; textAlign = Paint.Align.CENTER })
            c.drawText("No: ${data.invoice.invoiceNumber}", invLeft + 12f, 75f, Paint(small).apply { color = 0xE6FFFFFF.toInt() })
            c.drawText("Date: ${df.format(Date(data.invoice.invoiceDate))}", invLeft + 12f, 88f, Paint(small).apply { color = 0xE6FFFFFF.toInt() })
            val billTop = 122f
            // The box height is estimated from the client lines and clamped between 70 and 116, so
            // content below it starts between y 210 and 256.
            val billH = billBoxHeight(data, normal)
            c.drawRoundRect(m, billTop, A4_W - m, billTop + billH, 7f, 7f, Paint().apply { this.style = Paint.Style.STROKE; color = 0xFFD8DEE4.toInt(); strokeWidth = 1f })
            c.drawRect(m, billTop, m + 4f, billTop + billH, Paint().apply { color = style.primary })
            c.drawText("BILL TO", m + 14f, billTop + 18f, Paint(bold).apply { color = style.primary; textSize = 8.5f })
            var cy = billTop + 34f
            c.drawText(data.client.name.ifBlank { "Customer" }, m + 14f, cy, Paint(bold).apply { textSize = 10.5f })
            cy += 13f
            // Client lines wrap to two lines each across the box width less 28 points of inner
            // padding.
            clientLines(data.client).forEach { cy += drawWrappedText(c, it, m + 14f, cy, A4_W - 2 * m - 28f, small, 2) }
            return page to (billTop + billH + 18f)
        }

        // Draws the 21 point header bar and the column titles, and returns the y of the first row,
        // 2 points below the bar.
        fun drawTableHeader(c: Canvas, y: Float): Float {
            c.drawRect(m, y, A4_W - m, y + 21f, Paint().apply { color = style.darkTable })
            val headers = listOf("#", "HSN", "Description", "Qty", "Rate", "Disc", "Taxable", "GST", "Amount")
            // The columns span 523 points from m while the bar reaches A4_W - m, so with m = 32
            // the last column ends 8 points before the bar's right end.
            val xs = tableXs(m)
            val ws = tableWs()
            // Columns from Qty onward hold numbers, so those headers are right-aligned.
            headers.forEachIndexed { i, s -> drawCell(c, s, xs[i], y, ws[i], 21f, y + 14f, Paint(bold).apply { color = 0xFFFFFFFF.toInt(); textSize = 6.6f }, if (i >= COL_QTY) Paint.Align.RIGHT else Paint.Align.LEFT) }
            return y + 23f
        }

        // Style name at the left and page number at the right on the 808 baseline. Because it
        // reads pageNo, it must run before the next startPage.
        fun drawFooter(c: Canvas) {
            c.drawText(style.name, m, pageBottom, Paint(small).apply { textSize = 6.5f })
            c.drawText("Page $pageNo", A4_W - m, pageBottom, Paint(small).apply { textSize = 6.5f; textAlign = Paint.Align.RIGHT })
        }

        // Destructuring gives a mutable page and y, which the loop below replaces when it starts a
        // new page.
        var (page, y) = startPage(true)
        var c = page.canvas
        y = drawTableHeader(c, y)
        // Every second row is shaded. The flag resets on each new page, so shading restarts with
        // an unshaded row.
        var alt = false
        data.items.forEachIndexed { i, item ->
            val nameLines = wrapText(item.itemName, normal, tableWs()[COL_ITEM] - 4f, 2)
            val rowH = maxOf(if (style.compact) 18f else 20f, 9f + nameLines.size * 9f)
            // Row would cross the table area: close this page and continue on a new one
            if (y + rowH > tableBottom) {
                // The footer goes on the old page before finishPage, while pageNo still names that
                // page.
                drawFooter(c)
                doc.finishPage(page)
                val np = startPage(false)
                page = np.first
                c = page.canvas
                y = drawTableHeader(c, np.second)
                alt = false
            }
            // drawItemRow returns the height it used, which moves y to the next row's top.
            y += drawItemRow(m, c, y, i + 1, item, alt, style, normal, bold, line)
            alt = !alt
        }

        // Totals and closing block go to a fresh page if they don't fit above the footer
        val closingH = estimateClosingHeight(data, small)
        // 794 keeps the block above the footer baseline at 808. With two single-line terms and
        // three bank fields the estimate is 118 + 18 + 36 + 10 = 182, so the block moves on once y
        // passes 612.
        if (y + closingH > 794f) {
            drawFooter(c)
            doc.finishPage(page)
            val np = startPage(false)
            page = np.first
            c = page.canvas
            y = np.second
        }
        // The closing block starts 12 points below the last row, or below the continued heading
        // when a new page was opened.
        drawClosing(c, data, y + 12f, m, style, normal, bold, small, line)
        drawFooter(c)
        doc.finishPage(page)
        // saveDoc closes doc whether or not the write succeeds.
        return saveDoc(doc, data)
    }

    /**
     * Draws one item row at top and returns its height. drawCell clips every cell to its column.
     * Only the description may take two wrapped lines; every other cell is one line on the
     * baseline top + 13.
     */
    private fun drawItemRow(
        margin: Float,
        canvas: Canvas,
        top: Float,
        rowNumber: Int,
        item: InvoiceItem,
        alternate: Boolean,
        style: ProfessionalStyle,
        normal: Paint,
        bold: Paint,
        line: Paint
    ): Float {
        val columns = tableXs(margin)
        val widths = tableWs()
        val descriptionWidth = widths[COL_ITEM] - 4f
        val descriptionLines = wrapText(item.itemName, normal, descriptionWidth, 2)
        val rowHeight = maxOf(if (style.compact) 18f else 20f, descriptionLines.size * 9f + 9f)

        if (alternate) {
            // Shading and the bottom rule end at PAGE_WIDTH - margin, the same edge the caller
            // reaches with A4_W - m.
            canvas.drawRect(margin, top, PAGE_WIDTH - margin, top + rowHeight, Paint().apply { color = style.softFill })
        }
        canvas.drawLine(margin, top + rowHeight, PAGE_WIDTH - margin, top + rowHeight, Paint(line).apply {
            color = 0xFFE8EDF2.toInt()
        })

        // Taxable value is the line total less its GST, held at zero or more. For total 1180 and
        // gstAmount 180 the cell shows 1000.
        val taxableValue = (item.total - item.gstAmount).coerceAtLeast(0.0)
        // Nine values in header order. The description slot stays empty here because it is drawn
        // separately with wrapping. A zero discount prints as a dash, and the GST cell holds both
        // rate and amount.
        val values = listOf(
            rowNumber.toString(),
            item.hsnCode,
            "",
            item.quantity.toString(),
            CurrencyUtil.formatPlain(item.pricePerUnit),
            if (item.discountPercent > 0.0) "${String.format("%.0f", item.discountPercent)}%" else "-",
            CurrencyUtil.formatPlain(taxableValue),
            "${String.format("%.1f", item.gstRate)}% ${CurrencyUtil.formatPlain(item.gstAmount)}",
            CurrencyUtil.formatPlain(item.total)
        )
        values.forEachIndexed { index, value ->
            if (index == COL_ITEM) return@forEachIndexed
            // Numeric columns from Qty on are right-aligned. The Amount cell uses a bold copy at
            // the normal size, so it stands out without growing.
            drawCell(canvas, value, columns[index], top, widths[index], rowHeight, top + 13f, if (index == COL_AMOUNT) Paint(bold).apply { textSize = normal.textSize } else normal, if (index >= COL_QTY) Paint.Align.RIGHT else Paint.Align.LEFT)
        }
        // Draw item name lines (allows wrapping)
        var y = top + 13f
        // Each description line sits 9 points below the one before, matching the 9 per line in the
        // height formula.
        descriptionLines.forEach { drawCell(canvas, it, columns[COL_ITEM], top, widths[COL_ITEM], rowHeight, y, normal, Paint.Align.LEFT); y += 9f }
        return rowHeight
    }

    /**
     * Fixed Premium Ledger style for the simple layout: green title colour, boxed pale green
     * header, normal density.
     */
    private fun generateTemplate4(data: InvoicePdfData): File? = generateSimpleProfessionalTemplate(
        data,
        SimpleTemplateStyle("Premium Ledger", 0xFF1B5E20.toInt(), 0xFFE8F5E9.toInt(), true, false)
    )

    /**
     * Fixed Compact GST style for the simple layout: dark grey, no header box, compact sizing with
     * 24 rows a page.
     */
    private fun generateTemplate5(data: InvoicePdfData): File? = generateSimpleProfessionalTemplate(
        data,
        SimpleTemplateStyle("Compact GST", 0xFF263238.toInt(), 0xFFF1F3F4.toInt(), false, true)
    )

    /**
     * Draws every page from fixed offsets. Items are cut into chunks of 18, or 24 in compact mode,
     * and each chunk gets the full header and table; only the last page carries the totals. The
     * page count is known before drawing starts, so each footer shows its page number out of the
     * total.
     */
    private fun generateSimpleProfessionalTemplate(
        data: InvoicePdfData,
        style: SimpleTemplateStyle
    ): File? {
        val doc = PdfDocument()
        val width = PAGE_WIDTH
        val height = PAGE_HEIGHT // A4 portrait
        val margin = 32f
        val contentWidth = width - margin * 2
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val rowsPerPage = if (style.compact) 24 else 18
        // chunked yields no chunks for an empty list, so ifEmpty supplies one empty page, which
        // still gets the header and totals. With 30 items and 18 per page the chunks are 18 and
        // 12.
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
                // The header box spans y 30 to 114; content below starts at 135 after the y +=
                // 105.
                canvas.drawRoundRect(margin, y, width - margin, y + 84, 8f, 8f, fillPaint)
            }
            canvas.drawText(data.business.businessName.ifBlank { "Business Name" }, margin + 10f, y + 22f, Paint(boldPaint).apply { textSize = 16f; color = style.primary })
            // City, state and pincode are joined with single spaces and only the ends are trimmed,
            // so an empty middle field leaves a double space.
            canvas.drawText("${data.business.city} ${data.business.state} ${data.business.pincode}".trim(), margin + 10f, y + 40f, grayPaint)
            if (data.business.phone.isNotBlank()) canvas.drawText("Phone: ${data.business.phone}", margin + 10f, y + 55f, grayPaint)
            if (data.business.gstin.isNotBlank()) canvas.drawText("GSTIN: ${data.business.gstin}", margin + 10f, y + 70f, grayPaint)

            // Invoice identity on the right.
            val right = width - margin - 10f
            // The heading here is always TAX INVOICE, whatever invoiceType holds.
            canvas.drawText("TAX INVOICE", right, y + 24f, Paint(boldPaint).apply { textAlign = Paint.Align.RIGHT; textSize = 18f; color = style.primary })
            canvas.drawText(data.invoice.invoiceNumber, right, y + 44f, Paint(boldPaint).apply { textAlign = Paint.Align.RIGHT })
            canvas.drawText("Date: ${sdf.format(Date(data.invoice.invoiceDate))}", right, y + 60f, Paint(grayPaint).apply { textAlign = Paint.Align.RIGHT })
            y += 105f

            // Bill to block.
            canvas.drawText("Bill To", margin, y, Paint(boldPaint).apply { color = style.primary; textSize = 10f })
            y += 15f
            canvas.drawText(data.client.name, margin, y, Paint(boldPaint).apply { textSize = 12f }); y += 13f
            if (data.client.phone.isNotBlank()) { canvas.drawText("Phone: ${data.client.phone}", margin, y, grayPaint); y += 12f }
            // This layout does not wrap, so the address is cut to its first 70 characters to stay
            // on one line.
            if (data.client.address.isNotBlank()) { canvas.drawText(data.client.address.take(70), margin, y, grayPaint); y += 12f }
            if (data.client.gstin.isNotBlank()) { canvas.drawText("GSTIN: ${data.client.gstin}", margin, y, grayPaint); y += 12f }
            y += 8f

            // Item table header.
            val colWidths = floatArrayOf(24f, 174f, 38f, 58f, 56f, 52f, 70f)
            val cols = listOf("#", "Item", "Qty", "Rate", "GST", "Tax", "Amount")
            var x = margin
            canvas.drawRect(margin, y, margin + contentWidth, y + 22f, Paint().apply { color = style.primary })
            // Titles are centred, except Item, which is left-aligned like its values.
            cols.forEachIndexed { i, col ->
                drawCell(canvas, col, x, y, colWidths[i], 22f, y + 14f, Paint(boldPaint).apply { color = Color.WHITE; textSize = 7.5f }, if (i == 1) Paint.Align.LEFT else Paint.Align.CENTER)
                x += colWidths[i]
            }
            y += 22f

            // Item rows; numbering continues across pages.
            pageItems.forEachIndexed { i, item ->
                val rowTop = y
                // Each row is 24 points tall, with a rule along its lower edge and values on the
                // baseline rowTop + 15.
                canvas.drawLine(margin, rowTop + 24f, margin + contentWidth, rowTop + 24f, linePaint)
                // Tax is computed here from the rate instead of read from gstAmount. For total
                // 1000, discountAmount 100 and rate 18, taxable is 900, tax 162 and the Amount
                // cell 1162.
                val taxable = (item.total - item.discountAmount).coerceAtLeast(0.0)
                val tax = taxable * item.gstRate / 100.0
                val total = item.total + tax
                // The row number adds the rows of earlier pages, so in compact mode page two
                // starts at 25.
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
                // Totals sit at least 16 points below the last row and never above y 637 (842 -
                // 205), so on a short invoice they are held near the bottom.
                y = maxOf(y + 16f, height - 205f)
                val sumX = width - margin - 210f
                // Draws one label and right-aligned value at y, then moves y down 17. The value
                // uses a copied paint, so the shared paints keep left alignment.
                fun tRow(l: String, v: String, bold: Boolean = false) {
                    val paint = if (bold) boldPaint else basePaint
                    canvas.drawText(l, sumX, y, paint); canvas.drawText(v, width - margin, y, Paint(paint).apply { textAlign = Paint.Align.RIGHT }); y += 17f
                }
                tRow("Subtotal", CurrencyUtil.formatPlain(data.invoice.subtotal))
                tRow("Tax", CurrencyUtil.formatPlain(data.invoice.totalTax))
                if (data.invoice.discountAmount > 0) tRow("Discount", "-" + CurrencyUtil.formatPlain(data.invoice.discountAmount))
                if (data.invoice.shippingCharges > 0) tRow("Shipping", CurrencyUtil.formatPlain(data.invoice.shippingCharges))
                // The grand total band starts 3 points above the next baseline and is 27 tall,
                // with white text on the primary colour.
                canvas.drawRect(sumX - 8f, y - 3f, width - margin, y + 24f, Paint().apply { color = style.primary })
                canvas.drawText("Grand Total", sumX, y + 15f, Paint(boldPaint).apply { color = Color.WHITE; textSize = 11f })
                canvas.drawText(CurrencyUtil.formatPlain(data.invoice.grandTotal), width - margin - 8f, y + 15f, Paint(boldPaint).apply { textAlign = Paint.Align.RIGHT; color = Color.WHITE; textSize = 12f })
                y += 42f
                // Terms print as a single line cut to 95 characters.
                if (data.invoice.termsAndConditions.isNotBlank()) canvas.drawText("Terms: ${data.invoice.termsAndConditions.take(95)}", margin, y, Paint(grayPaint).apply { textSize = 7f })
            }

            // Footer on every page, on baseline y 824.
            canvas.drawText(style.title, margin, height - 18f, Paint(grayPaint).apply { textSize = 7f })
            canvas.drawText("Page ${pageIndex + 1}/$totalPages", width - margin, height - 18f, Paint(grayPaint).apply { textSize = 7f; textAlign = Paint.Align.RIGHT })
            doc.finishPage(page)
        }

        return saveDoc(doc, data)
    }

    /**
     * Blue layout with separate CGST and SGST columns. paginate puts 16 items on page one and 26
     * on each later page. The last page gets the totals, then bank details and signature, which
     * move to one extra page when fewer than 120 points remain.
     */
    private fun generateTemplate1(data: InvoicePdfData): File? {
        val doc = PdfDocument()
        val df = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

        val pages = paginate(data.items, ROWS_FIRST, ROWS_CONT)
        val totalPages = if (pages.isEmpty()) 1 else pages.size

        pages.forEachIndexed { pageIdx, pageItems ->
            val isFirst = pageIdx == 0

            val pi = PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageIdx + 1).create()
            val pg = doc.startPage(pi)
            val c: Canvas = pg.canvas
            // A fresh Paints for each page. The draw helpers change textAlign on these paints, so
            // nothing carries over between pages.
            val p = Paints()

            if (isFirst) drawT1Header(c, data, df, p)
            else drawT1ContHeader(c, data, p)

            // The page one header ends with the BILL TO box at y 172, and the table starts at 228.
            // A full first page ends at 228 + 4 + 26 + 16 * 20 = 578; a full later page ends at 38
            // + 4 + 26 + 26 * 20 = 588.
            val tblStartY = if (isFirst) 228f else MARGIN + 2f
            val afterTable = drawT1Table(c, pageItems, data, tblStartY, p)

            var curY = afterTable + 6f

            if (pageIdx == totalPages - 1) {
                curY = drawT1Totals(c, data, curY, p)
                // Room kept for amount in words, bank details, terms and signature; once curY +
                // 120 passes 842 they go on the next page.
                val totalsH = 120f
                // Bank details and signature move to an extra page when they don't fit
                if (curY + totalsH > PAGE_HEIGHT) {
                    doc.finishPage(pg)
                    // The extra page is numbered pageIdx + 2, and its footer counts totalPages + 1
                    // pages.
                    val pi2 = PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageIdx + 2).create()
                    val pg2 = doc.startPage(pi2)
                    val c2 = pg2.canvas
                    drawT1BankSign(c2, data, 30f, p)
                    // The centred credit line and the right-aligned page number share p.footer, so
                    // its alignment is set before each draw.
                    p.footer.textAlign = Paint.Align.CENTER
                    c2.drawText("Generated by Northwind Billing", PAGE_WIDTH / 2f, PAGE_HEIGHT - 16f, p.footer)
                    p.footer.textAlign = Paint.Align.RIGHT
                    c2.drawText("Page ${pageIdx + 2}/${totalPages + 1}", PAGE_WIDTH - MARGIN, PAGE_HEIGHT - 16f, p.footer)
                    doc.finishPage(pg2)
                    // Leaves this iteration. Only the last chunk reaches this point, so the loop
                    // ends here.
                    return@forEachIndexed
                }
                drawT1BankSign(c, data, curY, p)
            }

            p.footer.textAlign = Paint.Align.CENTER
            c.drawText("Generated by Northwind Billing", PAGE_WIDTH / 2f, PAGE_HEIGHT - 16f, p.footer)
            p.footer.textAlign = Paint.Align.RIGHT
            c.drawText("Page ${pageIdx + 1}/$totalPages", PAGE_WIDTH - MARGIN, PAGE_HEIGHT - 16f, p.footer)

            doc.finishPage(pg)
        }

        return saveDoc(doc, data)
    }

    /**
     * Draws page one's fixed header: blue strip, logo and business name, invoice box at the top
     * right, business contact lines, and the BILL TO box from y 104 to 172.
     */
    private fun drawT1Header(c: Canvas, data: InvoicePdfData, df: SimpleDateFormat, p: Paints) {
        val y0 = 14f

        // ── Top strip ──────────────────────────────────────────────────────
        c.drawRect(0f, 0f, PAGE_WIDTH.toFloat(), 5f, Paint().apply { color = 0xFF0D47A1.toInt() })

        // ── Logo + Business info row ───────────────────────────────────────
        var logoEndX = MARGIN
        if (data.business.logoPath.isNotEmpty()) {
            try {
                // decodeFile yields null for an unreadable file, which leaves logoEndX at MARGIN,
                // so no indent is applied.
                BitmapFactory.decodeFile(data.business.logoPath)?.let { bmp ->
                    val sz = 60
                    // The logo is stretched to 60 by 60 whatever its proportions.
                    val scaled = Bitmap.createScaledBitmap(bmp, sz, sz, true)
                    c.drawBitmap(scaled, MARGIN, y0 + 4f, null)
                    logoEndX = MARGIN + sz + 12f
                }
            } catch (_: Exception) {}
        }

        // logoEndX passes MARGIN + 10 only when a logo was drawn, when it is 108, so the name
        // starts to the right of the logo.
        val textX = if (logoEndX > MARGIN + 10f) logoEndX else MARGIN
        c.drawText(data.business.businessName.ifEmpty { "Business" }, textX, y0 + 16f, p.bizName)

        // ── INVOICE type box (top-right) ───────────────────────────────────
        val boxW = 190f; val boxH = 74f
        // The box spans x 369 to 561. The centred texts sit at marginR - 95 = 464.
        val boxX = marginR - boxW; val boxY = y0
        c.drawRoundRect(boxX, boxY, marginR + 2f, boxY + boxH, 8f, 8f,
            Paint().apply { style = Paint.Style.FILL; color = 0xFF0D47A1.toInt() })

        val typeLabel = when (data.invoice.invoiceType) {
            "TAX_INVOICE" -> "TAX INVOICE"
            "ESTIMATE" -> "ESTIMATE"
            else -> "PROFORMA INVOICE"
        }
        c.drawText(typeLabel, marginR - 95f, boxY + 24f, p.t1WhiteTitle)
        c.drawText("Invoice #: ${data.invoice.invoiceNumber}", marginR - 95f, boxY + 44f, p.t1WhiteSmall)
        c.drawText("Date: ${df.format(Date(data.invoice.invoiceDate))}", marginR - 95f, boxY + 58f, p.t1WhiteSmall)
        c.drawText("Due: ${df.format(Date(data.invoice.dueDate))}", marginR - 95f, boxY + 72f, p.t1WhiteSmall)

        // ── Business contact (left area) ───────────────────────────────────
        val contactY = if (logoEndX > MARGIN + 10f) y0 + 36f else y0 + 24f
        var curY = contactY
        val lines = mutableListOf<String>()
        if (data.business.address.isNotEmpty()) lines.add(data.business.address)
        // Builds "City, State - Pincode", skipping any part whose field is empty. When all three
        // are empty the trimmed text is empty and no line is added.
        val loc = "${data.business.city}${if (data.business.state.isNotEmpty()) ", ${data.business.state}" else ""}${if (data.business.pincode.isNotEmpty()) " - ${data.business.pincode}" else ""}"
        if (loc.trim().isNotEmpty()) lines.add(loc.trim())
        // Phone and email share one line once either is set; the empty one still prints its label.
        if (data.business.phone.isNotEmpty() || data.business.email.isNotEmpty()) {
            lines.add("Ph: ${data.business.phone}  Email: ${data.business.email}")
        }
        if (data.business.gstin.isNotEmpty()) lines.add("GSTIN: ${data.business.gstin}")
        if (data.business.panNumber.isNotEmpty()) lines.add("PAN: ${data.business.panNumber}")
        for (line in lines) { c.drawText(line, MARGIN, curY, p.meta); curY += 12f }

        // ── Bill-To block ──────────────────────────────────────────────────
        val btY = 104f
        val btH = 68f
        c.drawRoundRect(MARGIN, btY, marginR, btY + btH, 6f, 6f,
            Paint().apply { style = Paint.Style.STROKE; color = 0xFFDDDDDD.toInt(); strokeWidth = 1f })
        c.drawRect(MARGIN, btY, MARGIN + 4f, btY + btH, Paint().apply { color = 0xFF0D47A1.toInt() })
        var by = btY + 20f
        c.drawText("BILL TO", MARGIN + 14f, by, p.sectionHdr); by += 18f
        c.drawText(data.client.name, MARGIN + 14f, by, p.clientNm); by += 16f
        if (data.client.address.isNotEmpty()) { c.drawText(data.client.address, MARGIN + 14f, by, p.meta); by += 12f }
        val cl = "${data.client.city}${if (data.client.state.isNotEmpty()) ", ${data.client.state}" else ""}${if (data.client.pincode.isNotEmpty()) " - ${data.client.pincode}" else ""}"
        if (cl.trim().isNotEmpty()) { c.drawText(cl, MARGIN + 14f, by, p.meta); by += 12f }
        // GSTIN is right-aligned on the current line, or on the line above when the client has no
        // address. apply changes metaB itself, so metaB stays right-aligned for the rest of this
        // page.
        if (data.client.gstin.isNotEmpty()) { c.drawText("GSTIN: ${data.client.gstin}", marginR - 10f, by - if (data.client.address.isNotEmpty()) 0 else 12, p.metaB.apply { textAlign = Paint.Align.RIGHT }) }
        if (data.client.phone.isNotEmpty()) { c.drawText("Ph: ${data.client.phone}", MARGIN + 14f, by, p.meta) }
    }

    /**
     * Continuation heading: business name and invoice number at y 18, then a blue rule at y 38,
     * level with where the table starts.
     */
    private fun drawT1ContHeader(c: Canvas, data: InvoicePdfData, p: Paints) {
        var ry = 18f
        c.drawText("${data.business.businessName}  ·  ${data.invoice.invoiceNumber} (continued)", MARGIN, ry, p.sectionHdr)
        ry += 20f
        c.drawLine(MARGIN, ry, marginR, ry, Paint().apply { color = 0xFF0D47A1.toInt(); strokeWidth = 1.5f })
    }

    /**
     * Draws the ten-column table for this page's items and returns the y below the last row. Rows
     * are a fixed 20 points with one line each, so drawCell clips long descriptions with an
     * ellipsis instead of wrapping them.
     */
    private fun drawT1Table(c: Canvas, items: List<InvoiceItem>, data: InvoicePdfData, startY: Float, p: Paints): Float {
        val rowH = 20f
        var ty = startY + 4f

        val colW = floatArrayOf(24f, 30f, 118f, 46f, 48f, 34f, 52f, 62f, 62f, 48f)
        // Each x is the previous x plus the previous column's width in colW. The widths sum to
        // 524, so the last column ends at 560. Change both arrays together.
        val colX = floatArrayOf(MARGIN, MARGIN+24f, MARGIN+54f, MARGIN+172f, MARGIN+218f, MARGIN+266f, MARGIN+300f, MARGIN+352f, MARGIN+414f, MARGIN+476f)

        val hdrs = arrayOf("#", "HSN", "Description", "Qty", "Rate", "Disc%", "Taxable", "CGST", "SGST", "Total")

        c.drawRect(MARGIN, ty, marginR, ty + 22f, Paint().apply { color = 0xFF1A1A2E.toInt() })
        for (i in hdrs.indices) {
            // Columns from Qty on are right-aligned.
            val isR = i >= 3
            drawCell(c, hdrs[i], colX[i], ty, colW[i], 22f, ty + 15f, p.tblHdr, if (isR) Paint.Align.RIGHT else Paint.Align.LEFT)
        }
        ty += 22f + 4f

        var rr = false
        for (it in items) {
            // Every second row of this page is shaded, starting with the second.
            if (rr) c.drawRect(MARGIN, ty, marginR, ty + rowH, Paint().apply { color = 0xFFF5F5F5.toInt() })
            rr = !rr

            val taxable = it.total - it.gstAmount
            // GST is split evenly into CGST and SGST, with rate and amount both halved, so an 18%
            // line shows 9.0% and half its GST amount in each column.
            val cgstR = it.gstRate / 2.0; val cgstA = it.gstAmount / 2.0

            // The row number is the item's position in the full item list, so numbering continues
            // across pages.
            val cells = arrayOf(
                "${data.items.indexOf(it) + 1}",
                it.hsnCode,
                it.itemName,
                "${it.quantity}",
                CurrencyUtil.formatPlain(it.pricePerUnit),
                if (it.discountPercent > 0) "${"%.0f".format(it.discountPercent)}%" else "-",
                CurrencyUtil.formatPlain(taxable),
                "${"%.1f".format(cgstR)}% ${CurrencyUtil.formatPlain(cgstA)}",
                "${"%.1f".format(cgstR)}% ${CurrencyUtil.formatPlain(cgstA)}",
                CurrencyUtil.formatPlain(it.total)
            )
            for (ci in cells.indices) {
                val r = ci >= 3
                drawCell(c, cells[ci], colX[ci], ty, colW[ci], rowH, ty + 14f, p.tblRow, if (r) Paint.Align.RIGHT else Paint.Align.LEFT)
            }

            ty += rowH
        }
        return ty
    }

    /**
     * Draws a rule, the tax breakdown rows and the grand total box on the right, and returns the y
     * 6 points below the box. Rows run 14 apart, from x 349 to 559.
     */
    private fun drawT1Totals(c: Canvas, data: InvoicePdfData, y0: Float, p: Paints): Float {
        var curY = y0 + 4f
        c.drawLine(MARGIN, curY, marginR, curY, Paint().apply { color = 0xFF0D47A1.toInt(); strokeWidth = 1f })
        curY += 10f

        val sideW = 210f
        val rightX = marginR - sideW

        // These sums are rebuilt from the items. Only discount, shipping, round off and grand
        // total come from the invoice record.
        val taxable = data.items.sumOf { it.total - it.gstAmount }
        val totalCgst = data.items.sumOf { it.gstAmount / 2.0 }
        val totalSgst = data.items.sumOf { it.gstAmount / 2.0 }

        curY = drawT1TotalsRow(p, c, rightX, curY, "Taxable Value", CurrencyUtil.formatPlain(taxable))
        curY = drawT1TotalsRow(p, c, rightX, curY, "CGST", CurrencyUtil.formatPlain(totalCgst))
        curY = drawT1TotalsRow(p, c, rightX, curY, "SGST", CurrencyUtil.formatPlain(totalSgst))
        // A percent discount shows its rate in the label. A flat discount with no percent shows
        // only the amount. With neither, the row is left out.
        if (data.invoice.discountPercent > 0) curY = drawT1TotalsRow(p, c, rightX, curY, "Discount (${"%.1f".format(data.invoice.discountPercent)}%)", "-${CurrencyUtil.formatPlain(data.invoice.discountAmount)}")
        else if (data.invoice.discountAmount > 0) curY = drawT1TotalsRow(p, c, rightX, curY, "Discount", "-${CurrencyUtil.formatPlain(data.invoice.discountAmount)}")
        if (data.invoice.shippingCharges > 0) curY = drawT1TotalsRow(p, c, rightX, curY, "Shipping", CurrencyUtil.formatPlain(data.invoice.shippingCharges))
        // Round off prints whenever it is not exactly 0.0, and keeps its sign.
        if (data.invoice.roundOff != 0.0) curY = drawT1TotalsRow(p, c, rightX, curY, "Round Off", CurrencyUtil.formatPlain(data.invoice.roundOff))

        curY += 4f
        val gtTop = curY
        val gtH = 32f
        c.drawRect(rightX, gtTop, marginR, gtTop + gtH, Paint().apply { color = 0xFF0D47A1.toInt() })
        c.drawText("GRAND TOTAL", rightX + 12f, gtTop + 22f, p.gtLbl)
        c.drawText(CurrencyUtil.formatPlain(data.invoice.grandTotal), marginR - 12f, gtTop + 22f, p.gtVal)

        return gtTop + gtH + 6f
    }

    /**
     * Draws one totals row and returns y + 14. The value ends at rx + 210, which is the right
     * margin when rx is marginR - 210. The alignment set on the paints passed in stays set
     * afterwards.
     */
    private fun drawT1TotalsRow(paints: Paints, canvas: Canvas, rx: Float, y: Float, label: String, value: String, lp: Paint = paints.rowLbl, vp: Paint = paints.rowVal): Float {
        lp.textAlign = Paint.Align.LEFT
        canvas.drawText(label, rx, y, lp)
        vp.textAlign = Paint.Align.RIGHT
        canvas.drawText(value, rx + 210f, y, vp)
        return y + 14f
    }

    // Draws the amount in words, optional bank details and terms, then the signature line; returns the next y.
    private fun drawT1BankSign(c: Canvas, data: InvoicePdfData, y0: Float, p: Paints): Float {
        var y = y0 + 4
        val m = MARGIN

        // toLong drops the fraction, so 1234.99 is written as One Thousand Two Hundred and Thirty
        // Four.
        c.drawText("Amount in Words: ${numberToWords(data.invoice.grandTotal.toLong())} Only", m, y, p.amtW)
        y += 18f

        // The bank block needs a bank name; the account number and IFSC then print even if empty.
        if (data.business.bankName.isNotEmpty()) {
            val divPt = Paint().apply { color = Color.parseColor("#DDDDDD"); strokeWidth = 0.5f }
            c.drawLine(m, y, PAGE_WIDTH - m, y, divPt); y += 12f
            c.drawText("Bank Details", m, y, p.sectionHdr); y += 14f
            c.drawText("Bank: ${data.business.bankName}  |  A/c: ${data.business.bankAccountNumber}  |  IFSC: ${data.business.ifscCode}", m, y, p.meta); y += 18f
        }

        if (data.invoice.termsAndConditions.isNotEmpty()) {
            c.drawText("Terms & Conditions", m, y, p.sectionHdr); y += 12f
            // Terms keep their own line breaks: each line is drawn 11 points below the last,
            // without wrapping.
            data.invoice.termsAndConditions.split("\n").forEach { line -> c.drawText(line, m, y, p.meta); y += 11f }
        }
        y += 14f

        // The signature label starts 120 points from the right margin. Its rule, 2 points lower,
        // spans the last 140 points.
        c.drawText("Authorized Signatory", PAGE_WIDTH - m - 120, y, p.meta); y += 2f
        val signPt = Paint().apply { color = Color.parseColor("#0D47A1"); strokeWidth = 1f }
        c.drawLine(PAGE_WIDTH - m - 140, y, PAGE_WIDTH - m, y, signPt); y += 12

        return y
    }

    // ─── TEMPLATE 2 ───────────────────────────────────────────────────────────
    private fun generateTemplate2(data: InvoicePdfData): File? {
        // Plain black-and-grey layout on the same paginate chunks as Template 1. The last page
        // adds totals, then amount in words, bank, terms and signature, which move to one extra
        // page when y + 80 passes the page height.
        val doc = PdfDocument()
        val df  = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val L   = MARGIN
        val chunks = paginate(data.items, ROWS_FIRST, ROWS_CONT)
        val total  = if (chunks.isEmpty()) 1 else chunks.size

        chunks.forEachIndexed { pageIdx, pageItems ->
            val first = pageIdx == 0
            val page  = doc.startPage(
                PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageIdx + 1).create()
            )
            val c = page.canvas
            // Paints are rebuilt on each page, because this page's header and totals change the
            // size, colour and alignment of pd, pdb and ps.
            val pd  = Paint().apply { isAntiAlias = true; textSize = 10f; color = 0xFF222222.toInt() }
            val pdb = Paint(pd).apply { typeface = Typeface.DEFAULT_BOLD }
            val ps  = Paint(pd).apply { textSize = 8.5f; color = 0xFF666666.toInt() }
            val ptitle = Paint(pdb).apply { textSize = 20f; color = 0xFF111111.toInt() }
            val pLine  = Paint().apply { color = 0xFFCCCCCC.toInt(); strokeWidth = 0.7f }
            val pLineD = Paint().apply { color = 0xFF333333.toInt(); strokeWidth = 1.5f }
            var y = if (first) 28f else 20f

            if (first) {
                c.drawText(data.business.businessName.ifEmpty { "Business" }, L, y + 16f, ptitle); y += 28f
                val ba = buildString {
                    if (data.business.address.isNotEmpty()) append("${data.business.address}  ")
                    append("${data.business.city} ${data.business.state} ${data.business.pincode}")
                    if (data.business.phone.isNotEmpty()) append("  Ph: ${data.business.phone}")
                }
                c.drawText(ba, L, y, ps); y += 12f
                if (data.business.gstin.isNotEmpty()) { c.drawText("GSTIN: ${data.business.gstin}", L, y, ps) }; y += 12f
                if (data.business.email.isNotEmpty()) { c.drawText("Email: ${data.business.email}", L, y, ps) }
                // The right-hand column is anchored at L + CONTENT_W = 559, with right-aligned
                // text.
                val rx = L + CONTENT_W; var ry = 28f
                val itl = when (data.invoice.invoiceType) {
                    "TAX_INVOICE" -> "TAX INVOICE"
                    "ESTIMATE"    -> "ESTIMATE"
                    else          -> "PROFORMA INVOICE"
                }
                val pr = Paint(pd).apply { textAlign = Paint.Align.RIGHT; textSize = 11f; typeface = Typeface.DEFAULT_BOLD }
                c.drawText(itl, rx, ry, pr); ry += 20f
                c.drawText("No: ${data.invoice.invoiceNumber}", rx, ry, pr); ry += 16f
                // From here pd is right-aligned and 9.5 points for the rest of page one. drawCell
                // restores alignment but not size, so page one's pd cells print at 9.5 points and
                // later pages at 10.
                pd.textAlign = Paint.Align.RIGHT; pd.textSize = 9.5f
                c.drawText("Date: ${df.format(Date(data.invoice.invoiceDate))}", rx, ry, pd); ry += 14f
                ps.textAlign = Paint.Align.RIGHT
                c.drawText("Due: ${df.format(Date(data.invoice.dueDate))}", rx, ry, ps); ps.textAlign = Paint.Align.LEFT
                // Positions are fixed from here on: a rule at 104, the client block below it, and
                // a closing rule at 192, whatever the number of lines drawn.
                y = 104f
                c.drawLine(L, y, rx, y, pLineD); y += 12f
                pdb.textSize = 9f; pdb.color = 0xFF888888.toInt()
                c.drawText("BILL TO", L, y, pdb); y += 14f
                pdb.textSize = 13f; pdb.color = 0xFF222222.toInt()
                c.drawText(data.client.name, L, y, pdb); y += 14f
                listOfNotNull(
                    data.client.address.ifEmpty{null},
                    "${data.client.city} ${data.client.state} ${data.client.pincode}".trim().ifEmpty{null},
                    if (data.client.phone.isNotEmpty()) "Ph: ${data.client.phone}" else null,
                    if (data.client.gstin.isNotEmpty()) "GSTIN: ${data.client.gstin}" else null
                ).forEach { c.drawText(it, L, y, ps); y += 12f }
                y = 192f
                c.drawLine(L, y, L + CONTENT_W, y, pLineD)
            } else {
                c.drawText("${data.business.businessName} \u00b7 ${data.invoice.invoiceNumber} (continued)", L, y, ps); y += 6f
                c.drawLine(L, y, L + CONTENT_W, y, pLineD)
            }

            y += 12f
            // Ten column offsets with widths summing to 524 points, the same grid as Template 3;
            // cols and cw must change together.
            val cols = floatArrayOf(MARGIN, MARGIN + 24, MARGIN + 54, MARGIN + 172, MARGIN + 218, MARGIN + 264, MARGIN + 298, MARGIN + 352, MARGIN + 416, MARGIN + 476)
            val cw   = floatArrayOf(24f, 30f, 118f, 46f, 46f, 34f, 54f, 64f, 60f, 48f)
            val ph   = Paint().apply { color = 0xFF333333.toInt(); strokeWidth = 1.2f }
            c.drawLine(L, y, L + CONTENT_W, y, ph); y += 12f
            // Header titles sit on baseline y, inside cell boxes from y - 12, 16 points tall.
            listOf("#","HSN","Description","Qty","Rate","Disc%","Taxable","CGST","SGST","Total").forEachIndexed { ci, h ->
                drawCell(c, h, cols[ci], y - 12f, cw[ci], 16f, y, ps, if (ci >= 3) Paint.Align.RIGHT else Paint.Align.LEFT)
            }
            y += 8f; c.drawLine(L, y, L + CONTENT_W, y, pLine); y += 14f

            pageItems.forEach { item ->
                val t  = item.total - item.gstAmount
                val ag = item.gstRate / 2.0; val av = item.gstAmount / 2.0
                val vals = arrayOf(
                    "${data.items.indexOf(item) + 1}", item.hsnCode, item.itemName,
                    "${item.quantity}", CurrencyUtil.formatPlain(item.pricePerUnit),
                    if (item.discountPercent > 0) "%.0f%%".format(item.discountPercent) else "-",
                    CurrencyUtil.formatPlain(t), "${"%.1f".format(ag)}% ${CurrencyUtil.formatPlain(av)}",
                    "${"%.1f".format(ag)}% ${CurrencyUtil.formatPlain(av)}", CurrencyUtil.formatPlain(item.total)
                )
                // Description, Taxable and Total use the darker pd; the other cells use the grey
                // ps.
                vals.forEachIndexed { vi, v ->
                    drawCell(c, v, cols[vi], y - 12f, cw[vi], 16f, y, when(vi) { 2,6,9 -> pd; else -> ps }, if (vi >= 3) Paint.Align.RIGHT else Paint.Align.LEFT)
                }
                // Rows step 18 points, with each row's text on baseline y.
                y += 18f
            }

            var overflowed = false
            if (pageIdx == total - 1) {
                c.drawLine(L, y, L + CONTENT_W, y, pLineD); y += 8f
                // The totals column is 200 points wide and ends at 559, so it starts at x 359.
                val rx2 = L + CONTENT_W - 200
                // The alignment is set on the given paints on every call, so pd and ps stay
                // right-aligned afterwards. The reset after the TOTAL row puts ps back to left.
                fun t2row(l: String, v: String, lp: Paint = pd, vp: Paint = pd) { lp.textAlign = Paint.Align.LEFT; c.drawText(l, rx2, y, lp); vp.textAlign = Paint.Align.RIGHT; c.drawText(v, rx2 + 200, y, vp); y += 14f }
                t2row("Taxable", data.items.sumOf{it.total-it.gstAmount}.let{CurrencyUtil.formatPlain(it)})
                t2row("CGST",    data.items.sumOf{it.gstAmount/2}.let{CurrencyUtil.formatPlain(it)}, ps, ps)
                t2row("SGST",    data.items.sumOf{it.gstAmount/2}.let{CurrencyUtil.formatPlain(it)}, ps, ps)
                if (data.invoice.discountPercent > 0) t2row("Disc (${"%.1f".format(data.invoice.discountPercent)}%)", "-${CurrencyUtil.formatPlain(data.invoice.discountAmount)}", ps, ps)
                else if (data.invoice.discountAmount > 0) t2row("Discount", "-${CurrencyUtil.formatPlain(data.invoice.discountAmount)}", ps, ps)
                if (data.invoice.shippingCharges > 0) t2row("Shipping", CurrencyUtil.formatPlain(data.invoice.shippingCharges), ps, ps)
                y += 4f; c.drawLine(rx2, y, rx2 + 200, y, pLineD); y += 10f
                val gtp = Paint(pd).apply { textSize = 13f; typeface = Typeface.DEFAULT_BOLD }
                t2row("TOTAL", CurrencyUtil.formatPlain(data.invoice.grandTotal), gtp, gtp)
                ps.textAlign = Paint.Align.LEFT
                // The closing part needs about 80 points; past y 762 it goes on an extra page, and
                // both pages are counted out of total + 1.
                if (y + 80 > PAGE_HEIGHT) {
                    // Footer moves to an extra page, so this page is numbered and finished here
                    overflowed = true
                    ps.textAlign = Paint.Align.CENTER; c.drawText("Page ${pageIdx + 1}/${total + 1}", PAGE_WIDTH/2f, PAGE_HEIGHT - 15f, ps); ps.textAlign = Paint.Align.LEFT
                    doc.finishPage(page)
                    val np = doc.startPage(PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageIdx + 2).create()); val nc = np.canvas; var ny = 30f
                    nc.drawText("Amount in Words: ${numberToWords(data.invoice.grandTotal.toLong())} Only", L, ny, ps); ny += 16f
                    if (data.business.bankName.isNotEmpty()) { nc.drawLine(L, ny, L + CONTENT_W, ny, pLine); ny += 10f; nc.drawText("Bank: ${data.business.bankName} | A/c: ${data.business.bankAccountNumber} | IFSC: ${data.business.ifscCode}", L, ny, ps); ny += 14f }
                    if (data.invoice.termsAndConditions.isNotEmpty()) { nc.drawText("Terms: ${data.invoice.termsAndConditions}", L, ny, ps); }
                    ny += 20f; nc.drawText("Authorized Signatory", L + CONTENT_W - 120, ny, ps)
                    nc.drawLine(L + CONTENT_W - 140, ny - 8f, L + CONTENT_W, ny - 8f, Paint().apply { color = 0xFFCCCCCC.toInt(); strokeWidth = 1f })
                    ps.textAlign = Paint.Align.CENTER; nc.drawText("Page ${pageIdx + 2}/${total + 1}", PAGE_WIDTH/2f, PAGE_HEIGHT - 15f, ps); doc.finishPage(np)
                } else {
                    y += 20f; c.drawText("Amount in Words: ${numberToWords(data.invoice.grandTotal.toLong())} Only", L, y, ps); y += 16f
                    if (data.business.bankName.isNotEmpty()) { c.drawLine(L, y, L + CONTENT_W, y, pLine); y += 10f; c.drawText("Bank: ${data.business.bankName} | A/c: ${data.business.bankAccountNumber} | IFSC: ${data.business.ifscCode}", L, y, ps); y += 14f }
                    if (data.invoice.termsAndConditions.isNotEmpty()) { c.drawText("Terms: ${data.invoice.termsAndConditions}", L, y, ps) }
                    y += 20f; c.drawText("Authorized Signatory", L + CONTENT_W - 120, y, ps)
                    c.drawLine(L + CONTENT_W - 140, y - 8f, L + CONTENT_W, y - 8f, Paint().apply { color = 0xFFCCCCCC.toInt(); strokeWidth = 1f })
                }
            }
            // When the closing part moved, both pages were already finished above, so this page
            // must not be finished again.
            if (!overflowed) {
                ps.textAlign = Paint.Align.CENTER; c.drawText("Page ${pageIdx + 1}/$total", PAGE_WIDTH/2f, PAGE_HEIGHT - 15f, ps)
                doc.finishPage(page)
            }
        }
        return saveDoc(doc, data)
    }

    // Template 3: lays out the business and client blocks, the item table with
    // alternating row shading, the totals and the footer, and starts a new page
    // when the totals do not fit.
    private fun generateTemplate3(data: InvoicePdfData): File? {
        val doc = PdfDocument()
        val df = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

        val M = MARGIN
        val T3_D = 0xFF1A237E.toInt()  // dark navy
        val T3_G = 0xFF0D47A1.toInt()  // blue accent
        val T3_L = 0xFFE8EAF6.toInt()  // light tint

        // Same chunking as Template 1: 16 items on page one, 26 on each later page.
        val pages = paginate(data.items, ROWS_FIRST, ROWS_CONT)
        val totalPages = if (pages.isEmpty()) 1 else pages.size

        pages.forEachIndexed { pageIdx, pageItems ->
            val pageNum = pageIdx + 1
            val isFirst = pageIdx == 0

            val pw = PAGE_WIDTH; val ph = PAGE_HEIGHT
            val pi = PdfDocument.PageInfo.Builder(pw, ph, pageNum).create()
            val page = doc.startPage(pi); val c = page.canvas
            var y: Float

            // apply changes these paints in place as the header draws. whiteBold ends up 13 points
            // and centred, and pdb ends up 13 points and navy, so later uses on this page see
            // those values.
            val whiteBold = Paint().apply { isAntiAlias = true; textSize = 10f; color = 0xFFFFFFFF.toInt(); typeface = Typeface.DEFAULT_BOLD }
            val pwg = Paint().apply { isAntiAlias = true; textSize = 9f; color = 0xFFB0BEC5.toInt() }
            val pd = Paint().apply { isAntiAlias = true; textSize = 10f; color = 0xFF263238.toInt() }
            val pdb = Paint(pd).apply { typeface = Typeface.DEFAULT_BOLD }
            val ps = Paint(pd).apply { textSize = 8.5f; color = 0xFF607D8B.toInt() }

            if (isFirst) {
                // Full header
                c.drawRect(0f, 0f, pw.toFloat(), 90f, Paint().apply { color = T3_D })
                // A 4 point accent band under the 90 point navy header.
                c.drawRect(0f, 90f, pw.toFloat(), 94f, Paint().apply { color = T3_G })

                y = 22f
                c.drawText(data.business.businessName.ifEmpty { "Business" }, M, y, whiteBold.apply { textSize = 20f }); y += 22
                if (data.business.address.isNotEmpty()) { c.drawText(data.business.address, M, y, pwg); y += 14 }
                c.drawText("${data.business.city} ${data.business.state} ${data.business.pincode}", M, y, pwg); y += 14
                if (data.business.gstin.isNotEmpty()) c.drawText("GSTIN: ${data.business.gstin}", M, y, pwg)

                // The invoice box spans x 379 to 559; the centred title at ibx + 90 sits at its
                // midpoint.
                val ibx = pw.toFloat() - M - 180; val ibRight = pw.toFloat() - M
                c.drawRoundRect(ibx, 18f, ibRight, 75f, 6f, 6f, Paint().apply { style = Paint.Style.STROKE; color = 0xFFFFFFFF.toInt(); strokeWidth = 1.5f })
                val title = when (data.invoice.invoiceType) {
                    "TAX_INVOICE" -> "TAX INVOICE"
                    "ESTIMATE" -> "ESTIMATE"
                    else -> "PROFORMA INVOICE"
                }
                c.drawText(title, ibx + 90, 38f, whiteBold.apply { textSize = 13f; textAlign = Paint.Align.CENTER })
                c.drawText("No: ${data.invoice.invoiceNumber}", ibx + 10, 56f, pwg.apply { textSize = 9f })
                c.drawText("Date: ${df.format(Date(data.invoice.invoiceDate))}", ibx + 10, 70f, pwg.apply { textSize = 9f })
                y = 108f
                c.drawText("BILL TO", M, y, pdb.apply { color = T3_G; textSize = 10f }); y += 16
                c.drawText(data.client.name, M, y, pdb.apply { textSize = 13f; color = T3_D }); y += 14
                if (data.client.address.isNotEmpty()) { c.drawText(data.client.address, M, y, ps); y += 12 }
                c.drawText("${data.client.city} ${data.client.state} ${data.client.pincode}", M, y, ps); y += 12
                if (data.client.gstin.isNotEmpty()) { c.drawText("GSTIN: ${data.client.gstin}", M, y, ps); y += 12 }
                if (data.client.phone.isNotEmpty()) c.drawText("Ph: ${data.client.phone}", M, y, ps)
                // The table position is fixed: y 200 on page one and 38 on later pages, plus 12
                // before the header row.
                y = 200f
            } else {
                // Compact continuation header
                c.drawText("${data.business.businessName} \u00b7 ${data.invoice.invoiceNumber} (continued)", M, 20f, ps)
                c.drawLine(M, 28f, pw.toFloat() - M, 28f, Paint().apply { color = T3_G; strokeWidth = 1.5f })
                y = 38f
            }

            // ── Items table ──
            y += 12
            val colX = floatArrayOf(M, M + 24, M + 54, M + 172, M + 218, M + 264, M + 298, M + 352, M + 416, M + 476)
            val colW = floatArrayOf(24f, 30f, 118f, 46f, 46f, 34f, 54f, 64f, 60f, 48f)

            // Header row
            c.drawRect(M, y, pw.toFloat() - M, y + 22, Paint().apply { color = T3_G })
            val th = arrayOf("#", "HSN", "Description", "Qty", "Rate", "Disc%", "Taxable", "CGST", "SGST", "Total")
            val thp = Paint().apply { isAntiAlias = true; textSize = 7f; color = 0xFFFFFFFF.toInt(); typeface = Typeface.DEFAULT_BOLD }
            th.forEachIndexed { i, h -> drawCell(c, h, colX[i], y, colW[i], 22f, y + 15, thp, if (i >= 3) Paint.Align.RIGHT else Paint.Align.LEFT) }
            // The header row is 22 tall with a 4 point gap after it; item rows follow every 20
            // points.
            y += 26

            var alt = false
            pageItems.forEach { item ->
                if (alt) c.drawRect(M, y, pw.toFloat() - M, y + 20, Paint().apply { color = T3_L })
                alt = !alt
                val taxable = item.total - item.gstAmount; val cgstR = item.gstRate / 2; val cgstA = item.gstAmount / 2
                val vals = arrayOf(
                    "${data.items.indexOf(item) + 1}", item.hsnCode, item.itemName, "${item.quantity}",
                    CurrencyUtil.formatPlain(item.pricePerUnit),
                    if (item.discountPercent > 0) "%.0f".format(item.discountPercent) + "%" else "-",
                    CurrencyUtil.formatPlain(taxable),
                    "%.1f".format(cgstR) + "% ${CurrencyUtil.formatPlain(cgstA)}",
                    "%.1f".format(cgstR) + "% ${CurrencyUtil.formatPlain(cgstA)}",
                    CurrencyUtil.formatPlain(item.total)
                )
                vals.forEachIndexed { i, v -> drawCell(c, v, colX[i], y, colW[i], 20f, y + 14, if (i == 2) pd else ps, if (i >= 3) Paint.Align.RIGHT else Paint.Align.LEFT) }
                y += 20
            }

            // ── Totals (last page only) ──
            if (pageIdx == totalPages - 1) {
                c.drawLine(M, y, pw.toFloat() - M, y, Paint().apply { color = T3_G; strokeWidth = 1.5f }); y += 8
                // Totals column with M = 36: labels at tx + 8 = 367, values ending at tx + 192 =
                // 551.
                val tx = pw.toFloat() - M - 200

                // One label/value line of the totals block, advancing y
                fun t3row(label: String, value: String, lp: Paint = pd, vp: Paint = pd) {
                    c.drawText(label, tx + 8, y + 12, lp)
                    // The value's x is found by subtracting its measured width, so it ends at tx +
                    // 192 without changing the paint's alignment.
                    c.drawText(value, tx + 192 - vp.measureText(value), y + 12, vp)
                    y += 16
                }

                // Totals are summed from the items as in the other layouts: taxable is total less
                // GST, and CGST and SGST are each half the GST.
                var tt = 0.0; data.items.forEach { tt += it.total - it.gstAmount }
                var cg = 0.0; data.items.forEach { cg += it.gstAmount / 2 }
                var sg = 0.0; data.items.forEach { sg += it.gstAmount / 2 }
                t3row("Taxable", CurrencyUtil.formatPlain(tt))
                t3row("CGST", CurrencyUtil.formatPlain(cg), ps, ps)
                t3row("SGST", CurrencyUtil.formatPlain(sg), ps, ps)
                if (data.invoice.discountPercent > 0) t3row("Disc (${"%.1f".format(data.invoice.discountPercent)}%)", "-${CurrencyUtil.formatPlain(data.invoice.discountAmount)}", ps, ps)
                else if (data.invoice.discountAmount > 0) t3row("Discount", "-${CurrencyUtil.formatPlain(data.invoice.discountAmount)}", ps, ps)
                if (data.invoice.shippingCharges > 0) t3row("Shipping", CurrencyUtil.formatPlain(data.invoice.shippingCharges), ps, ps)

                // Grand total band, 32 tall, from tx to the right margin, with white text.
                y += 4; c.drawRect(tx, y, pw.toFloat() - M, y + 32, Paint().apply { color = T3_G })
                val gtp = Paint().apply { isAntiAlias = true; textSize = 14f; color = 0xFFFFFFFF.toInt(); typeface = Typeface.DEFAULT_BOLD; textAlign = Paint.Align.LEFT }
                c.drawText("TOTAL", tx + 12, y + 23, gtp); gtp.textAlign = Paint.Align.RIGHT
                c.drawText(CurrencyUtil.formatPlain(data.invoice.grandTotal), pw.toFloat() - M - 12, y + 23, gtp); y += 38

                if (y + 80 > ph) {
                    // Not enough room: finish this page and put signature on a new one
                    ps.textAlign = Paint.Align.CENTER
                    c.drawText("Page ${pageNum}/${totalPages}", pw / 2f, ph - 15f, ps)
                    ps.textAlign = Paint.Align.LEFT
                    doc.finishPage(page)
                    // The extra page is numbered pageNum + 1, and its footer counts totalPages + 1
                    // pages.
                    val np = doc.startPage(PdfDocument.PageInfo.Builder(pw, ph, pageNum + 1).create())
                    val nc = np.canvas
                    var ny = 30f
                    nc.drawText("Amount in Words: ${numberToWords(data.invoice.grandTotal.toLong())} Only", M, ny, ps); ny += 16
                    if (data.business.bankName.isNotEmpty()) {
                        nc.drawLine(M, ny, pw.toFloat() - M, ny, Paint().apply { color = T3_L; strokeWidth = 0.5f }); ny += 10
                        nc.drawText("Bank: ${data.business.bankName} | A/c: ${data.business.bankAccountNumber} | IFSC: ${data.business.ifscCode}", M, ny, ps); ny += 14
                    }
                    if (data.invoice.termsAndConditions.isNotEmpty()) nc.drawText("Terms: ${data.invoice.termsAndConditions}", M, ny, ps)
                    ny += 20; nc.drawText("Authorized Signatory", pw.toFloat() - M - 120, ny, ps)
                    nc.drawLine(pw.toFloat() - M - 140, ny - 8, pw.toFloat() - M, ny - 8, Paint().apply { color = T3_G; strokeWidth = 1.5f })
                    ps.textAlign = Paint.Align.CENTER; nc.drawText("Page ${pageNum + 1}/${totalPages + 1}", pw / 2f, ph - 15f, ps)
                    doc.finishPage(np)
                    // Returning skips the footer code below; this page's footer was already drawn
                    // before finishPage.
                    return@forEachIndexed
                }
                c.drawText("Amount in Words: ${numberToWords(data.invoice.grandTotal.toLong())} Only", M, y, ps); y += 16
                if (data.business.bankName.isNotEmpty()) {
                    c.drawLine(M, y, pw.toFloat() - M, y, Paint().apply { color = T3_L; strokeWidth = 0.5f }); y += 10
                    c.drawText("Bank: ${data.business.bankName} | A/c: ${data.business.bankAccountNumber} | IFSC: ${data.business.ifscCode}", M, y, ps); y += 14
                }
                if (data.invoice.termsAndConditions.isNotEmpty()) c.drawText("Terms: ${data.invoice.termsAndConditions}", M, y, ps)
                y += 20; c.drawText("Authorized Signatory", pw.toFloat() - M - 120, y, ps)
                c.drawLine(pw.toFloat() - M - 140, y - 8, pw.toFloat() - M, y - 8, Paint().apply { color = T3_G; strokeWidth = 1.5f })
            }

            ps.textAlign = Paint.Align.CENTER
            c.drawText("Page ${pageNum}/${totalPages}", pw / 2f, ph - 15f, ps)
            doc.finishPage(page)
        }
        return saveDoc(doc, data)
    }

    /**
     * Draws the label left-aligned at rx and the value right-aligned at rx + 200, and returns the
     * next row's y, 14 lower. It leaves the alignment set on the paints passed in, so with the
     * defaults pd ends up right-aligned.
     */
    private fun t3row(pd: Paint, c: Canvas, rx: Float, y: Float, l: String, v: String, lp: Paint = pd, vp: Paint = pd): Float {
        lp.textAlign = Paint.Align.LEFT
        c.drawText(l, rx, y, lp)
        vp.textAlign = Paint.Align.RIGHT
        c.drawText(v, rx + 200, y, vp)
        return y + 14f
    }

    /**
     * Business text lines for the professional header, in print order, with blank fields skipped:
     * address, then city, state and pincode joined with commas, then phone and email on one line
     * split by a bar, then GSTIN and PAN. A blank state gives a second line such as "city,
     * pincode".
     */
    private fun businessLines(business: BusinessProfile): List<String> {
        val lines = mutableListOf<String>()
        val cityStatePin = listOf(business.city, business.state, business.pincode)
            .filter { it.isNotBlank() }
            .joinToString(", ")
        if (business.address.isNotBlank()) lines.add(business.address)
        if (cityStatePin.isNotBlank()) lines.add(cityStatePin)
        val contact = listOf(
            business.phone.takeIf { it.isNotBlank() }?.let { "Ph: $it" },
            business.email.takeIf { it.isNotBlank() }?.let { "Email: $it" }
        ).filterNotNull().joinToString("  |  ")
        if (contact.isNotBlank()) lines.add(contact)
        if (business.gstin.isNotBlank()) lines.add("GSTIN: ${business.gstin}")
        if (business.panNumber.isNotBlank()) lines.add("PAN: ${business.panNumber}")
        return lines
    }

    /**
     * Client lines for the BILL TO box, in print order: address, city line, GSTIN, phone, email.
     * Blank fields are left out, so an empty client gives an empty list.
     */
    private fun clientLines(client: Client): List<String> {
        val lines = mutableListOf<String>()
        if (client.address.isNotBlank()) lines.add(client.address)
        val cityStatePin = listOf(client.city, client.state, client.pincode)
            .filter { it.isNotBlank() }
            .joinToString(", ")
        if (cityStatePin.isNotBlank()) lines.add(cityStatePin)
        if (client.gstin.isNotBlank()) lines.add("GSTIN: ${client.gstin}")
        if (client.phone.isNotBlank()) lines.add("Ph: ${client.phone}")
        if (client.email.isNotBlank()) lines.add("Email: ${client.email}")
        return lines
    }

    /**
     * Estimates the BILL TO box height: 48 for the heading and name plus 9 per wrapped line, held
     * between 70 and 116. Three one-line fields give 48 + 27 = 75, none gives 70, and eight or
     * more lines reach the 116 cap.
     */
    private fun billBoxHeight(data: InvoicePdfData, normal: Paint): Float {
        val usable = 495f
        val rows = clientLines(data.client).sumOf { wrapText(it, normal, usable, 2).size }
        val header = 48f
        val padded = header + rows * 9f
        return padded.coerceIn(70f, 116f)
    }

    /**
     * Left x of each of the nine professional columns. Each is the previous x plus the previous
     * width in tableWs, so the two must change together; together they span 523 points from m.
     */
    private fun tableXs(m: Float): FloatArray = floatArrayOf(m, m + 22f, m + 52f, m + 190f, m + 222f, m + 270f, m + 306f, m + 366f, m + 448f)

    private fun tableWs(): FloatArray = floatArrayOf(22f, 30f, 138f, 32f, 48f, 36f, 60f, 82f, 75f)

    /**
     * Scales the image to fit maxW by maxH, keeping its proportions, and centres it in that box. A
     * 200 by 100 image in a 54 point box scales by 0.27 to 54 by 27 and sits 13.5 points down.
     * Returns false for a blank path, an undecodable file or any exception, so the caller adds no
     * indent.
     */
    private fun drawLogo(c: Canvas, path: String, left: Float, top: Float, maxW: Float, maxH: Float): Boolean {
        if (path.isBlank()) return false
        return try {
            val source = BitmapFactory.decodeFile(path) ?: return false
            val scale = minOf(maxW / source.width, maxH / source.height)
            // coerceAtLeast(1) keeps createScaledBitmap from getting a zero size for a very thin
            // image.
            val width = (source.width * scale).toInt().coerceAtLeast(1)
            val height = (source.height * scale).toInt().coerceAtLeast(1)
            val scaled = Bitmap.createScaledBitmap(source, width, height, true)
            c.drawBitmap(scaled, left + (maxW - width) / 2f, top + (maxH - height) / 2f, null)
            true
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Greedy word wrap: words join the current line while it measures within width, and a word
     * that does not fit starts a new line. Newlines count as spaces, and blank text gives an empty
     * list. Once maxLines lines are stored the rest is dropped; the last line is ellipsized only
     * when it is wider than width itself, as with one overlong word.
     */
    private fun wrapText(text: String, paint: Paint, width: Float, maxLines: Int = Int.MAX_VALUE): List<String> {
        val words = text.replace('\n', ' ').trim().split("\\s+".toRegex())
        if (words.all { it.isBlank() }) return emptyList()
        val lines = mutableListOf<String>()
        var line = ""
        for (word in words) {
            val candidate = when {
                line.isBlank() -> word
                else -> "$line $word"
            }
            if (paint.measureText(candidate) <= width) {
                line = candidate
            } else {
                if (line.isNotBlank()) lines.add(line)
                line = word
            }
            // Stops as soon as maxLines lines are stored; the word that had just started a new
            // line is not kept.
            if (lines.size == maxLines) break
        }
        if (line.isNotBlank() && lines.size < maxLines) lines.add(line)
        if (lines.size == maxLines && paint.measureText(lines.last()) > width) {
            lines[lines.lastIndex] = android.text.TextUtils.ellipsize(
                lines.last(),
                android.text.TextPaint(paint),
                width,
                android.text.TextUtils.TruncateAt.END
            ).toString()
        }
        return lines
    }

    /**
     * Draws text wrapped to width from baseline y and returns the height used, textSize + 2 per
     * line, for the caller to add to its y. Two lines of 7.2 point text return 18.4; empty text
     * draws nothing and returns 0.
     */
    private fun drawWrappedText(c: Canvas, text: String, x: Float, y: Float, width: Float, paint: Paint, maxLines: Int): Float {
        val lines = wrapText(text, paint, width, maxLines)
        val lineHeight = paint.textSize + 2f
        var cursorY = y
        lines.forEach {
            c.drawText(it, x, cursorY, paint)
            cursorY += lineHeight
        }
        return cursorY - y
    }

    /**
     * Estimates the closing block height from its variable parts: 118 fixed, 9 per wrapped terms
     * line (at most four terms, two lines each), 12 per filled bank field, plus 10. Invoice terms
     * come first, and blank ones fall back to the business terms, as in drawClosing.
     */
    private fun estimateClosingHeight(data: InvoicePdfData, small: Paint): Float {
        val terms = data.invoice.termsAndConditions.ifBlank { data.business.termsAndConditions }
        val visibleTerms = terms.lines().filter { it.isNotBlank() }.take(4)
        val termLines = visibleTerms.sumOf { wrapText(it, small, 245f, 2).size }
        val bankLines = listOf(
            data.business.bankName,
            data.business.bankAccountNumber,
            data.business.ifscCode
        ).count { it.isNotBlank() }
        return 118f + termLines * 9f + bankLines * 12f + 10f
    }

    /**
     * Draws the closing block from startY: a rule, the totals column on the right with its grand
     * total band, the amount in words on the left, then the bank and terms cards side by side with
     * the signature line below them.
     */
    private fun drawClosing(
        c: Canvas,
        data: InvoicePdfData,
        startY: Float,
        m: Float,
        style: ProfessionalStyle,
        normal: Paint,
        bold: Paint,
        small: Paint,
        line: Paint
    ) {
        var y = startY
        c.drawLine(m, y, PAGE_WIDTH - m, y, Paint(line).apply { color = style.primary; strokeWidth = 1.2f })
        y += 12f

        // Totals column
        val tx = PAGE_WIDTH - m - 210f

        // Taxable is clamped at zero per item, as in drawItemRow, so this total equals the sum of
        // the column.
        val totalTaxable = data.items.sumOf { (it.total - it.gstAmount).coerceAtLeast(0.0) }
        val totalCgst = data.items.sumOf { it.gstAmount / 2.0 }
        val totalSgst = data.items.sumOf { it.gstAmount / 2.0 }

        y = drawClosingRow(bold, normal, c, tx, y, m, "Taxable Value", CurrencyUtil.formatPlain(totalTaxable))
        y = drawClosingRow(bold, normal, c, tx, y, m, "CGST", CurrencyUtil.formatPlain(totalCgst))
        y = drawClosingRow(bold, normal, c, tx, y, m, "SGST", CurrencyUtil.formatPlain(totalSgst))
        // Discount, shipping and round off each print only when they apply. Round off needs any
        // nonzero value, so negative amounts print too.
        if (data.invoice.discountAmount > 0) {
            y = drawClosingRow(bold, normal, c, tx, y, m, "Discount", "-${CurrencyUtil.formatPlain(data.invoice.discountAmount)}")
        }
        if (data.invoice.shippingCharges > 0) {
            y = drawClosingRow(bold, normal, c, tx, y, m, "Shipping", CurrencyUtil.formatPlain(data.invoice.shippingCharges))
        }
        if (data.invoice.roundOff != 0.0) {
            y = drawClosingRow(bold, normal, c, tx, y, m, "Round Off", CurrencyUtil.formatPlain(data.invoice.roundOff))
        }
        
        y += 3f
        // The grand total band starts 8 points left of the totals column and is 32 tall.
        c.drawRoundRect(tx - 8, y, PAGE_WIDTH - m, y + 32, 4f, 4f, Paint().apply { color = style.primary })
        c.drawText("GRAND TOTAL", tx + 4, y + 21, Paint(bold).apply { color = Color.WHITE; textSize = 11f })
        c.drawText(CurrencyUtil.formatPlain(data.invoice.grandTotal), PAGE_WIDTH - m - 10, y + 21, Paint(bold).apply { color = Color.WHITE; textSize = 13f; textAlign = Paint.Align.RIGHT })

        // Amount in words
        val leftY = startY + 12f
        // The amount in words sits on the left, level with the first total, wrapped to at most two
        // lines in the space before the totals column.
        c.drawText("Amount in Words", m, leftY, Paint(bold).apply { color = style.primary; textSize = 8.2f })
        val amountWords = "${numberToWords(data.invoice.grandTotal.toLong())} Only"
        drawWrappedText(c, amountWords, m, leftY + 13f, tx - m - 16f, Paint(bold).apply { textSize = 7.6f }, 2)

        // Bank details and terms cards
        val detailY = max(y + 48f, leftY + 40f)
        // Two equal cards with an 18pt gap. With m = 32 each card is 256.5 wide.
        val cardW = (PAGE_WIDTH - (2 * m) - 18f) / 2f

        // Bank Details
        val bankCardH = 86f
        // The bank card is always drawn, even when no bank field is set. Rows appear only for
        // filled fields, with labels at m + 10 and values at m + 74. With m = 28 each card is
        // 260.5 wide.
        c.drawRoundRect(m, detailY, m + cardW, detailY + bankCardH, 6f, 6f, Paint().apply { color = style.softFill })
        c.drawText("Bank Details", m + 10, detailY + 17f, Paint(bold).apply { color = style.primary; textSize = 8.5f })
        var bankY = detailY + 33f
        if (data.business.bankName.isNotBlank()) {
            c.drawText("Bank", m + 10, bankY, small)
            c.drawText(data.business.bankName, m + 74, bankY, Paint(bold).apply { textSize = 7.4f })
            bankY += 12f
        }
        if (data.business.bankAccountNumber.isNotBlank()) {
            c.drawText("A/c No.", m + 10, bankY, small)
            c.drawText(data.business.bankAccountNumber, m + 74, bankY, Paint(bold).apply { textSize = 7.4f })
            bankY += 12f
        }
        if (data.business.ifscCode.isNotBlank()) {
            c.drawText("IFSC", m + 10, bankY, small)
            c.drawText(data.business.ifscCode, m + 74, bankY, Paint(bold).apply { textSize = 7.4f })
        }

        // Terms & Conditions
        val notesX = m + cardW + 18f
        // Invoice terms first, the business terms when those are blank.
        val terms = data.invoice.termsAndConditions.ifBlank { data.business.termsAndConditions }
        val top = detailY
        // A white fill first, then a stroked outline in the line colour.
        c.drawRoundRect(notesX, top, PAGE_WIDTH - m, top + bankCardH, 6f, 6f, Paint().apply { color = Color.WHITE })
        c.drawRoundRect(
            notesX,
            top,
            PAGE_WIDTH - m,
            top + bankCardH,
            6f,
            6f,
            Paint(line).apply { this.style = Paint.Style.STROKE }
        )
        c.drawText("Terms & Conditions", notesX + 10, top + 17f, Paint(bold).apply { color = style.primary; textSize = 8.5f })
        var textY = top + 32f

        // At most four non-blank lines; each wraps to two lines within the card width less 20.
        val visibleTerms = terms.lines().filter { it.isNotBlank() }.take(4)
        // Terms are renumbered from 1, and a matching number already at the start is removed
        // first, so "1.Pay in 30 days" prints as "1. Pay in 30 days".
        visibleTerms.forEachIndexed { index, term ->
            val text = "${index + 1}. ${term.removePrefix("${index + 1}.").trim()}"
            textY += drawWrappedText(c, text, notesX + 10, textY, cardW - 20f, small, 2)
        }

        // Signature area
        val sigX = PAGE_WIDTH - m - 140f
        // The signature rule sits 26 points below the cards, with its label centred at sigX + 70,
        // under the middle of the 140 point rule.
        val sigY = detailY + bankCardH + 36f
        c.drawLine(sigX, sigY - 10f, PAGE_WIDTH - m, sigY - 10f, Paint(line).apply { color = style.primary })
        c.drawText("Authorized Signatory", sigX + 70f, sigY + 4f, Paint(small).apply { textAlign = Paint.Align.CENTER })
    }

    /**
     * One row of the closing totals: the label at the totals column tx and the value right-aligned
     * at the right edge less 10 (the grand total's x); returns the next row's y, 14 lower. The
     * value is drawn with a copy of bold, so the shared paints keep their alignment.
     */
    private fun drawClosingRow(bold: Paint, normal: Paint, c: Canvas, tx: Float, y: Float, m: Float, label: String, value: String): Float {
        c.drawText(label, tx, y, normal)
        c.drawText(value, PAGE_WIDTH - m - 10f, y, Paint(bold).apply { textSize = normal.textSize; textAlign = Paint.Align.RIGHT })
        return y + 14f
    }

    // ─── Shared helpers ─────────────────────────────────────────────────────────

    private fun paginate(items: List<InvoiceItem>, first: Int, cont: Int): List<List<InvoiceItem>> {
        // Splits items into a first chunk of up to first items and later chunks of up to cont
        // items, as subList views of items. An empty list gives one empty chunk, so a page is
        // still drawn. With 40 items, 16 and 26 give chunks of 16 and 24.
        if (items.isEmpty()) return listOf(emptyList())
        val pages = mutableListOf<List<InvoiceItem>>()
        var i = 0
        while (i < items.size) {
            val size = if (pages.isEmpty()) first else cont
            pages.add(items.subList(i, minOf(i + size, items.size)))
            i += size
        }
        return pages
    }

    /**
     * Writes the document to Invoice_<number>.pdf under Invoices in the app's external files
     * directory and returns that file, or prints the error and returns null. Saving again with the
     * same invoice number overwrites the earlier file. doc is closed in finally, so it cannot be
     * used after this call.
     */
    private fun saveDoc(doc: PdfDocument, data: InvoicePdfData): File? {
        val dir = File(context.getExternalFilesDir(null), "Invoices")
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, "Invoice_${safeFileName(data.invoice.invoiceNumber)}.pdf")
        return try {
            FileOutputStream(file).use { doc.writeTo(it) }
            file
        } catch (e: Exception) { e.printStackTrace(); null } finally { doc.close() }
    }

    /**
     * Draws t right-aligned at x. The alignment stays set on p afterwards.
     */
    private fun drawRight(c: Canvas, t: String, x: Float, y: Float, p: Paint) {
        p.textAlign = Paint.Align.RIGHT
        c.drawText(t, x, y, p)
    }

    /**
     * Draws one table cell. The text is ellipsized to the cell width less padding on both sides,
     * anchored left, centre or right as align says, and clipped to the cell box. The paint's
     * alignment is restored afterwards, so callers can share one paint across cells. For w = 22
     * and pad 2 the text gets 18 points.
     */
    private fun drawCell(
        c: Canvas,
        value: String,
        x: Float,
        y: Float,
        w: Float,
        h: Float,
        textY: Float,
        paint: Paint,
        align: Paint.Align,
        pad: Float = 2f
    ) {
        val oldAlign = paint.textAlign
        paint.textAlign = align
        // At least 4 points, so very narrow cells still ellipsize instead of getting a zero or
        // negative width.
        val available = (w - pad * 2f).coerceAtLeast(4f)
        val clipped = android.text.TextUtils.ellipsize(
            value,
            android.text.TextPaint(paint),
            available,
            android.text.TextUtils.TruncateAt.END
        ).toString()
        val drawX = when (align) {
            Paint.Align.RIGHT -> x + w - pad
            Paint.Align.CENTER -> x + (w / 2f)
            else -> x + pad
        }
        // save and restore limit the clip to this cell, so later drawing is not clipped.
        c.save()
        c.clipRect(x, y, x + w, y + h)
        c.drawText(clipped, drawX, textY, paint)
        c.restore()
        paint.textAlign = oldAlign
    }

    /**
     * Replaces each character other than a letter, digit, dot, underscore or hyphen with an
     * underscore, so "INV/07 A" becomes "INV_07_A". Only an empty number falls back to invoice; a
     * number of spaces alone turns into underscores.
     */
    private fun safeFileName(value: String): String {
        return value.replace(Regex("[^A-Za-z0-9._-]"), "_").ifBlank { "invoice" }
    }

    // Indian number-to-words
    private fun numberToWords(num: Long): String {
        // Recursive words in the Indian system: below 1000, hundreds joined with "and", then
        // thousands, lakhs (100000) and crores (10000000). 1250075 gives Twelve Lakh Fifty
        // Thousand Seventy Five. num must not be negative, since a negative value passes the num <
        // 20 test and indexes ones out of range.
        val ones = arrayOf("","One","Two","Three","Four","Five","Six","Seven","Eight","Nine","Ten",
            "Eleven","Twelve","Thirteen","Fourteen","Fifteen","Sixteen","Seventeen","Eighteen","Nineteen")
        val tens = arrayOf("","","Twenty","Thirty","Forty","Fifty","Sixty","Seventy","Eighty","Ninety")
        if (num == 0L) return "Zero"
        if (num < 20) return ones[num.toInt()]
        if (num < 100) return tens[(num/10).toInt()] + if (num%10 > 0) " " + ones[(num%10).toInt()] else ""
        if (num < 1000) return ones[(num/100).toInt()] + " Hundred" + if (num%100 > 0) " and " + numberToWords(num%100) else ""
        if (num < 100000) return numberToWords(num/1000) + " Thousand" + if (num%1000 > 0) " " + numberToWords(num%1000) else ""
        if (num < 10000000) return numberToWords(num/100000) + " Lakh" + if (num%100000 > 0) " " + numberToWords(num%100000) else ""
        // Crore is the largest unit, so the count before it may be any size and is put into words
        // recursively.
        return numberToWords(num/10000000) + " Crore" + if (num%10000000 > 0) " " + numberToWords(num%10000000) else ""
    }

    /** Holds all Paint objects needed by any theme. */
    private class Paints {
        /**
         * One instance serves one Template 1 page. drawT1Header, drawT1TotalsRow and the footer
         * code change textAlign on metaB, rowLbl, rowVal and footer.
         */
        val bizName   = Paint().apply { isAntiAlias = true; textSize = 17f; typeface = Typeface.create("sans-serif-medium", Typeface.BOLD); color = 0xFF0D47A1.toInt() }
        val meta      = Paint().apply { isAntiAlias = true; textSize = 9f;                                                                              color = 0xFF555555.toInt() }
        val metaB     = Paint(meta).apply { typeface = Typeface.DEFAULT_BOLD }
        val sectionHdr= Paint().apply { isAntiAlias = true; textSize = 9.5f; typeface = Typeface.DEFAULT_BOLD;                                                     color = 0xFF0D47A1.toInt() }
        val clientNm  = Paint().apply { isAntiAlias = true; textSize = 13f;  typeface = Typeface.DEFAULT_BOLD;                                                     color = 0xFF222222.toInt() }
        val t1WhiteTitle = Paint().apply { isAntiAlias = true; textSize = 14f; color = 0xFFFFFFFF.toInt(); typeface = Typeface.DEFAULT_BOLD; textAlign = Paint.Align.CENTER }
        val t1WhiteSmall = Paint().apply { isAntiAlias = true; textSize = 7.5f; color = 0xCCFFFFFF.toInt(); textAlign = Paint.Align.CENTER }
        val tblHdr    = Paint().apply { isAntiAlias = true; textSize = 7f;   color = 0xFFFFFFFF.toInt(); typeface = Typeface.DEFAULT_BOLD }
        val tblRow    = Paint().apply { isAntiAlias = true; textSize = 7.5f; color = 0xFF333333.toInt() }
        val rowLbl    = Paint().apply { isAntiAlias = true; textSize = 9f;  color = 0xFF555555.toInt() }
        val rowVal    = Paint().apply { isAntiAlias = true; textSize = 9.5f; color = 0xFF333333.toInt(); typeface = Typeface.DEFAULT_BOLD }
        val gtLbl     = Paint().apply { isAntiAlias = true; textSize = 12f;  color = 0xFFFFFFFF.toInt(); typeface = Typeface.DEFAULT_BOLD; textAlign = Paint.Align.LEFT }
        val gtVal     = Paint().apply { isAntiAlias = true; textSize = 14f;  color = 0xFFFFFFFF.toInt(); typeface = Typeface.DEFAULT_BOLD; textAlign = Paint.Align.RIGHT }
        val amtW      = Paint().apply { isAntiAlias = true; textSize = 9f;  color = 0xFF444444.toInt(); typeface = Typeface.DEFAULT_BOLD }
        val footer    = Paint().apply { isAntiAlias = true; textSize = 7f;  color = 0xFFAAAAAA.toInt() }
    }

    /**
     * Colours are ARGB ints. primary colours strips, titles and totals; headerFill the page one
     * header band; softFill the shaded rows and the bank card; darkTable the table header bar.
     * name prints in every footer, and compact shrinks the sizes.
     */
    private data class ProfessionalStyle(
        val name: String,
        val primary: Int,
        val headerFill: Int,
        val softFill: Int,
        val darkTable: Int,
        val compact: Boolean,
    )

    // Title, colours and layout flags of a simple PDF template.
    private data class SimpleTemplateStyle(
        val title: String,
        val primary: Int,
        val accent: Int,
        val boxedHeader: Boolean,
        val compact: Boolean
    )

}
