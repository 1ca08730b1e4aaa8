package com.welrara.stubs

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.io.File
import java.io.OutputStream
import java.util.Locale

/**
 * Stand-in for the host's PDF renderer (Android's Skia PDF backend behind
 * android.graphics.pdf.PdfDocument). Robolectric 4.18.1 has no PdfDocument natives, so the first
 * startPage throws "document is closed!". This shadow gives the document a handle, swaps each
 * page's canvas for one that records the text drawn on it (position, size, alignment), and
 * writes a small valid PDF (Helvetica text objects with escaped strings, one page per finished
 * page, each with its own size). Shapes and bitmaps are not rendered. readText and pageCount read
 * such a file back for the tests.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {

    @RealObject
    private lateinit var realDocument: PdfDocument
    private val finished = mutableListOf<PageText>()
    private var current: PageText? = null

    private class Run(val text: String, val x: Float, val y: Float, val size: Float)
    private class PageText(val width: Int, val height: Int, val runs: MutableList<Run> = mutableListOf())

    /** The page canvas: keeps every string drawn on it; other drawing goes to Robolectric's canvas. */
    private class TextCanvas(private val page: PageText) : Canvas() {
        private fun record(text: String, x: Float, y: Float, paint: Paint) {
            // Helvetica's average advance is about half the text size (Robolectric's own measure
            // counts characters), close enough to place right-aligned and centred text.
            val width = 0.5f * paint.textSize * text.length
            val left = when (paint.textAlign) {
                Paint.Align.RIGHT -> x - width
                Paint.Align.CENTER -> x - width / 2f
                else -> x
            }
            page.runs += Run(text, left, y, paint.textSize)
        }

        override fun drawText(text: String, x: Float, y: Float, paint: Paint) = record(text, x, y, paint)
        override fun drawText(text: String, start: Int, end: Int, x: Float, y: Float, paint: Paint) =
            record(text.substring(start, end), x, y, paint)
        override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) =
            record(text.subSequence(start, end).toString(), x, y, paint)
        override fun drawText(text: CharArray, index: Int, count: Int, x: Float, y: Float, paint: Paint) =
            record(String(text, index, count), x, y, paint)
    }

    @ForType(PdfDocument::class)
    interface DocumentReflector {
        @Direct
        fun startPage(pageInfo: PdfDocument.PageInfo): PdfDocument.Page
    }

    @Implementation
    fun nativeCreateDocument(): Long = 1L

    /** The framework's own startPage (its checks, the current page), then the recording canvas. */
    @Implementation
    fun startPage(pageInfo: PdfDocument.PageInfo): PdfDocument.Page {
        val page = reflector(DocumentReflector::class.java, realDocument).startPage(pageInfo)
        val text = PageText(pageInfo.pageWidth, pageInfo.pageHeight)
        current = text
        page.canvas.release()
        ReflectionHelpers.setField(page, "mCanvas", TextCanvas(text))
        return page
    }

    @Implementation
    fun nativeFinishPage(doc: Long) {
        current?.let { finished += it }
        current = null
    }

    @Implementation
    fun nativeWriteTo(doc: Long, out: OutputStream, chunk: ByteArray) {
        out.write(buildPdf(finished))
    }

    @Implementation
    fun nativeClose(doc: Long) {}

    companion object {
        /** A canvas handle that Robolectric's canvas knows, so that the framework can release it. */
        @JvmStatic
        @Implementation
        fun nativeStartPage(doc: Long, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int): Long =
            ReflectionHelpers.callStaticMethod(Canvas::class.java, "nInitRaster", ClassParameter.from(Long::class.javaPrimitiveType, 0L))

        private fun num(v: Float) = String.format(Locale.US, "%.2f", v)

        /** A PDF literal string: \ ( ) and bytes outside printable ASCII escaped, characters beyond Latin-1 as '?'. */
        private fun escape(s: String) = buildString {
            for (ch in s) {
                val c = if (ch.code > 0xFF) '?' else ch
                when {
                    c == '\\' || c == '(' || c == ')' -> append('\\').append(c)
                    c.code < 0x20 || c.code > 0x7E -> append('\\').append(String.format("%03o", c.code))
                    else -> append(c)
                }
            }
        }

        private fun buildPdf(pages: List<PageText>): ByteArray {
            val objects = mutableListOf(
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${4 + 2 * it} 0 R" }}] /Count ${pages.size} >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"
            )
            pages.forEachIndexed { i, p ->
                val content = p.runs.joinToString("") {
                    "BT /F1 ${num(it.size)} Tf ${num(it.x)} ${num(p.height - it.y)} Td (${escape(it.text)}) Tj ET\n"
                }
                objects += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 ${p.width} ${p.height}] " +
                    "/Resources << /Font << /F1 3 0 R >> >> /Contents ${5 + 2 * i} 0 R >>"
                objects += "<< /Length ${content.length} >>\nstream\n${content}endstream"
            }
            // Every character is one byte (ASCII), so string lengths are byte offsets.
            val pdf = StringBuilder("%PDF-1.4\n")
            val offsets = objects.mapIndexed { i, body -> pdf.length.also { pdf.append("${i + 1} 0 obj\n$body\nendobj\n") } }
            val xref = pdf.length
            pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
            offsets.forEach { pdf.append(String.format(Locale.US, "%010d 00000 n \n", it)) }
            pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
            return pdf.toString().toByteArray(Charsets.ISO_8859_1)
        }

        /** All the text of a PDF written by this shadow, pages in order, each drawn string on its own line. */
        @JvmStatic
        fun readText(file: File): String {
            val pdf = file.readBytes().toString(Charsets.ISO_8859_1)
            val lines = mutableListOf<String>()
            Regex("stream\n(.*?)endstream", RegexOption.DOT_MATCHES_ALL).findAll(pdf).forEach { stream ->
                val s = stream.groupValues[1]
                var i = 0
                while (i < s.length) {
                    if (s[i++] != '(') continue
                    val text = StringBuilder()
                    while (s[i] != ')') {
                        if (s[i] != '\\') { text.append(s[i++]); continue }
                        val next = s[i + 1]
                        if (next in '0'..'7') { text.append(s.substring(i + 1, i + 4).toInt(8).toChar()); i += 4 }
                        else { text.append(next); i += 2 }
                    }
                    lines += text.toString()
                    i++
                }
            }
            return lines.joinToString("\n")
        }

        /** The page count of a PDF written by this shadow. */
        @JvmStatic
        fun pageCount(file: File): Int =
            Regex("/Type /Pages .*?/Count (\\d+)").find(file.readBytes().toString(Charsets.ISO_8859_1))!!.groupValues[1].toInt()
    }
}
