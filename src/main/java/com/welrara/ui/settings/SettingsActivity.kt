/*
 * Builds the settings screen: simple choices (invoice template, PIN lock, logout) go straight to
 * PrefsManager, while local and Google Drive backups go through SettingsViewModel. The two
 * activity-result launchers are fields because the Activity Result API only accepts registration
 * before the activity starts. Their callbacks pass a picked file or chosen account on to the view
 * model. Two coroutines in lifecycleScope mirror the view model's message and busy flags onto the
 * screen. onResume re-reads the PIN state, since the PIN screen, not this one, decides whether a
 * PIN exists.
 */
package com.welrara.ui.settings

import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.services.drive.DriveScopes
import com.welrara.BillingApplication
import com.welrara.databinding.ActivitySettingsBinding
import com.welrara.ui.MainActivity
import com.welrara.ui.PinLockActivity
import com.welrara.util.GoogleDriveBackup
import com.welrara.util.PdfGenerator
import com.welrara.util.PrefsManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Settings: invoice template, PIN lock, business profile, logout, and local and Google Drive
 * backups through SettingsViewModel.
 */
class SettingsActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; the result callbacks and onResume use it and only run after onCreate.
     */
    private lateinit var binding: ActivitySettingsBinding
    private lateinit var viewModel: SettingsViewModel
    private lateinit var prefs: PrefsManager

    /**
     * A cancelled picker delivers a null uri, which is ignored.
     */
    private val pickBackupFile = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { viewModel.importLocalBackup(this, it) }
    }

    private val chooseAccount = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val account = result.data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
        // Both a RESULT_OK and a non-empty name are needed, so a cancel leaves the stored account
        // and its label unchanged.
        if (result.resultCode == RESULT_OK && !account.isNullOrEmpty()) {
            viewModel.setGoogleAccount(account)
            binding.tvGoogleAccount.text = account
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws ClassCastException unless the manifest's application class is
        // BillingApplication.
        val app = application as BillingApplication
        prefs = app.prefsManager
        // Built directly, as the other screens build theirs.
        viewModel = SettingsViewModel(app.businessRepository, prefs, GoogleDriveBackup(applicationContext))

        binding.btnBack.setOnClickListener { finish() }

        // Invoice format: the templates in PdfGenerator's order; the chosen key is stored.
        val keys = PdfGenerator.TEMPLATES.keys.toList()
        binding.spinnerInvoiceFormat.adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_dropdown_item, PdfGenerator.TEMPLATES.values.toList()
        )
        // indexOf gives -1 for a stored key that is not among the templates, and coerceAtLeast(0)
        // then shows the first template.
        binding.spinnerInvoiceFormat.setSelection(keys.indexOf(prefs.invoiceFormat).coerceAtLeast(0))
        binding.spinnerInvoiceFormat.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // keys[position] names the shown template because both lists come from the same
                // map and keep its iteration order.
                prefs.invoiceFormat = keys[position]
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // PIN lock: on opens the PIN screen to set a PIN (which turns the lock on), off clears PIN
        // and security answers. A change that already matches the stored state does nothing, so
        // onResume can show the stored state without reacting to it.
        binding.switchPinLock.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked == prefs.isPinLockEnabled) return@setOnCheckedChangeListener
            // Turning the switch on writes nothing here; if the user leaves the PIN screen without
            // setting a PIN, onResume turns the switch back off.
            if (isChecked) openPinLock(PinLockActivity.MODE_SET_PIN) else prefs.clearPinAndSecurity()
            // Right after turning on, the lock is still off, so the options stay hidden until
            // onResume finds a PIN set.
            binding.layoutPinOptions.isVisible = prefs.isPinLockEnabled
        }
        binding.btnResetPin.setOnClickListener { openPinLock(PinLockActivity.MODE_SET_PIN) }
        binding.btnSecurityQuestions.setOnClickListener { openPinLock(PinLockActivity.MODE_SECURITY) }

        binding.cardBusinessProfile.setOnClickListener {
            startActivity(Intent(this, BusinessProfileActivity::class.java))
        }
        binding.cardLogout.setOnClickListener {
            prefs.logout()
            // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return to a
            // logged-out settings screen.
            startActivity(Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            finish()
        }

        // Backups
        binding.btnLocalBackup.setOnClickListener { viewModel.exportLocalBackup(this) }
        // OpenDocument's MIME list limits the picker to JSON files.
        binding.btnLocalRestore.setOnClickListener { pickBackupFile.launch(arrayOf("application/json")) }
        binding.btnSignInGoogle.setOnClickListener {
            // The credential only supplies the account-chooser intent for the DRIVE_FILE scope and
            // is not kept.
            val credential = GoogleAccountCredential.usingOAuth2(this, listOf(DriveScopes.DRIVE_FILE))
            chooseAccount.launch(credential.newChooseAccountIntent())
        }
        binding.btnDriveBackup.setOnClickListener { viewModel.backupToGoogleDrive() }
        binding.btnDriveRestore.setOnClickListener { viewModel.restoreFromGoogleDrive() }
        binding.tvGoogleAccount.text = prefs.googleAccountEmail.ifEmpty { "Not signed in" }

        lifecycleScope.launch {
            viewModel.backupMessage.collectLatest {
                binding.tvBackupMessage.text = it
                // An empty message hides the text view instead of showing a blank line.
                binding.tvBackupMessage.isVisible = it.isNotEmpty()
            }
        }
        lifecycleScope.launch {
            // combine emits only once both flows have a value; all four backup buttons stay off
            // while either job runs, so a backup and a restore cannot be started together.
            viewModel.isBackingUp.combine(viewModel.isRestoring) { b, r -> b || r }.collectLatest { busy ->
                listOf(binding.btnLocalBackup, binding.btnLocalRestore, binding.btnDriveBackup, binding.btnDriveRestore)
                    .forEach { it.isEnabled = !busy }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from the PIN screen: show whether a PIN was actually set.
        binding.switchPinLock.isChecked = prefs.isPinLockEnabled
        binding.layoutPinOptions.isVisible = prefs.isPinLockEnabled
    }

    private fun openPinLock(mode: String) {
        startActivity(Intent(this, PinLockActivity::class.java).putExtra(PinLockActivity.EXTRA_MODE, mode))
    }
}
