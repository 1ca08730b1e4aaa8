/*
 * Holds the inventory screen's state as read-only flows filled from repository flows. At creation
 * it starts three collections: categories for the profile's selected industry, all items, and
 * low-stock items. Category filtering and search each replace the one items collection held in
 * itemsJob, so _items follows only the latest choice, while selectedCategoryId keeps the filter
 * that a blank search returns to. Saves, deletes and stock changes launch repository calls and set
 * no state here.
 */
package com.welrara.ui.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrara.data.db.entity.Category
import com.welrara.data.db.entity.Item
import com.welrara.data.repository.BusinessRepository
import com.welrara.data.repository.IndustryRepository
import com.welrara.data.repository.ItemRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class InventoryViewModel(
    private val itemRepository: ItemRepository,
    private val industryRepository: IndustryRepository,
    private val businessRepository: BusinessRepository
) : ViewModel() {

    private val _items = MutableStateFlow<List<Item>>(emptyList())
    val items: StateFlow<List<Item>> = _items.asStateFlow()

    private val _categories = MutableStateFlow<List<Category>>(emptyList())
    val categories: StateFlow<List<Category>> = _categories.asStateFlow()

    /**
     * Starts at 0, the no-filter value, so a blank search before any filter lists all items.
     */
    private val _selectedCategoryId = MutableStateFlow(0L)
    val selectedCategoryId: StateFlow<Long> = _selectedCategoryId.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    /**
     * Set true when an items collection starts and false on its first emission; the category and
     * low-stock loads never touch it.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _lowStockItems = MutableStateFlow<List<Item>>(emptyList())
    val lowStockItems: StateFlow<List<Item>> = _lowStockItems.asStateFlow()

    // The one collection that fills items; a new filter or search cancels it, so an older one's
    // rows never come back when the table changes.
    private var itemsJob: Job? = null

    init {
        loadCategories()
        loadItems()
        loadLowStockItems()
    }

    private fun loadCategories() {
        viewModelScope.launch {
            // Only the first profile value is read, so categories stay tied to the industry
            // selected at creation; a null profile or an id of 0 or less leaves the list empty.
            businessRepository.profile.first()?.let { profile ->
                if (profile.selectedIndustryId > 0L) {
                    industryRepository.getCategoriesByIndustry(profile.selectedIndustryId).collect {
                        _categories.value = it
                    }
                }
            }
        }
    }

    private fun loadItems() {
        // Stored so that the first filter or search can cancel this collection.
        itemsJob = viewModelScope.launch {
            _isLoading.value = true
            itemRepository.getAllItems().collect { itemList ->
                _items.value = itemList
                _isLoading.value = false
            }
        }
    }

    private fun loadLowStockItems() {
        viewModelScope.launch {
            itemRepository.getLowStockItems().collect {
                _lowStockItems.value = it
            }
        }
    }

    fun filterByCategory(categoryId: Long) {
        _selectedCategoryId.value = categoryId
        // Cancelling before launching keeps at most one items collection writing _items at a time.
        itemsJob?.cancel()
        itemsJob = viewModelScope.launch {
            _isLoading.value = true
            // Category id 0 means no filter, so all items are listed.
            // The flows never complete, so each emission clears loading, as in loadItems.
            if (categoryId == 0L) {
                itemRepository.getAllItems().collect { _items.value = it; _isLoading.value = false }
            } else {
                itemRepository.getItemsByCategory(categoryId).collect { _items.value = it; _isLoading.value = false }
            }
        }
    }

    fun searchItems(query: String) {
        _searchQuery.value = query
        // A blank query falls back to the selected category's own collection.
        if (query.isBlank()) return filterByCategory(_selectedCategoryId.value)
        itemsJob?.cancel()
        itemsJob = viewModelScope.launch {
            _isLoading.value = true
            // Search ignores the selected category: with category 3 selected, a query still
            // matches items from every category.
            itemRepository.searchItems(query).collect { _items.value = it; _isLoading.value = false }
        }
    }

    fun saveItem(item: Item) {
        viewModelScope.launch {
            // Nothing is written to _items here; the list changes only if the active items flow
            // emits again.
            itemRepository.saveItem(item)
        }
    }

    fun deleteItem(item: Item) {
        viewModelScope.launch {
            itemRepository.deleteItem(item)
        }
    }

    /**
     * The flag picks the repository call and quantity is passed unchanged, so the direction comes
     * from isAddition, not from the number's sign.
     */
    fun updateStock(itemId: Long, quantity: Int, isAddition: Boolean) {
        viewModelScope.launch {
            if (isAddition) {
                itemRepository.increaseStock(itemId, quantity)
            } else {
                itemRepository.reduceStock(itemId, quantity)
            }
        }
    }
}
