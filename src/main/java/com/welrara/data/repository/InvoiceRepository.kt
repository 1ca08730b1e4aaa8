/*
 * Gives callers one place to read, save and delete invoices and their line items, and to get
 * revenue, count and pending-amount figures, by forwarding to the invoice and item DAOs. List
 * queries return the DAO's Flow, and one-shot reads and writes are suspend calls. Saving chooses
 * update or insert from the id, and a status change reads the invoice and then writes back a copy.
 * Invoice writes and item writes are separate calls, so a caller saving both makes them one after
 * the other.
 */
package com.welrara.data.repository

import com.welrara.data.db.dao.InvoiceDao
import com.welrara.data.db.dao.InvoiceItemDao
import com.welrara.data.db.entity.Invoice
import com.welrara.data.db.entity.InvoiceItem
import kotlinx.coroutines.flow.Flow

class InvoiceRepository(
    private val invoiceDao: InvoiceDao,
    private val invoiceItemDao: InvoiceItemDao
) {
    // Invoice operations
    fun getAllInvoices(): Flow<List<Invoice>> = invoiceDao.getAllInvoices()
    
    suspend fun getInvoiceById(id: Long): Invoice? = invoiceDao.getInvoiceById(id)
    
    fun getInvoicesByClient(clientId: Long): Flow<List<Invoice>> = 
        invoiceDao.getInvoicesByClient(clientId)
    
    fun getInvoicesByType(type: String): Flow<List<Invoice>> = 
        invoiceDao.getInvoicesByType(type)
    
    fun getInvoicesByDateRange(startDate: Long, endDate: Long): Flow<List<Invoice>> = 
        invoiceDao.getInvoicesByDateRange(startDate, endDate)
    
    /**
     * An id above zero counts as an existing row, which is updated, and that same id is returned.
     * An id of zero or less goes to insert, and the DAO's insert result is returned.
     */
    suspend fun saveInvoice(invoice: Invoice): Long {
        return if (invoice.id > 0) {
            invoiceDao.update(invoice)
            invoice.id
        } else {
            invoiceDao.insert(invoice)
        }
    }
    
    suspend fun deleteInvoice(invoice: Invoice) {
        invoiceDao.delete(invoice)
    }
    
    suspend fun getLastInvoiceNumber(prefix: String): Int? = 
        invoiceDao.getLastInvoiceNumber(prefix)
    
    // Invoice Item operations
    fun getInvoiceItems(invoiceId: Long): Flow<List<InvoiceItem>> = 
        invoiceItemDao.getItemsByInvoice(invoiceId)
    
    /**
     * This returns the current items once, unlike the Flow variant above.
     */
    suspend fun getInvoiceItemsSuspend(invoiceId: Long): List<InvoiceItem> = 
        invoiceItemDao.getItemsByInvoiceSuspend(invoiceId)
    
    suspend fun saveInvoiceItem(item: InvoiceItem): Long {
        return invoiceItemDao.insert(item)
    }
    
    suspend fun saveInvoiceItems(items: List<InvoiceItem>) {
        invoiceItemDao.insertAll(items)
    }
    
    suspend fun updateInvoiceItem(item: InvoiceItem) {
        invoiceItemDao.update(item)
    }
    
    suspend fun deleteInvoiceItemsByInvoice(invoiceId: Long) {
        invoiceItemDao.deleteItemsByInvoice(invoiceId)
    }
    
    // Statistics
    suspend fun getTotalRevenue(startDate: Long, endDate: Long): Double = 
        invoiceDao.getTotalRevenue(startDate, endDate) ?: 0.0
    
    suspend fun getInvoiceCount(startDate: Long, endDate: Long): Int = 
        invoiceDao.getInvoiceCount(startDate, endDate)
    
    /**
     * A null total from the DAO becomes 0.0.
     */
    suspend fun getTotalPendingAmount(): Double = invoiceDao.getTotalPendingAmount() ?: 0.0
    
    /**
     * An unknown id is skipped with no error. The copy keeps every other field, so only
     * paymentStatus changes.
     */
    suspend fun updateInvoiceStatus(invoiceId: Long, status: String) {
        val invoice = getInvoiceById(invoiceId)
        invoice?.let {
            invoiceDao.update(it.copy(paymentStatus = status))
        }
    }
}
