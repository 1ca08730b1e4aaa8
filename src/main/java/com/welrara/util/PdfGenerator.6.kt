package com.welrara.util

import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

object PdfGenerator {

    private const val PAGE_WIDTH  = 595
    private const val PAGE_HEIGHT = 842
    private const val MARGIN      = 36f
    private const val CONTENT_W   = PAGE_WIDTH - 2 * MARGIN
    private const val ROWS_FIRST  = 16
    private const val ROWS_CONT   = 26

    // ─── TEMPLATE 2 ───────────────────────────────────────────────────────────
    private fun generateTemplate2(data: InvoicePdfData): File {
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
            val pd  = Paint().apply { isAntiAlias = true; textSize = 10f; color = 0xFF222222.toInt() }
            val pdb = Paint(pd).apply { typeface = Typeface.DEFAULT_BOLD }
            val ps  = Paint(pd).apply { textSize = 8.5f; color = 0xFF666666.toInt() }
            val ptitle = Paint(pdb).apply { textSize = 20f; color = 0xFF111111.toInt() }
            val pLine  = Paint().apply { color = 0xFFCCCCCC.toInt(); strokeWidth = 0.7f }
            val pLineD = Paint().apply { color = 0xFF333333.toInt(); strokeWidth = 1.5f }
            // This is one shared baseline cursor that t2row also reads and advances. It starts at
            // 28 on the first page and 20 on continuation pages.
            val y = Ref.FloatRef().apply { element = if (first) 28f else 20f }

            if (first) {
                c.drawText(data.business.businessName.ifEmpty { "Business" }, L, y.element + 16f, ptitle); y.element += 28f
                val ba = buildString {
                    if (data.business.address.isNotEmpty()) append("${data.business.address}  ")
                    append("${data.business.city} ${data.business.state} ${data.business.pincode}")
                    if (data.business.phone.isNotEmpty()) append("  Ph: ${data.business.phone}")
                }
                c.drawText(ba, L, y.element, ps); y.element += 12f
                if (data.business.gstin.isNotEmpty()) { c.drawText("GSTIN: ${data.business.gstin}", L, y.element, ps) }; y.element += 12f
                if (data.business.email.isNotEmpty()) { c.drawText("Email: ${data.business.email}", L, y.element, ps) }
                // The right-hand title block keeps its own cursor, ry, so it can sit beside the
                // business lines without moving y.
                val rx = L + CONTENT_W; var ry = 28f
                val itl = when (data.invoice.invoiceType) {
                    "TAX_INVOICE" -> "TAX INVOICE"
                    "ESTIMATE"    -> "ESTIMATE"
                    else          -> "PROFORMA INVOICE"
                }
                val pr = Paint(pd).apply { textAlign = Paint.Align.RIGHT; textSize = 11f; typeface = Typeface.DEFAULT_BOLD }
                c.drawText(itl, rx, ry, pr); ry += 20f
                c.drawText("No: ${data.invoice.invoiceNumber}", rx, ry, pr); ry += 16f
                // pd stays right-aligned at 9.5 for the rest of this page. The Paints are rebuilt
                // on every page, so continuation pages start again at 10.
                pd.textAlign = Paint.Align.RIGHT; pd.textSize = 9.5f
                c.drawText("Date: ${df.format(Date(data.invoice.invoiceDate))}", rx, ry, pd); ry += 14f
                ps.textAlign = Paint.Align.RIGHT
                c.drawText("Due: ${df.format(Date(data.invoice.dueDate))}", rx, ry, ps); ps.textAlign = Paint.Align.LEFT
                // The header has a fixed height: y jumps to 104 however many business lines were
                // drawn.
                y.element = 104f
                c.drawLine(L, y.element, rx, y.element, pLineD); y.element += 12f
                pdb.textSize = 9f; pdb.color = 0xFF888888.toInt()
                c.drawText("BILL TO", L, y.element, pdb); y.element += 14f
                pdb.textSize = 13f; pdb.color = 0xFF222222.toInt()
                c.drawText(data.client.name, L, y.element, pdb); y.element += 14f
                listOfNotNull(
                    data.client.address.ifEmpty{null},
                    "${data.client.city} ${data.client.state} ${data.client.pincode}".trim().ifEmpty{null},
                    if (data.client.phone.isNotEmpty()) "Ph: ${data.client.phone}" else null,
                    if (data.client.gstin.isNotEmpty()) "GSTIN: ${data.client.gstin}" else null
                ).forEach { c.drawText(it, L, y.element, ps); y.element += 12f }
                // Fixed at 192, so the table starts at the same height on every first page.
                y.element = 192f
                c.drawLine(L, y.element, L + CONTENT_W, y.element, pLineD)
            } else {
                c.drawText("${data.business.businessName} \u00b7 ${data.invoice.invoiceNumber} (continued)", L, y.element, ps); y.element += 6f
                c.drawLine(L, y.element, L + CONTENT_W, y.element, pLineD)
            }

            y.element += 12f
            // Each column start plus its width in cw gives the next start, so the two arrays must
            // change together.
            val cols = floatArrayOf(MARGIN, MARGIN + 24, MARGIN + 54, MARGIN + 172, MARGIN + 218, MARGIN + 264, MARGIN + 298, MARGIN + 352, MARGIN + 416, MARGIN + 476)
            val cw   = floatArrayOf(24f, 30f, 118f, 46f, 46f, 34f, 54f, 64f, 60f, 48f)
            val ph   = Paint().apply { color = 0xFF333333.toInt(); strokeWidth = 1.2f }
            c.drawLine(L, y.element, L + CONTENT_W, y.element, ph); y.element += 12f
            // The first three columns are text and align left. The numeric columns align right.
            listOf("#","HSN","Description","Qty","Rate","Disc%","Taxable","CGST","SGST","Total").forEachIndexed { ci, h ->
                drawCell(c, h, cols[ci], y.element - 12f, cw[ci], 16f, y.element, ps, if (ci >= 3) Paint.Align.RIGHT else Paint.Align.LEFT)
            }
            y.element += 8f; c.drawLine(L, y.element, L + CONTENT_W, y.element, pLine); y.element += 14f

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
                // Description, Taxable and Total (indices 2, 6, 9) use pd, and the rest use the
                // smaller grey ps.
                vals.forEachIndexed { vi, v ->
                    drawCell(c, v, cols[vi], y.element - 12f, cw[vi], 16f, y.element, when(vi) { 2,6,9 -> pd; else -> ps }, if (vi >= 3) Paint.Align.RIGHT else Paint.Align.LEFT)
                }
                y.element += 18f
            }

            var overflowed = false
            // The totals block and footer go only on the last chunk's page.
            if (pageIdx == total - 1) {
                c.drawLine(L, y.element, L + CONTENT_W, y.element, pLineD); y.element += 8f
                // The totals block spans the rightmost 200 units, starting at x = 36 + 523 - 200 =
                // 359.
                val rx2 = L + CONTENT_W - 200
                // The alignment is set on the given paints on every call, so pd and ps stay
                // right-aligned afterwards. Line 126 puts ps back to left.
                fun t2row(l: String, v: String, lp: Paint = pd, vp: Paint = pd) { lp.textAlign = Paint.Align.LEFT; c.drawText(l, rx2, y.element, lp); vp.textAlign = Paint.Align.RIGHT; c.drawText(v, rx2 + 200, y.element, vp); y.element += 14f }
                // Totals are summed over every item, not only the rows on this page.
                t2row("Taxable", data.items.sumOf{it.total-it.gstAmount}.let{CurrencyUtil.formatPlain(it)})
                t2row("CGST",    data.items.sumOf{it.gstAmount/2}.let{CurrencyUtil.formatPlain(it)}, ps, ps)
                t2row("SGST",    data.items.sumOf{it.gstAmount/2}.let{CurrencyUtil.formatPlain(it)}, ps, ps)
                // A percentage label is shown when discountPercent is set. Otherwise a flat
                // discount is shown only if discountAmount is positive.
                if (data.invoice.discountPercent > 0) t2row("Disc (${"%.1f".format(data.invoice.discountPercent)}%)", "-${CurrencyUtil.formatPlain(data.invoice.discountAmount)}", ps, ps)
                else if (data.invoice.discountAmount > 0) t2row("Discount", "-${CurrencyUtil.formatPlain(data.invoice.discountAmount)}", ps, ps)
                if (data.invoice.shippingCharges > 0) t2row("Shipping", CurrencyUtil.formatPlain(data.invoice.shippingCharges), ps, ps)
                y.element += 4f; c.drawLine(rx2, y.element, rx2 + 200, y.element, pLineD); y.element += 10f
                val gtp = Paint(pd).apply { textSize = 13f; typeface = Typeface.DEFAULT_BOLD }
                t2row("TOTAL", CurrencyUtil.formatPlain(data.invoice.grandTotal), gtp, gtp)
                ps.textAlign = Paint.Align.LEFT
                // The footer needs about 80 units below the TOTAL row. If it would pass the bottom
                // edge (842), it moves to one extra page, so both page labels use total + 1 as the
                // page count.
                if (y.element + 80 > PAGE_HEIGHT) {
                    // Footer moves to an extra page, so this page is numbered and finished here
                    overflowed = true
                    ps.textAlign = Paint.Align.CENTER; c.drawText("Page ${pageIdx + 1}/${total + 1}", PAGE_WIDTH/2f, PAGE_HEIGHT - 15f, ps); ps.textAlign = Paint.Align.LEFT
                    doc.finishPage(page)
                    val np = doc.startPage(PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageIdx + 2).create()); val nc = np.canvas; var ny = 30f
                    // toLong() drops the fractional part, so the words give whole units only.
                    nc.drawText("Amount in Words: ${numberToWords(data.invoice.grandTotal.toLong())} Only", L, ny, ps); ny += 16f
                    if (data.business.bankName.isNotEmpty()) { nc.drawLine(L, ny, L + CONTENT_W, ny, pLine); ny += 10f; nc.drawText("Bank: ${data.business.bankName} | A/c: ${data.business.bankAccountNumber} | IFSC: ${data.business.ifscCode}", L, ny, ps); ny += 14f }
                    if (data.invoice.termsAndConditions.isNotEmpty()) { nc.drawText("Terms: ${data.invoice.termsAndConditions}", L, ny, ps); }
                    ny += 20f; nc.drawText("Authorized Signatory", L + CONTENT_W - 120, ny, ps)
                    nc.drawLine(L + CONTENT_W - 140, ny - 8f, L + CONTENT_W, ny - 8f, Paint().apply { color = 0xFFCCCCCC.toInt(); strokeWidth = 1f })
                    ps.textAlign = Paint.Align.CENTER; nc.drawText("Page ${pageIdx + 2}/${total + 1}", PAGE_WIDTH/2f, PAGE_HEIGHT - 15f, ps); doc.finishPage(np)
                } else {
                    y.element += 20f; c.drawText("Amount in Words: ${numberToWords(data.invoice.grandTotal.toLong())} Only", L, y.element, ps); y.element += 16f
                    if (data.business.bankName.isNotEmpty()) { c.drawLine(L, y.element, L + CONTENT_W, y.element, pLine); y.element += 10f; c.drawText("Bank: ${data.business.bankName} | A/c: ${data.business.bankAccountNumber} | IFSC: ${data.business.ifscCode}", L, y.element, ps); y.element += 14f }
                    if (data.invoice.termsAndConditions.isNotEmpty()) { c.drawText("Terms: ${data.invoice.termsAndConditions}", L, y.element, ps) }
                    y.element += 20f; c.drawText("Authorized Signatory", L + CONTENT_W - 120, y.element, ps)
                    c.drawLine(L + CONTENT_W - 140, y.element - 8f, L + CONTENT_W, y.element - 8f, Paint().apply { color = 0xFFCCCCCC.toInt(); strokeWidth = 1f })
                }
            }
            // An overflowed page was already labelled and finished above, so it must not be
            // finished a second time here.
            if (!overflowed) {
                ps.textAlign = Paint.Align.CENTER; c.drawText("Page ${pageIdx + 1}/$total", PAGE_WIDTH/2f, PAGE_HEIGHT - 15f, ps)
                doc.finishPage(page)
            }
        }
        return saveDoc(doc, data)
    }

}
