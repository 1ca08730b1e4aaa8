/*
 * Shows a barcode for an inventory item passed in through intent extras, and lets the user share
 * it for printing or save it as a PNG. onCreate reads the extras and closes early when no item id
 * is given. It then derives one barcode text that is used for display, sharing and saving. Each of
 * these paths draws the 900x350 bitmap again on Dispatchers.Default inside lifecycleScope, then
 * goes back to the main thread to update views or start activities. Sharing and saving both write
 * through saveBitmapToFile into the app's external Pictures/Barcodes folder, under a name built by
 * barcodeFileName.
 */
package com.welrara.ui.inventory

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope

import com.welrara.databinding.ActivityBarcodeViewBinding
import com.welrara.util.BarcodeGenerator
import com.welrara.util.CurrencyUtil

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BarcodeViewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBarcodeViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBarcodeViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }

        val itemId    = intent.getLongExtra("item_id", 0L)
        val itemName  = intent.getStringExtra("item_name") ?: ""
        val itemPrice = intent.getDoubleExtra("item_price", 0.0)
        val itemHsn   = intent.getStringExtra("item_hsn") ?: ""

        // A missing item_id reads as 0, which counts as no item, so the screen closes before any
        // barcode work or setup of the print and download buttons.
        if (itemId == 0L) { finish(); return }

        // The HSN code is encoded when present; otherwise the text is built from the id, so id 42
        // gives ITEM-42.
        val barcodeContent = itemHsn.ifEmpty { "ITEM-$itemId" }

        // Generate the barcode off the main thread, then fill in the views
        lifecycleScope.launch {
            val barcodeBitmap = withContext(Dispatchers.Default) {
                BarcodeGenerator.generateBarcodeBitmap(barcodeContent, 900, 350)
            }
            binding.ivBarcode.setImageBitmap(barcodeBitmap)
            binding.tvItemName.text  = itemName
            // The HSN prefix appears only when the HSN was encoded, so the fallback shows plainly
            // as ITEM-42.
            binding.tvItemCode.text  = if (itemHsn.isEmpty()) barcodeContent else "HSN: $barcodeContent"
            binding.tvItemPrice.text = CurrencyUtil.format(itemPrice)
        }

        binding.btnPrint.setOnClickListener {
            lifecycleScope.launch {
                val bitmap = withContext(Dispatchers.Default) {
                    BarcodeGenerator.generateBarcodeBitmap(barcodeContent, 900, 350)
                }
                // The same content always yields the same file name, so repeated shares or saves
                // overwrite the earlier PNG.
                val file = saveBitmapToFile(bitmap, barcodeFileName(barcodeContent))
                if (file != null) {
                    // The authority must match a FileProvider declared as
                    // packageName.fileprovider, and the read grant lets the chosen app open the
                    // content URI.
                    val uri = FileProvider.getUriForFile(this@BarcodeViewActivity, "$packageName.fileprovider", file)
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "image/png"
                        putExtra(Intent.EXTRA_STREAM, uri)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    startActivity(Intent.createChooser(shareIntent, "Print Barcode"))
                } else {
                    Toast.makeText(this@BarcodeViewActivity, "Barcode share failed", Toast.LENGTH_SHORT).show()
                }
            }
        }

        binding.btnDownload.setOnClickListener {
            lifecycleScope.launch {
                val bitmap = withContext(Dispatchers.Default) {
                    BarcodeGenerator.generateBarcodeBitmap(barcodeContent, 900, 350)
                }
                val file = saveBitmapToFile(bitmap, barcodeFileName(barcodeContent))
                if (file != null) {
                    Toast.makeText(this@BarcodeViewActivity, "Barcode saved", Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(this@BarcodeViewActivity, "Barcode save failed", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Any exception while creating the folder or writing the PNG is printed and turned into null,
     * which both callers report with a toast.
     */
    private fun saveBitmapToFile(bitmap: Bitmap, fileName: String): File? = try {
        val dir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Barcodes")
        if (!dir.exists()) dir.mkdirs()
        File(dir, fileName).also { file ->
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace(); null
    }

    private fun barcodeFileName(content: String): String {
        // Every character other than letters, digits, dot, underscore and hyphen becomes an
        // underscore, so content 12 34/5 gives Barcode_12_34_5.png.
        val safeName = content.replace(Regex("[^A-Za-z0-9._-]"), "_").ifBlank { "barcode" }
        return "Barcode_$safeName.png"
    }
}
