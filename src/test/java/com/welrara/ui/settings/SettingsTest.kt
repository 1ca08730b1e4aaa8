/*
 * Drives SettingsActivity through Robolectric and checks what each action leaves in prefs, the
 * repositories, the external files directory and the intents it starts. Pickers and account
 * choosers are answered by hand with answer(). The PIN screen is built from the intent the switch
 * started, so each handoff runs as the app performs it. Backup, restore and Drive work finishes
 * asynchronously and reports in tvBackupMessage, which tests poll for exact text. The Drive test
 * points prefs.driveRootUrl at a local DriveServer started before the screen opens and stopped in
 * finally.
 */
package com.welrara.ui.settings

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.welrara.BillingApplication
import com.welrara.R
import com.welrara.clearFileProviderCache
import com.welrara.click
import com.welrara.data.db.entity.Client
import com.welrara.stubs.DriveServer
import com.welrara.stubs.ShadowPdfDocument
import com.welrara.ui.MainActivity
import com.welrara.ui.PinLockActivity
import com.welrara.ui.SignupActivity
import com.welrara.ui.invoice.InvoiceDetailTest.Companion.invoicePdf
import com.welrara.ui.invoice.InvoiceDetailTest.Companion.openDetail
import com.welrara.ui.invoice.InvoiceDetailTest.Companion.seedInvoice
import com.welrara.waitUntil
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** J17 settings, J18 local backup, J19 Drive backup. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val app = ApplicationProvider.getApplicationContext<BillingApplication>()
    private val prefs = app.prefsManager
    /**
     * One controller per test, since JUnit makes a new instance for each test. open() may run only
     * once per test, and the PIN test reuses the controller to pause and resume the same activity.
     */
    private val controller: ActivityController<SettingsActivity> = Robolectric.buildActivity(SettingsActivity::class.java)

    @Before
    fun setUp() = clearFileProviderCache()

    private fun open(): SettingsActivity = controller.setup().get()
    private fun Activity.message() = findViewById<TextView>(R.id.tvBackupMessage).text.toString()
    private fun Activity.clickAndWaitFor(id: Int, message: String) {
        click(id)
        // Polls because the action posts its result later; only an exact message match ends the
        // wait.
        waitUntil { message() == message }
    }

    /**
     * Sorted so comparisons do not depend on the order the repository returns.
     */
    private fun clients() = runBlocking { app.clientRepository.getAllClients().first().map { it.name }.sorted() }
    private fun addClient(name: String) = runBlocking { app.clientRepository.saveClient(Client(name = name)) }

    /** Answers the last activity started for a result (a picker) with [data]. */
    private fun Activity.answer(data: Intent) =
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)

    @Test
    fun choosingATemplateStoresItsKeyAndTheInvoicePdfComesFromIt() {
        val a = open()
        val spinner = a.findViewById<Spinner>(R.id.spinnerInvoiceFormat)
        assertEquals("Modern Blue", spinner.selectedItem)
        // Index 4, the fifth entry, is stored under the key template_5. The preference is written
        // by the selection listener, hence the wait.
        spinner.setSelection(4)
        waitUntil { prefs.invoiceFormat == "template_5" }

        val detail = openDetail(app, seedInvoice(app))
        detail.findViewById<View>(R.id.btnView).performClick()
        // The invoice screen builds its PDF with the stored template, whose name Compact GST then
        // appears in the document text.
        assertTrue(ShadowPdfDocument.readText(invoicePdf(app)).contains("Compact GST"))
    }

    @Test
    fun pinSwitchOpensThePinScreenAndSwitchingOffClearsTheLock() {
        val a = open()
        val switch = a.findViewById<Switch>(R.id.switchPinLock)
        val pinOptions = a.findViewById<View>(R.id.layoutPinOptions)
        assertFalse(switch.isChecked)
        assertEquals(View.GONE, pinOptions.visibility)
        // Turning the switch on only starts PinLockActivity in set mode; the lock stays off until
        // a PIN is confirmed there.
        switch.performClick()
        val pinIntent = shadowOf(a).nextStartedActivity
        assertEquals(PinLockActivity.MODE_SET_PIN, pinIntent.getStringExtra(PinLockActivity.EXTRA_MODE))

        val pin = Robolectric.buildActivity(PinLockActivity::class.java, pinIntent).setup().get()
        pin.findViewById<EditText>(R.id.etPin).setText("4321")
        pin.findViewById<EditText>(R.id.etConfirmPin).setText("4321")
        pin.click(R.id.btnSubmit)
        assertTrue(prefs.isPinLockEnabled)
        // The switch and PIN options reflect prefs only after the activity resumes and reloads
        // them.
        controller.pause().resume()
        assertTrue(switch.isChecked && pinOptions.visibility == View.VISIBLE)

        // Turning the switch off clears both the flag and the stored PIN to an empty string.
        switch.performClick()
        assertFalse(prefs.isPinLockEnabled)
        assertEquals("", prefs.appPin)
        assertEquals(View.GONE, pinOptions.visibility)
    }

    @Test
    fun logoutLandsOnSignup() {
        // Setup is marked complete beforehand, yet after logout MainActivity still routes to
        // signup. Logout restarts it with CLEAR_TASK, dropping the old back stack.
        prefs.isSetupComplete = true
        val a = open()
        a.click(R.id.cardLogout)
        val main = shadowOf(a).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val m = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        assertEquals(SignupActivity::class.java.name, shadowOf(m).nextStartedActivity.component!!.className)
    }

    @Test
    fun localBackupThenAChangeThenRestoreGivesTheDataBack() {
        val invoiceId = seedInvoice(app)
        val itemCount = runBlocking { app.itemRepository.getAllItems().first().size }
        val a = open()
        // The backup is a JSON file under Backups in the external files directory, offered through
        // a share chooser. single() requires exactly one backup file there.
        a.clickAndWaitFor(R.id.btnLocalBackup, "Backup created. Choose where to save it from the share sheet.")
        val share = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/json", share.type)
        val backup = File(app.getExternalFilesDir(null), "Backups").listFiles()!!.single()

        // Each change made after the backup must be undone by the restore: a new client, a deleted
        // invoice and a deleted item.
        addClient("Later Client")
        runBlocking {
            app.invoiceRepository.deleteInvoice(app.invoiceRepository.getInvoiceById(invoiceId)!!)
            app.itemRepository.deleteItem(app.itemRepository.getAllItems().first().first())
        }
        a.click(R.id.btnLocalRestore)
        // Restore opens a document picker; answering it with the backup's file uri starts the
        // restore.
        a.answer(Intent().setData(Uri.fromFile(backup)))
        waitUntil { a.message() == "Restore successful! Please restart the app." }

        // Restore replaces rather than merges. The later client is gone, only the seeded client
        // remains, and the deleted invoice's three lines and the item count come back.
        assertEquals(listOf("Asha Traders"), clients())
        assertEquals(itemCount, runBlocking { app.itemRepository.getAllItems().first().size })
        assertEquals(3, runBlocking { app.invoiceRepository.getInvoiceItemsSuspend(invoiceId).size })
    }

    @Test
    fun aFileThatIsNotABackupSaysSoAndLeavesTheData() {
        addClient("Kept Client")
        // Valid JSON with a clients key that is still not a backup; restore must reject it and
        // leave the existing client in place.
        val notBackup = File(app.filesDir, "notes.json").apply { writeText("""{"clients": []}""") }
        val a = open()
        a.click(R.id.btnLocalRestore)
        a.answer(Intent().setData(Uri.fromFile(notBackup)))
        waitUntil { a.message() == "Restore failed. Invalid backup file." }
        assertEquals(listOf("Kept Client"), clients())
    }

    @Test
    fun driveBackupWithoutAnAccountAsksToSignIn() {
        open().clickAndWaitFor(R.id.btnDriveBackup, "Please sign in with Google first")
    }

    @Test
    fun driveBackupsAndRestoreOfTheNewestThroughTheReplacement() {
        val drive = DriveServer()
        // The app takes its Drive base url from prefs, so setting it before open() sends every
        // request to the stub.
        prefs.driveRootUrl = drive.start()
        try {
            val a = open()
            a.click(R.id.btnSignInGoogle)
            // The account picker is answered with an account name, which the screen then shows in
            // tvGoogleAccount.
            a.answer(Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "owner@gmail.com"))
            assertEquals("owner@gmail.com", a.findViewById<TextView>(R.id.tvGoogleAccount).text.toString())

            addClient("First")
            a.clickAndWaitFor(R.id.btnDriveBackup, "Google Drive backup successful!")
            addClient("Second")
            a.clickAndWaitFor(R.id.btnDriveBackup, "Google Drive backup successful!")
            addClient("Third")
            // Two backups exist, the newer one taken after Second was added. Restoring drops Third
            // and keeps First and Second, so the newest backup is the one restored and it replaces
            // local data.
            a.clickAndWaitFor(R.id.btnDriveRestore, "Google Drive restore successful! Restart app.")
            assertEquals(listOf("First", "Second"), clients())
        } finally {
            drive.stop()
        }
    }
}
