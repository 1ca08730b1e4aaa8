/*
 * Walks one client through the screens: AddEditClientActivity rejects bad input and then saves,
 * ClientListActivity lists and filters it, its row opens the editor and then deletes it. The
 * activities run under Robolectric; saves and list updates arrive asynchronously, so each step
 * waits with waitUntil. The list is checked through the adapter's currentList, and the database
 * through the repository.
 */
package com.welrara.ui.client

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.welrara.BillingApplication
import com.welrara.R
import com.welrara.data.db.entity.Client
import com.welrara.type
import com.welrara.waitUntil
import kotlinx.coroutines.flow.first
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

@RunWith(RobolectricTestRunner::class)
class ClientScreensTest {
    private val app = ApplicationProvider.getApplicationContext<BillingApplication>()
    /**
     * Reads the database directly, so it shows what was saved, not what a screen shows.
     */
    private fun saved(name: String) = runBlocking { app.clientRepository.getAllClients().first() }.filter { it.name == name }
    private fun RecyclerView.row(i: Int): View {
        // A measure and layout at 1080×1920 creates view holders for the visible rows; the !!
        // fails if row i was not laid out.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun addIsValidatedThenClientIsListedSearchedEditedAndDeleted() {
        val add = Robolectric.buildActivity(AddEditClientActivity::class.java).setup().get()
        add.type(R.id.etName, "Asha Traders"); add.type(R.id.etEmail, "asha@shop"); add.type(R.id.etPhone, "987654321")
        add.findViewById<View>(R.id.btnSave).performClick()
        val msg = ShadowToast.getTextOfLatestToast()
        // Both problems arrive in one toast, so validation reports every field at once.
        assertTrue(msg, "Invalid email" in msg && "Invalid phone" in msg)
        // Running posted work first means a pending finish would show up before the check below.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(add.isFinishing); assertTrue(saved("Asha Traders").isEmpty())

        add.type(R.id.etEmail, "asha@shop.in"); add.type(R.id.etPhone, "9876543210")
        add.findViewById<Spinner>(R.id.spState).setSelection(2)
        add.findViewById<View>(R.id.btnSave).performClick()
        waitUntil { add.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        // The second client is inserted through the repository, without the form.
        runBlocking { app.clientRepository.saveClient(Client(name = "Ravi Stores", phone = "9123456780")) }

        val list = Robolectric.buildActivity(ClientListActivity::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.rvClients)
        fun shown() = (rv.adapter as ClientListAdapter).currentList
        waitUntil { shown().map { it.name }.containsAll(listOf("Asha Traders", "Ravi Stores")) }
        list.type(R.id.etSearch, "asha")
        waitUntil { shown().map { it.name } == listOf("Asha Traders") }

        rv.row(0).findViewById<View>(R.id.btnEdit).performClick()
        // Replays the intent the edit button started, with whatever extras the list added.
        val edit = Robolectric.buildActivity(AddEditClientActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        waitUntil { edit.findViewById<EditText>(R.id.etName).text.toString() == "Asha Traders" }
        assertEquals(2, edit.findViewById<Spinner>(R.id.spState).selectedItemPosition)
        edit.type(R.id.etCity, "Pune")
        edit.findViewById<View>(R.id.btnSave).performClick()
        // The search still holds: the list shows the edited row alone, updated in place
        waitUntil { shown().singleOrNull()?.city == "Pune" }
        // The email from the first save survives an edit that changed only the city.
        assertEquals("asha@shop.in", saved("Asha Traders").single().email)

        rv.row(0).findViewById<View>(R.id.btnDelete).performClick()
        waitUntil { shown().isEmpty() }
        // Clearing the search brings back Ravi Stores, so the delete removed only Asha's row.
        list.type(R.id.etSearch, "")
        waitUntil { shown().any { it.name == "Ravi Stores" } }
        assertTrue(saved("Asha Traders").isEmpty())
    }
}
