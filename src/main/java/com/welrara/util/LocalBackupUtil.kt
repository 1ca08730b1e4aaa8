/*
 * Snapshots the app's Room tables into one JSON document and restores them from it, with no
 * network involved. createBackupJson reads each DAO once and serializes a BackupData with Gson.
 * exportToFile writes that string to a timestamped file, and shareBackupFile hands such a file to
 * other apps through a FileProvider URI. On the way back, importFromFile reads a content URI to
 * text for restoreFromJson, which wipes and refills the tables in one transaction. Export and
 * import report failure as null or false instead of throwing.
 */
package com.welrara.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.room.withTransaction
import com.welrara.data.db.AppDatabase
import com.welrara.data.db.entity.BusinessProfile
import com.welrara.data.db.entity.Category
import com.welrara.data.db.entity.Client
import com.welrara.data.db.entity.Industry
import com.welrara.data.db.entity.Invoice
import com.welrara.data.db.entity.InvoiceItem
import com.welrara.data.db.entity.Item
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Handles local JSON backup and restore — no Google / network required.
 * Creates a JSON file containing all app data for offline backup & restore.
 */
object LocalBackupUtil {

    /**
     * One Gson instance serves both toJson and fromJson, so a backup is read with the same default
     * settings it was written with.
     */
    private val gson = Gson()
    /**
     * Dashes replace colons so the result can sit in a file name. Its resolution is one second.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault())

    /**
     * Property names become the JSON keys, so renaming one stops older backups from filling that
     * field.
     */
    data class BackupData(
        val backupDate: Long,
        val appVersion: String = "1.0",
        val businessProfile: BusinessProfile?,
        val clients: List<Client>,
        val invoices: List<Invoice>,
        val invoiceItems: List<InvoiceItem>,
        val items: List<Item>,
        val industries: List<Industry>,
        val categories: List<Category>
    )

    /** Creates a JSON string of all app data. */
    suspend fun createBackupJson(context: Context): String = withContext(Dispatchers.IO) {
        val db = AppDatabase.getDatabase(context)
        // Flow-returning DAO calls are reduced with first() to the rows current at that moment.
        // The profile and invoice-item calls return their values directly.
        val backupData = BackupData(
            backupDate = System.currentTimeMillis(),
            businessProfile = db.businessProfileDao().getProfileSync(),
            clients = db.clientDao().getAllClients().first(),
            invoices = db.invoiceDao().getAllInvoices().first(),
            invoiceItems = db.invoiceItemDao().getAllInvoiceItems(),
            items = db.itemDao().getAllItems().first(),
            industries = db.industryDao().getAllIndustries().first(),
            categories = db.industryDao().getAllCategories().first()
        )
        // By default Gson omits null fields, so a missing profile leaves no businessProfile key in
        // the output.
        gson.toJson(backupData)
    }

    /**
     * Exports backup JSON to a file in the app's external storage.
     * File path: Android/data/<package>/files/Backups/
     * Returns the File if successful, null if failed.
     */
    suspend fun exportToFile(context: Context): File? = withContext(Dispatchers.IO) {
        try {
            val json = createBackupJson(context)
            val backupDir = File(context.getExternalFilesDir(null), "Backups")
            // mkdirs creates the Backups folder on the first export.
            if (!backupDir.exists()) backupDir.mkdirs()

            val timestamp = dateFormat.format(Date())
            val fileName = "WelraRa_Backup_$timestamp.json"
            val file = File(backupDir, fileName)
            // Two exports within the same second produce the same name, and writeText replaces the
            // earlier file.
            file.writeText(json)
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Restores data from a backup JSON file URI.
     */
    suspend fun importFromFile(context: Context, uri: Uri): Boolean = withContext(Dispatchers.IO) {
        try {
            // openInputStream can return null for a URI it cannot open. That case returns false
            // without an exception.
            val inputStream = context.contentResolver.openInputStream(uri) ?: return@withContext false
            // use closes the reader even if readText throws.
            val json = inputStream.bufferedReader().use { it.readText() }
            restoreFromJson(context, json)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** Restores all data from a JSON string. Clears existing data first. */
    suspend fun restoreFromJson(context: Context, json: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val type = object : TypeToken<BackupData>() {}.type
            // Malformed JSON throws here, so the method ends with false before any table is
            // touched.
            val backupData: BackupData = gson.fromJson(json, type)
            val db = AppDatabase.getDatabase(context)

            // Clearing and restoring share one transaction, so an exception from any DAO call
            // rolls the whole block back and the previous data stays.
            db.withTransaction {
                // Clear all existing data
                db.invoiceItemDao().clearAll()
                // Invoice items are cleared before invoices and categories before industries. The
                // restore then inserts in the opposite order, with industries before categories
                // and invoices before their items.
                db.invoiceDao().clearAll()
                db.itemDao().clearAll()
                db.clientDao().clearAll()
                db.industryDao().clearCategories()
                db.industryDao().clearIndustries()

                // Restore profile
                backupData.businessProfile?.let { db.businessProfileDao().upsert(it) }

                // Restore industries & categories
                backupData.industries.forEach { db.industryDao().upsertIndustry(it) }
                backupData.categories.forEach { db.industryDao().upsertCategory(it) }

                // Restore items
                backupData.items.forEach { db.itemDao().upsert(it) }

                // Restore clients
                backupData.clients.forEach { db.clientDao().upsert(it) }

                // Restore invoices
                backupData.invoices.forEach { db.invoiceDao().upsert(it) }

                // Restore invoice items
                db.invoiceItemDao().upsertAll(backupData.invoiceItems)
            }
            // This is reached only after the transaction has committed.
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Shares the backup file via any app (Files, Drive, email, etc.)
     */
    fun shareBackupFile(context: Context, file: File) {
        // The authority is the package name plus .fileprovider. getUriForFile throws
        // IllegalArgumentException if no FileProvider with that authority covers the file's
        // directory.
        val uri = FileProvider.getUriForFile(
            context, "${context.packageName}.fileprovider", file
        )
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "application/json"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, "WelraRa Backup")
            putExtra(Intent.EXTRA_TEXT, "Attached is your WelraRa data backup.\nImport using Restore option in Settings.")
            // This grants the receiving app read access to the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(shareIntent, "Save Backup"))
    }
}
