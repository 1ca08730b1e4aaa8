/*
 * Catalog items: name-sorted Flows for all items, for one category, for search results and for low
 * stock, plus stock changes done inside SQL, so the read and the write happen in one statement.
 */
package com.welrara.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.welrara.data.db.entity.Item
import kotlinx.coroutines.flow.Flow

@Dao
interface ItemDao {
    @Query("SELECT * FROM items ORDER BY name COLLATE NOCASE")
    fun getAllItems(): Flow<List<Item>>

    @Query("SELECT * FROM items WHERE categoryId = :categoryId ORDER BY name COLLATE NOCASE")
    fun getItemsByCategory(categoryId: Long): Flow<List<Item>>

    @Query("SELECT * FROM items WHERE id = :id")
    suspend fun getItemById(id: Long): Item?

    @Insert
    suspend fun insert(item: Item): Long

    @Update
    suspend fun update(item: Item)

    @Delete
    suspend fun delete(item: Item)

    /** Searches every item's name, whatever category is shown. */
    @Query("SELECT * FROM items WHERE name LIKE '%' || :query || '%' ORDER BY name COLLATE NOCASE")
    fun searchItems(query: String): Flow<List<Item>>

    /** Stock equal to the alert level counts as low. */
    @Query("SELECT * FROM items WHERE stockQuantity <= lowStockAlert ORDER BY name COLLATE NOCASE")
    fun getLowStockItems(): Flow<List<Item>>

    /**
     * The subtraction is not clamped: with 3 in stock, a quantity of 5 stores -2, which
     * getLowStockItems then lists. An unknown itemId changes no row.
     */
    @Query("UPDATE items SET stockQuantity = stockQuantity - :quantity WHERE id = :itemId")
    suspend fun reduceStock(itemId: Long, quantity: Int)

    /**
     * Adds the quantity as given, so a negative value lowers stock the way reduceStock does.
     */
    @Query("UPDATE items SET stockQuantity = stockQuantity + :quantity WHERE id = :itemId")
    suspend fun increaseStock(itemId: Long, quantity: Int)

    @Query("DELETE FROM items")
    suspend fun clearAll()

    @Upsert
    suspend fun upsert(item: Item)
}
