package com.welrara.util

import android.graphics.Canvas
import android.graphics.Paint
import com.welrara.data.db.entity.InvoiceItem
import java.io.File

object PdfGenerator {

    private const val PAGE_WIDTH = 595
    private const val COL_ITEM = 2
    private const val COL_QTY = 3
    private const val COL_AMOUNT = 8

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
        val descriptionWidth = widths[2] - 4f
        val descriptionLines = wrapText(item.itemName, normal, descriptionWidth, 2)
        // Row height is the larger of the fixed minimum and 9 per description line plus 9; two
        // lines give 27, which beats 18 or 20.
        val rowHeight = maxOf(if (style.compact) 18f else 20f, descriptionLines.size * 9f + 9f)

        if (alternate) {
            canvas.drawRect(margin, top, PAGE_WIDTH - margin, top + rowHeight, Paint().apply { color = style.softFill })
        }
        // A copy of the line paint is recoloured so the shared paint passed in keeps its own
        // colour.
        canvas.drawLine(margin, top + rowHeight, PAGE_WIDTH - margin, top + rowHeight, Paint(line).apply {
            color = 0xFFE8EDF2.toInt()
        })

        // Taxable value is the total less GST, clamped so it never goes below zero.
        val taxableValue = (item.total - item.gstAmount).coerceAtLeast(0.0)
        // The item column gets an empty placeholder so each value's index matches its column; the
        // name is drawn separately below.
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
            // Quantity and later columns are right-aligned; the amount uses bold at normal text
            // size.
            drawCell(canvas, value, columns[index], top, widths[index], rowHeight, top + 13f, if (index == COL_AMOUNT) Paint(bold).apply { textSize = normal.textSize } else normal, if (index >= COL_QTY) Paint.Align.RIGHT else Paint.Align.LEFT)
        }
        // Draw item name lines (allows wrapping)
        var y = top + 13f
        descriptionLines.forEach { drawCell(canvas, it, columns[COL_ITEM], top, widths[COL_ITEM], rowHeight, y, normal, Paint.Align.LEFT); y += 9f }
        // The caller advances by this height for the next row.
        return rowHeight
    }

    private fun generateTemplate4(data: InvoicePdfData): File = generateSimpleProfessionalTemplate(
        data,
        SimpleTemplateStyle("Premium Ledger", 0xFF1B5E20.toInt(), 0xFFE8F5E9.toInt(), true, false)
    )

    private fun generateTemplate5(data: InvoicePdfData): File = generateSimpleProfessionalTemplate(
        data,
        SimpleTemplateStyle("Compact GST", 0xFF263238.toInt(), 0xFFF1F3F4.toInt(), false, true)
    )

}
