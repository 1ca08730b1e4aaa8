/*
 * Uploads the JSON produced by LocalBackupUtil to the Drive app data folder and restores from the
 * newest file found there. Both suspend functions switch to the IO dispatcher, build a fresh Drive
 * client through getDriveService from the given account name and the root URL held in
 * PrefsManager, and report the outcome as a Boolean, turning any exception into false. A
 * successful upload records the current time in PrefsManager.lastBackupTimestamp. StreamContent
 * wraps the in-memory bytes as upload content.
 */
package com.welrara.util

import android.content.Context
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.AbstractInputStreamContent
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.api.services.drive.model.File
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Google Drive backup and restore using the Drive API client.
 * Backups are stored in the app's appDataFolder.
 */
class GoogleDriveBackup(private val context: Context) {

    /**
     * Shared by every backup call; the pattern has no colons or spaces, so the stamp drops
     * straight into a file name.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault())

    private fun getDriveService(accountName: String): Drive {
        // Only the DRIVE_FILE scope is requested, and the account has to be selected before any
        // request is made, since requests authorize as the selected account.
        val credential = GoogleAccountCredential.usingOAuth2(
            context,
            listOf(DriveScopes.DRIVE_FILE)
        )
        credential.selectedAccountName = accountName
        // The root URL is read from preferences on each call, so a changed driveRootUrl takes
        // effect on the next backup or restore.
        return Drive.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), credential)
            .setApplicationName("WelraRa")
            .setRootUrl(PrefsManager(context).driveRootUrl)
            .build()
    }

    /**
     * Backup all data to Google Drive as a JSON file
     * @return true if backup was successful
     */
    suspend fun backupToDrive(accountName: String): Boolean = withContext(Dispatchers.IO) {
        try {
            // 1. Create backup JSON
            val backupData = LocalBackupUtil.createBackupJson(context)

            // 2. Get Drive service for the account
            val driveService = getDriveService(accountName)

            // 3. Upload to Drive
            val timestamp = dateFormat.format(Date())
            val fileName = "WelraRa_Backup_$timestamp.json"

            val fileMetadata = File().apply {
                name = fileName
                mimeType = "application/json"
                // The appDataFolder parent puts the file in the same space that restoreFromDrive
                // lists.
                parents = listOf("appDataFolder")
            }

            val inputStream = ByteArrayInputStream(backupData.toByteArray(Charsets.UTF_8))

            // Only the new file's id is asked for and the result is discarded; success means just
            // that execute() returned without throwing.
            driveService.files()
                .create(fileMetadata, StreamContent("application/json", inputStream))
                .setFields("id")
                .execute()

            // Reached only after the upload returned, so a failed upload leaves the previous
            // timestamp in place.
            val prefsManager = PrefsManager(context)
            prefsManager.lastBackupTimestamp = System.currentTimeMillis()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Restore data from Google Drive
     * Finds the most recent backup file and imports it
     * @return true if restore was successful
     */
    suspend fun restoreFromDrive(accountName: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val driveService = getDriveService(accountName)

            // 1. List files in appDataFolder, newest first
            val files = driveService.files().list()
                .setSpaces("appDataFolder")
                .setFields("files(id, name, createdTime)")
                .setOrderBy("createdTime desc")
                .setPageSize(5)
                .execute()

            // With createdTime descending, the first entry is the newest backup; only it is used
            // out of up to five, and an empty folder returns false without throwing.
            val latestFile = files.files.firstOrNull()
                ?: return@withContext false

            // 2. Download file content
            val outputStream = ByteArrayOutputStream()
            // The whole file is downloaded into memory, and whatever restoreFromJson returns
            // becomes this function's result.
            driveService.files().get(latestFile.id)
                .executeMediaAndDownloadTo(outputStream)
            val jsonData = outputStream.toString()

            // 3. Restore
            LocalBackupUtil.restoreFromJson(context, jsonData)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Upload content backed by a ByteArrayInputStream that is already in memory.
     */
    class StreamContent(
        private val mimeType: String,
        private val inputStream: ByteArrayInputStream
    ) : AbstractInputStreamContent(mimeType) {

        /**
         * Tells the HTTP client this content cannot be replayed on a retry.
         */
        override fun retrySupported(): Boolean = false

        override fun getInputStream(): InputStream = inputStream

        /**
         * Counts the bytes not yet read, so before any read it is the full payload: 2048 bytes of
         * JSON give 2048.
         */
        override fun getLength(): Long = inputStream.available().toLong()

        /**
         * Copies the remaining bytes straight through without closing the stream.
         */
        override fun writeTo(outputStream: OutputStream) {
            inputStream.copyTo(outputStream)
        }
    }
}
