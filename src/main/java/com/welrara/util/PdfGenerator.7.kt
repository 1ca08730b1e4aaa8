package com.welrara.util

import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PdfGenerator {

    private const val A4_W = 595; private const val A4_H = 842

    // Template 3: lays out the business and client blocks, the item table with
    // alternating row shading, the totals and the footer, and starts a new page
    // when the totals do not fit.
    private fun generateTemplate3(data: InvoicePdfData): File {
        val doc = PdfDocument()
        val df = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

        val M = 36f
        val T3_D = 0xFF1A237E.toInt()  // dark navy
        val T3_G = 0xFF0D47A1.toInt()  // blue accent
        val T3_L = 0xFFE8EAF6.toInt()  // light tint

        val pages = paginate(data.items, 16, 26)
        val totalPages = if (pages.isEmpty()) 1 else pages.size

        pages.forEachIndexed { pageIdx, pageItems ->
            val pageNum = pageIdx + 1
            val isFirst = pageIdx == 0

            val pw = A4_W; val ph = A4_H
            val pi = PdfDocument.PageInfo.Builder(pw, ph, pageNum).create()
            val page = doc.startPage(pi); val c = page.canvas
            var y: Float

            // These paints are created fresh for each page, so the apply mutations below (size,
            // colour, alignment) never carry into the next page.
            val pw_p = Paint().apply { isAntiAlias = true; textSize = 10f; color = 0xFFFFFFFF.toInt(); typeface = Typeface.DEFAULT_BOLD }
            val pwg = Paint().apply { isAntiAlias = true; textSize = 9f; color = 0xFFB0BEC5.toInt() }
            val pd = Paint().apply { isAntiAlias = true; textSize = 10f; color = 0xFF263238.toInt() }
            // Paint(pd) copies pd, so later changes to pdb's colour and size leave pd unchanged
            // for the table rows.
            val pdb = Paint(pd).apply { typeface = Typeface.DEFAULT_BOLD }
            val ps = Paint(pd).apply { textSize = 8.5f; color = 0xFF607D8B.toInt() }

            if (isFirst) {
                // Full header
                c.drawRect(0f, 0f, pw.toFloat(), 90f, Paint().apply { color = T3_D })
                c.drawRect(0f, 90f, pw.toFloat(), 94f, Paint().apply { color = T3_G })

                y = 22f
                c.drawText(data.business.businessName.ifEmpty { "Business" }, M, y, pw_p.apply { textSize = 20f }); y += 22
                if (data.business.address.isNotEmpty()) { c.drawText(data.business.address, M, y, pwg); y += 14 }
                c.drawText("${data.business.city} ${data.business.state} ${data.business.pincode}", M, y, pwg); y += 14
                if (data.business.gstin.isNotEmpty()) c.drawText("GSTIN: ${data.business.gstin}", M, y, pwg)

                // The invoice box spans 180pt, from 379 to 559. The title at ibx + 90 is drawn
                // centred in it.
                val ibx = pw.toFloat() - M - 180; val ibw = pw.toFloat() - M
                c.drawRoundRect(ibx, 18f, ibw, 75f, 6f, 6f, Paint().apply { style = Paint.Style.STROKE; color = 0xFFFFFFFF.toInt(); strokeWidth = 1.5f })
                val title = when (data.invoice.invoiceType) {
                    "TAX_INVOICE" -> "TAX INVOICE"
                    "ESTIMATE" -> "ESTIMATE"
                    else -> "PROFORMA INVOICE"
                }
                c.drawText(title, ibx + 90, 38f, pw_p.apply { textSize = 13f; textAlign = Paint.Align.CENTER })
                c.drawText("No: ${data.invoice.invoiceNumber}", ibx + 10, 56f, pwg.apply { textSize = 9f })
                c.drawText("Date: ${df.format(Date(data.invoice.invoiceDate))}", ibx + 10, 70f, pwg.apply { textSize = 9f })
                y = 108f
                c.drawText("BILL TO", M, y, pdb.apply { color = T3_G; textSize = 10f }); y += 16
                c.drawText(data.client.name, M, y, pdb.apply { textSize = 13f; color = T3_D }); y += 14
                if (data.client.address.isNotEmpty()) { c.drawText(data.client.address, M, y, ps); y += 12 }
                c.drawText("${data.client.city} ${data.client.state} ${data.client.pincode}", M, y, ps); y += 12
                if (data.client.gstin.isNotEmpty()) { c.drawText("GSTIN: ${data.client.gstin}", M, y, ps); y += 12 }
                if (data.client.phone.isNotEmpty()) c.drawText("Ph: ${data.client.phone}", M, y, ps)
                // The table always starts at 200 on the first page, however many client lines were
                // drawn above.
                y = 200f
            } else {
                // Compact continuation header
                c.drawText("${data.business.businessName} \u00b7 ${data.invoice.invoiceNumber} (continued)", M, 20f, ps)
                c.drawLine(M, 28f, pw.toFloat() - M, 28f, Paint().apply { color = T3_G; strokeWidth = 1.5f })
                y = 38f
            }

            // ── Items table ──
            y += 12
            // The columns are contiguous: each colX[i + 1] equals colX[i] + colW[i]. For example,
            // 54 + 118 = 172. The last column ends at M + 524 = 560, so widths and offsets must
            // change together.
            val colX = floatArrayOf(M, M + 24, M + 54, M + 172, M + 218, M + 264, M + 298, M + 352, M + 416, M + 476)
            val colW = floatArrayOf(24f, 30f, 118f, 46f, 46f, 34f, 54f, 64f, 60f, 48f)

            // Header row
            c.drawRect(M, y, pw.toFloat() - M, y + 22, Paint().apply { color = T3_G })
            val th = arrayOf("#", "HSN", "Description", "Qty", "Rate", "Disc%", "Taxable", "CGST", "SGST", "Total")
            val thp = Paint().apply { isAntiAlias = true; textSize = 7f; color = 0xFFFFFFFF.toInt(); typeface = Typeface.DEFAULT_BOLD }
            // Columns from Qty onward hold numbers and are right-aligned. The first three are
            // left-aligned.
            th.forEachIndexed { i, h -> drawCell(c, h, colX[i], y, colW[i], 22f, y + 15, thp, if (i >= 3) Paint.Align.RIGHT else Paint.Align.LEFT) }
            y += 26

            // alt restarts on each page, so the first row of every page is unshaded.
            var alt = false
            pageItems.forEach { item ->
                if (alt) c.drawRect(M, y, pw.toFloat() - M, y + 20, Paint().apply { color = T3_L })
                alt = !alt
                // Taxable value is total minus GST, and the GST splits evenly into CGST and SGST.
                // For example, total 1180 with gstAmount 180 at gstRate 18 gives taxable 1000, and
                // each half shows 9.0% and 90.
                val taxable = item.total - item.gstAmount; val cgstR = item.gstRate / 2; val cgstA = item.gstAmount / 2
                // The serial number is the position in the full item list, so numbering continues
                // across pages instead of restarting at 1.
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
                val tx = pw.toFloat() - M - 200

                // One label/value line of the totals block, advancing y
                fun t3row(label: String, value: String, lp: Paint = pd, vp: Paint = pd) {
                    c.drawText(label, tx + 8, y + 12, lp)
                    // Subtracting the measured width right-aligns each value at tx + 192, 8pt
                    // inside the 200pt totals column.
                    c.drawText(value, tx + 192 - vp.measureText(value), y + 12, vp)
                    y += 16
                }

                // The totals sum every item in data.items, not just pageItems, so they cover the
                // whole invoice even when items span several pages.
                var tt = 0.0; data.items.forEach { tt += it.total - it.gstAmount }
                var cg = 0.0; data.items.forEach { cg += it.gstAmount / 2 }
                var sg = 0.0; data.items.forEach { sg += it.gstAmount / 2 }
                t3row("Taxable", CurrencyUtil.formatPlain(tt))
                t3row("CGST", CurrencyUtil.formatPlain(cg), ps, ps)
                t3row("SGST", CurrencyUtil.formatPlain(sg), ps, ps)
                if (data.invoice.discountPercent > 0) t3row("Disc (${"%.1f".format(data.invoice.discountPercent)}%)", "-${CurrencyUtil.formatPlain(data.invoice.discountAmount)}", ps, ps)
                else if (data.invoice.discountAmount > 0) t3row("Discount", "-${CurrencyUtil.formatPlain(data.invoice.discountAmount)}", ps, ps)
                if (data.invoice.shippingCharges > 0) t3row("Shipping", CurrencyUtil.formatPlain(data.invoice.shippingCharges), ps, ps)

                y += 4; c.drawRect(tx, y, pw.toFloat() - M, y + 32, Paint().apply { color = T3_G })
                val gtp = Paint().apply { isAntiAlias = true; textSize = 14f; color = 0xFFFFFFFF.toInt(); typeface = Typeface.DEFAULT_BOLD; textAlign = Paint.Align.LEFT }
                c.drawText("TOTAL", tx + 12, y + 23, gtp); gtp.textAlign = Paint.Align.RIGHT
                c.drawText(CurrencyUtil.formatPlain(data.invoice.grandTotal), pw.toFloat() - M - 12, y + 23, gtp); y += 38

                // The overflow test reserves 80pt for the words, bank, terms and signature block.
                // When they do not fit, they go on an extra page numbered pageNum + 1. This branch
                // runs only on the last page, where pageNum equals totalPages, so the extra page
                // shows totalPages + 1.
                if (y + 80 > ph) {
                    // Not enough room: finish this page and put signature on a new one
                    ps.textAlign = Paint.Align.CENTER
                    // The footer is drawn before finishPage because the canvas cannot be used
                    // afterwards.
                    c.drawText("Page ${pageNum}/${totalPages}", pw / 2f, ph - 15f, ps)
                    ps.textAlign = Paint.Align.LEFT
                    doc.finishPage(page)
                    val np = doc.startPage(PdfDocument.PageInfo.Builder(pw, ph, pageNum + 1).create())
                    val nc = np.canvas
                    var ny = 30f
                    // toLong() truncates the grand total toward zero, so the fractional part is
                    // not spelled out in words.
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
                    // Both pages are already finished here, so returning skips the shared footer
                    // and finishPage below. Without the return, the page would be finished twice.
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
}
