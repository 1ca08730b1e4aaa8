/*
 * Robolectric tests for the home dashboard and the invoice list. All three tests use the same
 * three invoices, which are saved while the test instance is built. The dashboard test checks the
 * figures, the recent-invoice list and the refresh on resume. The other two check navigation and
 * the list's type filter and search. Rows are only clicked after `laidOut` has waited for the
 * expected adapter count and forced a layout.
 */
package com.welrara.ui.home

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.welrara.BillingApplication
import com.welrara.R
import com.welrara.data.db.entity.Invoice
import com.welrara.text
import com.welrara.ui.invoice.InvoiceDetailActivity
import com.welrara.ui.invoice.InvoiceListActivity
import com.welrara.ui.reports.ReportsActivity
import com.welrara.ui.settings.SettingsActivity
import com.welrara.util.CurrencyUtil
import com.welrara.waitUntil
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J7 dashboard and J14 invoice list. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    private val app = ApplicationProvider.getApplicationContext<BillingApplication>()
    /**
     * `now` is taken once per test instance. The two invoices of this month are dated relative to
     * it, so the estimate (`now`) is the latest and the INV-001 invoice (`now - 1`) comes just
     * before it.
     */
    private val now = System.currentTimeMillis()
    /**
     * Moving to day 1 and then back one day gives the last day of the previous month at the
     * current time of day. For example, 15 March becomes 1 March and then 28 or 29 February. This
     * keeps the PRO-003 invoice out of this month's figures.
     */
    private val lastMonth = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.DAY_OF_MONTH, -1) }.timeInMillis

    /** Two invoices of this month (the estimate the latest) and a partly paid one of last month. */
    private val ids = runBlocking {
        // The ids are returned in save order, so ids[1] is the estimate and ids[2] is the
        // proforma. The detail intents are checked against these indexes.
        listOf(
            Invoice(invoiceNumber = "INV-001", invoiceDate = now - 1, grandTotal = 1000.0, paymentStatus = "PAID"),
            Invoice(invoiceNumber = "EST-002", invoiceType = "ESTIMATE", invoiceDate = now, grandTotal = 500.0),
            Invoice(invoiceNumber = "PRO-003", invoiceType = "PROFORMA", invoiceDate = lastMonth, grandTotal = 300.0, paymentStatus = "PARTIAL")
        ).map { app.invoiceRepository.saveInvoice(it) }
    }

    /**
     * `peekNextStartedActivity` only looks at the next intent, so the wait does not use it up.
     * `nextStartedActivity` then removes it, so the next call sees the next start.
     */
    private fun Activity.nextClass(): String? {
        waitUntil { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity.component?.className
    }
    /**
     * Waiting on the adapter count first avoids laying out a list that is still stale. The exact
     * 1080x1920 measure and layout make the RecyclerView bind its rows. Without them,
     * `findViewHolderForAdapterPosition` has no holder to return.
     */
    private fun RecyclerView.laidOut(count: Int): RecyclerView {
        waitUntil { adapter?.itemCount == count }
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return this
    }

    @Test
    fun showsThisMonthsFiguresAndOpensTheLatestInvoice() {
        val c = Robolectric.buildActivity(DashboardActivity::class.java).setup()
        val a = c.get()
        // revenue, count and pending are set in that order
        waitUntil { a.text(R.id.tvInvoiceCount) == "2" && a.text(R.id.tvPendingAmount).isNotEmpty() }
        // 1500 is this month's 1000 + 500. The last-month proforma is left out of revenue.
        assertEquals(CurrencyUtil.format(1500.0), a.text(R.id.tvTotalRevenue))
        // 800 is the estimate's 500 plus last month's partly paid 300. The pending figure
        // therefore spans months, and the PAID invoice adds nothing to it.
        assertEquals(CurrencyUtil.format(800.0), a.text(R.id.tvPendingAmount))

        val rv = a.findViewById<RecyclerView>(R.id.rvRecentInvoices).laidOut(3)
        // Row 0 is the newest invoice, the estimate dated `now`, so the detail intent must carry
        // ids[1].
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = shadowOf(a).nextStartedActivity
        assertEquals(InvoiceDetailActivity::class.java.name, detail.component?.className)
        assertEquals(ids[1], detail.getLongExtra("invoice_id", 0L))

        // Revenue moves from 1500 to 1700 and the count from 2 to 3, so this invoice falls in this
        // month.
        runBlocking { app.invoiceRepository.saveInvoice(Invoice(invoiceNumber = "INV-004", grandTotal = 200.0)) }
        c.pause().resume() // back from another screen: the figures are read again
        waitUntil { a.text(R.id.tvInvoiceCount) == "3" }
        assertEquals(CurrencyUtil.format(1700.0), a.text(R.id.tvTotalRevenue))
    }

    @Test
    fun bottomBarAndDrawerOpenTheirScreens() {
        val a = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        a.findViewById<View>(R.id.nav_reports_bottom).performClick()
        assertEquals(ReportsActivity::class.java.name, a.nextClass())
        a.findViewById<View>(R.id.nav_invoices_bottom).performClick()
        assertEquals(InvoiceListActivity::class.java.name, a.nextClass())
        // This fires the drawer's menu handler directly, without opening the drawer.
        a.findViewById<com.google.android.material.navigation.NavigationView>(R.id.navigationView)
            .menu.performIdentifierAction(R.id.nav_settings, 0)
        assertEquals(SettingsActivity::class.java.name, a.nextClass())
    }

    @Test
    fun invoiceListFiltersByTypeAndBySearch() {
        val a = Robolectric.buildActivity(InvoiceListActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.rvInvoices).laidOut(3)
        val spinner = a.findViewById<Spinner>(R.id.spinnerFilter)
        spinner.setSelection(2) // Estimate
        rv.laidOut(1)
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf("EST-002", "Proforma"), listOf(R.id.tvInvoiceNumber, R.id.tvType).map { row.findViewById<TextView>(it).text })

        // With the filter back on all types, the three rows return before the search is typed.
        spinner.setSelection(0)
        rv.laidOut(3)
        a.findViewById<EditText>(R.id.etSearch).setText("pro")
        // The query "pro" leaves one row, the PRO-003 proforma, so the detail opened must carry
        // ids[2].
        rv.laidOut(1).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = shadowOf(a).nextStartedActivity
        assertEquals(InvoiceDetailActivity::class.java.name, detail.component?.className)
        assertEquals(ids[2], detail.getLongExtra("invoice_id", 0L))
    }
}
