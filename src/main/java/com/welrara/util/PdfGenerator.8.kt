package com.welrara.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.welrara.data.db.entity.BusinessProfile
import com.welrara.data.db.entity.Client
import kotlin.jvm.internal.Ref
import kotlin.math.max

object PdfGenerator {

    private const val PAGE_WIDTH = 595

    /**
     * Draws the label left-aligned at rx and the value right-aligned at rx + 200, then moves the
     * shared cursor down 14. It leaves the alignment set on the paints passed in, so with the
     * defaults pd ends up right-aligned.
     */
    private fun t3row(pd: Paint, c: Canvas, rx: Float, y: Ref.FloatRef, l: String, v: String, lp: Paint = pd, vp: Paint = pd) {
        lp.textAlign = Paint.Align.LEFT
        c.drawText(l, rx, y.element, lp)
        vp.textAlign = Paint.Align.RIGHT
        c.drawText(v, rx + 200, y.element, vp)
        y.element += 14f
    }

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

    private fun billBoxHeight(data: InvoicePdfData, normal: Paint): Float {
        val usable = 495f
        val bill = data.client
        // Each client line counts as at most two wrapped rows at 495 wide.
        val rows = clientLines(bill).sumOf { wrapText(it, normal, usable, 2).size }
        val header = 48f
        val padded = header + rows * 9f
        // For example, 5 rows give 48 + 45 = 93. No rows give the floor of 70, and 8 or more rows
        // hit the cap of 116.
        return padded.coerceIn(70f, 116f)
    }

    /**
     * Each x is the previous x plus the previous width from tableWs, so the last column ends at m
     * + 523. Keep both arrays in step.
     */
    private fun tableXs(m: Float): FloatArray = floatArrayOf(m, m + 22f, m + 52f, m + 190f, m + 222f, m + 270f, m + 306f, m + 366f, m + 448f)

    private fun tableWs(): FloatArray = floatArrayOf(22f, 30f, 138f, 32f, 48f, 36f, 60f, 82f, 75f)

    private fun drawLogo(c: Canvas, path: String, left: Float, top: Float, maxW: Float, maxH: Float): Boolean {
        if (path.isBlank()) return false
        return try {
            val source = BitmapFactory.decodeFile(path) ?: return false
            // Fits inside maxW × maxH and keeps the aspect ratio, so a small image is scaled up.
            // For example, 400×200 in 100×60 gives a scale of 0.25, so 100×50, centred 5 down.
            val scale = minOf(maxW / source.width, maxH / source.height)
            // createScaledBitmap rejects zero sizes, so a very thin image still gets 1px.
            val width = (source.width * scale).toInt().coerceAtLeast(1)
            val height = (source.height * scale).toInt().coerceAtLeast(1)
            val scaled = Bitmap.createScaledBitmap(source, width, height, true)
            c.drawBitmap(scaled, left + (maxW - width) / 2f, top + (maxH - height) / 2f, null)
            true
        } catch (_: Exception) {
            false
        }
    }

    private fun wrapText(text: String, paint: Paint, width: Float, maxLines: Int = Int.MAX_VALUE): List<String> {
        val words = text.replace('\n', ' ').trim().split("\\s+".toRegex())
        // Splitting blank text yields a single empty word, so it returns no lines.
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
                // A word wider than the width still takes a whole line and is not broken.
                if (line.isNotBlank()) lines.add(line)
                line = word
            }
            // Once maxLines is reached, the words and the pending line left over are dropped.
            if (lines.size == maxLines) break
        }
        if (line.isNotBlank() && lines.size < maxLines) lines.add(line)
        // Only an overlong last line is shortened with an ellipsis.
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

    private fun drawWrappedText(c: Canvas, text: String, x: Float, y: Float, width: Float, paint: Paint, maxLines: Int): Float {
        val lines = wrapText(text, paint, width, maxLines)
        val lineHeight = paint.textSize + 2f
        var cursorY = y
        lines.forEach {
            c.drawText(it, x, cursorY, paint)
            cursorY += lineHeight
        }
        // Returns the height used: lines × (textSize + 2), or 0 for blank text.
        return cursorY - y
    }

    private fun estimateClosingHeight(data: InvoicePdfData, small: Paint): Float {
        // Invoice terms replace the business terms when they are not blank. Only the first four
        // non-blank lines are used.
        val terms = data.invoice.termsAndConditions.ifBlank { data.business.termsAndConditions }
        val visibleTerms = terms.lines().filter { it.isNotBlank() }.take(4)
        val termLines = visibleTerms.sumOf { wrapText(it, small, 245f, 2).size }
        val bankLines = listOf(
            data.business.bankName,
            data.business.bankAccountNumber,
            data.business.ifscCode
        ).count { it.isNotBlank() }
        // For example, 4 term rows and 3 bank fields give 118 + 36 + 36 + 10 = 200.
        return 118f + termLines * 9f + bankLines * 12f + 10f
    }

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
        // This is a FloatRef so the row helpers can advance one shared cursor.
        val y = Ref.FloatRef()
        y.element = startY
        c.drawLine(m, y.element, PAGE_WIDTH - m, y.element, Paint(line).apply { color = style.primary; strokeWidth = 1.2f })
        y.element += 12f

        // Totals column
        val tx = PAGE_WIDTH - m - 210f

        // Taxable value is the total less GST, never negative, and GST is split evenly. For
        // example, a total of 1180 with 180 GST gives 1000, 90 and 90.
        val totalTaxable = data.items.sumOf { (it.total - it.gstAmount).coerceAtLeast(0.0) }
        val totalCgst = data.items.sumOf { it.gstAmount / 2.0 }
        val totalSgst = data.items.sumOf { it.gstAmount / 2.0 }

        drawClosingRow152(bold, normal, c, tx, y, m, "Taxable Value", CurrencyUtil.formatPlain(totalTaxable))
        drawClosingRow152(bold, normal, c, tx, y, m, "CGST", CurrencyUtil.formatPlain(totalCgst))
        drawClosingRow152(bold, normal, c, tx, y, m, "SGST", CurrencyUtil.formatPlain(totalSgst))
        if (data.invoice.discountAmount > 0) {
            val discountLabel = "Discount"
            drawClosingRow152(bold, normal, c, tx, y, m, discountLabel, "-${CurrencyUtil.formatPlain(data.invoice.discountAmount)}")
        }
        if (data.invoice.shippingCharges > 0) {
            drawClosingRow152(bold, normal, c, tx, y, m, "Shipping", CurrencyUtil.formatPlain(data.invoice.shippingCharges))
        }
        if (data.invoice.roundOff != 0.0) {
            drawClosingRow152(bold, normal, c, tx, y, m, "Round Off", CurrencyUtil.formatPlain(data.invoice.roundOff))
        }
        
        y.element += 3f
        c.drawRoundRect(tx - 8, y.element, PAGE_WIDTH - m, y.element + 32, 4f, 4f, Paint().apply { color = style.primary })
        c.drawText("GRAND TOTAL", tx + 4, y.element + 21, Paint(bold).apply { color = Color.WHITE; textSize = 11f })
        c.drawText(CurrencyUtil.formatPlain(data.invoice.grandTotal), PAGE_WIDTH - m - 10, y.element + 21, Paint(bold).apply { color = Color.WHITE; textSize = 13f; textAlign = Paint.Align.RIGHT })

        // Amount in words
        val leftY = startY + 12f
        c.drawText("Amount in Words", m, leftY, Paint(bold).apply { color = style.primary; textSize = 8.2f })
        // toLong drops the fraction, so 1234.75 is written out as 1234.
        val amountWords = "${numberToWords(data.invoice.grandTotal.toLong())} Only"
        // This is narrower than the totals column, so the words never run under it.
        drawWrappedText(c, amountWords, m, leftY + 13f, tx - m - 16f, Paint(bold).apply { textSize = 7.6f }, 2)

        // Bank details and terms cards
        val detailY = max(y.element + 48f, leftY + 40f)
        // Two equal cards with an 18pt gap. With m = 40 each card is 248.5 wide.
        val cardW = (PAGE_WIDTH - (2 * m) - 18f) / 2f

        // Bank Details
        val bankCardH = 86f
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
        val terms = data.invoice.termsAndConditions.ifBlank { data.business.termsAndConditions }
        val top = detailY
        // The white fill is drawn first so the stroked border lies on top of it.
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

        val visibleTerms = terms.lines().filter { it.isNotBlank() }.take(4)
        visibleTerms.forEachIndexed { index, term ->
            val text = "${index + 1}. ${term.removePrefix("${index + 1}.").trim()}"
            textY += drawWrappedText(c, text, notesX + 10, textY, cardW - 20f, small, 2)
        }

        // Signature area
        val sigX = PAGE_WIDTH - m - 140f
        val sigY = detailY + bankCardH + 36f
        c.drawLine(sigX, sigY - 10f, PAGE_WIDTH - m, sigY - 10f, Paint(line).apply { color = style.primary })
        // sigX + 70 is the centre of the 140pt signature line.
        c.drawText("Authorized Signatory", sigX + 70f, sigY + 4f, Paint(small).apply { textAlign = Paint.Align.CENTER })
    }


}
