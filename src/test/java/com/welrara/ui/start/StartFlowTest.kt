/*
 * Walks the first-run path: MainActivity's routing, the signup wizard, industry selection, the
 * onboarding route into business setup, profile validation, and the PIN lock with its security
 * questions. Each test builds activities directly with Robolectric. next() takes the intent a
 * screen started, so the test can assert its target and build that screen from it. Validation is
 * read from the latest toast or from tvError. Stored results are read through prefsManager and
 * businessRepository. Stored PINs and answers are checked through SecurityUtil or compared against
 * their plain text.
 */
package com.welrara.ui.start

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.welrara.BillingApplication
import com.welrara.R
import com.welrara.click
import com.welrara.text
import com.welrara.type
import com.welrara.ui.MainActivity
import com.welrara.ui.PinLockActivity
import com.welrara.ui.SignupActivity
import com.welrara.ui.home.DashboardActivity
import com.welrara.ui.onboarding.IndustrySelectionActivity
import com.welrara.ui.onboarding.OnboardingWelcomeActivity
import com.welrara.ui.settings.BusinessProfileActivity
import com.welrara.util.SecurityUtil
import com.welrara.waitUntil
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J1–J6: start routing, signup, industry setup, onboarding, business profile and the PIN lock. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    private val app = ApplicationProvider.getApplicationContext<BillingApplication>()
    /**
     * A getter, so every access goes back to app.prefsManager instead of holding one reference.
     */
    private val prefs get() = app.prefsManager

    /**
     * Only the latest toast is visible, so each check must directly follow the action that raised
     * it. When no toast exists this yields an empty string rather than null.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString() ?: ""

    /** Waits for the activity to start its next screen and returns that intent. */
    private fun Activity.next(): Intent {
        // peek waits without consuming; nextStartedActivity then removes the intent, so a later
        // next() sees only newer starts.
        waitUntil { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    private fun pinLock(mode: String) = Robolectric.buildActivity(PinLockActivity::class.java,
        Intent(app, PinLockActivity::class.java).putExtra(PinLockActivity.EXTRA_MODE, mode)).setup().get()

    @Test
    fun firstRunOpensSignup() {
        // With no saved state the app sends the user to signup.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(SignupActivity::class.java.name, main.next().component?.className)
    }

    @Test
    fun signupRefusesMissingFieldsThenSavesProfileAndOpensIndustrySelection() {
        val a = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        a.click(R.id.cardCompany)
        // Choosing the company card and Partnership puts the type into the saved name, as Acme
        // (Partnership) shows.
        a.findViewById<Spinner>(R.id.spCompanyType).setSelection(1) // Partnership
        // The first Next leaves the type step; the second hits the business step with an empty
        // name.
        a.click(R.id.btnNext)
        a.click(R.id.btnNext)
        assertEquals("Business name is required", toast())
        a.type(R.id.etBusinessName, "Acme")
        // Nine digits are refused; the ten-digit number below passes.
        a.type(R.id.etPhone, "987654321")
        a.click(R.id.btnNext)
        assertEquals("Valid phone number is required", toast())
        a.type(R.id.etPhone, "9876543210")
        a.click(R.id.btnNext)
        // One Next passes the business step, and the next one fires the owner check on an empty
        // field.
        a.click(R.id.btnNext)
        assertEquals("Owner name is required", toast())
        a.type(R.id.etOwnerName, "Ravi")
        a.click(R.id.btnNext)

        assertEquals(IndustrySelectionActivity::class.java.name, a.next().component?.className)
        val saved = runBlocking { app.businessRepository.getProfileSync() }!!
        assertEquals("Acme (Partnership)", saved.businessName)
        // The phone entered in signup is stored as the WhatsApp number.
        assertEquals("9876543210", saved.whatsappNumber)
    }

    @Test
    fun industrySelectionListsSeededIndustriesAndContinueCompletesSetup() {
        val a = Robolectric.buildActivity(IndustrySelectionActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.rvIndustries)
        // Eight industries are seeded. Waiting for a laid-out child lets the click hit a real row.
        waitUntil { rv.adapter!!.itemCount == 8 && rv.childCount > 0 }
        rv.getChildAt(0).performClick()
        a.click(R.id.btnContinue)

        val next = a.next()
        assertEquals(DashboardActivity::class.java.name, next.component?.className)
        // Continue marks setup complete both in prefs and in the stored profile, and records a
        // positive industry id.
        assertTrue(prefs.isSetupComplete)
        assertTrue(prefs.selectedIndustryId > 0)
        assertTrue(runBlocking { app.businessRepository.getProfileSync() }!!.isSetupComplete)
    }

    @Test
    fun welcomeGetStartedOpensBusinessSetupWhoseSaveOpensIndustrySelection() {
        val welcome = Robolectric.buildActivity(OnboardingWelcomeActivity::class.java).setup().get()
        welcome.click(R.id.btnGetStarted)
        val intent = welcome.next()
        assertEquals(BusinessProfileActivity::class.java.name, intent.component?.className)
        // The onboarding extra makes Save continue to industry selection. Without it, as in the
        // next test, Save finishes the screen with a toast.
        assertTrue(intent.getBooleanExtra(BusinessProfileActivity.EXTRA_ONBOARDING, false))

        val setup = Robolectric.buildActivity(BusinessProfileActivity::class.java, intent).setup().get()
        setup.type(R.id.etBusinessName, "Acme")
        setup.type(R.id.etStartNumber, "1")
        setup.click(R.id.btnSave)
        assertEquals(IndustrySelectionActivity::class.java.name, setup.next().component?.className)
    }

    @Test
    fun businessProfileRefusesBadGstinAndPincodeThenSavesAndReloads() {
        val a = Robolectric.buildActivity(BusinessProfileActivity::class.java).setup().get()
        a.type(R.id.etBusinessName, "Acme Traders")
        a.type(R.id.etStartNumber, "1")
        // A five-character GSTIN fails the format check, and the fifteen-character one below
        // passes. Likewise a five-digit pincode fails and six digits pass.
        a.type(R.id.etGstin, "27ABC")
        a.click(R.id.btnSave)
        assertEquals("Invalid GSTIN format", toast())
        a.type(R.id.etGstin, "27AAPFU0939F1ZV")
        a.type(R.id.etPincode, "40001")
        a.click(R.id.btnSave)
        assertEquals("Pincode must be 6 digits", toast())
        a.type(R.id.etPincode, "400001")
        a.click(R.id.btnSave)
        // Saving runs asynchronously and ends by finishing the activity, so the test waits for
        // that before reading the toast.
        waitUntil { a.isFinishing }
        assertEquals("Profile saved!", toast())

        val again = Robolectric.buildActivity(BusinessProfileActivity::class.java).setup().get()
        // A fresh instance loads the profile later; waiting on the GSTIN covers the other fields
        // too.
        waitUntil { again.text(R.id.etGstin) == "27AAPFU0939F1ZV" }
        assertEquals("Acme Traders", again.text(R.id.etBusinessName))
        assertEquals("400001", again.text(R.id.etPincode))
    }

    @Test
    fun setPinThenStartAsksForItAndOnlyTheRightPinOpensDashboard() {
        val set = pinLock(PinLockActivity.MODE_SET_PIN)
        set.type(R.id.etPin, "1234")
        set.type(R.id.etConfirmPin, "1243")
        set.click(R.id.btnSubmit)
        assertEquals("PINs do not match", set.text(R.id.tvError))
        // A mismatch shows the error and leaves the lock off.
        assertFalse(prefs.isPinLockEnabled)
        set.type(R.id.etConfirmPin, "1234")
        set.click(R.id.btnSubmit)
        assertTrue(set.isFinishing)
        assertTrue(prefs.isPinLockEnabled)
        // The stored PIN is not the plain digits but a value that SecurityUtil.verifyPin accepts
        // for them.
        assertTrue(prefs.appPin != "1234" && SecurityUtil.verifyPin("1234", prefs.appPin))

        // With setup complete and the lock enabled, MainActivity opens the PIN screen.
        prefs.isSetupComplete = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val intent = main.next()
        assertEquals(PinLockActivity::class.java.name, intent.component?.className)
        val lock = Robolectric.buildActivity(PinLockActivity::class.java, intent).setup().get()
        lock.type(R.id.etPin, "0000")
        lock.click(R.id.btnSubmit)
        // A wrong PIN keeps the screen open and reveals tvError.
        assertTrue(lock.findViewById<View>(R.id.tvError).visibility == View.VISIBLE)
        assertEquals("Incorrect PIN", lock.text(R.id.tvError))
        lock.type(R.id.etPin, "1234")
        lock.click(R.id.btnSubmit)
        assertEquals(DashboardActivity::class.java.name, lock.next().component?.className)
    }

    @Test
    fun setPinSkipLeavesWithoutLock() {
        val set = pinLock(PinLockActivity.MODE_SET_PIN)
        set.type(R.id.etPin, "1234")
        // Skipping ends set mode with no lock and an empty stored PIN, even though a PIN was
        // typed.
        set.click(R.id.btnSkip)
        assertTrue(set.isFinishing)
        assertFalse(prefs.isPinLockEnabled)
        assertEquals("", prefs.appPin)
    }

    @Test
    fun legacyPinHashIsReplacedAfterRightPin() {
        // Builds the older stored format: the hex SHA-256 of the PIN followed by a fixed suffix.
        val legacy = MessageDigest.getInstance("SHA-256").digest("1234billing_app_salt_2024".toByteArray())
            .joinToString("") { "%02x".format(it) }
        prefs.appPin = legacy
        prefs.isPinLockEnabled = true
        val lock = pinLock(PinLockActivity.MODE_UNLOCK)
        lock.type(R.id.etPin, "1234")
        lock.click(R.id.btnSubmit)
        assertEquals(DashboardActivity::class.java.name, lock.next().component?.className)
        // The right PIN unlocks the old-format hash and replaces it with the current format, which
        // still verifies 1234 and needs no rehash.
        assertFalse(SecurityUtil.needsRehash(prefs.appPin))
        assertTrue(SecurityUtil.verifyPin("1234", prefs.appPin))
    }

    @Test
    fun securityQuestionsNeedBothAnswersAndForgotPinWithRightAnswersClearsLock() {
        val q = pinLock(PinLockActivity.MODE_SECURITY)
        q.type(R.id.etSecurityA1, "Delhi")
        q.click(R.id.btnSubmit)
        // One answer alone is refused.
        assertEquals("Both answers are required", q.text(R.id.tvError))
        q.type(R.id.etSecurityA2, "Tommy")
        q.click(R.id.btnSubmit)
        assertTrue(prefs.isSecurityQuestionsSet)
        // Answers are not stored as the lowercased text.
        assertTrue(prefs.securityAnswer1 != "delhi")

        prefs.appPin = SecurityUtil.hashPin("1234")
        prefs.isPinLockEnabled = true
        val lock = pinLock(PinLockActivity.MODE_UNLOCK)
        // btnSecondary on the unlock screen opens the forgot-PIN path, showing the stored
        // questions.
        lock.click(R.id.btnSecondary)
        assertEquals(View.VISIBLE, lock.findViewById<View>(R.id.layoutSecurity).visibility)
        assertEquals(prefs.securityQuestion1, lock.text(R.id.tvSecurityQ1))
        lock.type(R.id.etSecurityA1, "Delhi")
        lock.type(R.id.etSecurityA2, "Rex")
        lock.click(R.id.btnSubmit)
        assertEquals("Incorrect answers", lock.text(R.id.tvError))
        // A wrong second answer leaves the lock on.
        assertTrue(prefs.isPinLockEnabled)
        // The right answer, padded with spaces and in another case, passes; so answers are
        // compared after trimming and case folding.
        lock.type(R.id.etSecurityA2, " tommy ")
        lock.click(R.id.btnSubmit)
        assertEquals(DashboardActivity::class.java.name, lock.next().component?.className)
        // Correct answers clear both the lock and the PIN, and open the dashboard.
        assertFalse(prefs.isPinLockEnabled)
        assertEquals("", prefs.appPin)
    }

    @Test
    fun forgotPinWithoutQuestionsSaysSo() {
        prefs.appPin = SecurityUtil.hashPin("1234")
        prefs.isPinLockEnabled = true
        val lock = pinLock(PinLockActivity.MODE_UNLOCK)
        lock.click(R.id.btnSecondary)
        // Without saved questions, the forgot-PIN path only reports that and leaves the lock on.
        assertTrue(lock.text(R.id.tvError).startsWith("No security questions"))
        assertTrue(prefs.isPinLockEnabled)
    }
}
