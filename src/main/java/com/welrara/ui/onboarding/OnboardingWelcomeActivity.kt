package com.welrara.ui.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welrara.databinding.ActivityOnboardingWelcomeBinding
import com.welrara.ui.settings.BusinessProfileActivity

/**
 * Onboarding welcome screen that leads to the business profile setup.
 */
class OnboardingWelcomeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnboardingWelcomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnGetStarted.setOnClickListener {
            val intent = Intent(this, BusinessProfileActivity::class.java)
            // The EXTRA_ONBOARDING extra tells the profile screen it was opened from this flow.
            intent.putExtra(BusinessProfileActivity.EXTRA_ONBOARDING, true)
            // This screen is not finished, so back from the profile screen returns here.
            startActivity(intent)
        }
    }
}
