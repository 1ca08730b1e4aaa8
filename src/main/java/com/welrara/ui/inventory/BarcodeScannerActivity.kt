package com.welrara.ui.inventory

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.journeyapps.barcodescanner.BarcodeCallback
import com.welrara.BillingApplication
import com.welrara.databinding.ActivityBarcodeScannerBinding

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Scans item labels with the camera. A decoded "ITEM-<id>" of an existing item, or an item's HSN
 * code, returns RESULT_OK with "scanned_item_id"; any other code returns it as "scanned_barcode".
 */
class BarcodeScannerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBarcodeScannerBinding
    // Continuous decoding reports a label many times: only the first one is looked up.
    private var handled = false

    /** The decode callback; the camera delivers every decoded label here. */
    internal val callback = BarcodeCallback { result -> result.text?.let { onScanned(it) } }

    // When granted, onResume (which follows the permission dialog) starts the camera.
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (!granted) {
            Toast.makeText(this, "Camera permission is needed to scan", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBarcodeScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.barcodeScanner.setStatusText("Point the camera at the item's barcode")
        binding.barcodeScanner.decodeContinuous(callback)
        if (!hasCameraPermission()) cameraPermission.launch(Manifest.permission.CAMERA)
    }

    override fun onResume() {
        super.onResume()
        if (hasCameraPermission()) binding.barcodeScanner.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.barcodeScanner.pause()
    }

    private fun hasCameraPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    internal fun onScanned(text: String) {
        if (handled) return
        handled = true
        lifecycleScope.launch {
            val itemRepo = (application as BillingApplication).itemRepository
            val byId = text.removePrefix("ITEM-").takeIf { text.startsWith("ITEM-") }?.toLongOrNull()
                ?.let { itemRepo.getItemById(it) }
            val item = byId ?: itemRepo.getAllItems().first().find { it.hsnCode.isNotEmpty() && it.hsnCode == text }
            val data = Intent()
            if (item != null) data.putExtra("scanned_item_id", item.id) else data.putExtra("scanned_barcode", text)
            setResult(RESULT_OK, data)
            finish()
        }
    }
}
