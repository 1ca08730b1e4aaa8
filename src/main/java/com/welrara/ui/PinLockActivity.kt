/*
 * Runs unlocking, choosing a PIN, saving security answers and a forgot-PIN branch inside
 * unlocking, all on one layout. onCreate reads the mode once and sets the visible fields through
 * showMode. Each Submit tap is then routed by mode and the forgotPin flag to unlock,
 * checkSecurityAnswers, savePin or saveSecurityQuestions. All of these share the PrefsManager
 * taken from the application, with values hashed by SecurityUtil.hashPin and checked by
 * SecurityUtil.verifyPin.
 */
package com.welrara.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.welrara.BillingApplication
import com.welrara.databinding.ActivityPinLockBinding
import com.welrara.ui.home.DashboardActivity
import com.welrara.util.PrefsManager
import com.welrara.util.SecurityUtil

/**
 * PIN screen in three modes (extra EXTRA_MODE): unlock the app (default, from MainActivity), set a
 * PIN, or set the security questions (both from Settings). Security answers are stored hashed
 * like the PIN, trimmed and lower-cased, so "Delhi " and "delhi" match.
 */
class PinLockActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_MODE = "mode"
        const val MODE_UNLOCK = "unlock"
        const val MODE_SET_PIN = "set_pin"
        const val MODE_SECURITY = "security_questions"

        /**
         * These texts are saved into prefs next to their answers, and the forgot-PIN screen shows
         * the saved text rather than these constants.
         */
        private const val QUESTION_1 = "What is your mother's maiden name?"
        private const val QUESTION_2 = "What was the name of your first pet?"
    }

    private lateinit var binding: ActivityPinLockBinding
    private lateinit var prefs: PrefsManager
    private var mode = MODE_UNLOCK
    // True once "Forgot PIN?" has switched the unlock screen to the security answers.
    private var forgotPin = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPinLockBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = (application as BillingApplication).prefsManager
        mode = intent.getStringExtra(EXTRA_MODE) ?: MODE_UNLOCK

        when (mode) {
            MODE_SET_PIN -> showMode("Set PIN", "Enter a PIN and confirm it", pin = true, confirm = true, security = false)
            MODE_SECURITY -> {
                showMode("Security Questions", "Answer both questions; they let you reset a forgotten PIN",
                    pin = false, confirm = false, security = true)
                binding.tvSecurityQ1.text = QUESTION_1
                binding.tvSecurityQ2.text = QUESTION_2
            }
            else -> showMode("Enter PIN", "Enter your PIN to unlock the app", pin = true, confirm = false, security = false)
        }
        // Forgot PIN is offered only while unlocking, and Skip only in the other modes, so the
        // lock screen cannot be left through Skip.
        binding.btnSecondary.isVisible = mode == MODE_UNLOCK
        binding.btnSkip.isVisible = mode != MODE_UNLOCK

        // Hides any old error first. forgotPin is tested after both setup modes, so it only
        // changes what Submit does in unlock mode.
        binding.btnSubmit.setOnClickListener {
            binding.tvError.isVisible = false
            when {
                mode == MODE_SET_PIN -> savePin()
                mode == MODE_SECURITY -> saveSecurityQuestions()
                forgotPin -> checkSecurityAnswers()
                else -> unlock()
            }
        }
        binding.btnSecondary.setOnClickListener { showForgotPin() }
        // Leaves without saving anything, so no lock is set.
        binding.btnSkip.setOnClickListener { finish() }
    }

    private fun showMode(title: String, message: String, pin: Boolean, confirm: Boolean, security: Boolean) {
        binding.tvTitle.text = title
        binding.tvMessage.text = message
        binding.etPin.isVisible = pin
        binding.etConfirmPin.isVisible = confirm
        binding.layoutSecurity.isVisible = security
        binding.tvError.isVisible = false
    }

    private fun showError(message: String) {
        binding.tvError.text = message
        binding.tvError.isVisible = true
    }

    /**
     * Trims the entry before comparing, so a PIN typed with a trailing space still matches. A
     * wrong PIN empties the field for the next try.
     */
    private fun unlock() {
        val pin = binding.etPin.text.toString().trim()
        val stored = prefs.appPin
        if (SecurityUtil.verifyPin(pin, stored)) {
            // A legacy SHA-256 hash is replaced by the current format once the PIN is known.
            if (SecurityUtil.needsRehash(stored)) prefs.appPin = SecurityUtil.hashPin(pin)
            openDashboard()
        } else {
            binding.etPin.text.clear()
            showError("Incorrect PIN")
        }
    }

    private fun showForgotPin() {
        if (!prefs.isSecurityQuestionsSet) {
            showError("No security questions are set, so the PIN cannot be reset here")
            return
        }
        forgotPin = true
        showMode("Forgot PIN", "Answer your security questions to remove the PIN lock",
            pin = false, confirm = false, security = true)
        binding.tvSecurityQ1.text = prefs.securityQuestion1
        binding.tvSecurityQ2.text = prefs.securityQuestion2
        // Hidden so the branch cannot be entered twice. forgotPin stays true for the rest of this
        // screen, so Submit keeps checking answers.
        binding.btnSecondary.isVisible = false
    }

    /**
     * Both answers must verify against their stored hashes after the same normalize used when
     * saving. On success it calls clearPinAndSecurity and opens the dashboard without asking for a
     * new PIN.
     */
    private fun checkSecurityAnswers() {
        val a1 = normalize(binding.etSecurityA1.text.toString())
        val a2 = normalize(binding.etSecurityA2.text.toString())
        if (SecurityUtil.verifyPin(a1, prefs.securityAnswer1) && SecurityUtil.verifyPin(a2, prefs.securityAnswer2)) {
            prefs.clearPinAndSecurity()
            Toast.makeText(this, "PIN lock removed", Toast.LENGTH_SHORT).show()
            openDashboard()
        } else {
            showError("Incorrect answers")
        }
    }

    /**
     * Rejects an empty PIN first and a mismatch second, so entering 1234 and confirming 1243 shows
     * the mismatch error and saves nothing. Only a hash of the trimmed PIN is stored before the
     * lock flag is set.
     */
    private fun savePin() {
        val pin = binding.etPin.text.toString().trim()
        val confirm = binding.etConfirmPin.text.toString().trim()
        if (pin.isEmpty()) { showError("Enter a PIN"); return }
        if (pin != confirm) { showError("PINs do not match"); return }
        prefs.appPin = SecurityUtil.hashPin(pin)
        prefs.isPinLockEnabled = true
        Toast.makeText(this, "PIN set", Toast.LENGTH_SHORT).show()
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Answers are normalized before the empty check, so an answer of only spaces counts as
     * missing. Both are hashed with hashPin so checkSecurityAnswers can test them with verifyPin.
     */
    private fun saveSecurityQuestions() {
        val a1 = normalize(binding.etSecurityA1.text.toString())
        val a2 = normalize(binding.etSecurityA2.text.toString())
        if (a1.isEmpty() || a2.isEmpty()) { showError("Both answers are required"); return }
        prefs.securityQuestion1 = QUESTION_1
        prefs.securityAnswer1 = SecurityUtil.hashPin(a1)
        prefs.securityQuestion2 = QUESTION_2
        prefs.securityAnswer2 = SecurityUtil.hashPin(a2)
        Toast.makeText(this, "Security questions saved", Toast.LENGTH_SHORT).show()
        setResult(RESULT_OK)
        finish()
    }

    private fun normalize(answer: String) = answer.trim().lowercase()

    /**
     * Finishing after starting the dashboard takes this screen off the back stack, so Back from
     * the dashboard does not return here.
     */
    private fun openDashboard() {
        startActivity(Intent(this, DashboardActivity::class.java))
        finish()
    }
}
