/*
 * Robolectric tests for the inventory list, the add/edit item form and the barcode screen. Before
 * each test, the first industry is marked as set up and its categories are loaded into `cats`.
 * Each test then builds `InventoryActivity` and drives it through chips, search, row buttons and
 * started intents. `shown()` reads what the list adapter displays, and `clickRow` turns a row
 * button press into the intent it started. Native graphics mode makes the barcode bitmap real
 * pixels, so ZXing can decode the saved PNG.
 */
package com.welrara.ui.inventory

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.welrara.BillingApplication
import com.welrara.R
import com.welrara.clearFileProviderCache
import com.welrara.click
import com.welrara.data.db.entity.Category
import com.welrara.data.db.entity.Item
import com.welrara.stubs.ShadowPdfDocument
import com.welrara.type
import com.welrara.waitUntil
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InventoryScreensTest {
    private val app = ApplicationProvider.getApplicationContext<BillingApplication>()
    /**
     * These are the categories of the chosen industry, filled in by `setUpIndustry`. The chip
     * order and the per-category filters are checked against this list.
     */
    private lateinit var cats: List<Category>
    /**
     * Each test assigns this before calling `shown()` or `clickRow()`. Both read the list from
     * this activity.
     */
    private lateinit var inv: InventoryActivity

    /**
     * This takes the first value from the all-items flow, a snapshot of the table at the moment of
     * the call.
     */
    private fun items() = runBlocking { app.itemRepository.getAllItems().first() }
    /**
     * This is the adapter's submitted list, which is exactly what the rows show after filtering.
     */
    private fun shown() = (inv.findViewById<RecyclerView>(R.id.rvItems).adapter as ItemListAdapter).currentList
    /** Lays the list out around the row of [item] and clicks its button [id]; returns what that started. */
    private fun clickRow(item: Item, id: Int): Intent {
        val rv = inv.findViewById<RecyclerView>(R.id.rvItems)
        // The index is found in the displayed list, not in the table, because filters change the
        // positions.
        val i = shown().indexOfFirst { it.id == item.id }
        // Scrolling first, then measuring and laying out, makes the RecyclerView bind a holder at
        // index i even when that row lies below the first screen.
        rv.scrollToPosition(i)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(id).performClick()
        // An empty Intent stands in when the button started nothing, so callers always get an
        // Intent back.
        return shadowOf(inv).nextStartedActivity ?: Intent()
    }

    /** Sets up the first industry as IndustrySelectionActivity does. */
    @Before
    fun setUpIndustry() {
        clearFileProviderCache()
        // The industry rows may arrive after the database opens, so this waits until at least one
        // exists before using the first.
        waitUntil { runBlocking { app.industryRepository.getAllIndustries().first() }.isNotEmpty() }
        val industry = runBlocking { app.industryRepository.getAllIndustries().first() }.first()
        // The same setup is done in three places: the business record, the setup-complete flag and
        // the selected industry in prefs. The inventory screen reads the industry from there.
        runBlocking { app.businessRepository.completeSetup(industry.id) }
        app.prefsManager.isSetupComplete = true
        app.prefsManager.selectedIndustryId = industry.id
        cats = runBlocking { app.industryRepository.getCategoriesByIndustry(industry.id).first() }
    }

    @Test
    fun listsIndustryItemsFiltersSearchesCountsLowStockDeletesAndPrintsTags() {
        // `own` holds the items of the selected industry's categories. The test needs at least two
        // of them.
        val own = items().filter { it.categoryId in cats.map { c -> c.id } }
        // The banner counts items whose stock is less than or equal to the alert level. Stock
        // equal to the alert is counted, and alert + 1 is not, so both edges of the rule are
        // covered.
        runBlocking {  // one item exactly at its alert, one just above it
            app.itemRepository.saveItem(own[0].copy(stockQuantity = own[0].lowStockAlert))
            app.itemRepository.saveItem(own[1].copy(stockQuantity = own[1].lowStockAlert + 1))
        }
        val all = items()
        inv = Robolectric.buildActivity(InventoryActivity::class.java).setup().get()
        val chips = inv.findViewById<ChipGroup>(R.id.chipCategories)
        // the low-stock banner comes from a collection of its own
        waitUntil { chips.childCount == cats.size + 1 && shown().size == all.size && inv.findViewById<TextView>(R.id.tvLowStockAlert).text.isNotEmpty() }
        assertTrue(shown().map { it.id }.containsAll(own.map { it.id }))
        assertEquals(listOf("All") + cats.map { it.name }, (0 until chips.childCount).map { (chips.getChildAt(it) as Chip).text.toString() })
        assertEquals("⚠ ${all.count { it.stockQuantity <= it.lowStockAlert }} items are low on stock!",
            inv.findViewById<TextView>(R.id.tvLowStockAlert).text.toString())

        val cat = cats.first { c -> own.any { it.categoryId == c.id } }
        // The chip index is offset by one because "All" sits at position 0.
        chips.getChildAt(cats.indexOf(cat) + 1).performClick()
        waitUntil { shown().map { it.id }.toSet() == all.filter { it.categoryId == cat.id }.map { it.id }.toSet() }

        // The target is chosen outside the selected category. Finding it by search shows that a
        // search looks past the chip filter. Every shown name must also contain the query,
        // ignoring case.
        val target = all.first { it.categoryId != cat.id }
        inv.type(R.id.etSearch, target.name)
        waitUntil { shown().any { it.id == target.id } && shown().all { it.name.contains(target.name, true) } }
        clickRow(target, R.id.btnDelete)
        waitUntil { shown().none { it.id == target.id } }
        // The delete button removes the item from the table, not just from the list.
        assertNull(runBlocking { app.itemRepository.getItemById(target.id) })
        // A cleared search falls back to the chip, and no older filter's rows come back on a change
        inv.type(R.id.etSearch, "")
        // Once the search is cleared, the chip's category filter applies again, so an item of
        // `cat` must reappear.
        val gone = all.first { it.categoryId == cat.id }
        waitUntil { shown().any { it.id == gone.id } }
        clickRow(gone, R.id.btnDelete)
        // The pause gives any late emission from an earlier filter time to land. The set check
        // that follows would then catch rows that came back by mistake.
        Thread.sleep(500); waitUntil { shown().none { it.id == gone.id } }
        assertEquals(all.filter { it.categoryId == cat.id && it.id != gone.id }.map { it.id }.toSet(), shown().map { it.id }.toSet())

        inv.click(R.id.btnPrintTags)
        waitUntil { shadowOf(inv).peekNextStartedActivity() != null }
        // The tag PDF is handed out through a chooser that wraps an ACTION_SEND intent. The inner
        // intent is read from EXTRA_INTENT.
        val send = shadowOf(inv).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "application/pdf", send.action to send.type)
        val pdf = File(inv.getExternalFilesDir(null), "ProductTags/Product_Tags.pdf")
        val left = all.filter { it.id != target.id && it.id != gone.id }
        // Each tag carries at most the first 22 characters of an item name. Only the items left
        // after the two deletes are expected.
        assertTrue(ShadowPdfDocument.readText(pdf).lines().containsAll(left.map { it.name.take(22) }))
        // Tags are laid out 30 per page, so the page count is rounded up. For example, 31 items
        // give (31 + 29) / 30 = 2 pages.
        assertEquals((left.size + 29) / 30, ShadowPdfDocument.pageCount(pdf))

        // a filter and a search each end their loading, though the table's flows never complete
        val vm = InventoryViewModel(app.itemRepository, app.industryRepository, app.businessRepository)
        vm.filterByCategory(cat.id)
        waitUntil { !vm.isLoading.value }
        vm.searchItems(left[0].name)
        waitUntil { !vm.isLoading.value }
    }

    @Test
    fun newItemIsValidatedThenSavedAndAnEditKeepsItsCategory() {
        inv = Robolectric.buildActivity(InventoryActivity::class.java).setup().get()
        inv.click(R.id.btnAddItem)
        val add = Robolectric.buildActivity(AddEditItemActivity::class.java, shadowOf(inv).nextStartedActivity).setup().get()
        listOf(R.id.etPrice to "250", R.id.etPurchasePrice to "200", R.id.etGstRate to "120",
            R.id.etStockQty to "4", R.id.etLowStockAlert to "2").forEach { (id, v) -> add.type(id, v) }
        add.click(R.id.btnSave)
        val msg = ShadowToast.getTextOfLatestToast()
        // Both messages appear in one toast, so the form reports every failing field at once
        // rather than stopping at the first. Here the name is empty and the GST is 120.
        assertTrue(msg, "Item name is required" in msg && "GST rate must be between 0 and 100" in msg)
        add.type(R.id.etName, "Test Racket"); add.type(R.id.etGstRate, "12")
        add.click(R.id.btnSave)
        waitUntil { add.isFinishing }
        // The second save keeps the corrected GST of 12 for the new item.
        assertEquals(12.0, items().single { it.name == "Test Racket" }.gstRate, 0.0)

        // The item is picked from a category other than 1 and given a fractional GST of 12.5. A
        // save that changed the category or rounded the rate would then fail the final triple.
        val item = items().first { it.categoryId != 1L && it.categoryId in cats.map { c -> c.id } }.copy(gstRate = 12.5)
        runBlocking { app.itemRepository.saveItem(item) }
        waitUntil { shown().any { it.id == item.id } }
        val edit = Robolectric.buildActivity(AddEditItemActivity::class.java, clickRow(item, R.id.btnEdit)).setup().get()
        // The form is filled after the item loads, so typing starts only once the name shows.
        waitUntil { edit.findViewById<EditText>(R.id.etName).text.toString() == item.name }
        edit.type(R.id.etPrice, "999")
        edit.click(R.id.btnSave)
        waitUntil { edit.isFinishing }
        val after = runBlocking { app.itemRepository.getItemById(item.id) }!!
        assertEquals(Triple(item.categoryId, 999.0, 12.5), Triple(after.categoryId, after.price, after.gstRate))
    }

    @Test
    fun barcodeScreenShowsItemSharesAndDownloadsADecodablePng() {
        val item = items().first { it.categoryId in cats.map { c -> c.id } }
        inv = Robolectric.buildActivity(InventoryActivity::class.java).setup().get()
        waitUntil { shown().any { it.id == item.id } }
        val bc = Robolectric.buildActivity(BarcodeViewActivity::class.java, clickRow(item, R.id.btnBarcode)).setup().get()
        // An item without an HSN code falls back to "ITEM-" plus its id. That same string is
        // encoded, shown and used in the file name.
        val code = item.hsnCode.ifEmpty { "ITEM-${item.id}" }
        waitUntil { bc.findViewById<ImageView>(R.id.ivBarcode).drawable != null }
        // The code line carries an "HSN: " prefix only when the item has an HSN code.
        assertEquals(listOf(item.name, if (item.hsnCode.isEmpty()) code else "HSN: $code"), listOf(R.id.tvItemName, R.id.tvItemCode).map { bc.findViewById<TextView>(it).text.toString() })

        bc.click(R.id.btnPrint)
        waitUntil { shadowOf(bc).peekNextStartedActivity() != null }
        assertEquals("image/png", shadowOf(bc).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        // Characters outside letters, digits, dot, underscore and hyphen become "_" in the file
        // name. For example, "ITEM-5" stays as is.
        val png = File(bc.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Barcodes/Barcode_${code.replace(Regex("[^A-Za-z0-9._-]"), "_")}.png")
        // Print has already written this file, so deleting it makes the next check see Download's
        // own write.
        png.delete() // Print saved the same file
        bc.click(R.id.btnDownload)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Barcode saved" }
        val bmp = png.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val px = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
        // The saved PNG's pixels are fed back through ZXing. The decode must give CODE_128 and the
        // exact code string.
        val read = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px))))
        assertEquals(BarcodeFormat.CODE_128 to code, read.barcodeFormat to read.text)
    }
}
