/*
 * Robolectric tests for the invoice detail screen. The companion's helpers seed one invoice,
 * INV-007, with three lines and open it. The settings tests reuse the same helpers. One test
 * follows each action button: every action writes the PDF in the chosen template and hands it on
 * in an intent. A chooser intent is unwrapped first. The other tests cover the shown fields, the
 * email guard, the status change, editing and opening without an id.
 */
package com.welrara.ui.invoice

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.welrara.BillingApplication
import com.welrara.R
import com.welrara.clearFileProviderCache
import com.welrara.data.db.entity.BusinessProfile
import com.welrara.data.db.entity.Client
import com.welrara.data.db.entity.Invoice
import com.welrara.data.db.entity.InvoiceItem
import com.welrara.stubs.ShadowPdfDocument
import com.welrara.text
import com.welrara.util.CurrencyUtil
import com.welrara.util.PdfGenerator
import com.welrara.waitUntil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J15: the invoice detail screen. */
@RunWith(RobolectricTestRunner::class)
class InvoiceDetailTest {

    /** Shared with the settings tests. */
    companion object {
        /**
         * A fixed date makes the formatted date in the detail check repeatable.
         */
        const val INVOICE_DATE = 1_760_000_000_000L

        /** Saves a business, a client and invoice INV-007 with three lines; gives the invoice id. */
        fun seedInvoice(app: BillingApplication, email: String = "asha@example.com"): Long = runBlocking {
            app.businessRepository.saveProfile(BusinessProfile(businessName = "Welra Store", phone = "9876543210"))
            val clientId = app.clientRepository.saveClient(Client(name = "Asha Traders", email = email, address = "MG Road", city = "Pune", state = "Maharashtra", pincode = "411001"))
            // The totals agree with the lines: subtotal 100 + 150 + 200 = 450, tax 18 + 27 + 36 =
            // 81, and 118 + 177 + 236 = 531.
            val id = app.invoiceRepository.saveInvoice(
                Invoice(invoiceNumber = "INV-007", clientId = clientId, invoiceDate = INVOICE_DATE, subtotal = 450.0, totalTax = 81.0, grandTotal = 531.0)
            )
            app.invoiceRepository.saveInvoiceItems(listOf(
                InvoiceItem(invoiceId = id, itemName = "Pen", quantity = 2, pricePerUnit = 50.0, gstRate = 18.0, gstAmount = 18.0, total = 118.0),
                InvoiceItem(invoiceId = id, itemName = "Notebook", quantity = 1, pricePerUnit = 150.0, gstRate = 18.0, gstAmount = 27.0, total = 177.0),
                InvoiceItem(invoiceId = id, itemName = "Stapler", quantity = 1, pricePerUnit = 200.0, gstRate = 18.0, gstAmount = 36.0, total = 236.0)
            ))
            id
        }

        /** Opens the invoice detail as the list does and waits until it shows the invoice. */
        fun openDetail(app: BillingApplication, id: Long): InvoiceDetailActivity {
            val a = Robolectric.buildActivity(InvoiceDetailActivity::class.java,
                Intent(app, InvoiceDetailActivity::class.java).putExtra("invoice_id", id)).setup().get()
            // The data loads after setup, so the helper waits for the number before any test reads
            // other fields.
            waitUntil { a.findViewById<TextView>(R.id.tvInvoiceNumber).text.toString() == "INV-007" }
            return a
        }

        /** The PDF the detail screen writes for INV-007. */
        fun invoicePdf(app: BillingApplication) = File(app.getExternalFilesDir(null), "Invoices/Invoice_INV-007.pdf")
    }

    private val app = ApplicationProvider.getApplicationContext<BillingApplication>()

    @Before
    fun setUp() = clearFileProviderCache()


    /** Clicks [id] and gives the intent started, unwrapped from a chooser. */
    private fun Activity.clickAndGetIntent(id: Int): Intent {
        findViewById<View>(id).performClick()
        val started = shadowOf(this).nextStartedActivity
        // Actions may wrap their intent in ACTION_CHOOSER. The inner intent is taken out so every
        // action can be checked the same way.
        return if (started.action == Intent.ACTION_CHOOSER) started.getParcelableExtra(Intent.EXTRA_INTENT)!! else started
    }

    @Test
    fun showsNumberTypeDateStatusClientLinesAndTotals() {
        val a = openDetail(app, seedInvoice(app))
        assertEquals("TAX INVOICE", a.text(R.id.tvInvoiceType))
        assertEquals(SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(INVOICE_DATE)), a.text(R.id.tvDate))
        // The seeded invoice sets no payment status, so the screen shows PENDING.
        assertEquals("PENDING", a.text(R.id.tvStatus))
        assertEquals("Asha Traders", a.text(R.id.tvClientNameDetail))
        assertTrue(a.text(R.id.tvClientAddress).contains("Pune"))
        assertEquals(CurrencyUtil.format(450.0), a.text(R.id.tvSubtotal))
        assertEquals(CurrencyUtil.format(81.0), a.text(R.id.tvTotalTax))
        assertEquals(CurrencyUtil.format(531.0), a.text(R.id.tvDetailGrandTotal))
        val rv = a.findViewById<RecyclerView>(R.id.rvDetailItems)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        assertEquals(3, rv.adapter!!.itemCount)
        // After the forced layout, child 2 is the third row.
        val last = rv.getChildAt(2)
        assertEquals("3", last.findViewById<TextView>(R.id.tvSerial).text.toString())
        assertEquals("Stapler", last.findViewById<TextView>(R.id.tvItemName).text.toString())
        // The quantity column shows quantity x unit price. The amount column shows the line total
        // with GST.
        assertEquals("1 x ${CurrencyUtil.formatPlain(200.0)}", last.findViewById<TextView>(R.id.tvQty).text.toString())
        assertEquals(CurrencyUtil.format(236.0), last.findViewById<TextView>(R.id.tvAmount).text.toString())
    }

    @Test
    fun everyActionMakesThePdfInTheChosenTemplateAndHandsItOn() {
        // Template 3 writes the text "Corporate Pro", which `made()` looks for.
        app.prefsManager.invoiceFormat = PdfGenerator.TEMPLATE_3
        val a = openDetail(app, seedInvoice(app))
        val pdf = invoicePdf(app)
        // `made()` deletes the file after each check, so every later action must write the PDF
        // again to pass.
        fun made(): Boolean {
            val ok = pdf.exists() && ShadowPdfDocument.readText(pdf).contains("Corporate Pro")
            pdf.delete()
            return ok
        }

        val share = a.clickAndGetIntent(R.id.btnShare)
        assertTrue(made())
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Invoice INV-007", share.getStringExtra(Intent.EXTRA_SUBJECT))
        // The shared stream's URI ends with the PDF's file name.
        assertEquals("Invoice_INV-007.pdf", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)

        val whatsApp = a.clickAndGetIntent(R.id.btnSendWhatsApp)
        assertTrue(made())
        // The send button targets one fixed app package.
        assertEquals("com.whatsapp", whatsApp.`package`)

        val email = a.clickAndGetIntent(R.id.btnSendEmail)
        assertTrue(made())
        // The recipient is the client's email from the seed, as a single-element array.
        assertEquals("asha@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        val view = a.clickAndGetIntent(R.id.btnView)
        assertTrue(made())
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)

        a.findViewById<View>(R.id.btnDownload).performClick()
        assertTrue(made())
        // Download also leaves a copy in the app's Downloads folder, written in the same template.
        val saved = File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Invoice_INV-007.pdf")
        assertTrue(ShadowPdfDocument.readText(saved).contains("Corporate Pro"))
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("PDF saved to"))
    }

    @Test
    fun emailWithoutClientAddressSaysSoAndMakesNoPdf() {
        val a = openDetail(app, seedInvoice(app, email = ""))
        a.findViewById<View>(R.id.btnSendEmail).performClick()
        // With an empty client email, the screen stops before it builds the PDF or starts
        // anything.
        assertEquals("Client email not available", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)
        assertFalse(invoicePdf(app).exists())
    }

    @Test
    fun changingTheStatusToPaidSavesAndShowsIt() {
        val id = seedInvoice(app)
        val a = openDetail(app, id)
        a.findViewById<View>(R.id.btnUpdateStatus).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 1 of the status list is "Paid". The click updates both the stored invoice and the
        // shown status.
        dialog.listView.performItemClick(null, 1, 1L)   // "Paid"
        waitUntil { a.text(R.id.tvStatus) == "PAID" }
        assertEquals("PAID", runBlocking { app.invoiceRepository.getInvoiceById(id)!!.paymentStatus })
        assertEquals("Status updated", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun editOpensTheEditorWithTheInvoiceId() {
        val id = seedInvoice(app)
        val a = openDetail(app, id)
        a.findViewById<View>(R.id.btnEdit).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(CreateInvoiceActivity::class.java.name, next.component!!.className)
        assertEquals(id, next.getLongExtra("edit_invoice_id", 0L))
        // The detail screen finishes itself after starting the editor with "edit_invoice_id".
        assertTrue(a.isFinishing)
    }

    @Test
    fun withoutAnInvoiceIdTheScreenCloses() {
        // Without an "invoice_id" extra, the screen finishes during setup.
        val a = Robolectric.buildActivity(InvoiceDetailActivity::class.java).setup().get()
        assertTrue(a.isFinishing)
    }
}
