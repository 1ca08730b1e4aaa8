/*
 * Screen that creates a new invoice, or edits the one whose id arrives in the "edit_invoice_id"
 * extra, by pushing every user action into a CreateInvoiceViewModel built in onCreate. One
 * collector in observeData renders each emitted state and keeps the discount, shipping and save
 * controls in step with it. The client, item and custom-item dialogs are opened through public
 * methods; each dialog clears its own shown flag and calls hideDialogs on every close path. Saving
 * first passes ensureInvoiceReady, then asks the view model for an id, may turn that id into a
 * downloaded PDF, and finishes the activity. The barcode scanner and the add-client screen return
 * through activity-result launchers registered as fields.
 */
package com.welrara.ui.invoice

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrara.BillingApplication
import com.welrara.R
import com.welrara.databinding.ActivityCreateInvoiceBinding
import com.welrara.ui.client.AddEditClientActivity
import com.welrara.ui.inventory.BarcodeScannerActivity
import com.welrara.util.ShareUtil
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CreateInvoiceActivity : AppCompatActivity() {

    lateinit var binding: ActivityCreateInvoiceBinding
    lateinit var viewModel: CreateInvoiceViewModel
    lateinit var app: BillingApplication
    lateinit var cartAdapter: CartItemAdapter

    /**
     * Zero means a new invoice; a positive id switches on loading in onCreate, is passed to
     * saveInvoice, and makes the plain Save button update and finish without making a PDF.
     */
    private var editInvoiceId: Long = 0L
    /**
     * Pattern gives a two-digit day, the short month name and a four-digit year, in the device's
     * default locale.
     */
    val invoiceDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
    /**
     * Set to false on each close path of the client dialog, and likewise for the item and
     * custom-item flags below.
     */
    var clientDialogShown = false
    var itemDialogShown = false
    var customItemDialogShown = false

    /**
     * Registered as a field initializer so it exists before the activity starts; any result other
     * than RESULT_OK, such as a cancelled scan, is ignored.
     */
    private val barcodeScanLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            // A missing result intent and a missing extra both end as 0, which sends control to
            // the barcode-only branch below.
            val scannedItemId = data?.getLongExtra("scanned_item_id", 0L) ?: 0L

            if (scannedItemId > 0) {
                // Item found - add to cart (or increment quantity)
                lifecycleScope.launch {
                    // Looks the item up by its id.
                    val item = app.itemRepository.getItemById(scannedItemId)
                    if (item != null) {
                        // Check item is in stock
                        if (item.stockQuantity <= 0) {
                            Toast.makeText(
                                this@CreateInvoiceActivity,
                                "Out of stock: ${item.name}",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            viewModel.addItemToCart(item)
                            Toast.makeText(
                                this@CreateInvoiceActivity,
                                "Added: ${item.name}",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            this@CreateInvoiceActivity,
                            "Item not found",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            } else {
                val scannedBarcode = data?.getStringExtra("scanned_barcode") ?: ""
                Toast.makeText(
                    this@CreateInvoiceActivity,
                    "Scanned: $scannedBarcode - Item not found",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Runs whatever the result code is, so backing out of the add-client screen also refreshes the
     * list and asks for the client picker again.
     */
    private val addClientLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.refreshClients()
        // Re-open client selection after returning from the add client screen
        viewModel.showClientSelect()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateInvoiceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        app = application as BillingApplication
        // Constructed directly with the activity as context rather than through a provider, so
        // each onCreate starts from a fresh view model.
        viewModel = CreateInvoiceViewModel(
            invoiceRepository = app.invoiceRepository,
            clientRepository = app.clientRepository,
            itemRepository = app.itemRepository,
            businessRepository = app.businessRepository,
            industryRepository = app.industryRepository,
            context = this
        )

        editInvoiceId = intent.getLongExtra("edit_invoice_id", 0L)
        // Listeners and the cart adapter are set up before the state collector starts, and editing
        // data is loaded last, once both are in place.
        setupViews()
        observeData()
        if (editInvoiceId > 0) loadInvoiceForEdit()
    }

    override fun onResume() {
        super.onResume()
        // Refresh client list
        if (this::viewModel.isInitialized) {
            viewModel.refreshClients()
        }
    }

    /**
     * A missing invoice leaves the screen empty; a missing client leaves no selection, which
     * ensureInvoiceReady later blocks from saving.
     */
    private fun loadInvoiceForEdit() {
        lifecycleScope.launch {
            val invoice = app.invoiceRepository.getInvoiceById(editInvoiceId)
            if (invoice != null) {
                val items = app.invoiceRepository.getInvoiceItemsSuspend(editInvoiceId)
                // Load client
                val client = app.clientRepository.getClientById(invoice.clientId)
                client?.let { viewModel.selectClient(it) }
                // Set basic fields via ViewModel
                viewModel.setInvoiceType(invoice.invoiceType)
                viewModel.setInvoiceDate(invoice.invoiceDate)
                viewModel.setDiscountPercent(invoice.discountPercent)
                // The stored amount of a percent discount is not restored (it would outrank the
                // percent when the lines change); the percent is shown in its field instead.
                if (invoice.discountPercent > 0) binding.etDiscountPercent.setText(invoice.discountPercent.toString())
                else viewModel.setDiscountAmount(invoice.discountAmount)
                viewModel.setShippingCharges(invoice.shippingCharges)
                viewModel.setNotes(invoice.notes)
                // Load items into cart
                items.forEach { invItem ->
                    viewModel.addCartItemForEdit(invItem)
                }
            }
        }
    }

    private fun setupViews() {
        binding.btnBack.setOnClickListener { finish() }

        // Each callback forwards the row's adapter position as the index into the view model's
        // cart list.
        cartAdapter = CartItemAdapter(
            onQuantityChange = { index, qty -> viewModel.updateCartItemQuantity(index, qty) },
            onPriceChange = { index, price -> viewModel.updateCartItemPrice(index, price) },
            onRemove = { index -> viewModel.removeCartItem(index) },
            onDiscount = { index, type, value -> viewModel.updateCartItemDiscount(index, type, value) }
        )
        binding.rvCartItems.layoutManager = LinearLayoutManager(this)
        binding.rvCartItems.adapter = cartAdapter

        // Client selection
        binding.cardClientSelect.setOnClickListener {
            viewModel.showClientSelect()
        }

        // Invoice date
        binding.cardInvoiceDate.setOnClickListener {
            showInvoiceDatePicker()
        }

        // Add items button
        binding.btnAddItem.setOnClickListener {
            // With no client yet, this opens the client picker without the toast the custom-item
            // button shows.
            if (viewModel.state.value.selectedClient == null) {
                viewModel.showClientSelect()
            } else {
                viewModel.showItemSelect()
            }
        }

        // Custom item
        binding.btnCustomItem.setOnClickListener {
            if (!hasSelectedClient()) {
                toast("Please select a client first")
                viewModel.showClientSelect()
            } else {
                viewModel.showCustomItemDialog()
            }
        }

        // Scan barcode
        binding.btnScanBarcode.setOnClickListener {
            // Scanning needs no selected client, unlike the two add buttons.
            val intent = Intent(this, BarcodeScannerActivity::class.java)
            barcodeScanLauncher.launch(intent)
        }

        // Invoice type chips
        binding.chipInvoiceType.setOnCheckedStateChangeListener { _, _ ->
            val type = when (binding.chipInvoiceType.checkedChipId) {
                R.id.chipTaxInvoice -> "TAX_INVOICE"
                R.id.chipEstimate -> "ESTIMATE"
                else -> "PROFORMA"
            }
            viewModel.setInvoiceType(type)
        }

        // Discount percent listener
        binding.etDiscountPercent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Blank or unparsable text counts as 0.0: "12.5" gives 12.5, while "" or "12,5"
                // gives 0.0.
                val pct = s.toString().toDoubleOrNull() ?: 0.0
                viewModel.setDiscountPercent(pct)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Discount amount listener
        binding.etDiscountAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The amount field is sent on its own; how it combines with the percent is left to
                // the view model.
                val amt = s.toString().toDoubleOrNull() ?: 0.0
                viewModel.setDiscountAmount(amt)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Shipping listener
        binding.etShipping.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val ship = s.toString().toDoubleOrNull() ?: 0.0
                viewModel.setShippingCharges(ship)
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Save invoice button
        binding.btnSaveInvoice.setOnClickListener {
            // The button is also disabled by observeData under the same two conditions; this check
            // adds the messages and the client prompt.
            if (ensureInvoiceReady()) {
                saveInvoiceFromButton()
            }
        }

        // Download PDF button (save + download)
        binding.btnDownloadPdf.setOnClickListener {
            if (ensureInvoiceReady()) {
                saveAndDownloadPdf()
            }
        }
    }

    private fun hasSelectedClient(): Boolean {
        return viewModel.state.value.selectedClient != null
    }

    /**
     * Checks the client before the cart, so with neither set only the client message and picker
     * appear.
     */
    private fun ensureInvoiceReady(): Boolean {
        if (!hasSelectedClient()) {
            toast("Please select a client first")
            viewModel.showClientSelect()
            return false
        }
        if (viewModel.state.value.cartItems.isEmpty()) {
            toast("Please add at least one item")
            return false
        }
        return true
    }

    /**
     * A new invoice always continues into the PDF path, while an edit only confirms and closes; a
     * null id keeps the screen open for another try.
     */
    private fun saveInvoiceFromButton() {
        lifecycleScope.launch {
            val invoiceId = viewModel.saveInvoice(editInvoiceId)
            if (invoiceId != null) {
                if (editInvoiceId > 0) {
                    toast("Invoice updated!")
                    finish()
                } else {
                    downloadPdfAndFinish(invoiceId)
                }
            } else {
                toast("Failed to save invoice")
            }
        }
    }

    private fun saveAndDownloadPdf() {
        lifecycleScope.launch {
            val invoiceId = viewModel.saveInvoice(editInvoiceId)
            if (invoiceId != null) {
                downloadPdfAndFinish(invoiceId)
            } else {
                toast("Failed to save invoice")
            }
        }
    }

    /**
     * The activity finishes whether or not the PDF was made, since the invoice is already saved by
     * then; a missing invoice number falls back to the name "invoice".
     */
    private suspend fun downloadPdfAndFinish(invoiceId: Long) {
        val pdfFile = viewModel.generatePdf(invoiceId)
        if (pdfFile != null) {
            val invoice = app.invoiceRepository.getInvoiceById(invoiceId)
            ShareUtil.downloadPdf(
                this,
                pdfFile,
                invoice?.invoiceNumber ?: "invoice"
            )
        } else {
            toast("Invoice saved, but PDF could not be generated")
        }
        // The view model is cleared before finishing.
        viewModel.resetState()
        finish()
    }

    private fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The dialog starts on the date currently held in state; Calendar months are zero-based,
     * matching what DatePickerDialog expects and returns.
     */
    private fun showInvoiceDatePicker() {
        val cal = Calendar.getInstance()
        cal.timeInMillis = viewModel.state.value.invoiceDate

        DatePickerDialog(
            this,
            { _, year, month, day ->
                val newCal = Calendar.getInstance().apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month)
                    set(Calendar.DAY_OF_MONTH, day)
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                viewModel.setInvoiceDate(newCal.timeInMillis)
            },
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun observeData() {
        lifecycleScope.launch {
            // collectLatest drops an unfinished pass when a newer state arrives, so only the
            // latest state is fully applied.
            viewModel.state.collectLatest { state ->
                CreateInvoiceStateRenderer(this@CreateInvoiceActivity)(state)

                // Update discount display, only when a field holds another value (e.g. an invoice
                // loaded for edit), so that typing keeps its cursor.
                if ((binding.etDiscountAmount.text.toString().toDoubleOrNull() ?: 0.0) != state.discountAmount) binding.etDiscountAmount.setText(
                    if (state.discountAmount > 0) "%.2f".format(state.discountAmount) else ""
                )
                if ((binding.etShipping.text.toString().toDoubleOrNull() ?: 0.0) != state.shippingCharges) binding.etShipping.setText(
                    if (state.shippingCharges > 0) "%.2f".format(state.shippingCharges) else ""
                )

                // Enable/disable Save and Download PDF buttons based on client and cart
                binding.btnSaveInvoice.isEnabled = state.selectedClient != null && state.cartItems.isNotEmpty()
                binding.btnDownloadPdf.isEnabled = state.selectedClient != null && state.cartItems.isNotEmpty()
            }
        }
    }

    /**
     * The list collector runs in its own Job whose parent is the activity scope's Job, so it ends
     * on dismiss or when the activity is destroyed.
     */
    fun showClientSelectDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_select_list, null)
        val rv = dialogView.findViewById<RecyclerView>(R.id.rvList)
        val etSearch = dialogView.findViewById<EditText>(R.id.etSearch)
        val btnAddNew = dialogView.findViewById<Button>(R.id.btnAddNew)
        rv.layoutManager = LinearLayoutManager(this)

        // Dismiss also fires after Cancel, so both paths clear the state flag and the local flag,
        // and stop the list's collector.
        val collectors = Job(lifecycleScope.coroutineContext[Job])
        // Cancelling this Job in the dismiss listener stops only the list collector below, not the
        // screen's state collector.
        val dialog = MaterialAlertDialogBuilder(this)
            .setTitle("Select Client")
            .setView(dialogView)
            .setNegativeButton("Cancel") { _, _ ->
                viewModel.hideDialogs()
                clientDialogShown = false
            }
            .setOnDismissListener {
                viewModel.hideDialogs()
                clientDialogShown = false
                collectors.cancel()
            }
            .create()

        // Client list
        lifecycleScope.launch(collectors) {
            // Each emission builds a fresh binder with the dialog and the new list.
            viewModel.clients.collectLatest { clients ->
                ClientListBinder(rv, this@CreateInvoiceActivity, dialog)(clients)
            }
        }

        // Client search
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit sends the whole current query; a null Editable becomes an empty
                // query.
                viewModel.searchClients(s?.toString() ?: "")
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // dismiss() also runs the dismiss listener, which clears the same flags and cancels the
        // collector; the add-client launcher then asks for this picker again on return.
        btnAddNew.setOnClickListener {
            dialog.dismiss()
            clientDialogShown = false
            viewModel.hideDialogs()
            openAddClientScreen()
        }

        dialog.show()
    }

    private fun openAddClientScreen() {
        val intent = Intent(this, AddEditClientActivity::class.java)
        addClientLauncher.launch(intent)
    }

    /**
     * Both the category and item collectors share one child Job, so a single cancel on dismiss
     * stops them together.
     */
    fun showItemSelectDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_item_select, null)
        val rv = dialogView.findViewById<RecyclerView>(R.id.rvItems)
        val etSearch = dialogView.findViewById<EditText>(R.id.etSearch)
        val chipGroup = dialogView.findViewById<ChipGroup>(R.id.chipCategories)
        rv.layoutManager = LinearLayoutManager(this)

        // Dismissing the dialog stops its chips' and list's collectors.
        val collectors = Job(lifecycleScope.coroutineContext[Job])
        val dialog = MaterialAlertDialogBuilder(this)
            .setTitle("Add Item")
            .setView(dialogView)
            .setNegativeButton("Cancel") { _, _ ->
                viewModel.hideDialogs()
                itemDialogShown = false
            }
            .setOnDismissListener {
                viewModel.hideDialogs()
                itemDialogShown = false
                collectors.cancel()
            }
            .create()

        // Category chips
        lifecycleScope.launch(collectors) {
            viewModel.categories.collectLatest { categories ->
                CategoryChipBinder(chipGroup, this@CreateInvoiceActivity)(categories)
            }
        }

        // Item list
        lifecycleScope.launch(collectors) {
            // The list shows the view model's filtered items, so typing in the search field and
            // picking a category both change what is listed here.
            viewModel.filteredItems.collectLatest { items ->
                ItemListBinder(rv, this@CreateInvoiceActivity, dialog)(items)
            }
        }

        // Item search
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.searchItems(s?.toString() ?: "")
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        dialog.show()
    }

    /**
     * No flow is collected here, so unlike the other dialogs there is no Job to cancel on dismiss.
     */
    fun showCustomItemDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_custom_item, null)
        val etName = dialogView.findViewById<TextInputEditText>(R.id.etName)
        val etPrice = dialogView.findViewById<TextInputEditText>(R.id.etPrice)
        val etQuantity = dialogView.findViewById<TextInputEditText>(R.id.etQuantity)
        val etGst = dialogView.findViewById<TextInputEditText>(R.id.etGst)
        val etHsn = dialogView.findViewById<TextInputEditText>(R.id.etHsn)
        val etUnit = dialogView.findViewById<TextInputEditText>(R.id.etUnit)

        MaterialAlertDialogBuilder(this)
            .setTitle("Quick Add Item")
            .setView(dialogView)
            .setPositiveButton("Add", DialogConfirmListener(etName, etPrice, etQuantity, etGst, etHsn, etUnit, this))
            .setNegativeButton("Cancel") { _, _ ->
                viewModel.hideDialogs()
                customItemDialogShown = false
            }
            .setOnDismissListener {
                viewModel.hideDialogs()
                customItemDialogShown = false
            }
            .show()
    }

    /**
     * Being in the companion, onDialogConfirm gets the activity as a parameter and still reaches
     * its private toast and its view model.
     */
    companion object {
        /** The custom item dialog's Add (through DialogConfirmListener): checks the input, then adds the line. */
        fun onDialogConfirm(
            etName: TextInputEditText, etPrice: TextInputEditText, etQuantity: TextInputEditText,
            etGst: TextInputEditText, etHsn: TextInputEditText, etUnit: TextInputEditText,
            activity: CreateInvoiceActivity, dialog: DialogInterface, which: Int
        ) {
            val name = etName.text.toString()
            val price = etPrice.text.toString().toDoubleOrNull() ?: 0.0
            // Blank quantity defaults to 1 and blank GST to 18.0, so only the name and price must
            // be typed.
            val qty = etQuantity.text.toString().toIntOrNull() ?: 1
            val gst = etGst.text.toString().toDoubleOrNull() ?: 18.0
            val hsn = etHsn.text.toString()
            // HSN is kept exactly as typed; a blank unit becomes "pcs".
            val unit = etUnit.text.toString().ifEmpty { "pcs" }

            // Validate input before adding
            val errors = mutableListOf<String>()
            // Every failed rule is collected, not only the first: a blank name with price "0"
            // gives two lines in one toast.
            if (name.isBlank()) errors.add("Item name is required")
            if (price <= 0.0) errors.add("Price must be greater than 0")
            if (qty < 1) errors.add("Quantity must be 1 or higher")
            // The range is inclusive, so 0 and 100 pass while 100.5 or -1 fail.
            if (gst !in 0.0..100.0) errors.add("GST must be between 0 and 100")

            if (errors.isEmpty()) {
                // Only the name is trimmed: "  Tea " is stored as "Tea".
                activity.viewModel.addCustomItem(name.trim(), price, qty, gst, hsn, unit)
            } else {
                // A positive button closes the dialog, so after a rejected entry the user reopens
                // it and retypes the fields.
                activity.toast(errors.joinToString("\n"))
            }
            // Cleared on both outcomes, so the dialog state is reset whether or not the item was
            // added.
            activity.viewModel.hideDialogs()
            activity.customItemDialogShown = false
        }
    }

    // Simple one-line list used by the selection dialogs
    private class SelectListAdapter<T>(
        private val entries: List<T>,
        private val label: (T) -> String,
        private val onSelected: (T) -> Unit
    ) : RecyclerView.Adapter<SelectListAdapter.Holder>() {

        /**
         * Wraps the TextView that simple_list_item_1 has as its root.
         */
        class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

        /**
         * The cast relies on that platform layout's root being a TextView.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
            return Holder(view)
        }

        /**
         * The click listener is replaced on each bind, so a recycled row reports the entry it now
         * shows.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val entry = entries[position]
            holder.textView.text = label(entry)
            holder.textView.setOnClickListener { onSelected(entry) }
        }

        /**
         * The list is fixed at construction and no notify call exists, so new data needs a new
         * adapter.
         */
        override fun getItemCount(): Int = entries.size
    }
}
