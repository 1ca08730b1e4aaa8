package com.welrara.util

import android.graphics.Bitmap
import android.graphics.Color

object BarcodeGenerator {

    /**
     * CODE_128 bars of content, black on white, width × height pixels, drawn as the product tags
     * draw theirs. Content that CODE_128 cannot encode (empty, non-ASCII) gives a plain white
     * bitmap, so callers always get an image.
     */
    fun generateBarcodeBitmap(content: String, width: Int, height: Int): Bitmap =
        ProductTagGenerator.generateBarcode(content, width, height)
            ?: Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565).apply { eraseColor(Color.WHITE) }
}
