/*
 * Lets the user create an inventory item or edit an existing one. A positive "item_id" extra in
 * the launching intent selects edit mode. In that mode the stored item is loaded in a coroutine
 * and copied into the form. On save, every field is parsed and checked, and any errors are shown
 * together. Only a valid form is turned into an Item and passed to the repository, and the screen
 * closes once that save returns.
 */
package com.welrara.ui.inventory

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.welrara.BillingApplication
import com.welrara.data.db.entity.Item
import com.welrara.databinding.ActivityAddEditItemBinding
import kotlinx.coroutines.launch

/**
 * Add/Edit Item screen.
 */
class AddEditItemActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener is registered, so every later access finds it set.
     */
    private lateinit var binding: ActivityAddEditItemBinding
    // Track item ID when editing
    private var itemId: Long = 0
    // Track category ID
    private var categoryId: Long = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddEditItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Handle back button click
        binding.btnBack.setOnClickListener { finish() }

        // Get the item repository from Application
        val itemRepo = (application as BillingApplication).itemRepository

        // Check if we're editing an existing item
        itemId = intent.getLongExtra("item_id", 0L)

        // Load existing item data if editing
        if (itemId > 0L) {
            binding.tvTitle.text = "Edit Item"
            // Load item from database and populate fields
            lifecycleScope.launch {
                // The lookup runs inside lifecycleScope, so the form fills in after the screen is
                // already shown. If no item matches, the fields stay empty while the title still
                // reads "Edit Item".
                val item = itemRepo.getItemById(itemId)
                if (item != null) {
                    // The loaded category is carried over so that saving keeps the item in its
                    // category. A new item keeps the default of 1.
                    categoryId = item.categoryId
                    binding.etName.setText(item.name)
                    binding.etDescription.setText(item.description)
                    binding.etPrice.setText(item.price.toString())
                    binding.etPurchasePrice.setText(item.purchasePrice.toString())
                    binding.etUnit.setText(item.unit)
                    // The GST rate is shown in full, so 12.5 stays 12.5 when saved without editing.
                    binding.etGstRate.setText(item.gstRate.toString())
                    binding.etHsnCode.setText(item.hsnCode)
                    binding.etStockQty.setText(item.stockQuantity.toString())
                    binding.etLowStockAlert.setText(item.lowStockAlert.toString())
                }
            }
        }

        // Handle save button click
        binding.btnSave.setOnClickListener {
            val name = binding.etName.text.toString().trim()
            val price = binding.etPrice.text.toString().toDoubleOrNull()
            val purchasePrice = binding.etPurchasePrice.text.toString().toDoubleOrNull()
            val gstRate = binding.etGstRate.text.toString().toDoubleOrNull()
            val stockQty = binding.etStockQty.text.toString().toIntOrNull()
            val lowStockAlert = binding.etLowStockAlert.text.toString().toIntOrNull()

            // Every check runs and adds to the list, so the toast reports all problems at once.
            // For example, an empty name with price "-3" gives two lines.
            val errors = mutableListOf<String>()
            if (name.isEmpty()) errors.add("Item name is required")
            if (price == null || price < 0) errors.add("Selling price must be 0 or higher")
            if (purchasePrice == null || purchasePrice < 0) errors.add("Purchase price must be 0 or higher")
            // The range is inclusive: 0 and 100 pass, while 100.5 or -1 is rejected.
            if (gstRate == null || gstRate !in 0.0..100.0) errors.add("GST rate must be between 0 and 100")
            if (stockQty == null || stockQty < 0) errors.add("Stock quantity must be 0 or higher")
            if (lowStockAlert == null || lowStockAlert < 0) errors.add("Low stock alert must be 0 or higher")

            if (errors.isNotEmpty()) {
                Toast.makeText(this, errors.joinToString("\n"), Toast.LENGTH_LONG).show()
                // Focus moves only for a blank name; other errors are reported in the toast alone.
                if (name.isBlank()) binding.etName.requestFocus()
                return@setOnClickListener
            }

            // Create Item object with form data
            val item = Item(
                id = itemId,
                categoryId = categoryId,
                name = name,
                description = binding.etDescription.text.toString().trim(),
                price = price ?: 0.0,
                purchasePrice = purchasePrice ?: 0.0,
                unit = binding.etUnit.text.toString().trim().ifEmpty { "pcs" },
                gstRate = gstRate ?: 18.0,
                hsnCode = binding.etHsnCode.text.toString().trim(),
                stockQuantity = stockQty ?: 0,
                lowStockAlert = lowStockAlert ?: 5,
            )

            // Save the item to database
            lifecycleScope.launch {
                // The item id is 0 for a new item and the loaded id when editing, and saveItem
                // receives either. The toast and finish run only after saveItem returns inside the
                // coroutine.
                itemRepo.saveItem(item)
                Toast.makeText(this@AddEditItemActivity, "Item saved!", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }
}
