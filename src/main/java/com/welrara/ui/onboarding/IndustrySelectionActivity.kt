/*
 * Lets the user pick one industry from a two-column grid, records it, and opens the dashboard as a
 * fresh task. Industries are read once from the repository off the main thread. Adapter clicks set
 * selectedIndustryId and enable Continue. The Continue handler reads that field, saves setup
 * state, and only then navigates.
 */
package com.welrara.ui.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.welrara.BillingApplication
import com.welrara.data.db.entity.Industry
import com.welrara.databinding.ActivityIndustrySelectionBinding
import com.welrara.ui.home.DashboardActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

/**
 * Onboarding screen where the user selects their industry.
 */
class IndustrySelectionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityIndustrySelectionBinding
    private val industries = mutableListOf<Industry>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIndustrySelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val app = application as BillingApplication
        val industryRepo = app.industryRepository

        /* ── RecyclerView setup ── */
        binding.rvIndustries.layoutManager = GridLayoutManager(this, 2)
        // Tapping a card only records its id and enables Continue; the adapter keeps no selection
        // state of its own.
        val adapter = IndustryAdapter { industry ->
            selectedIndustryId = industry.id
            binding.btnContinue.isEnabled = true
        }
        binding.rvIndustries.adapter = adapter

        /* ── Load industries from DB ── */
        lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                // first() takes only the current emission, so later changes to stored industries
                // do not refresh this grid.
                industryRepo.getAllIndustries().first()
            }
            industries.clear()
            industries.addAll(list)
            adapter.submitList(list)
            binding.progressBar.visibility = View.GONE
        }

        /* ── Continue button ── */
        binding.btnContinue.setOnClickListener {
            // 0 is the default before any tap, so Continue does nothing until a card with a
            // positive id has been chosen.
            if (selectedIndustryId > 0) {
                // Disabling the button before launching stops repeated taps from starting a second
                // save while the first runs.
                binding.btnContinue.isEnabled = false
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        app.businessRepository.completeSetup(selectedIndustryId)
                        app.prefsManager.isSetupComplete = true
                        app.prefsManager.selectedIndustryId = selectedIndustryId
                    }

                    // This runs only after the IO block returns, so the dashboard opens once setup
                    // and preferences are written.
                    val intent = Intent(this@IndustrySelectionActivity, DashboardActivity::class.java)
                    // NEW_TASK with CLEAR_TASK removes the onboarding screens from the back stack,
                    // so Back from the dashboard does not return here.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    /** Track the selected industry across adapter clicks */
    private var selectedIndustryId: Long = 0
}
