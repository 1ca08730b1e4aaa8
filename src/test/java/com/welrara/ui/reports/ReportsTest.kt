/*
 * Seeds four invoices with hand-checked totals before each test, then drives ReportsActivity
 * through Robolectric and reads either its views or the files it exports. The activity first loads
 * all-time figures. pickThisMonth switches the grouping spinner, refreshes and blocks until
 * loading ends, so later reads see finished numbers. Expected amounts go through the same
 * CurrencyUtil formatters the app uses: money for on-screen text and plain for file text. That way
 * the assertions hold under any locale's symbol and grouping.
 */
package com.welrara.ui.reports

import android.content.Intent
import android.view.View
import android.widget.Spinner
import androidx.test.core.app.ApplicationProvider
import com.welrara.BillingApplication
import com.welrara.R
import com.welrara.clearFileProviderCache
import com.welrara.data.db.entity.Invoice
import com.welrara.data.db.entity.InvoiceItem
import com.welrara.data.db.entity.Item
import com.welrara.stubs.ShadowPdfDocument
import com.welrara.text
import com.welrara.util.CurrencyUtil
import com.welrara.waitUntil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J16. Hand-computed figures. Items: X bought at 60, Y bought at 30. Invoices:
 * INV-1 this month PAID 1180 (tax 180), 10 X at 100 -> profit 400;
 * INV-2 this month PENDING 590 (tax 90), 10 Y at 50 -> profit 200;
 * INV-3 this month CANCELLED 999 (tax 99), 5 X at 100 -> left out of every sum;
 * INV-4 last month PARTIAL 236 (tax 36), 2 custom lines at 100 -> profit 200 (no cost).
 * All time: revenue 2006, collected 1180, pending 826, profit 800, 4 invoices.
 * This month: revenue 1770, collected 1180, pending 590, tax 270, cost 900, profit 600, 3 invoices.
 */
@RunWith(RobolectricTestRunner::class)
class ReportsTest {

    private val app = ApplicationProvider.getApplicationContext<BillingApplication>()
    /**
     * Moving to day 1 and then back one day lands on the last day of the previous month, whatever
     * today's date is. For example, the 15th goes to the 1st, then to the last day of the month
     * before. This keeps INV-4 out of the current month while keeping the current time of day.
     */
    private val lastMonth = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.DAY_OF_MONTH, -1) }.timeInMillis
    private fun money(d: Double) = CurrencyUtil.format(d)
    private fun plain(d: Double) = CurrencyUtil.formatPlain(d)

    @Before
    fun seed() = runBlocking {
        clearFileProviderCache()
        val repo = app.invoiceRepository
        // Takes the first emission of the categories flow and its first entry; this throws if no
        // category exists, so the seeded catalog is a precondition.
        val category = app.industryRepository.getAllCategories().first().first().id
        // saveItem returns the new row id, used as itemId below. purchasePrice is the cost, so
        // each X sold at 100 earns 40 and each Y sold at 50 earns 20.
        val x = app.itemRepository.saveItem(Item(categoryId = category, name = "X", price = 100.0, purchasePrice = 60.0))
        val y = app.itemRepository.saveItem(Item(categoryId = category, name = "Y", price = 50.0, purchasePrice = 30.0))
        fun line(invoiceId: Long, itemId: Long, qty: Int, price: Double) =
            InvoiceItem(invoiceId = invoiceId, itemId = itemId, quantity = qty, pricePerUnit = price)
        // Only INV-4 sets invoiceDate, so the this-month figures assume the entity default places
        // INV-1 to INV-3 in the current month. INV-2 keeps its default paymentStatus, which the
        // figures count as pending.
        val i1 = repo.saveInvoice(Invoice(invoiceNumber = "INV-1", grandTotal = 1180.0, totalTax = 180.0, paymentStatus = "PAID"))
        val i2 = repo.saveInvoice(Invoice(invoiceNumber = "INV-2", grandTotal = 590.0, totalTax = 90.0))
        val i3 = repo.saveInvoice(Invoice(invoiceNumber = "INV-3", grandTotal = 999.0, totalTax = 99.0, paymentStatus = "CANCELLED"))
        val i4 = repo.saveInvoice(Invoice(invoiceNumber = "INV-4", invoiceDate = lastMonth, grandTotal = 236.0, totalTax = 36.0, paymentStatus = "PARTIAL"))
        // Item id 0 marks INV-4's two custom lines, which carry no purchase cost, so their whole
        // 200 is profit. This month the cost is 10×60 + 10×30 = 900, and profit is 1770 − 270 tax
        // − 900 = 600. INV-3's five X lines are ignored because the invoice is cancelled.
        repo.saveInvoiceItems(listOf(line(i1, x, 10, 100.0), line(i2, y, 10, 50.0), line(i3, x, 5, 100.0), line(i4, 0, 1, 100.0), line(i4, 0, 1, 100.0)))
    }

    private fun open() = Robolectric.buildActivity(ReportsActivity::class.java).setup().get()

    private fun ReportsActivity.pickThisMonth() {
        findViewById<Spinner>(R.id.spGroupBy).setSelection(1)
        findViewById<View>(R.id.btnRefresh).performClick()
        // Waiting on the count alone could catch the other fields mid-update; the progress bar
        // turning GONE marks the end of the reload.
        waitUntil { text(R.id.tvInvoiceCount) == "3" && findViewById<View>(R.id.progressBar).visibility == View.GONE }
    }

    @Test
    fun showsFiguresOfAllTimeAndOfThisMonth() {
        val a = open()
        // The count of 4 includes the cancelled INV-3, while every sum below leaves it out.
        waitUntil { a.text(R.id.tvInvoiceCount) == "4" }
        assertEquals(listOf(money(2006.0), money(1180.0), money(826.0), money(800.0)),
            listOf(R.id.tvRevenue, R.id.tvCollected, R.id.tvPending, R.id.tvProfit).map { a.text(it) })

        a.pickThisMonth()
        assertEquals(SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(System.currentTimeMillis()), a.text(R.id.tvPeriod))
        assertEquals(listOf(money(1770.0), money(1180.0), money(590.0), money(600.0)),
            listOf(R.id.tvRevenue, R.id.tvCollected, R.id.tvPending, R.id.tvProfit).map { a.text(it) })
    }

    @Test
    fun eachExportWritesItsFileAndSharesIt() {
        val a = open()
        a.pickThisMonth()
        val dir = File(a.getExternalFilesDir(null), "Reports")
        val sharedTypes = mutableListOf<String?>()
        // Clicks one export button, waits for its file and its share chooser, records the MIME
        // type of the intent inside the chooser, and returns the file. single() fails if two files
        // share the prefix. The prefix Invoices_ does not match All_Invoices because the check is
        // startsWith.
        fun export(button: Int, prefix: String): File {
            a.findViewById<View>(button).performClick()
            waitUntil { dir.listFiles { f -> f.name.startsWith(prefix) }?.isNotEmpty() == true }
            var chooser: Intent? = null
            // nextStartedActivity removes the intent from the queue, so it is captured in chooser
            // on the same call, and each export consumes only its own chooser.
            waitUntil { shadowOf(a).nextStartedActivity?.also { chooser = it } != null }
            sharedTypes += chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type
            return dir.listFiles { f -> f.name.startsWith(prefix) }!!.single()
        }
        val month = SimpleDateFormat("MMM yyyy", Locale.getDefault())
        val grouped = ShadowPdfDocument.readText(export(R.id.btnGenerateReport, "Grouped_Report"))
        // Grouped rows read period, invoice count and total, with four spaces between them. This
        // month counts three invoices but totals 1180 + 590 = 1770, leaving out the cancelled one.
        assertTrue(grouped, grouped.contains("${month.format(System.currentTimeMillis())}    3    ${plain(1770.0)}"))
        assertTrue(grouped, grouped.contains("${month.format(lastMonth)}    1    ${plain(236.0)}"))

        val all = ShadowPdfDocument.readText(export(R.id.btnConsolidatedPdf, "All_Invoices"))
        // The consolidated PDF lists every invoice, the cancelled one included, while its revenue
        // total of 2006 leaves that one out.
        assertTrue(all, listOf("INV-1", "INV-2", "INV-3", "INV-4", "Total revenue: ${plain(2006.0)}").all { all.contains(it) })

        val csv = export(R.id.btnExportCsv, "Invoices_").readLines()
        // A header plus four rows: the CSV holds all invoices, INV-3 included, even though the
        // screen is set to this month.
        assertEquals(5, csv.size)
        // CSV amounts are plain two-decimal numbers; for INV-4 the column before the tax is 0.00.
        assertTrue(csv[1], csv.any { it.startsWith("INV-4,") && it.endsWith(",PARTIAL,0.00,36.00,236.00") })

        val pnl = ShadowPdfDocument.readText(export(R.id.btnPnL, "Profit_Loss"))
        assertTrue(pnl, listOf("Revenue: ${plain(1770.0)}", "Tax: ${plain(270.0)}", "Cost of goods: ${plain(900.0)}",
            "Profit: ${plain(600.0)}").all { pnl.contains(it) })
        // Types arrive in export order: grouped PDF, consolidated PDF, CSV, then profit and loss
        // PDF.
        assertEquals(listOf("application/pdf", "application/pdf", "text/csv", "application/pdf"), sharedTypes)
    }
}
