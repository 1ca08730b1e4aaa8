/*
 * Robolectric tests for the invoice editor, the barcode scanner and the scanner's result handling.
 * `@Before` saves a client and two items with stock 10: a pen without HSN and a book with HSN
 * 11223344. The helpers drive `CreateInvoiceActivity` through its client picker, item picker and
 * custom item dialogs. Each helper waits on view model state or dialog flags before the next step,
 * because the dialogs and lists update asynchronously. `save` waits until the Save button is
 * enabled and the screen finishes. The tests then check totals, numbering, stored lines, stock and
 * the written PDF.
 */
package com.welrara.ui.invoice

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.welrara.BillingApplication
import com.welrara.R
import com.welrara.click
import com.welrara.data.db.entity.Client
import com.welrara.data.db.entity.Item
import com.welrara.stubs.ShadowPdfDocument
import com.welrara.ui.inventory.BarcodeScannerActivity
import com.welrara.waitUntil
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CreateInvoiceTest {
    private val app = ApplicationProvider.getApplicationContext<BillingApplication>()
    private lateinit var client: Client
    private lateinit var pen: Item
    private lateinit var book: Item

    @Before
    fun clientAndTwoStockedItems() = runBlocking {
        // This waits until the category table has rows and uses the first category for both items.
        waitUntil { runBlocking { app.industryRepository.getAllCategories().first() }.isNotEmpty() }
        val cat = app.industryRepository.getAllCategories().first().first().id
        // The client is read back after the save so that `client.id` is the stored id the picker
        // checks against.
        client = app.clientRepository.getClientById(app.clientRepository.saveClient(Client(name = "Asha Traders", phone = "9876543210")))!!
        fun item(name: String, price: Double, gst: Double, hsn: String) = runBlocking {
            app.itemRepository.getItemById(app.itemRepository.saveItem(
                Item(categoryId = cat, name = name, price = price, gstRate = gst, hsnCode = hsn, stockQuantity = 10)))!!
        }
        // The pen has an empty HSN and the book the HSN 11223344. The scanner test tells them
        // apart by item code and by HSN.
        pen = item("Test Pen", 100.0, 18.0, "")
        book = item("Test Book", 250.0, 5.0, "11223344")
    }

    private fun open(intent: Intent? = null) =
        Robolectric.buildActivity(CreateInvoiceActivity::class.java, intent).setup().get()
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    /**
     * This is the cart adapter's current list, the rows as displayed.
     */
    private fun CreateInvoiceActivity.cart() = cartAdapter.currentList
    private fun invoices() = runBlocking { app.invoiceRepository.getAllInvoices().first() }
    private fun stock(item: Item) = runBlocking { app.itemRepository.getItemById(item.id) }!!.stockQuantity

    /** Lays [rv] out and clicks view [id] (0 = the row itself) of row [pos]. */
    private fun clickRow(rv: RecyclerView, pos: Int, id: Int = 0) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        val row = rv.findViewHolderForAdapterPosition(pos)!!.itemView
        (if (id == 0) row else row.findViewById(id)).performClick()
    }

    /**
     * This walks the view tree depth first and collects every EditText. The discount dialog's
     * field is then found by its hint.
     */
    private fun edits(v: View): List<EditText> =
        if (v is EditText) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { edits(v.getChildAt(it)) } else emptyList()

    private fun pickClient(a: CreateInvoiceActivity) {
        val rv = dialog().findViewById<RecyclerView>(R.id.rvList)
        // The picker must list exactly one client, the one saved in setup.
        waitUntil { rv.adapter?.itemCount == 1 }
        clickRow(rv, 0)
        waitUntil { a.viewModel.state.value.selectedClient?.id == client.id }
    }

    private fun addItem(a: CreateInvoiceActivity, item: Item) {
        val n = a.cart().size
        a.click(R.id.btnAddItem)
        waitUntil { a.itemDialogShown }
        dialog().findViewById<EditText>(R.id.etSearch).setText(item.name)
        val rv = dialog().findViewById<RecyclerView>(R.id.rvItems)
        // the dialog first shows the last search's list
        waitUntil { a.viewModel.filteredItems.value.map { it.id } == listOf(item.id) && rv.adapter?.itemCount == 1 }
        clickRow(rv, 0)
        // Adding an item already in the cart raises its quantity instead of adding a row, so
        // either outcome ends the wait.
        waitUntil { a.cart().size == n + 1 || a.cart().any { it.itemId == item.id && it.quantity > 1 } }
    }

    /** name, price, quantity, gst, hsn, unit as typed into the custom item dialog, then Add. */
    private fun addCustom(a: CreateInvoiceActivity, vararg typed: String) {
        a.click(R.id.btnCustomItem)
        waitUntil { a.customItemDialogShown }
        val d = dialog() as AlertDialog
        // `zip` stops at the shorter list, so only name, price, quantity and GST are ever typed.
        // With two values, as in ("", "50"), only the name and price are filled.
        listOf(R.id.etName, R.id.etPrice, R.id.etQuantity, R.id.etGst).zip(typed).forEach { (id, t) -> d.findViewById<EditText>(id)!!.setText(t) }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The wait ends when the dialog is gone, whether Add accepted the item or refused it.
        waitUntil { !a.customItemDialogShown }
    }

    /**
     * This opens the editor, picks the client, then adds each item in turn. Passing the same item
     * twice gives quantity 2 on one line.
     */
    private fun newInvoice(vararg items: Item): CreateInvoiceActivity {
        val a = open()
        a.click(R.id.cardClientSelect)
        waitUntil { a.clientDialogShown }
        pickClient(a)
        items.forEach { addItem(a, it) }
        return a
    }

    private fun save(a: CreateInvoiceActivity) {
        // Save is enabled only once the state allows it, so clicking earlier would do nothing.
        waitUntil { a.binding.btnSaveInvoice.isEnabled }
        a.click(R.id.btnSaveInvoice)
        waitUntil { a.isFinishing }
    }

    @Test
    fun withoutClientAddItemOpensPickerThenTotalsFollowLineAndInvoiceRules() {
        val a = open()
        a.click(R.id.btnAddItem)
        // Add Item with no client chosen opens the client picker instead of the item list.
        waitUntil { a.clientDialogShown }
        assertTrue(dialog().isShowing && dialog().findViewById<View>(R.id.rvList) != null)
        pickClient(a)
        assertEquals("Asha Traders" to "9876543210", a.binding.tvClientName.text.toString() to a.binding.tvClientDetails.text.toString())
        addItem(a, pen); addItem(a, book)
        addCustom(a, "Fitting", "300", "1", "12")
        waitUntil { a.cart().size == 3 }
        val rv = a.binding.rvCartItems
        clickRow(rv, 0, R.id.btnPlus)
        waitUntil { a.cart()[0].quantity == 2 }
        clickRow(rv, 0, R.id.btnDiscount)
        val d = dialog() as AlertDialog
        // 12.5 % of the pen line's 200 is 25, the discount amount the wait below checks.
        edits(d.window!!.decorView).first { it.hint == "Discount %" }.setText("12.5")
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { a.cart()[0].discountPercent == 12.5 }
        // Apply on the dialog as it opens keeps the fractional percent
        clickRow(rv, 0, R.id.btnDiscount)
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs the dialog's apply handler before the state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(12.5, a.viewModel.state.value.cartItems[0].discountPercent, 0.0)
        a.binding.etDiscountAmount.setText("50")
        a.binding.etShipping.setText("40.6")
        // Pen 2 x 100 less 12.5 % = 175 + 31.50 GST; Book 250 + 12.50; Fitting 300 + 36
        // subtotal 725, tax 80; 725 + 80 - 50 + 40.60 = 795.60 -> 796, round off 0.40
        waitUntil { a.cart()[0].discountAmount == 25.0 && a.viewModel.state.value.shippingCharges == 40.6 }
        val s = a.viewModel.state.value
        assertEquals(listOf(725.0, 80.0, 796.0, 0.4), listOf(s.subtotal, s.totalTax, s.grandTotal, s.roundOff).map { Math.round(it * 100) / 100.0 })
        // Pen line: 200 - 25 = 175, plus 18 % GST of 31.50, gives 206.50.
        assertEquals(206.5, a.cart()[0].total, 0.001)
        assertEquals("₹796.00", a.binding.tvGrandTotal.text.toString())
        assertEquals("50" to "40.6", a.binding.etDiscountAmount.text.toString() to a.binding.etShipping.text.toString())
        // after a removal, a tap on the line below changes that line
        clickRow(rv, 0, R.id.btnRemove)
        waitUntil { a.cart().size == 2 }
        // After row 0 (the pen) is removed, row 0 is the book. A plus there raises the book to 2
        // and leaves the custom line at 1.
        clickRow(rv, 0, R.id.btnPlus)
        assertEquals(listOf(2, 1), a.viewModel.state.value.cartItems.map { it.quantity })
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun grandTotalShowsWholeOnOneLineOnAPhoneWidthScreen() {
        val a = newInvoice()
        addCustom(a, "Fitting", "1587", "1", "0")
        val total = a.binding.tvGrandTotal
        waitUntil { total.text.toString() == "₹1,587.00" }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1080, a.window.decorView.width)
        assertEquals(1 to 0, total.lineCount to total.layout.getEllipsisCount(0))
        assertTrue(total.paint.measureText(total.text.toString()) <= total.width - total.totalPaddingLeft - total.totalPaddingRight)
    }

    @Test
    fun customItemWithoutNameOrWithGst150IsRefused() {
        val a = open()
        a.click(R.id.btnCustomItem)
        // Custom Item with no client shows this toast, then opens the client picker.
        assertEquals("Please select a client first", ShadowToast.getTextOfLatestToast())
        waitUntil { a.clientDialogShown }
        pickClient(a)
        addCustom(a, "", "50")
        assertEquals("Item name is required", ShadowToast.getTextOfLatestToast())
        // A GST of 150 is outside 0–100. Both refused adds leave the cart empty.
        addCustom(a, "Fitting", "50", "1", "150")
        assertEquals("GST must be between 0 and 100", ShadowToast.getTextOfLatestToast())
        assertTrue(a.viewModel.state.value.cartItems.isEmpty())
    }

    @Test
    fun saveNumbersInvoicesInTurnWritesLinesLowersStockAndThePdf() {
        // Template 4's PDF contains "Premium Ledger", which the last assertion looks for.
        app.prefsManager.invoiceFormat = "template_4"
        save(newInvoice(pen, pen, book))
        save(newInvoice(pen))
        val (first, second) = invoices().sortedBy { it.id }
        // Invoice numbers are handed out in turn, with no separator: INV1, then INV2.
        assertEquals("INV1" to "INV2", first.invoiceNumber to second.invoiceNumber)
        val lines = runBlocking { app.invoiceRepository.getInvoiceItemsSuspend(first.id) }
        assertEquals(listOf("Test Pen" to 2, "Test Book" to 1), lines.map { it.itemName to it.quantity })
        // Stock drops by the quantities sold: pen 10 - 2 - 1 = 7, book 10 - 1 = 9.
        assertEquals(7 to 9, stock(pen) to stock(book))
        // 2 x 100 + 18 % = 236, 250 + 5 % = 262.50: 498.50 rounds up to 499
        assertEquals(499.0 to 0.5, first.grandTotal to first.roundOff)
        val pdf = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Invoice_INV1.pdf")
        assertTrue(ShadowPdfDocument.readText(pdf).let { it.contains("INV1") && it.contains("Premium Ledger") })
    }

    @Test
    fun editingLoadsTheInvoiceAndSavingKeepsItsNumber() {
        // This first save sets stock to 8 and stores a 10 % invoice discount.
        save(newInvoice(pen, pen).apply { binding.etDiscountPercent.setText("10") })
        val old = invoices().single()
        // The "edit_invoice_id" extra makes the editor load the saved invoice instead of starting
        // empty.
        val a = open(Intent().putExtra("edit_invoice_id", old.id))
        waitUntil { a.cart().size == 1 && a.binding.tvClientName.text.toString() == "Asha Traders" }
        assertEquals(old.grandTotal to 2, a.viewModel.state.value.grandTotal to a.cart()[0].quantity)
        clickRow(a.binding.rvCartItems, 0, R.id.btnPlus)
        waitUntil { a.cart()[0].quantity == 3 }
        save(a)
        assertEquals("Invoice updated!", ShadowToast.getTextOfLatestToast())
        val now = invoices().single()
        // 3 x 100 + 18 % = 354, less the invoice's 10 % of 300 = 324
        assertEquals("INV1" to 324.0, now.invoiceNumber to now.grandTotal)
        // Editing rewrites the invoice's lines: one line, now of quantity 3.
        assertEquals(listOf(3), runBlocking { app.invoiceRepository.getInvoiceItemsSuspend(old.id) }.map { it.quantity })
        // Pen stock goes from 8 to 7, so the edit lowers stock only by the added unit, not by the
        // whole new quantity.
        assertEquals(7, stock(pen))
    }

    /**
     * `feed` delivers a code, the scanner must finish on its own, and the lifecycle is then run to
     * destroy. The result must be RESULT_OK. The intent it set is returned.
     */
    private fun scan(feed: (BarcodeScannerActivity) -> Unit): Intent {
        val c = Robolectric.buildActivity(BarcodeScannerActivity::class.java).setup()
        val s = c.get()
        feed(s)
        waitUntil { s.isFinishing }
        c.pause().stop().destroy()
        assertEquals(Activity.RESULT_OK, shadowOf(s).resultCode)
        return shadowOf(s).resultIntent
    }

    @Test
    fun scannerReturnsItemIdForItemCodeOrHsnElseTheCode() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)  // the preview starts (no camera here) and stops safely
        assertEquals(pen.id, scan { it.onScanned("ITEM-${pen.id}") }.getLongExtra("scanned_item_id", 0))
        // A code equal to the book's HSN, passed through the decode callback, resolves to the
        // book.
        val hsn = scan { it.callback.barcodeResult(BarcodeResult(Result("11223344", null, null, BarcodeFormat.CODE_128), null)) }
        assertEquals(book.id, hsn.getLongExtra("scanned_item_id", 0))
        // A code that matches no item comes back as "scanned_barcode" with no item id extra.
        val unknown = scan { it.onScanned("ITEM-99999") }
        assertEquals("ITEM-99999" to false, unknown.getStringExtra("scanned_barcode") to unknown.hasExtra("scanned_item_id"))
    }

    @Test
    fun scanResultAddsTheItemOrSaysOutOfStockOrNotFound() {
        val a = open()
        // This is a copy of the pen with id 0, so it is saved as a new item. It has zero stock and
        // is used for the out-of-stock case.
        val empty = runBlocking { app.itemRepository.saveItem(pen.copy(id = 0, name = "Empty Pen", stockQuantity = 0)) }
        fun result(data: Intent) {
            a.click(R.id.btnScanBarcode)
            val started = shadowOf(a).nextStartedActivity
            assertEquals(BarcodeScannerActivity::class.java.name, started.component!!.className)
            // `receiveResult` hands the scanner's result straight to the editor, as if the scanner
            // had returned it.
            shadowOf(a).receiveResult(started, Activity.RESULT_OK, data)
        }
        result(Intent().putExtra("scanned_item_id", pen.id))
        waitUntil { a.cart().map { it.itemId } == listOf(pen.id) }
        assertEquals("Added: Test Pen", ShadowToast.getTextOfLatestToast())
        result(Intent().putExtra("scanned_item_id", empty))
        waitUntil { ShadowToast.getTextOfLatestToast() == "Out of stock: Empty Pen" }
        result(Intent().putExtra("scanned_barcode", "ZX-1"))
        // A result with only a barcode gives the not-found toast and adds nothing, so the cart
        // keeps just the pen.
        assertEquals("Scanned: ZX-1 - Item not found", ShadowToast.getTextOfLatestToast())
        assertEquals(1, a.cart().size)
    }
}
