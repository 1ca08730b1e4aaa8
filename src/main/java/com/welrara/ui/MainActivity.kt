/*
 * Routes each launch to one screen based on stored preferences: signup until setup is complete,
 * then the PIN lock if it is enabled and a PIN is stored, otherwise the dashboard.
 */
package com.welrara.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welrara.BillingApplication
import com.welrara.ui.home.DashboardActivity

/**
 * Entry point — decides whether to show signup, PIN lock, or dashboard.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val app = application as BillingApplication
        val prefs = app.prefsManager

        // Setup is checked first, so an unfinished setup goes to signup even when a PIN lock is
        // enabled.
        if (!prefs.isSetupComplete) {
            startActivity(Intent(this, SignupActivity::class.java))
            // Every branch finishes this activity, so Back does not return to it.
            finish()
        } else if (prefs.isPinLockEnabled && prefs.appPin.isNotEmpty()) {
            startActivity(Intent(this, PinLockActivity::class.java))
            finish()
        } else {
            startActivity(Intent(this, DashboardActivity::class.java))
            finish()
        }
    }
}
