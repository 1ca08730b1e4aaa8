package com.welrara

import android.app.Application
import com.welrara.data.db.AppDatabase
import com.welrara.data.repository.BusinessRepository
import com.welrara.data.repository.ClientRepository
import com.welrara.data.repository.IndustryRepository
import com.welrara.data.repository.InvoiceRepository
import com.welrara.data.repository.ItemRepository
import com.welrara.util.PrefsManager

/**
 * Holds the one database and the repositories over it; LocalBackupUtil reaches the same database
 * through AppDatabase.getDatabase, so a restore updates what the screens observe.
 */
class BillingApplication : Application() {

    val database: AppDatabase by lazy { AppDatabase.getDatabase(this) }

    val prefsManager: PrefsManager by lazy { PrefsManager(this) }
    val businessRepository by lazy { BusinessRepository(database.businessProfileDao()) }
    val clientRepository by lazy { ClientRepository(database.clientDao()) }
    val industryRepository by lazy { IndustryRepository(database.industryDao()) }
    val itemRepository by lazy { ItemRepository(database.itemDao()) }
    val invoiceRepository by lazy { InvoiceRepository(database.invoiceDao(), database.invoiceItemDao()) }
}
