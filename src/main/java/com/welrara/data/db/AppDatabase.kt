package com.welrara.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteDatabase
import com.welrara.data.db.dao.BusinessProfileDao
import com.welrara.data.db.dao.ClientDao
import com.welrara.data.db.dao.IndustryDao
import com.welrara.data.db.dao.InvoiceDao
import com.welrara.data.db.dao.InvoiceItemDao
import com.welrara.data.db.dao.ItemDao
import com.welrara.data.db.entity.BusinessProfile
import com.welrara.data.db.entity.Category
import com.welrara.data.db.entity.Client
import com.welrara.data.db.entity.Industry
import com.welrara.data.db.entity.Invoice
import com.welrara.data.db.entity.InvoiceItem
import com.welrara.data.db.entity.Item
import com.welrara.data.seed.IndustrySeedData
import kotlinx.coroutines.runBlocking

@Database(
    entities = [BusinessProfile::class, Client::class, Industry::class, Category::class, Item::class,
        Invoice::class, InvoiceItem::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun businessProfileDao(): BusinessProfileDao
    abstract fun clientDao(): ClientDao
    abstract fun industryDao(): IndustryDao
    abstract fun itemDao(): ItemDao
    abstract fun invoiceDao(): InvoiceDao
    abstract fun invoiceItemDao(): InvoiceItemDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null
        private var owner: Context? = null

        /**
         * One instance per application object (a test host makes a new application for every
         * test, each with its own files). The instance is handed out only after a new database
         * has been seeded, so nothing can read the industries before they are there.
         */
        fun getDatabase(context: Context): AppDatabase {
            val app = context.applicationContext
            INSTANCE?.let { if (owner === app) return it }
            return synchronized(this) {
                INSTANCE?.takeIf { owner === app } ?: build(app).also {
                    INSTANCE?.close()
                    INSTANCE = it
                    owner = app
                }
            }
        }

        private fun build(context: Context): AppDatabase {
            var created = false
            val db = Room.databaseBuilder(context, AppDatabase::class.java, "welrara_billing.db")
                .addCallback(object : Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        created = true
                    }
                })
                .build()
            // Opening runs onCreate only when the file is new; the seed then runs once, in one
            // transaction, and later opens skip it.
            db.openHelper.writableDatabase
            if (created) runBlocking {
                db.withTransaction {
                    IndustrySeedData.seedData(db.industryDao(), db.itemDao(), db.businessProfileDao())
                }
            }
            return db
        }
    }
}
