/*
 * Shows invoices from the repository in a RecyclerView, narrowed by a type spinner and a search
 * box. The spinner and the search box each write into their own state flow, and a single coroutine
 * tied to the lifecycle turns those two flows into the list. A change of type switches to a
 * different repository query, while a change of search text only re-filters the rows already
 * loaded. A tap on a row opens InvoiceDetailActivity with the invoice's id under the "invoice_id"
 * extra.
 */
package com.welrara.ui.invoice

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrara.BillingApplication
import com.welrara.R
import com.welrara.databinding.ActivityInvoiceListBinding
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

/**
 * Every invoice, filtered by type (spinner) and by invoice number (search box); a tap opens it.
 */
class InvoiceListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityInvoiceListBinding

    /** Spinner position → stored invoiceType; "" means every type. */
    private val types = listOf("", "TAX_INVOICE", "ESTIMATE", "PROFORMA")
    /**
     * The starting value "" loads every type until the spinner reports a selection.
     */
    private val typeFilter = MutableStateFlow("")
    /**
     * An empty query matches every invoice, because contains("") is always true.
     */
    private val query = MutableStateFlow("")

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInvoiceListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }

        val repo = (application as BillingApplication).invoiceRepository
        val adapter = InvoiceListAdapter(onItemClick = { invoice ->
            startActivity(Intent(this, InvoiceDetailActivity::class.java).putExtra("invoice_id", invoice.id))
        })
        binding.rvInvoices.layoutManager = LinearLayoutManager(this)
        binding.rvInvoices.adapter = adapter

        // The order must match types index by index: position 2 shows "Estimate" and filters on
        // "ESTIMATE".
        val labels = listOf("All", getString(R.string.tax_invoice), "Estimate", getString(R.string.proforma_invoice))
        binding.spinnerFilter.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, labels).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        binding.spinnerFilter.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes types directly, so labels and types must keep the same
                // length of four.
                typeFilter.value = types[position]
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.etSearch.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // The text is trimmed, so "  INV " searches for "INV"; a null Editable counts as
                // an empty query.
                query.value = s?.toString()?.trim() ?: ""
            }
        })

        lifecycleScope.launch {
            // flatMapLatest drops the previous repository flow whenever the type changes. combine
            // then re-runs the case-insensitive number filter on every new list or query without
            // querying the repository again, and collectLatest hands each filtered list to the
            // adapter.
            typeFilter.flatMapLatest { type ->
                if (type.isEmpty()) repo.getAllInvoices() else repo.getInvoicesByType(type)
            }.combine(query) { invoices, q ->
                invoices.filter { it.invoiceNumber.contains(q, ignoreCase = true) }
            }.collectLatest { adapter.submitList(it) }
        }
    }
}
