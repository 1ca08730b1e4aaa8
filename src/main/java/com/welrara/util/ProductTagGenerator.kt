/*
 * Lays out item labels as a 3-by-10 grid on A4 PDF pages and writes the result to a single file
 * under the app's external files directory. generateTagsPdf walks the item list with one index
 * shared across pages and starts a new page each time it runs out of items or fills 30 slots. Each
 * slot is drawn by drawTag, which prints text lines and asks generateBarcode for a Code 128
 * bitmap. It returns the written file, or null when writing fails, and closes the document in both
 * cases.
 */
package com.welrara.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import com.welrara.data.db.entity.BusinessProfile
import com.welrara.data.db.entity.Item
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import java.io.File
import java.io.FileOutputStream
import java.util.Hashtable

object ProductTagGenerator {

    /**
     * Each call writes to the same Product_Tags.pdf path, so it replaces the file from any earlier
     * call; with an empty list no page is started.
     */
    fun generateTagsPdf(context: Context, items: List<Item>, business: BusinessProfile?): File? {
        val pdfDocument = PdfDocument()

        // Page size: A4 in points (595 x 842)
        val pageWidth = PdfGenerator.A4_W
        val pageHeight = PdfGenerator.A4_H

        // Label dimensions (3 columns x 10 rows on A4)
        val labelWidth = 175f
        val labelHeight = 78f
        val marginX = 20f
        val marginY = 20f
        val gapX = 8f
        val gapY = 2f
        // Width check: 20 + 3 × 175 + 2 × 8 = 561 points, inside the 595-point page.
        // Height check: 20 + 10 × 78 + 9 × 2 = 818 points, inside the 842-point page.
        val columns = 3
        val rows = 10

        // Kept zero-based so the PageInfo below gets the one-based page number pageNumber + 1.
        var pageNumber = 0
        var itemIndex = 0

        // Example: with 31 items, page 1 takes items 0 to 29 and page 2 holds only item 30, at the
        // top-left slot.
        while (itemIndex < items.size) {
            val pageInfo = PdfDocument.PageInfo.Builder(pageWidth.toInt(), pageHeight.toInt(), pageNumber + 1).create()
            val page = pdfDocument.startPage(pageInfo)
            val canvas = page.canvas

            var currentY = marginY

            // Draw labels in grid
            for (row in 0 until rows) {
                // These two breaks stop the grid part-way on the last page instead of reading past
                // the end of the list.
                if (itemIndex >= items.size) break
                var currentX = marginX

                for (col in 0 until columns) {
                    if (itemIndex >= items.size) break

                    val item = items[itemIndex]
                    drawTag(canvas, currentX, currentY, labelWidth, labelHeight, item, business)

                    // The column step is 175 + 8 = 183 points, so the three labels start at x =
                    // 20, 203 and 386.
                    currentX += labelWidth + gapX
                    itemIndex++
                }

                // The row step is 78 + 2 = 80 points, so rows start at y = 20, 100, 180 and so on.
                currentY += labelHeight + gapY
            }

            pdfDocument.finishPage(page)
            pageNumber++
        }

        // Save to the app's external files directory
        val tagsDir = File(context.getExternalFilesDir(null), "ProductTags")
        // If the directory cannot be created, opening the stream below throws and the catch
        // returns null.
        if (!tagsDir.exists()) tagsDir.mkdirs()
        val file = File(tagsDir, "Product_Tags.pdf")

        return try {
            FileOutputStream(file).use { pdfDocument.writeTo(it) }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            pdfDocument.close()
        }
    }

    /**
     * (x, y) is the label's top-left corner. The text y offsets are baselines at 8, 20, 32 and 43
     * points, the barcode fills 46 to 68, and the barcode number sits at h - 3 = 75.
     */
    private fun drawTag(canvas: Canvas, x: Float, y: Float, w: Float, h: Float, item: Item, business: BusinessProfile?) {
        // Border
        val borderPaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = 0.6f
            color = Color.LTGRAY
        }
        canvas.drawRoundRect(x, y, x + w, y + h, 3f, 3f, borderPaint)

        // Item name
        val namePaint = Paint().apply {
            isAntiAlias = true
            textSize = 7.5f
            color = Color.BLACK
            typeface = Typeface.DEFAULT_BOLD
        }

        // Small text
        val smallPaint = Paint().apply {
            isAntiAlias = true
            textSize = 5.5f
            color = 0xFF555555.toInt()
        }

        // Price
        val pricePaint = Paint().apply {
            isAntiAlias = true
            textSize = 9f
            color = 0xFF0D47A1.toInt()
            typeface = Typeface.DEFAULT_BOLD
        }

        // Business name (small)
        business?.businessName?.takeIf { it.isNotEmpty() }?.let { bName ->
            val displayName = bName.take(22)
            canvas.drawText(displayName, x + 3, y + 8f, smallPaint)
        }

        // Item name
        val displayName = item.name.take(22)
        canvas.drawText(displayName, x + 3, y + 20f, namePaint)

        // Price
        val priceText = CurrencyUtil.format(item.price)
        canvas.drawText(priceText, x + 3, y + 32f, pricePaint)

        // GST + HSN
        val infoText = "GST ${item.gstRate}%  |  HSN: ${item.hsnCode}"
        canvas.drawText(infoText, x + 3, y + 43f, smallPaint)

        // Barcode section
        val barcodeText = item.hsnCode.ifEmpty { "ITEM-${item.id}" }
        // A 167 by 22 bitmap drawn at x + 4 leaves 4 points on each side. If the bitmap is null,
        // the barcode is skipped but its text is still printed.
        val barcodeBitmap = generateBarcode(barcodeText, (w - 8).toInt(), 22)
        if (barcodeBitmap != null) {
            canvas.drawBitmap(barcodeBitmap, x + 4, y + 46f, null)
        }

        // Barcode number below
        canvas.drawText(barcodeText, x + w / 2, y + h - 3f, smallPaint.apply {
            textSize = 5f
            textAlign = Paint.Align.CENTER
        })
    }

    /**
     * Encodes the content as Code 128 with a one-module margin hint and copies the matrix into an
     * RGB_565 bitmap one pixel at a time. Any exception from encoding or bitmap creation yields
     * null.
     */
    internal fun generateBarcode(content: String, width: Int, height: Int): Bitmap? {
        return try {
            val hints = Hashtable<EncodeHintType, Any>().apply {
                put(EncodeHintType.MARGIN, 1)
            }
            val writer = MultiFormatWriter()
            val bitMatrix: BitMatrix = writer.encode(content, BarcodeFormat.CODE_128, width, height, hints)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            bitmap
        } catch (e: Exception) {
            null
        }
    }
}
