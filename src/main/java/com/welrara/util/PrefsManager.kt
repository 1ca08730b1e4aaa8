/*
 * Typed properties over one private SharedPreferences file. Each getter falls back to a fixed
 * default when its key is absent, and each setter writes through the androidx edit extension.
 * Instances are created wherever needed, for example once per call in GoogleDriveBackup, and all
 * of them read the same file, so a value written through one is seen by the others.
 * clearPinAndSecurity and logout reset groups of keys in one edit.
 */
package com.welrara.util

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.api.services.drive.Drive

/**
 * SharedPreferences manager for app configuration
 */
class PrefsManager(context: Context) {

    /**
     * The key strings below are the stored format; renaming one loses whatever was saved under the
     * old name.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences("billing_app_prefs", Context.MODE_PRIVATE)

    /**
     * Reads false until written, and logout sets it back to false.
     */
    var isSetupComplete: Boolean
        get() = prefs.getBoolean("setup_complete", false)
        set(value) = prefs.edit { putBoolean("setup_complete", value) }

    var selectedIndustryId: Long
        get() = prefs.getLong("selected_industry_id", 0L)
        set(value) = prefs.edit { putLong("selected_industry_id", value) }

    /**
     * The elvis covers a null from getString, so the getter never returns null.
     */
    var invoicePrefix: String
        get() = prefs.getString("invoice_prefix", "INV") ?: "INV"
        set(value) = prefs.edit { putString("invoice_prefix", value) }

    var googleAccountEmail: String
        get() = prefs.getString("google_account_email", "") ?: ""
        set(value) = prefs.edit { putString("google_account_email", value) }

    var isBackupEnabled: Boolean
        get() = prefs.getBoolean("backup_enabled", false)
        set(value) = prefs.edit { putBoolean("backup_enabled", value) }

    /**
     * Reads 18 until a rate is stored.
     */
    var defaultGstRate: Float
        get() = prefs.getFloat("default_gst_rate", 18f)
        set(value) = prefs.edit { putFloat("default_gst_rate", value) }

    /**
     * Reads 0 until written; backupToDrive stores System.currentTimeMillis() here after an upload
     * returns.
     */
    var lastBackupTimestamp: Long
        get() = prefs.getLong("last_backup_timestamp", 0L)
        set(value) = prefs.edit { putLong("last_backup_timestamp", value) }

    // PIN, Toggle, and Security Questions
    var appPin: String
        get() = prefs.getString("app_pin_hash", "") ?: ""
        set(value) = prefs.edit { putString("app_pin_hash", value) }

    /**
     * Kept apart from appPin; clearPinAndSecurity resets both.
     */
    var isPinLockEnabled: Boolean
        get() = prefs.getBoolean("pin_lock_enabled", false)
        set(value) = prefs.edit { putBoolean("pin_lock_enabled", value) }

    var securityQuestion1: String
        get() = prefs.getString("security_question_1", "") ?: ""
        set(value) = prefs.edit { putString("security_question_1", value) }

    var securityAnswer1: String
        get() = prefs.getString("security_answer_1", "") ?: ""
        set(value) = prefs.edit { putString("security_answer_1", value) }

    var securityQuestion2: String
        get() = prefs.getString("security_question_2", "") ?: ""
        set(value) = prefs.edit { putString("security_question_2", value) }

    var securityAnswer2: String
        get() = prefs.getString("security_answer_2", "") ?: ""
        set(value) = prefs.edit { putString("security_answer_2", value) }

    /**
     * True only when all four strings are non-empty: two questions with the second answer blank
     * give false.
     */
    val isSecurityQuestionsSet: Boolean
        get() = securityQuestion1.isNotEmpty() && securityAnswer1.isNotEmpty() &&
                securityQuestion2.isNotEmpty() && securityAnswer2.isNotEmpty()

    /**
     * One edit block changes all six keys in a single write; empty strings are stored instead of
     * removing keys, so the getters return the same "" as for unset ones.
     */
    fun clearPinAndSecurity() {
        prefs.edit {
            putString("app_pin_hash", "")
            putBoolean("pin_lock_enabled", false)
            putString("security_question_1", "")
            putString("security_answer_1", "")
            putString("security_question_2", "")
            putString("security_answer_2", "")
        }
    }

    // Invoice format template
    var invoiceFormat: String
        get() = prefs.getString("invoice_format", "template_1") ?: "template_1"
        set(value) = prefs.edit { putString("invoice_format", value) }

    /**
     * Root URL of the Google Drive API: Drive's own unless set to another server (e.g. a local test server).
     */
    var driveRootUrl: String
        get() = prefs.getString("drive_root_url", Drive.DEFAULT_ROOT_URL) ?: Drive.DEFAULT_ROOT_URL
        set(value) = prefs.edit { putString("drive_root_url", value) }

    /**
     * Clears only setup_complete; the account email, PIN and other settings stay stored.
     */
    fun logout() {
        prefs.edit {
            putBoolean("setup_complete", false)
        }
    }
}
