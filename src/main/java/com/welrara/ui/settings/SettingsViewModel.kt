/*
 * Exposes business settings and backup and restore actions to a settings screen as state flows. At
 * construction the stored profile is collected from the repository and mirrored into profile, and
 * saving writes it back and copies its invoice prefix into preferences. Local and Google Drive
 * backup and restore each run in viewModelScope: they clear backupMessage, raise isBackingUp or
 * isRestoring while working, then post a result message. The Drive paths need an account email
 * saved through setGoogleAccount beforehand.
 */
package com.welrara.ui.settings

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrara.data.db.entity.BusinessProfile
import com.welrara.data.repository.BusinessRepository
import com.welrara.util.GoogleDriveBackup
import com.welrara.util.LocalBackupUtil
import com.welrara.util.PrefsManager
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val businessRepository: BusinessRepository,
    private val prefsManager: PrefsManager,
    private val googleDriveBackup: GoogleDriveBackup
) : ViewModel() {

    private val _profile = MutableStateFlow<BusinessProfile?>(null)
    val profile: StateFlow<BusinessProfile?> = _profile.asStateFlow()

    private val _isBackingUp = MutableStateFlow(false)
    val isBackingUp: StateFlow<Boolean> = _isBackingUp.asStateFlow()

    private val _isRestoring  = MutableStateFlow(false)
    val isRestoring: StateFlow<Boolean> = _isRestoring.asStateFlow()

    private val _backupMessage = MutableStateFlow("")
    val backupMessage: StateFlow<String> = _backupMessage.asStateFlow()

    /**
     * Holds the file from the last successful local export; only a successful export sets it, so a
     * later failed export leaves the earlier file in place.
     */
    private val _backupFile = MutableStateFlow<File?>(null)
    val backupFile: StateFlow<File?> = _backupFile.asStateFlow()

    init {
        // Mirror the stored business profile into the UI state
        viewModelScope.launch {
            businessRepository.profile.collect { _profile.value = it }
        }
    }

    fun saveProfile(profile: BusinessProfile) {
        viewModelScope.launch {
            businessRepository.saveProfile(profile)
            // The prefix is written only after saveProfile returns, so if that call throws, the
            // coroutine ends and preferences keep the old prefix.
            prefsManager.invoicePrefix = profile.invoicePrefix
        }
    }

    fun setGoogleAccount(email: String) {
        prefsManager.googleAccountEmail = email
    }

    fun setBackupEnabled(enabled: Boolean) {
        prefsManager.isBackupEnabled = enabled
    }

    fun exportLocalBackup(context: Context) {
        viewModelScope.launch {
            _isBackingUp.value = true
            _backupMessage.value = ""
            // A null result marks a failed export; a non-null file is stored and then offered
            // through the share sheet, where the user picks where it goes.
            val file = LocalBackupUtil.exportToFile(context)
            if (file != null) {
                _backupFile.value = file
                _backupMessage.value = "Backup created. Choose where to save it from the share sheet."
                LocalBackupUtil.shareBackupFile(context, file)
            } else {
                _backupMessage.value = "Backup failed. Please try again."
            }
            // Reset after both branches, so the busy flag drops whether or not the export
            // succeeded.
            _isBackingUp.value = false
        }
    }

    fun importLocalBackup(context: Context, uri: Uri) {
        viewModelScope.launch {
            _isRestoring.value = true
            _backupMessage.value = ""
            val success = LocalBackupUtil.importFromFile(context, uri)
            // A successful restore only reports success here; the message asks the user to restart
            // the app.
            _backupMessage.value = if (success) "Restore successful! Please restart the app."
                                   else "Restore failed. Invalid backup file."
            _isRestoring.value = false
        }
    }

    fun backupToGoogleDrive() {
        viewModelScope.launch {
            _isBackingUp.value = true
            _backupMessage.value = ""
            val account = prefsManager.googleAccountEmail
            // An empty email means no account has been saved; the flag is reset before the early
            // return so the screen does not stay busy.
            if (account.isEmpty()) {
                _backupMessage.value = "Please sign in with Google first"
                _isBackingUp.value = false
                return@launch
            }
            val success = googleDriveBackup.backupToDrive(account)
            _backupMessage.value = if (success) "Google Drive backup successful!" else "Google Drive backup failed."
            _isBackingUp.value = false
        }
    }

    fun restoreFromGoogleDrive() {
        viewModelScope.launch {
            _isRestoring.value = true
            _backupMessage.value = ""
            val account = prefsManager.googleAccountEmail
            // Same account check as the backup path, clearing isRestoring instead of isBackingUp.
            if (account.isEmpty()) {
                _backupMessage.value = "Please sign in with Google first"
                _isRestoring.value = false
                return@launch
            }
            val success = googleDriveBackup.restoreFromDrive(account)
            _backupMessage.value = if (success) "Google Drive restore successful! Restart app."
                                   else "Google Drive restore failed."
            _isRestoring.value = false
        }
    }

    /**
     * Lets the screen dismiss a shown message; an empty string is the no-message state every
     * action starts from.
     */
    fun clearBackupMessage() { _backupMessage.value = "" }
}
