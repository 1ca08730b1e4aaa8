/*
 * Lets the user enter or edit one business profile and saves it through the app's business
 * repository. onCreate sets up the screen from the onboarding extra, fills the form from any
 * stored profile, and wires the logo picker and the save button. On save, buildProfile turns the
 * form into a BusinessProfile and validateInput collects every error. Only an error-free profile
 * is saved, and then its invoice prefix and industry id are copied into preferences. In onboarding
 * the screen then opens industry selection; otherwise it records the setup flag and closes.
 */
package com.welrara.ui.settings

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.welrara.BillingApplication
import com.welrara.R
import com.welrara.data.db.entity.BusinessProfile
import com.welrara.databinding.ActivityBusinessProfileBinding
import com.welrara.ui.onboarding.IndustrySelectionActivity
import com.welrara.util.ValidationUtil
import java.io.File
import kotlinx.coroutines.launch

/**
 * Business profile setup / edit screen.
 * Used both during onboarding and from main settings.
 * Saves to the BusinessProfile entity (id defaults to 1).
 */
class BusinessProfileActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent boolean extra; when it is absent the screen behaves as the settings version.
         */
        const val EXTRA_ONBOARDING = "onboarding"
    }

    lateinit var binding: ActivityBusinessProfileBinding
    var isOnboarding = false
    /**
     * Set only once the stored profile finishes loading. Until then buildProfile falls back to id
     * 1 and to preference or fixed defaults.
     */
    var existingProfile: BusinessProfile? = null
    /**
     * logoPath holds the picked or loaded logo, and existingLogoPath holds the one loaded from
     * storage, so a save without a new pick keeps the old logo.
     */
    private var logoPath: String = ""
    private var existingLogoPath: String = ""

    /**
     * A null uri, when the picker is dismissed, leaves both paths untouched. Each pick copies the
     * image to the same fixed file in app storage and overwrites any earlier logo file.
     */
    private val logoPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            val stream = contentResolver.openInputStream(it)
            val file = File(filesDir, "business_logo.jpg")
            stream?.use { input -> file.outputStream().use { output -> input.copyTo(output) } }
            logoPath = file.absolutePath
            Toast.makeText(this, "Logo selected", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBusinessProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The title, the button text and which of the intro and back views are shown all follow
        // this one flag.
        isOnboarding = intent.getBooleanExtra(EXTRA_ONBOARDING, false)
        binding.tvTitle.text = if (isOnboarding) "Business Setup" else "Business Profile"
        binding.btnSave.text = if (isOnboarding) "Save & Continue" else "Save Profile"
        binding.layoutOnboardingIntro.isVisible = isOnboarding
        binding.btnBack.isVisible = !isOnboarding

        binding.btnBack.setOnClickListener { finish() }

        val businessRepo = app.businessRepository

        // Setup state spinner
        val states = resources.getStringArray(R.array.indian_states)
        binding.spState.adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, states)

        // Load existing data
        lifecycleScope.launch {
            // The profile loads asynchronously, so a save tapped before this completes builds the
            // profile without the stored id and defaults.
            businessRepo.getProfileSync()?.let { profile ->
                existingProfile = profile
                populateFields(profile)
                // Select state in spinner
                if (profile.state.isNotEmpty()) {
                    // A stored state that is not in the array leaves the spinner on its first
                    // entry, and save treats that entry as no state.
                    val idx = states.indexOf(profile.state)
                    if (idx >= 0) binding.spState.setSelection(idx)
                }
            }
        }

        // Logo picker
        binding.btnPickLogo.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle("Add Logo")
                .setMessage("Pick an image for your invoice header")
                .setPositiveButton("Choose") { _, _ -> logoPicker.launch("image/*") }
                .setNegativeButton("Cancel", null)
                .show()
        }

        // Save
        binding.btnSave.setOnClickListener {
            // Position 0 counts as nothing chosen, so the profile is saved with an empty state.
            val selectedState = if (binding.spState.selectedItemPosition > 0) {
                binding.spState.selectedItem.toString()
            } else ""

            val profile = buildProfile(selectedState)
            val errors  = validateInput(profile)

            if (errors.isNotEmpty()) {
                Toast.makeText(this, errors.joinToString("\n"), Toast.LENGTH_LONG).show()
                // Focus moves only for a blank business name; every other error is shown in the
                // toast alone.
                if (profile.businessName.isBlank()) binding.etBusinessName.requestFocus()
                return@setOnClickListener
            }

            // Preferences are written only after saveProfile returns, so if the save throws they
            // are left unchanged.
            lifecycleScope.launch {
                businessRepo.saveProfile(profile)
                // Also store prefix and selected industry in prefs
                app.prefsManager.invoicePrefix = profile.invoicePrefix
                app.prefsManager.selectedIndustryId = profile.selectedIndustryId

                if (isOnboarding) {
                    // Proceed to industry setup
                    startActivity(Intent(this@BusinessProfileActivity, IndustrySelectionActivity::class.java))
                    finish()
                } else {
                    // Outside onboarding this flag comes from buildProfile, which takes the stored
                    // profile's value or the current preference.
                    app.prefsManager.isSetupComplete = profile.isSetupComplete
                    Toast.makeText(this@BusinessProfileActivity, "Profile saved!", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }
    }

    fun populateFields(p: BusinessProfile) {
        binding.etBusinessName.setText(p.businessName)
        binding.etOwnerName.setText(p.ownerName)
        binding.etPhone.setText(p.phone)
        binding.etEmail.setText(p.email)
        binding.etWhatsapp.setText(p.whatsappNumber)
        binding.etAddress.setText(p.address)
        binding.etCity.setText(p.city)
        binding.etPincode.setText(p.pincode)
        binding.etGstin.setText(p.gstin)
        binding.etPan.setText(p.panNumber)
        binding.etInvoicePrefix.setText(p.invoicePrefix)
        binding.etStartNumber.setText(p.invoiceStartNumber.toString())
        binding.etTerms.setText(p.termsAndConditions)
        binding.etBankName.setText(p.bankName)
        binding.etBankAccount.setText(p.bankAccountNumber)
        binding.etIfsc.setText(p.ifscCode)
        // Both paths start out equal, so until a new logo is picked a save keeps the stored path.
        logoPath = p.logoPath
        existingLogoPath = p.logoPath
    }

    /**
     * Text fields are trimmed, and GSTIN, PAN and IFSC are uppercased. A blank prefix becomes
     * "INV" and blank terms get the fixed three-line text. An unparseable start number becomes 1
     * here, though validateInput rejects it separately. Industry id, GST rate and due days are not
     * on the form, so they come from the stored profile. When none is loaded they come from
     * preferences, 18.0 and 30.
     */
    private fun buildProfile(state: String) = BusinessProfile(
        id                  = existingProfile?.id ?: 1,
        businessName        = binding.etBusinessName.text.toString().trim(),
        ownerName           = binding.etOwnerName.text.toString().trim(),
        phone               = binding.etPhone.text.toString().trim(),
        email               = binding.etEmail.text.toString().trim(),
        whatsappNumber      = binding.etWhatsapp.text.toString().trim(),
        address             = binding.etAddress.text.toString().trim(),
        city                = binding.etCity.text.toString().trim(),
        state               = state,
        pincode             = binding.etPincode.text.toString().trim(),
        gstin               = binding.etGstin.text.toString().trim().uppercase(),
        panNumber           = binding.etPan.text.toString().trim().uppercase(),
        invoicePrefix       = binding.etInvoicePrefix.text.toString().trim().ifEmpty { "INV" },
        invoiceStartNumber  = binding.etStartNumber.text.toString().toIntOrNull() ?: 1,
        logoPath            = logoPath.ifEmpty { existingLogoPath },
        selectedIndustryId  = existingProfile?.selectedIndustryId ?: app.prefsManager.selectedIndustryId,
        defaultGstRate      = existingProfile?.defaultGstRate ?: 18.0,
        defaultDueDays      = existingProfile?.defaultDueDays ?: 30,
        termsAndConditions  = binding.etTerms.text.toString().trim()
            .ifEmpty { "1. Payment is due within 30 days.\n2. Goods once sold will not be taken back.\n3. All disputes are subject to local jurisdiction." },
        bankName            = binding.etBankName.text.toString().trim(),
        bankAccountNumber   = binding.etBankAccount.text.toString().trim(),
        ifscCode            = binding.etIfsc.text.toString().trim().uppercase(),
        isSetupComplete     = if (isOnboarding) false else (existingProfile?.isSetupComplete ?: app.prefsManager.isSetupComplete)
    )

    /**
     * Returns all errors at once, from ValidationUtil plus the two local checks. An empty list
     * means the profile may be saved.
     */
    private fun validateInput(p: BusinessProfile): List<String> {
        val errors = mutableListOf<String>()
        errors.addAll(
            ValidationUtil.validateBusinessProfile(
                p.businessName,
                p.gstin,
                p.panNumber,
                p.email,
                p.phone,
                p.bankAccountNumber,
                p.ifscCode
            )
        )
        // Only the length is checked, and an empty pincode passes. For example, "56001" (5
        // characters) fails and "560001" passes.
        if (p.pincode.isNotEmpty() && p.pincode.length != 6) {
            errors += "Pincode must be 6 digits"
        }
        // Check the raw field so an empty or non-numeric value is rejected too
        val startNumber = binding.etStartNumber.text.toString().toIntOrNull()
        // For example, "0" parses to 0 and fails, "abc" gives null and fails, and "100" passes.
        if (startNumber == null || startNumber < 1) {
            errors += "Invoice start number must be 1 or higher"
        }
        return errors
    }

    /**
     * Recomputed on every access. It casts the Application object, so the app must run with
     * BillingApplication.
     */
    private val app get() = application as BillingApplication
}
