/*
 * Runs the inventory screen. It builds a view model from the application's repositories and wires
 * a list adapter whose callbacks either open the edit and barcode screens or pass delete and stock
 * changes to the view model. Three coroutines collect the view model's categories, items and
 * low-stock flows to rebuild the filter chips, refresh the list and show or hide a warning. Search
 * text and chip taps go back to the view model as queries. The print button reads every item and
 * the business profile off the main thread, builds a tag PDF and hands it to a share chooser.
 */
package com.welrara.ui.inventory

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrara.BillingApplication
import com.welrara.databinding.ActivityInventoryBinding
import com.welrara.util.ProductTagGenerator
import com.google.android.material.chip.Chip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class InventoryActivity : AppCompatActivity() {

    private lateinit var binding: ActivityInventoryBinding
    private lateinit var viewModel: InventoryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInventoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }

        val app = application as BillingApplication
        // Constructed directly, so a fresh instance is made each time the activity is created.
        viewModel = InventoryViewModel(app.itemRepository, app.industryRepository, app.businessRepository)

        // Edit and barcode both pass the item's id under "item_id". The barcode screen also
        // receives the name, price and hsnCode as extras.
        val adapter = ItemListAdapter(
            onEdit = { item ->
                val intent = Intent(this, AddEditItemActivity::class.java)
                intent.putExtra("item_id", item.id)
                startActivity(intent)
            },
            onDelete = { item -> viewModel.deleteItem(item) },
            onUpdateStock = { id, qty, isAdd -> viewModel.updateStock(id, qty, isAdd) },
            onBarcode = { item ->
                val intent = Intent(this, BarcodeViewActivity::class.java)
                intent.putExtra("item_id", item.id)
                intent.putExtra("item_name", item.name)
                intent.putExtra("item_price", item.price)
                intent.putExtra("item_hsn", item.hsnCode)
                startActivity(intent)
            }
        )
        binding.rvItems.layoutManager = LinearLayoutManager(this)
        binding.rvItems.adapter = adapter

        binding.btnAddItem.setOnClickListener {
            // No "item_id" extra is added here, unlike the edit callback.
            startActivity(Intent(this, AddEditItemActivity::class.java))
        }

        binding.btnPrintTags.setOnClickListener {
            lifecycleScope.launch {
                // first() takes the item list current at the tap and then stops collecting. An
                // empty list shows a toast and ends the coroutine before any PDF work.
                val items = withContext(Dispatchers.IO) { app.itemRepository.getAllItems().first() }
                if (items.isEmpty()) {
                    Toast.makeText(this@InventoryActivity, "No items to print", Toast.LENGTH_SHORT).show()
                    return@launch
                }
                val business = withContext(Dispatchers.IO) { app.businessRepository.getProfileSync() }
                val pdfFile = withContext(Dispatchers.IO) {
                    ProductTagGenerator.generateTagsPdf(this@InventoryActivity, items, business)
                }
                // When the generator returns null, nothing is shared and no message is shown.
                if (pdfFile != null) {
                    // The authority is built from packageName plus ".fileprovider", so it must
                    // match the provider declared for the app. The read-grant flag lets the chosen
                    // app open the URI.
                    val uri = FileProvider.getUriForFile(
                        this@InventoryActivity, "${packageName}.fileprovider", pdfFile
                    )
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "application/pdf"
                        putExtra(Intent.EXTRA_STREAM, uri)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    startActivity(Intent.createChooser(intent, "Print Product Tags"))
                }
            }
        }

        // Search
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every edit sends the whole current text, including an empty one after clearing.
                // A null Editable becomes "".
                viewModel.searchItems(s?.toString() ?: "")
            }
        })

        // Categories chip filters
        lifecycleScope.launch {
            // Each new category list clears all chips and rebuilds them, so "All" comes back
            // checked and an earlier category chip loses its checked state. collectLatest drops a
            // rebuild that is still running when a newer list arrives.
            viewModel.categories.collectLatest { categories ->
                binding.chipCategories.removeAllViews()
                val allChip = Chip(this@InventoryActivity).apply {
                    text = "All"; isCheckable = true; isChecked = true
                    // "All" filters with category id 0L. The other chips pass their own cat.id.
                    setOnClickListener { viewModel.filterByCategory(0L) }
                }
                binding.chipCategories.addView(allChip)
                categories.forEach { cat ->
                    val chip = Chip(this@InventoryActivity).apply {
                        text = cat.name; isCheckable = true
                        setOnClickListener { viewModel.filterByCategory(cat.id) }
                    }
                    binding.chipCategories.addView(chip)
                }
            }
        }

        // Display items
        lifecycleScope.launch {
            viewModel.items.collectLatest { items ->
                adapter.submitList(items)
            }
        }

        // Low stock alert
        lifecycleScope.launch {
            viewModel.lowStockItems.collectLatest { lowItems ->
                if (lowItems.isNotEmpty()) {
                    binding.tvLowStockAlert.visibility = View.VISIBLE
                    // For example, three low items gives "⚠ 3 items are low on stock!". An empty
                    // list hides the text with GONE, so it takes no space.
                    binding.tvLowStockAlert.text = "⚠ ${lowItems.size} items are low on stock!"
                } else {
                    binding.tvLowStockAlert.visibility = View.GONE
                }
            }
        }
    }
}
