/*
 * Stores invoices and answers the list, total and numbering queries over them. The lists are Flows
 * ordered newest first by invoiceDate, with id breaking ties between equal dates. The SUM totals
 * return null when no row matches, because SQL SUM over no rows is NULL. getLastInvoiceNumber
 * reads the numeric tail after a prefix: with prefix INV, "INV-0042" gives 42 and "INV/7" gives 7,
 * while "INVOICE9" gives 0, since text with no leading digits casts to zero.
 */
package com.welrara.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.welrara.data.db.entity.Invoice
import kotlinx.coroutines.flow.Flow

/** Date ranges are inclusive epoch milliseconds over invoiceDate. */
@Dao
interface InvoiceDao {
    @Query("SELECT * FROM invoices ORDER BY invoiceDate DESC, id DESC")
    fun getAllInvoices(): Flow<List<Invoice>>

    @Query("SELECT * FROM invoices WHERE id = :id")
    suspend fun getInvoiceById(id: Long): Invoice?

    @Query("SELECT * FROM invoices WHERE clientId = :clientId ORDER BY invoiceDate DESC, id DESC")
    fun getInvoicesByClient(clientId: Long): Flow<List<Invoice>>

    /**
     * The match is exact and case-sensitive, so "estimate" finds no ESTIMATE rows.
     */
    @Query("SELECT * FROM invoices WHERE invoiceType = :type ORDER BY invoiceDate DESC, id DESC")
    fun getInvoicesByType(type: String): Flow<List<Invoice>>

    /**
     * BETWEEN includes both ends, so one whole day runs from its first millisecond to 86,399,999
     * ms later.
     */
    @Query("SELECT * FROM invoices WHERE invoiceDate BETWEEN :startDate AND :endDate ORDER BY invoiceDate DESC, id DESC")
    fun getInvoicesByDateRange(startDate: Long, endDate: Long): Flow<List<Invoice>>

    @Insert
    suspend fun insert(invoice: Invoice): Long

    @Update
    suspend fun update(invoice: Invoice)

    /**
     * Deleting an invoice also deletes its invoice_items rows, through the cascade on
     * InvoiceItem.invoiceId.
     */
    @Delete
    suspend fun delete(invoice: Invoice)

    /**
     * The highest number that follows the prefix in stored invoice numbers (separators "-", "/",
     * "_" and spaces skipped), or null when no invoice has the prefix.
     */
    @Query("SELECT MAX(CAST(LTRIM(SUBSTR(invoiceNumber, LENGTH(:prefix) + 1), '-/_ ') AS INTEGER)) FROM invoices WHERE SUBSTR(invoiceNumber, 1, LENGTH(:prefix)) = :prefix")
    suspend fun getLastInvoiceNumber(prefix: String): Int?

    @Query("SELECT SUM(grandTotal) FROM invoices WHERE invoiceDate BETWEEN :startDate AND :endDate")
    suspend fun getTotalRevenue(startDate: Long, endDate: Long): Double?

    @Query("SELECT COUNT(*) FROM invoices WHERE invoiceDate BETWEEN :startDate AND :endDate")
    suspend fun getInvoiceCount(startDate: Long, endDate: Long): Int

    /** PARTIAL invoices count in full: no amount paid is stored. */
    @Query("SELECT SUM(grandTotal) FROM invoices WHERE paymentStatus IN ('PENDING', 'PARTIAL')")
    suspend fun getTotalPendingAmount(): Double?

    @Query("DELETE FROM invoices")
    suspend fun clearAll()

    @Upsert
    suspend fun upsert(invoice: Invoice)
}
