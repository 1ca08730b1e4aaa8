/*
 * Reads and writes invoice line items: a Flow of one invoice's lines, a one-shot suspend read of
 * the same query, and bulk insert, upsert and clear for saving or restoring.
 */
package com.welrara.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.welrara.data.db.entity.InvoiceItem
import kotlinx.coroutines.flow.Flow

@Dao
interface InvoiceItemDao {
    @Query("SELECT * FROM invoice_items WHERE invoiceId = :invoiceId ORDER BY id")
    fun getItemsByInvoice(invoiceId: Long): Flow<List<InvoiceItem>>

    /**
     * Same rows and order as getItemsByInvoice, read once; the list is empty when the invoice has
     * no lines.
     */
    @Query("SELECT * FROM invoice_items WHERE invoiceId = :invoiceId ORDER BY id")
    suspend fun getItemsByInvoiceSuspend(invoiceId: Long): List<InvoiceItem>

    @Insert
    suspend fun insert(item: InvoiceItem): Long

    @Insert
    suspend fun insertAll(items: List<InvoiceItem>)

    @Update
    suspend fun update(item: InvoiceItem)

    /**
     * Removes only the lines; the invoice row stays.
     */
    @Query("DELETE FROM invoice_items WHERE invoiceId = :invoiceId")
    suspend fun deleteItemsByInvoice(invoiceId: Long)

    @Query("SELECT * FROM invoice_items ORDER BY id")
    suspend fun getAllInvoiceItems(): List<InvoiceItem>

    @Query("DELETE FROM invoice_items")
    suspend fun clearAll()

    @Upsert
    suspend fun upsertAll(items: List<InvoiceItem>)
}
