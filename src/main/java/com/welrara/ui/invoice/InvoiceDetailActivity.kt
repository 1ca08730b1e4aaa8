/*
 * Shows one stored invoice, chosen by the id in the launching intent, and lets the user share,
 * email, download, preview, edit or change its payment status. onCreate reads the id and the three
 * repositories, then loadAndDisplay loads the invoice, its items, client and business profile in a
 * coroutine, fills the views and attaches every button listener. Those listeners capture the
 * values loaded in that pass. Each PDF action goes through genAndAct, which builds a new file from
 * the captured data and passes it to a ShareUtil call. A status change saves a modified copy and
 * runs loadAndDisplay again, which rebinds the views and replaces the listeners with ones holding
 * the fresh data.
 */
package com.welrara.ui.invoice

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrara.BillingApplication
import com.welrara.data.db.entity.BusinessProfile
import com.welrara.data.db.entity.Client
import com.welrara.data.db.entity.Invoice
import com.welrara.data.db.entity.InvoiceItem
import com.welrara.data.repository.BusinessRepository
import com.welrara.data.repository.ClientRepository
import com.welrara.data.repository.InvoiceRepository
import com.welrara.databinding.ActivityInvoiceDetailBinding
import com.welrara.util.CurrencyUtil
import com.welrara.util.PdfGenerator
import com.welrara.util.ShareUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class InvoiceDetailActivity : AppCompatActivity() {
    private lateinit var binding: ActivityInvoiceDetailBinding
    /**
     * Formats as a two-digit day, short month name and four-digit year, in the device locale's
     * language.
     */
    private val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInvoiceDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }

        // 0L is the fallback when the extra is absent, so a missing extra and an explicit zero id
        // both close the screen before any repository is touched.
        val invoiceId = intent.getLongExtra("invoice_id", 0L)
        if (invoiceId == 0L) { finish(); return }

        val app = application as BillingApplication
        val invoiceRepo = app.invoiceRepository
        val clientRepo = app.clientRepository
        val businessRepo = app.businessRepository

        loadAndDisplay(invoiceId, invoiceRepo, clientRepo, businessRepo)
    }

    private fun loadAndDisplay(
        invoiceId: Long,
        invoiceRepo: InvoiceRepository,
        clientRepo: ClientRepository,
        businessRepo: BusinessRepository
    ) {
        lifecycleScope.launch {
            // When no invoice matches, the coroutine simply stops: the layout keeps its default
            // text and no message is shown.
            val invoice = invoiceRepo.getInvoiceById(invoiceId) ?: return@launch
            val items = invoiceRepo.getInvoiceItemsSuspend(invoiceId)
            val client = clientRepo.getClientById(invoice.clientId)
            // The profile may be null; it is only checked later, inside genAndAct, when a PDF is
            // requested.
            val business = businessRepo.getProfileSync()

            // Every invoiceType other than "TAX_INVOICE", including unexpected values, is labelled
            // as proforma.
            binding.tvInvoiceType.text =
                if (invoice.invoiceType == "TAX_INVOICE") "TAX INVOICE" else "PROFORMA INVOICE"
            binding.tvInvoiceNumber.text = invoice.invoiceNumber
            binding.tvDate.text = dateFormat.format(Date(invoice.invoiceDate))
            binding.tvStatus.text = invoice.paymentStatus
            // A status outside these four leaves the badge colours unchanged, since the when has
            // no else branch.
            when (invoice.paymentStatus) {
                "PAID" -> tintStatus(0xFF2E7D32.toInt())
                "PARTIAL" -> tintStatus(0xFF1565C0.toInt())
                "PENDING" -> tintStatus(0xFFF57C00.toInt())
                "CANCELLED" -> tintStatus(0xFFC62828.toInt())
            }

            // With no client the client fields are left as they are, and every PDF action later
            // reports missing details.
            if (client != null) {
                binding.tvClientNameDetail.text = client.name
                binding.tvClientAddress.text =
                    "${client.address}\n${client.city}, ${client.state} - ${client.pincode}"
            }

            binding.tvSubtotal.text = CurrencyUtil.format(invoice.subtotal)
            binding.tvTotalTax.text = CurrencyUtil.format(invoice.totalTax)
            binding.tvDetailGrandTotal.text = CurrencyUtil.format(invoice.grandTotal)

            val adapter = InvoiceItemsAdapter(items)
            binding.rvDetailItems.layoutManager = LinearLayoutManager(this@InvoiceDetailActivity)
            binding.rvDetailItems.adapter = adapter

            // PDF generation
            val pdfGen = PdfGenerator(this@InvoiceDetailActivity)

            // The captured invoice, items, client and business stay fixed for this listener until
            // loadAndDisplay runs again and replaces it.
            binding.btnShare.setOnClickListener {
                genAndAct(pdfGen, invoice, items, client, business) { ShareUtil.shareGeneric(this@InvoiceDetailActivity, it, "Invoice ${invoice.invoiceNumber}", "Invoice attached") }
            }

            binding.btnSendWhatsApp.setOnClickListener {
                genAndAct(pdfGen, invoice, items, client, business) { ShareUtil.shareViaWhatsApp(this@InvoiceDetailActivity, it, "Invoice ${invoice.invoiceNumber}") }
            }

            binding.btnSendEmail.setOnClickListener {
                // A null client and a client with an empty email both take the toast branch, so no
                // PDF is generated.
                val email = client?.email ?: ""
                if (email.isEmpty()) {
                    Toast.makeText(this@InvoiceDetailActivity, "Client email not available", Toast.LENGTH_SHORT).show()
                } else {
                    genAndAct(pdfGen, invoice, items, client, business) { ShareUtil.shareViaEmail(this@InvoiceDetailActivity, it, "Invoice ${invoice.invoiceNumber}", "Please find attached invoice.", email) }
                }
            }

            // The dialog position maps to the stored value: 0 is "PENDING", 1 "PAID", 2 "PARTIAL",
            // and index 3, the only other option, "CANCELLED".
            val showStatusDialog = {
                val options = arrayOf("Pending", "Paid", "Partial", "Cancelled")
                MaterialAlertDialogBuilder(this@InvoiceDetailActivity)
                    .setTitle("Update Payment Status")
                    .setItems(options) { _, which ->
                        val newStatus = when (which) {
                            0 -> "PENDING"
                            1 -> "PAID"
                            2 -> "PARTIAL"
                            else -> "CANCELLED"
                        }
                        lifecycleScope.launch {
                            // Only paymentStatus differs in the copy; every other field is written
                            // back as it was loaded in this pass.
                            invoiceRepo.saveInvoice(invoice.copy(paymentStatus = newStatus))
                            // loadAndDisplay starts its own coroutine and returns at once, so the
                            // toast can appear before the screen is refreshed.
                            loadAndDisplay(invoiceId, invoiceRepo, clientRepo, businessRepo)
                            Toast.makeText(this@InvoiceDetailActivity, "Status updated", Toast.LENGTH_SHORT).show()
                        }
                    }
                    .show()
            }
            binding.tvStatus.setOnClickListener { showStatusDialog() }
            binding.btnUpdateStatus.setOnClickListener { showStatusDialog() }

            binding.btnEdit.setOnClickListener {
                val intent = Intent(this@InvoiceDetailActivity, CreateInvoiceActivity::class.java).apply {
                    putExtra("edit_invoice_id", invoiceId)
                }
                startActivity(intent)
                // Closing this screen means the editor does not return to a detail view showing
                // data from before the edit.
                finish()
            }

            binding.btnDownload.setOnClickListener {
                genAndAct(pdfGen, invoice, items, client, business) { ShareUtil.downloadPdf(this@InvoiceDetailActivity, it, invoice.invoiceNumber) }
            }
            binding.btnView.setOnClickListener {
                genAndAct(pdfGen, invoice, items, client, business) { ShareUtil.previewPdf(this@InvoiceDetailActivity, it) }
            }
        }
    }

    /**
     * Generates the PDF on the thread that handled the click, then runs action with the file; a
     * null result from generateInvoicePdf skips the action without any message.
     */
    private fun genAndAct(
        pdfGen: PdfGenerator,
        invoice: Invoice,
        items: List<InvoiceItem>,
        client: Client?,
        business: BusinessProfile?,
        action: (File) -> Unit
    ) {
        if (client != null && business != null) {
            val app = application as BillingApplication
            val pdfFile = pdfGen.generateInvoicePdf(
                PdfGenerator.InvoicePdfData(invoice, items, client, business),
                app.prefsManager.invoiceFormat
            )
            pdfFile?.let { action(it) }
        } else {
            Toast.makeText(this, "Missing client or business details", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Colours are opaque ARGB values; .toInt() is needed because such literals exceed Int range
     * and are typed as Long, and the text is always forced to white.
     */
    private fun tintStatus(color: Int) {
        binding.tvStatus.setTextColor(0xFFFFFFFF.toInt())
        binding.tvStatus.backgroundTintList = ColorStateList.valueOf(color)
    }
}
