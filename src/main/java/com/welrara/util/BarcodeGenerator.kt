package com.welrara.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import java.util.Hashtable

object BarcodeGenerator {

    /**
     * CODE_128 bars of content, black on white, width × height pixels, with the same one-module
     * margin as the product tags. Content that CODE_128 cannot encode (empty, non-ASCII) gives a
     * plain white bitmap, so callers always get an image.
     */
    fun generateBarcodeBitmap(content: String, width: Int, height: Int): Bitmap {
        val hints = Hashtable<EncodeHintType, Any>().apply { put(EncodeHintType.MARGIN, 1) }
        val pixels = IntArray(width * height) { Color.WHITE }
        try {
            val matrix = MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height, hints)
            for (y in 0 until height) for (x in 0 until width) if (matrix[x, y]) pixels[y * width + x] = Color.BLACK
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
