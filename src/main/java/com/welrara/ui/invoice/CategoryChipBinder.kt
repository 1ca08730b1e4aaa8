/*
 * Rebuilds a chip group as a category filter: an "All" chip comes first, then one chip for each
 * category, and clicking a chip reloads the view model's items for that category.
 */
package com.welrara.ui.invoice

import com.welrara.data.db.entity.Category
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

internal class CategoryChipBinder(private val chipGroup: ChipGroup, private val activity: CreateInvoiceActivity) {
    suspend operator fun invoke(categories: List<Category>) {
        chipGroup.removeAllViews()
        val allChip = Chip(activity)
        allChip.text = "All"
        allChip.isCheckable = true
        allChip.isChecked = true
        allChip.setOnClickListener { activity.viewModel.loadItemsForCategory(0L) }
        chipGroup.addView(allChip)
        for (cat in categories) {
            val chip = Chip(activity)
            chip.text = cat.name
            chip.isCheckable = true
            chip.setOnClickListener { activity.viewModel.loadItemsForCategory(cat.id) }
            chipGroup.addView(chip)
        }
        // Loads items for category 0, the same id the All chip uses, so the list matches the chip
        // that starts checked.
        activity.viewModel.loadItemsForCategory(0L)
    }
}
