package com.welrara.util

import android.content.Context

/**
 * Keeps the given Context; SimpleTemplateStyle is visible only inside this class.
 */
class PdfGenerator(private val context: Context) {

    // Title, colours and layout flags of a simple PDF template.
    private data class SimpleTemplateStyle(
        val title: String,
        val primary: Int,
        val accent: Int,
        val boxedHeader: Boolean,
        val compact: Boolean
    )

}
