package com.welrara.util

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

object PdfGenerator {

    private const val PAGE_W = 595
    private const val MARGIN = 36f

    // Draws the amount in words, optional bank details and terms, then the signature line; returns the next y.
    private fun drawT1BankSign(c: Canvas, data: InvoicePdfData, y0: Float, p: Paints): Float {
        var y = y0 + 4
        val m = MARGIN

        // toLong() drops the fractional part before conversion, so a total of 1234.75 is written
        // as the words for 1234.
        c.drawText("Amount in Words: ${numberToWords(data.invoice.grandTotal.toLong())} Only", m, y, p.amtW)
        y += 18f

        // Account number and IFSC are printed whenever a bank name exists, even if they are empty.
        if (data.business.bankName.isNotEmpty()) {
            val divPt = Paint().apply { color = Color.parseColor("#DDDDDD"); strokeWidth = 0.5f }
            c.drawLine(m, y, PAGE_W - m, y, divPt); y += 12f
            c.drawText("Bank Details", m, y, p.sectionHdr); y += 14f
            c.drawText("Bank: ${data.business.bankName}  |  A/c: ${data.business.bankAccountNumber}  |  IFSC: ${data.business.ifscCode}", m, y, p.meta); y += 18f
        }

        if (data.invoice.termsAndConditions.isNotEmpty()) {
            c.drawText("Terms & Conditions", m, y, p.sectionHdr); y += 12f
            // Each "\n"-separated line advances y by 11, so a trailing newline still adds an empty
            // row.
            data.invoice.termsAndConditions.split("\n").forEach { line -> c.drawText(line, m, y, p.meta); y += 11f }
        }
        y += 14f

        // The caption starts 120 from the right margin, and the 140-wide line below it starts 20
        // further left.
        c.drawText("Authorized Signatory", PAGE_W - m - 120, y, p.meta); y += 2f
        val signPt = Paint().apply { color = Color.parseColor("#0D47A1"); strokeWidth = 1f }
        c.drawLine(PAGE_W - m - 140, y, PAGE_W - m, y, signPt); y += 12

        return y
    }
}
