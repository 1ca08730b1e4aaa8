/*
 * Checks the repositories and the Room database through the application Robolectric builds from
 * the manifest, reading results from their flows with first() inside runBlocking. The tests rely
 * on a fresh seeded install: eight industries, a Sports & Fitness industry with five categories
 * and 80 items, a category with id 1, a single item matching "treadm", and one business profile
 * row. The counts assert exact numbers, so any change to the seed data changes these expectations.
 */
package com.welrara.data

import android.content.Context
import android.content.ContextWrapper
import androidx.test.core.app.ApplicationProvider
import com.welrara.BillingApplication
import com.welrara.data.db.AppDatabase
import com.welrara.data.db.entity.Client
import com.welrara.data.db.entity.Invoice
import com.welrara.data.db.entity.InvoiceItem
import com.welrara.data.db.entity.Item
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val app = ApplicationProvider.getApplicationContext<BillingApplication>()

    /**
     * Runs raw SQL on the open helper, bypassing the DAOs; the table name is pasted in, so only
     * fixed names are passed.
     */
    private fun count(table: String): Long =
        app.database.openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getLong(0) }

    @Test
    fun newInstallSeedsEachIndustryOnce() = runBlocking {
        val industries = app.industryRepository.getAllIndustries().first()
        // The seed adds each industry once; a second seeding would show 16.
        assertEquals(8, industries.size)
        val sports = industries.single { it.name.contains("Sports & Fitness") }
        val categories = app.industryRepository.getCategoriesByIndustry(sports.id).first()
        assertEquals(5, categories.size)
        assertEquals(80, categories.sumOf { app.itemRepository.getItemsByCategory(it.id).first().size })
        assertTrue(industries.all { app.industryRepository.getCategoriesByIndustry(it.id).first().isNotEmpty() })
        assertEquals(1L, count("business_profile"))
        // LocalBackupUtil's path gets the same instance; a later open of the existing file does not seed again.
        assertTrue(AppDatabase.getDatabase(app) === app.database)
        // The wrapper answers getApplicationContext with itself instead of app. Reopening through
        // it must still find 8 industries and not 16.
        val other = object : ContextWrapper(app) { override fun getApplicationContext(): Context = this }
        val reopened = AppDatabase.getDatabase(other)
        assertEquals(8, reopened.industryDao().getAllIndustries().first().size)
        assertEquals(industries.size, reopened.industryDao().getAllIndustries().first().size)
    }

    @Test
    fun saveInsertsWithIdZeroAndUpdatesWithId() = runBlocking {
        val clients = app.clientRepository
        // Id 0, the default, inserts and returns the new positive row id.
        val cid = clients.saveClient(Client(name = "Asha"))
        assertTrue(cid > 0)
        assertEquals(cid, clients.saveClient(Client(id = cid, name = "Asha Rao")))
        assertEquals(listOf("Asha Rao"), clients.getAllClients().first().map { it.name })

        val items = app.itemRepository
        // Relies on the seeded category with id 1.
        val iid = items.saveItem(Item(categoryId = 1, name = "Widget"))
        assertEquals(iid, items.saveItem(Item(id = iid, categoryId = 1, name = "Widget", price = 9.0)))
        // Delta 0.0 demands an exact 9.0.
        assertEquals(9.0, items.getItemById(iid)!!.price, 0.0)

        val invoices = app.invoiceRepository
        val vid = invoices.saveInvoice(Invoice(invoiceNumber = "INV-0001", clientId = cid))
        assertEquals(vid, invoices.saveInvoice(Invoice(id = vid, invoiceNumber = "INV-0001", clientId = cid, grandTotal = 50.0)))
        assertEquals(listOf(50.0), invoices.getAllInvoices().first().map { it.grandTotal })
    }

    @Test
    fun searchAndStockRules() = runBlocking {
        val clients = app.clientRepository
        clients.saveClient(Client(name = "Ravi", phone = "98765", businessName = "Ravi Traders"))
        clients.saveClient(Client(name = "Meena", phone = "12345", email = "meena@traders.in"))
        assertEquals(listOf("Ravi"), clients.searchClients("876").first().map { it.name })
        // "traders" also occurs in Meena's email, yet only Ravi matches: the search covers the
        // business name, ignores case and does not look at email.
        assertEquals(listOf("Ravi"), clients.searchClients("traders").first().map { it.name })
        assertEquals(listOf("Meena"), clients.searchClients("een").first().map { it.name })
        assertEquals(0, clients.searchClients("zzz").first().size)

        val items = app.itemRepository
        items.saveItem(Item(categoryId = 1, name = "Mat", description = "for treadmills"))
        // Mat's description contains "treadmills" but it is not returned, so item search does not
        // match descriptions.
        assertEquals(listOf("Treadmill"), items.searchItems("treadm").first().map { it.name })
        val atAlert = items.saveItem(Item(categoryId = 1, name = "AtAlert", stockQuantity = 5, lowStockAlert = 5))
        val above = items.saveItem(Item(categoryId = 1, name = "Above", stockQuantity = 6, lowStockAlert = 5))
        // A lambda, so each call runs the query again after stock changes.
        val low = { runBlocking { items.getLowStockItems().first().map { it.id } } }
        // Low stock includes equality: 5 with alert 5 is low, 6 is not.
        assertTrue(atAlert in low() && above !in low())
        items.increaseStock(atAlert, 1)
        items.reduceStock(above, 1)
        // The +1 and -1 swap them: 6 is above the alert of 5, and 5 is at it.
        assertTrue(atAlert !in low() && above in low())
        assertEquals(6, items.getItemById(atAlert)!!.stockQuantity)
        assertEquals(5, items.getItemById(above)!!.stockQuantity)
    }

    @Test
    fun invoiceNumbersTotalsAndStatus() = runBlocking {
        val repo = app.invoiceRepository
        // Null, not 0, when no invoice carries the prefix.
        assertNull(repo.getLastInvoiceNumber("INV"))
        repo.saveInvoice(Invoice(invoiceNumber = "INV9", invoiceDate = 1000, grandTotal = 100.0))
        val second = repo.saveInvoice(Invoice(invoiceNumber = "INV10", invoiceDate = 2000, grandTotal = 200.0, paymentStatus = "PARTIAL"))
        repo.saveInvoice(Invoice(invoiceNumber = "EST-0042", invoiceDate = 3000, grandTotal = 400.0, paymentStatus = "PAID"))
        // 10 beats 9, so the suffix is compared as a number, not as text; "EST-0042" gives 42
        // despite the dash and zeros.
        assertEquals(10, repo.getLastInvoiceNumber("INV"))
        assertEquals(42, repo.getLastInvoiceNumber("EST"))
        assertNull(repo.getLastInvoiceNumber("PRO"))

        // The range includes both ends: dates 1000 and 2000 give 100 + 200.
        assertEquals(300.0, repo.getTotalRevenue(1000, 2000), 0.0)
        assertEquals(2, repo.getInvoiceCount(1000, 2000))
        // 1001 to 2999 leaves only INV10 at 2000.
        assertEquals(1, repo.getInvoiceCount(1001, 2999))
        assertEquals(0.0, repo.getTotalRevenue(4000, 5000), 0.0)
        // Pending is 100 from INV9 plus 200 from the PARTIAL INV10; EST-0042 is PAID and left out.
        assertEquals(300.0, repo.getTotalPendingAmount(), 0.0)

        repo.updateInvoiceStatus(second, "PAID")
        assertEquals("PAID", repo.getInvoiceById(second)!!.paymentStatus)
        assertEquals(100.0, repo.getTotalPendingAmount(), 0.0)

        // Lines go with their invoice; invoices stay when their client goes.
        repo.saveInvoiceItems(listOf(InvoiceItem(invoiceId = second, itemName = "A"), InvoiceItem(invoiceId = second, itemName = "B")))
        assertEquals(2, repo.getInvoiceItemsSuspend(second).size)
        repo.deleteInvoice(repo.getInvoiceById(second)!!)
        // Deleting the invoice removed its two lines as well.
        assertEquals(0, repo.getInvoiceItemsSuspend(second).size)
        val cid = app.clientRepository.saveClient(Client(name = "Gone"))
        val kept = repo.saveInvoice(Invoice(invoiceNumber = "INV-0011", clientId = cid))
        app.clientRepository.deleteClient(app.clientRepository.getClientById(cid)!!)
        // The invoice survives its client's deletion and still holds the old client id.
        assertEquals(cid, repo.getInvoiceById(kept)!!.clientId)
    }

    @Test
    fun completeSetupMarksTheOneProfileRow() = runBlocking {
        // Picks the third seeded industry, so any of them can complete setup.
        val industry = app.industryRepository.getAllIndustries().first()[2]
        app.businessRepository.completeSetup(industry.id)
        val profile = app.businessRepository.profile.first()!!
        assertTrue(profile.isSetupComplete)
        assertEquals(industry.id, profile.selectedIndustryId)
        // Completing setup updates the single profile row instead of inserting another.
        assertEquals(1L, count("business_profile"))
    }
}
