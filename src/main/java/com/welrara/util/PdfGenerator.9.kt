package com.welrara.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import com.welrara.data.db.entity.BusinessProfile
import com.welrara.data.db.entity.Client
import com.welrara.data.db.entity.Invoice
import com.welrara.data.db.entity.InvoiceItem
import java.io.File
import java.io.FileOutputStream

class PdfGenerator(private val context: Context) {

    data class InvoicePdfData(
        val invoice: Invoice,
        val items: List<InvoiceItem>,
        val client: Client,
        val business: BusinessProfile
    )

    companion object {
        /**
         * Keys map to display names, and the LinkedHashMap keeps this listing order.
         */
        val TEMPLATES: LinkedHashMap<String, String> = linkedMapOf(
            "epub" to "Epub",
            "classic-vector" to "Classic Vector",
            "pure-clean" to "Pure Clean",
            "signature" to "Signature One",
            "signature-two" to "Signature Two",
            "ruban" to "Ruban",
            "ruban-variant" to "Ruban Variant",
            "flora" to "Flora",
            "flora-variant" to "Flora Variant",
            "après-midi" to "Après-Midi",
            "arbraska" to "Arbraska",
            "arctic" to "Arctic",
            "art-deco" to "Art Deco",
            "asia-vogue" to "AsiaVogue",
            "athena" to "Athena",
            "athena-pro" to "Athena Pro",
            "aus-ausit" to "Aus AUSIT",
            "engineers-edge" to "Engineer's Edge",
            "maya-verbs" to "Maya Verbs",
            "eidolon" to "Eidolon",
            "clig-figcl" to "CLIG FigCL",
            "clig-dark" to "CLIG Dark",
            "creative-composer" to "Creative Composer",
            "future-font" to "Future Font",
            "only-table" to "Only Table",
            "numbers-dictate" to "Numbers Dictate",
            "lines-converge" to "Lines Converge",
            "time-walks" to "Time Walks",
            "system-usados-entorno" to "System UsadosEntorno",
            "urban-green" to "Urban Green",
            "zen-formula-sum" to "Zen Formula Sum",
            "zen-vertical-rhythm" to "Zen Vertical Rhythm"
        )
    }

    // ─── Shared helpers ─────────────────────────────────────────────────────────

    private fun paginate(items: List<InvoiceItem>, first: Int, cont: Int): List<List<InvoiceItem>> {
        // An empty list still yields one empty page, so the invoice always gets at least one page.
        // Both sizes must be positive, or i never advances.
        if (items.isEmpty()) return listOf(emptyList())
        val pages = mutableListOf<List<InvoiceItem>>()
        var i = 0
        while (i < items.size) {
            // The first page holds `first` rows and later pages hold `cont`. For example, 25 items
            // with first=10 and cont=15 give pages of 10 and 15.
            val size = if (pages.isEmpty()) first else cont
            // subList returns views backed by items, not copies.
            pages.add(items.subList(i, minOf(i + size, items.size)))
            i += size
        }
        return pages
    }

    private fun saveDoc(doc: android.graphics.pdf.PdfDocument, data: InvoicePdfData): File? {
        val dir = File(context.getExternalFilesDir(null), "Invoices")
        if (!dir.exists()) dir.mkdirs()
        // The same invoice number maps to the same file, so a later save overwrites it.
        val file = File(dir, "Invoice_${safeFileName(data.invoice.invoiceNumber)}.pdf")
        // Any write failure returns null. The finally block closes doc on both paths, so the
        // caller cannot reuse it.
        return try {
            FileOutputStream(file).use { doc.writeTo(it) }
            file
        } catch (e: Exception) { e.printStackTrace(); null } finally { doc.close() }
    }

    private fun drawRight(c: Canvas, t: String, x: Float, y: Float, p: Paint) {
        // This leaves p right-aligned for whoever uses that Paint next.
        p.textAlign = Paint.Align.RIGHT
        c.drawText(t, x, y, p)
    }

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
        // The floor of 4f keeps ellipsize's width positive when the cell is narrower than its
        // padding.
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
        // The clip keeps ellipsized text inside the cell, and restore drops the clip again.
        c.save()
        c.clipRect(x, y, x + w, y + h)
        c.drawText(clipped, drawX, textY, paint)
        c.restore()
        // Restoring the alignment lets shared Paints be passed in without side effects.
        paint.textAlign = oldAlign
    }

    private fun safeFileName(value: String): String {
        // Every character outside the set becomes "_", so "INV/7 A" becomes "INV_7_A". Only an
        // empty value reaches the fallback.
        return value.replace(Regex("[^A-Za-z0-9._-]"), "_").ifBlank { "invoice" }
    }

    // Indian number-to-words
    private fun numberToWords(num: Long): String {
        val ones = arrayOf("","One","Two","Three","Four","Five","Six","Seven","Eight","Nine","Ten",
            "Eleven","Twelve","Thirteen","Fourteen","Fifteen","Sixteen","Seventeen","Eighteen","Nineteen")
        // The first two slots stay empty because values under 20 return earlier.
        val tens = arrayOf("","","Twenty","Thirty","Forty","Fifty","Sixty","Seventy","Eighty","Ninety")
        if (num == 0L) return "Zero"
        if (num < 20) return ones[num.toInt()]
        if (num < 100) return tens[(num/10).toInt()] + if (num%10 > 0) " " + ones[(num%10).toInt()] else ""
        if (num < 1000) return ones[(num/100).toInt()] + " Hundred" + if (num%100 > 0) " and " + numberToWords(num%100) else ""
        if (num < 100000) return numberToWords(num/1000) + " Thousand" + if (num%1000 > 0) " " + numberToWords(num%1000) else ""
        if (num < 10000000) return numberToWords(num/100000) + " Lakh" + if (num%100000 > 0) " " + numberToWords(num%100000) else ""
        return numberToWords(num/10000000) + " Crore" + if (num%10000000 > 0) " " + numberToWords(num%10000000) else ""
    }

    /** Holds all Paint objects needed by any theme. */
    private class Paints {
        val bizName   = Paint().apply { isAntiAlias = true; textSize = 17f; typeface = Typeface.create("sans-serif-medium", Typeface.BOLD); color = 0xFF0D47A1.toInt() }
        val meta      = Paint().apply { isAntiAlias = true; textSize = 9f;                                                                              color = 0xFF555555.toInt() }
        /**
         * This copies every meta setting and only adds bold.
         */
        val metaB     = Paint(meta).apply { typeface = Typeface.DEFAULT_BOLD }
        val sectionHdr= Paint().apply { isAntiAlias = true; textSize = 9.5f; typeface = Typeface.DEFAULT_BOLD;                                                     color = 0xFF0D47A1.toInt() }
        val clientNm  = Paint().apply { isAntiAlias = true; textSize = 13f;  typeface = Typeface.DEFAULT_BOLD;                                                     color = 0xFF222222.toInt() }
        val t1WhiteTitle = Paint().apply { isAntiAlias = true; textSize = 14f; color = 0xFFFFFFFF.toInt(); typeface = Typeface.DEFAULT_BOLD; textAlign = Paint.Align.CENTER }
        /**
         * Alpha 0xCC makes this white text partly transparent.
         */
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

    private data class ProfessionalStyle(
        val name: String,
        val primary: Int,
        val headerFill: Int,
        val softFill: Int,
        val darkTable: Int,
        val compact: Boolean,
    )

}
