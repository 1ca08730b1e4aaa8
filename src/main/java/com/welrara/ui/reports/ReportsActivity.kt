/*
 * Computes billing figures and exports reports. load() and export() both read the spinner's
 * position at call time and call compute(), which takes one snapshot of all invoices, keeps those
 * falling in the current period and adds up their line prices against cached purchase prices. The
 * result travels as one Figures value: load() writes it into the text views, and export() passes
 * it to a writer that fills a timestamped file before sharing it. The writers for the grouped
 * report, all invoices and the CSV use every invoice, while the profit and loss writer uses only
 * the chosen period's figures.
 */
package com.welrara.ui.reports

import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.welrara.BillingApplication
import com.welrara.R
import com.welrara.data.db.entity.Invoice
import com.welrara.databinding.ActivityReportsBinding
import com.welrara.util.CurrencyUtil
import com.welrara.util.PdfGenerator
import com.welrara.util.ShareUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Figures of the period chosen in spGroupBy (all time, this month, this year) and four exports
 * (grouped PDF, all-invoices PDF, CSV, profit and loss PDF) written under files/Reports and shared.
 * Revenue counts every invoice that is not CANCELLED; collected the PAID ones; pending the PENDING
 * and PARTIAL ones; profit is each sold line's price less its item's purchase price, times quantity
 * (lines without a stored item cost nothing).
 */
class ReportsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReportsBinding
    private lateinit var app: BillingApplication
    /**
     * Periods are compared as formatted strings, so these patterns decide which invoices are
     * grouped together, and month names follow the device locale.
     */
    private val monthFormat = SimpleDateFormat("MMM yyyy", Locale.getDefault())
    private val yearFormat = SimpleDateFormat("yyyy", Locale.getDefault())
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * Holds the running load so that the next load() can cancel it.
     */
    private var loadJob: Job? = null

    /**
     * all is every invoice sorted by date and inPeriod is the subset in the current period; tax,
     * cost and profit count only the non-cancelled invoices of that subset.
     */
    class Figures(
        val period: String, val all: List<Invoice>, val inPeriod: List<Invoice>,
        val revenue: Double, val collected: Double, val pending: Double,
        val tax: Double, val cost: Double, val profit: Double
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        app = application as BillingApplication
        binding.btnBack.setOnClickListener { finish() }

        val groups = listOf(getString(R.string.group_all), getString(R.string.group_monthly), getString(R.string.group_yearly))
        binding.spGroupBy.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, groups).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        binding.spGroupBy.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = load()
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.btnRefresh.setOnClickListener { load() }
        binding.btnGenerateReport.setOnClickListener { export("Grouped_Report", "pdf") { file, f -> writeGrouped(file, f) } }
        binding.btnConsolidatedPdf.setOnClickListener { export("All_Invoices", "pdf") { file, f -> writeAllInvoices(file, f) } }
        binding.btnExportCsv.setOnClickListener { export("Invoices", "csv") { file, f -> writeCsv(file, f) } }
        binding.btnPnL.setOnClickListener { export("Profit_Loss", "pdf") { file, f -> writePnL(file, f) } }
        load()
    }

    /**
     * Positions follow the groups list: 0 is all time, 1 is monthly and 2 is yearly.
     */
    private val group get() = binding.spGroupBy.selectedItemPosition

    /** The period an invoice date falls in for the grouping: its month, its year, or all time. */
    private fun periodOf(time: Long, group: Int): String = when (group) {
        // Two invoices from the same month format to the same string, so they land in the same
        // period.
        1 -> monthFormat.format(Date(time))
        2 -> yearFormat.format(Date(time))
        else -> getString(R.string.group_all)
    }

    /** A new load cancels the one still running, so figures of an older choice never land last. */
    private fun load() {
        binding.progressBar.visibility = View.VISIBLE
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            val f = compute(group)
            binding.tvPeriod.text = f.period
            binding.tvRevenue.text = CurrencyUtil.format(f.revenue)
            binding.tvCollected.text = CurrencyUtil.format(f.collected)
            binding.tvPending.text = CurrencyUtil.format(f.pending)
            binding.tvProfit.text = CurrencyUtil.format(f.profit)
            binding.tvInvoiceCount.text = f.inPeriod.size.toString()
            binding.tvSnapshot.text = "${f.period}: ${f.inPeriod.size} invoices, revenue ${CurrencyUtil.format(f.revenue)}, " +
                "collected ${CurrencyUtil.format(f.collected)}, pending ${CurrencyUtil.format(f.pending)}, " +
                "profit ${CurrencyUtil.format(f.profit)}"
            // A cancelled load never reaches this line; the newer load that cancelled it hides the
            // bar instead.
            binding.progressBar.visibility = View.GONE
        }
    }

    private suspend fun compute(group: Int): Figures {
        // first() takes a single snapshot rather than following updates. Sorting by date makes the
        // grouped rows, the PDF list and the CSV run in date order, because groupBy keeps the
        // order in which keys first appear.
        val all = app.invoiceRepository.getAllInvoices().first().sortedBy { it.invoiceDate }
        // The period is the one containing the current time; under group 0 every invoice gets the
        // same label, so inPeriod holds all invoices.
        val period = periodOf(System.currentTimeMillis(), group)
        val inPeriod = all.filter { periodOf(it.invoiceDate, group) == period }
        val billed = inPeriod.filter { it.paymentStatus != CANCELLED }
        // Each itemId is fetched only once per compute; an item that is not found caches 0.0, so
        // it counts as zero cost.
        val purchasePrices = HashMap<Long, Double>()
        var sales = 0.0
        var cost = 0.0
        for (invoice in billed) {
            for (line in app.invoiceRepository.getInvoiceItemsSuspend(invoice.id)) {
                val buy = purchasePrices.getOrPut(line.itemId) { app.itemRepository.getItemById(line.itemId)?.purchasePrice ?: 0.0 }
                // For example, 3 units sold at 100 against a purchase price of 60 add 300 to sales
                // and 180 to cost, giving a profit of 120.
                sales += line.pricePerUnit * line.quantity
                cost += buy * line.quantity
            }
        }
        // Revenue sums grandTotal while profit works from line prices, so the two figures need not
        // agree.
        return Figures(
            period, all, inPeriod,
            revenue = revenueOf(inPeriod),
            collected = inPeriod.filter { it.paymentStatus == "PAID" }.sumOf { it.grandTotal },
            pending = inPeriod.filter { it.paymentStatus == "PENDING" || it.paymentStatus == "PARTIAL" }.sumOf { it.grandTotal },
            tax = billed.sumOf { it.totalTax }, cost = cost, profit = sales - cost
        )
    }

    /** Revenue: the grand totals of the invoices that are not cancelled. */
    private fun revenueOf(invoices: List<Invoice>) = invoices.filter { it.paymentStatus != CANCELLED }.sumOf { it.grandTotal }

    /**
     * Each export recomputes the figures; the name also becomes the share subject with its
     * underscores turned into spaces.
     */
    private fun export(name: String, extension: String, write: (File, Figures) -> Unit) {
        lifecycleScope.launch {
            val f = compute(group)
            try {
                val dir = File(getExternalFilesDir(null), "Reports").apply { mkdirs() }
                // The millisecond timestamp gives each export a new file instead of overwriting an
                // earlier one.
                val file = File(dir, "${name}_${System.currentTimeMillis()}.$extension")
                write(file, f)
                ShareUtil.shareGeneric(this@ReportsActivity, file, name.replace('_', ' '), "${name.replace('_', ' ')} - ${f.period}")
            } catch (e: Exception) {
                Toast.makeText(this@ReportsActivity, "Export failed: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** One row per month or year (or one for all time) of every invoice, with count and revenue. */
    private fun writeGrouped(file: File, f: Figures) {
        // Under group 0 every invoice shares one key, so the report has a single row.
        val rows = f.all.groupBy { periodOf(it.invoiceDate, group) }.map { (period, invoices) ->
            "$period    ${invoices.size}    ${CurrencyUtil.formatPlain(revenueOf(invoices))}"
        }
        writePdf(file, getString(R.string.grouped_pdf_report), listOf("Period    Invoices    Revenue") + rows)
    }

    private fun writeAllInvoices(file: File, f: Figures) {
        val rows = f.all.map {
            "${it.invoiceNumber}    ${dateFormat.format(Date(it.invoiceDate))}    ${it.invoiceType}    ${it.paymentStatus}    ${CurrencyUtil.formatPlain(it.grandTotal)}"
        }
        // The total is one more row appended after the last invoice row.
        writePdf(file, getString(R.string.all_invoices_pdf), rows + "Total revenue: ${CurrencyUtil.formatPlain(revenueOf(f.all))}")
    }

    private fun writeCsv(file: File, f: Figures) {
        // Only cells containing a comma or a quote are wrapped, with inner quotes doubled: a"b
        // becomes "a""b".
        fun cell(s: String) = if (s.contains(',') || s.contains('"')) "\"${s.replace("\"", "\"\"")}\"" else s
        // Locale.US keeps the decimal point a '.', so 1234.5 is written as 1234.50 and never as
        // 1234,50.
        fun amount(d: Double) = String.format(Locale.US, "%.2f", d)
        val lines = listOf("Invoice Number,Date,Type,Status,Subtotal,Tax,Grand Total") + f.all.map {
            listOf(cell(it.invoiceNumber), dateFormat.format(Date(it.invoiceDate)), it.invoiceType, it.paymentStatus,
                amount(it.subtotal), amount(it.totalTax), amount(it.grandTotal)).joinToString(",")
        }
        // The postfix ends the file with a newline after the last row.
        file.writeText(lines.joinToString("\n", postfix = "\n"))
    }

    private fun writePnL(file: File, f: Figures) {
        writePdf(file, "${getString(R.string.pnl_statement)} - ${f.period}", listOf(
            "Revenue: ${CurrencyUtil.formatPlain(f.revenue)}",
            "Tax: ${CurrencyUtil.formatPlain(f.tax)}",
            "Cost of goods: ${CurrencyUtil.formatPlain(f.cost)}",
            "Profit: ${CurrencyUtil.formatPlain(f.profit)}"
        ))
    }

    /** Plain A4 pages with one text row per line; amounts without ₹, which PDF fonts may lack. */
    private fun writePdf(file: File, title: String, lines: List<String>) {
        val pdf = PdfDocument()
        val paint = Paint().apply { textSize = 11f; color = Color.BLACK }
        (listOf(title) + lines).chunked(ROWS_PER_PAGE).forEachIndexed { index, rows ->
            val page = pdf.startPage(PdfDocument.PageInfo.Builder(PdfGenerator.A4_W.toInt(), PdfGenerator.A4_H.toInt(), index + 1).create())
            // Rows start 50 points down and sit 16 points apart, so row 47 of a page lands at 802.
            rows.forEachIndexed { i, row -> page.canvas.drawText(row, 40f, 50f + i * 16f, paint) }
            pdf.finishPage(page)
        }
        // The finally block closes the document even when opening or writing the file throws.
        try {
            file.outputStream().use { pdf.writeTo(it) }
        } finally {
            pdf.close()
        }
    }

    companion object {
        private const val ROWS_PER_PAGE = 48
        private const val CANCELLED = "CANCELLED"
    }
}
