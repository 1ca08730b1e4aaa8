/*
 * Passes item reads, saves, searches and stock changes straight to ItemDao, with list queries as
 * Flows and single lookups and writes as suspend calls. Stock changes pass only the id and
 * quantity.
 */
package com.welrara.data.repository

import com.welrara.data.db.dao.ItemDao
import com.welrara.data.db.entity.Item
import kotlinx.coroutines.flow.Flow

class ItemRepository(private val dao: ItemDao) {
    fun getAllItems(): Flow<List<Item>> = dao.getAllItems()
    fun getItemsByCategory(categoryId: Long): Flow<List<Item>> = dao.getItemsByCategory(categoryId)
    suspend fun getItemById(id: Long): Item? = dao.getItemById(id)
    suspend fun saveItem(item: Item): Long {
        // A positive id updates the item and returns that id. Any other id inserts the item.
        return if (item.id > 0) { dao.update(item); item.id } else dao.insert(item)
    }
    suspend fun deleteItem(item: Item) { dao.delete(item) }
    fun searchItems(query: String): Flow<List<Item>> = dao.searchItems(query)
    fun getLowStockItems(): Flow<List<Item>> = dao.getLowStockItems()
    suspend fun reduceStock(itemId: Long, quantity: Int) { dao.reduceStock(itemId, quantity) }
    suspend fun increaseStock(itemId: Long, quantity: Int) { dao.increaseStock(itemId, quantity) }
}
