/*
 * Calls the PDF, receipt, sharing and barcode utilities directly, outside any screen, and checks
 * the files they produce. ShadowPdfDocument reads the generated text and page count. The barcode
 * test decodes the bitmap with ZXing, so the image must round-trip to its content. The receipt
 * test builds a bare Activity only to catch the share chooser that printViaBluetooth starts.
 */
package com.welrara.util

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.welrara.data.db.entity.BusinessProfile
import com.welrara.data.db.entity.Client
import com.welrara.data.db.entity.Invoice
import com.welrara.data.db.entity.InvoiceItem
import com.welrara.data.db.entity.Item
import com.welrara.clearFileProviderCache
import com.welrara.stubs.ShadowPdfDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The PDFs (invoice in each template, product tags, receipt), their sharing, and barcodes. */
@RunWith(RobolectricTestRunner::class)
class PdfOutputTest {

    /**
     * A getter, returning the application Robolectric creates for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val business = BusinessProfile(businessName = "Welrara Stores", bankName = "SBI")

    @Before
    fun setUp() = clearFileProviderCache()

    /**
     * Each line is 2 × 100 at 18% GST, giving 36 tax and a 236 total. Thirty such lines give the
     * 6000 subtotal and 1080 tax used below.
     */
    private fun line(name: String) = InvoiceItem(itemName = name, hsnCode = "8471", quantity = 2,
        pricePerUnit = 100.0, gstRate = 18.0, gstAmount = 36.0, total = 236.0)

    @Test
    fun invoicePdfInEachTemplateSpansPagesWithNumberClientTotalsAndWords() {
        // Thirty lines force a second page. The grand total 12345678 checks Indian digit grouping,
        // 1,23,45,678.00, and the crore and lakh wording.
        val data = PdfGenerator.InvoicePdfData(
            Invoice(invoiceNumber = "INV-0042", subtotal = 6000.0, totalTax = 1080.0, shippingCharges = 50.0, grandTotal = 12345678.0),
            (1..30).map { line("Widget $it") }, Client(name = "Asha Traders"), business
        )
        assertEquals(5, PdfGenerator.TEMPLATES.size)
        // TEMPLATES pairs each template id with its display name, and each of the five must render
        // the same content.
        PdfGenerator.TEMPLATES.forEach { (id, name) ->
            val file = PdfGenerator(app).generateInvoicePdf(data, id)!!
            val text = ShadowPdfDocument.readText(file)
            assertTrue(id, ShadowPdfDocument.pageCount(file) > 1)
            // the footer names the template; the closing rows carry taxable value and shipping
            listOf("No: INV-0042", "Asha Traders", "1,23,45,678.00", "Widget 30", name, "Taxable Value", "6,000.00", "Shipping")
                .forEach { assertTrue("$id lacks $it", text.contains(it)) }
            // Newlines become spaces because the amount in words may wrap across lines.
            assertTrue(text.replace('\n', ' ').contains(
                "One Crore Twenty Three Lakh Forty Five Thousand Six Hundred and Seventy Eight Only"))
        }
    }

    @Test
    fun tagsPdfHasThirtyTagsAPage() {
        // Thirty-one tags at thirty a page need two pages, the second holding only Tag 31.
        val items = (1..31).map { Item(id = it.toLong(), categoryId = 1, name = "Tag $it", price = 99.0) }
        val file = ProductTagGenerator.generateTagsPdf(app, items, business)!!
        assertEquals(2, ShadowPdfDocument.pageCount(file))
        // The trailing newline makes the match a whole caption.
        assertTrue(ShadowPdfDocument.readText(file).contains("Tag 31\n"))
        // the tenth row's captions too lie on the 842-point page
        val ys = Regex("(-?[\\d.]+) Td").findAll(file.readText(Charsets.ISO_8859_1)).map { it.groupValues[1].toFloat() }.toList()
        assertTrue(ys.size > 31 && ys.all { it > 0f })
    }

    @Test
    fun receiptCarriesLinesAndTotalsAndPrintSharesIt() {
        val items = listOf(line("Rice 5kg"), line("Dal 1kg"), line("Salt"))
        val invoice = Invoice(invoiceNumber = "INV-7", subtotal = 600.0, totalTax = 108.0, grandTotal = 708.0)
        val file = ThermalPrintUtil.generateReceiptPdf(app, invoice, items, Client(name = "Ravi"), business)!!
        val text = ShadowPdfDocument.readText(file)
        // Receipt labels and amounts sit on separate lines, hence the newlines. CGST 54 is half of
        // the 108 tax, and 236.00 is each line's total.
        listOf("Invoice: INV-7", "Customer: Ravi", "Rice 5kg", "Dal 1kg", "Salt", "236.00", "Subtotal\n600.00",
            "CGST\n54.00", "TOTAL\n708.00").forEach { assertTrue("receipt lacks $it", text.contains(it)) }

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ThermalPrintUtil.printViaBluetooth(activity, file)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", send.type)
        // The PDF is shared through a content uri under the app's FileProvider authority, not a
        // file path.
        assertEquals("com.welrara.fileprovider", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
    }

    @Test
    fun downloadKeepsACopyNamedAfterTheInvoiceAndSaysWhere() {
        val pdf = PdfGenerator(app).generateInvoicePdf(
            PdfGenerator.InvoicePdfData(Invoice(invoiceNumber = "INV/9"), listOf(line("Pen")), Client(name = "Ravi"), business))!!
        // The slash in the invoice number becomes an underscore in the copy's file name.
        val copy = ShareUtil.downloadPdf(app, pdf, "INV/9")!!
        assertEquals(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), copy.parentFile)
        assertEquals("Invoice_INV_9.pdf", copy.name)
        assertTrue(pdf.readBytes().contentEquals(copy.readBytes()))
        // The toast names the copy's full path.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(copy.absolutePath))
    }

    @Test
    fun barcodeDecodesBackAndUnencodableContentGivesABlankImage() {
        // One buffer, sized for the large image, is reused for the small one.
        val pixels = IntArray(900 * 350)
        BarcodeGenerator.generateBarcodeBitmap("ITEM-42", 900, 350).getPixels(pixels, 0, 900, 0, 0, 900, 350)
        // Wraps the pixels for ZXing, which binarizes them and tries its supported formats.
        val result = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(900, 350, pixels))))
        assertEquals("ITEM-42", result.text)

        // The generator returns an all-white image here rather than failing. Only the first 90 ×
        // 35 pixels of the buffer belong to this image, so only those are checked.
        BarcodeGenerator.generateBarcodeBitmap("", 90, 35).getPixels(pixels, 0, 90, 0, 0, 90, 35)
        assertTrue(pixels.take(90 * 35).all { it == Color.WHITE })
    }
}
