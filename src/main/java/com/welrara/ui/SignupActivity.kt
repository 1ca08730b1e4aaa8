/*
 * Runs a three-step signup wizard inside one activity: step 1 picks an Individual or Company
 * account, step 2 checks the business name and phone, and step 3 checks the owner name.
 * currentStep holds the wizard position, and only showStep changes it and swaps the visible
 * layouts, so onCreate calls it after the listeners are attached. On the last Next, every field is
 * read into a BusinessProfile, which is saved on the IO dispatcher while selectedIndustryId is
 * reset to 0L. The activity then opens IndustrySelectionActivity with a from_signup flag and
 * finishes.
 */
package com.welrara.ui

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.welrara.BillingApplication
import com.welrara.R
import com.welrara.data.db.entity.BusinessProfile
import com.welrara.databinding.ActivitySignupBinding
import com.welrara.ui.onboarding.IndustrySelectionActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignupActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySignupBinding
    /**
     * Ranges from 1 to 3, and the Next handler's when has no branch for any other value.
     */
    private var currentStep  = 1
    /**
     * Holds only "Individual" or "Company", set by the card taps, and is compared as a plain
     * string in the Next handler and saveAndContinue.
     */
    private var accountType  = "Individual"
    /**
     * Filled only when leaving step 1 as Company, and used only while accountType is still
     * "Company".
     */
    private var companyType  = ""

    companion object {
        /**
         * These labels fill the company-type spinner, and the chosen one is appended in
         * parentheses to the saved business name.
         */
        private val COMPANY_TYPES = listOf(
            "Proprietorship", "Partnership", "LLP (Limited Liability Partnership)",
            "Private Limited (Pvt Ltd)", "OPC (One Person Company)",
            "Public Limited", "Trust / NGO", "Other"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupAccountTypeSelection()
        setupCompanyTypeSpinner()
        setupStateSpinner()
        setupButtons()
        showStep(1)
    }

    private fun setupAccountTypeSelection() {
        binding.cardIndividual.setOnClickListener {
            binding.rbIndividual.isChecked = true
            binding.rbCompany.isChecked    = false
            binding.spCompanyType.visibility = android.view.View.GONE
            accountType = "Individual"
        }
        binding.cardCompany.setOnClickListener {
            binding.rbCompany.isChecked    = true
            binding.rbIndividual.isChecked = false
            binding.spCompanyType.visibility = android.view.View.VISIBLE
            accountType = "Company"
        }
    }

    private fun setupCompanyTypeSpinner() {
        val adapter = ArrayAdapter(this,
            android.R.layout.simple_spinner_dropdown_item, COMPANY_TYPES)
        binding.spCompanyType.adapter = adapter
    }

    private fun setupStateSpinner() {
        val states = resources.getStringArray(R.array.indian_states)
        val adapter = ArrayAdapter(this,
            android.R.layout.simple_spinner_dropdown_item, states)
        binding.spState.adapter = adapter
    }

    private fun setupButtons() {
        binding.btnBack.setOnClickListener {
            // On step 1 a tap does nothing; showStep also hides the button there.
            if (currentStep > 1) showStep(currentStep - 1)
        }
        binding.btnNext.setOnClickListener {
            when (currentStep) {
                1 -> { // Account type
                    if (accountType == "Company") {
                        // The spinner value is captured only at this moment, so a later change
                        // takes effect only after Next is pressed again on step 1.
                        companyType = binding.spCompanyType.selectedItem?.toString() ?: ""
                    }
                    showStep(2)
                }
                2 -> { // Business details
                    // A failed check leaves currentStep unchanged; the validator has already shown
                    // its toast.
                    if (!validateStep2()) return@setOnClickListener
                    showStep(3)
                }
                3 -> { // Owner details — final step
                    if (!validateStep3()) return@setOnClickListener
                    saveAndContinue()
                }
            }
        }
    }

    private fun showStep(step: Int) {
        currentStep = step
        binding.layoutStep1.visibility = if (step == 1) android.view.View.VISIBLE else android.view.View.GONE
        binding.layoutStep2.visibility = if (step == 2) android.view.View.VISIBLE else android.view.View.GONE
        binding.layoutStep3.visibility = if (step == 3) android.view.View.VISIBLE else android.view.View.GONE
        binding.btnBack.visibility     = if (step > 1) android.view.View.VISIBLE else android.view.View.GONE
        binding.btnNext.text = if (step == 3) "Save & Continue" else "Next"
        binding.tvStepIndicator.text = "Step $step of 3"
        updateProgressBar(step)
    }

    private fun updateProgressBar(step: Int) {
        // For step 2, bars 1 and 2 are shown and bar 3 is INVISIBLE, which keeps its layout space,
        // unlike GONE.
        binding.progress1.visibility = if (step >= 1) android.view.View.VISIBLE else android.view.View.INVISIBLE
        binding.progress2.visibility = if (step >= 2) android.view.View.VISIBLE else android.view.View.INVISIBLE
        binding.progress3.visibility = if (step >= 3) android.view.View.VISIBLE else android.view.View.INVISIBLE
    }

    private fun validateStep2(): Boolean {
        val name    = binding.etBusinessName.text.toString().trim()
        val phone   = binding.etPhone.text.toString().trim()
        if (name.isEmpty()) { Toast.makeText(this, "Business name is required", Toast.LENGTH_SHORT).show(); return false }
        // Only the trimmed length is checked, so any 10 or more characters pass.
        if (phone.length < 10) { Toast.makeText(this, "Valid phone number is required", Toast.LENGTH_SHORT).show(); return false }
        return true
    }

    private fun validateStep3(): Boolean {
        val ownerName = binding.etOwnerName.text.toString().trim()
        if (ownerName.isEmpty()) { Toast.makeText(this, "Owner name is required", Toast.LENGTH_SHORT).show(); return false }
        return true
    }

    private fun saveAndContinue() {
        val app = application as BillingApplication

        // Get state from spinner
        val state = if (binding.spState.selectedItemPosition > 0)
            // Position 0 is stored as an empty state, so the first entry of indian_states is never
            // saved.
            binding.spState.selectedItem.toString() else ""

        val businessName = binding.etBusinessName.text.toString().trim()
        // For example, "Blue Mart" with "Partnership" is saved as "Blue Mart (Partnership)"; an
        // Individual's name is saved unchanged.
        val entityInfo        = if (accountType == "Company" && companyType.isNotEmpty())
            " ($companyType)" else ""

        val profile = BusinessProfile(
            businessName = "$businessName$entityInfo",
            ownerName    = binding.etOwnerName.text.toString().trim(),
            phone        = binding.etPhone.text.toString().trim(),
            email        = binding.etEmail.text.toString().trim(),
            whatsappNumber = binding.etPhone.text.toString().trim(), // same by default
            address      = binding.etAddress.text.toString().trim(),
            city         = binding.etCity.text.toString().trim(),
            state        = state,
            pincode      = binding.etPincode.text.toString().trim(),
            gstin        = binding.etGstin.text.toString().trim(),
            panNumber    = binding.etPan.text.toString().trim()
        )

        // The coroutine is tied to lifecycleScope, so if the activity is destroyed mid-save it is
        // cancelled and no navigation happens.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                app.businessRepository.saveProfile(profile)
                // Both writes finish on the IO thread before the toast and navigation run back on
                // the main thread.
                app.prefsManager.selectedIndustryId = 0L
            }
            Toast.makeText(this@SignupActivity, "Profile saved!", Toast.LENGTH_SHORT).show()
            // Go to industry selection
            startActivity(Intent(this@SignupActivity, IndustrySelectionActivity::class.java).apply {
                putExtra("from_signup", true)
            })
            // Finishing removes this screen from the back stack, so pressing Back on the next
            // screen does not return to the wizard.
            finish()
        }
    }
}
