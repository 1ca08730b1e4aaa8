/*
 * Shows a form for one client, filled from the repository when a positive client_id is passed. On
 * Save it validates the input, builds a Client and saves it through the repository. The loaded
 * record is kept in existing so that copy preserves its other fields, while clientId is written
 * back as the id. Repository calls run in lifecycleScope coroutines.
 */
package com.welrara.ui.client

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.welrara.BillingApplication
import com.welrara.R
import com.welrara.data.db.entity.Client
import com.welrara.databinding.ActivityAddEditClientBinding
import com.welrara.util.ValidationUtil
import kotlinx.coroutines.launch

/**
 * Add/Edit Client screen. Opened with "client_id" it edits that client, without it adds one; a
 * save finishes with RESULT_OK.
 */
class AddEditClientActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAddEditClientBinding
    // Track client ID when editing
    private var clientId: Long = 0
    // The loaded client, so that an edit keeps the fields this screen has no editor for (notes)
    private var existing: Client? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddEditClientBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }

        val clientRepo = (application as BillingApplication).clientRepository

        // Position 0 of the state array stands for no state
        val states = resources.getStringArray(R.array.indian_states)
        binding.spState.adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, states)

        // 0 is both the default and the add case; any positive id switches the screen to editing.
        clientId = intent.getLongExtra("client_id", 0L)
        if (clientId > 0L) {
            binding.tvTitle.text = "Edit Client"
            lifecycleScope.launch {
                clientRepo.getClientById(clientId)?.let { client ->
                    existing = client
                    binding.etName.setText(client.name)
                    binding.etBusinessName.setText(client.businessName)
                    binding.etPhone.setText(client.phone)
                    binding.etEmail.setText(client.email)
                    binding.etWhatsapp.setText(client.whatsappNumber)
                    binding.etAddress.setText(client.address)
                    binding.etCity.setText(client.city)
                    binding.etPincode.setText(client.pincode)
                    binding.etGstin.setText(client.gstin)
                    // indexOf gives -1 for a state not in the array and 0 for the no-state entry.
                    // Neither is selected, so the spinner stays at position 0.
                    val idx = states.indexOf(client.state)
                    if (idx > 0) binding.spState.setSelection(idx)
                }
            }
        }

        binding.btnSave.setOnClickListener {
            val name = binding.etName.text.toString().trim()
            val email = binding.etEmail.text.toString().trim()
            val phone = binding.etPhone.text.toString().trim()
            // Uppercased before validation, so a GSTIN typed in lowercase is checked and stored in
            // capitals.
            val gstin = binding.etGstin.text.toString().trim().uppercase()

            // All failures are shown together in one toast, and nothing is saved while any stands.
            val errors = ValidationUtil.validateClient(name, email, phone, gstin)
            if (errors.isNotEmpty()) {
                Toast.makeText(this, errors.joinToString("\n"), Toast.LENGTH_LONG).show()
                if (name.isBlank()) binding.etName.requestFocus()
                return@setOnClickListener
            }

            // Position 0 is saved as an empty string, matching the load above, which never selects
            // it.
            val state = if (binding.spState.selectedItemPosition > 0) {
                binding.spState.selectedItem.toString()
            } else ""
            // For a new client the base is Client(name = name) and the id becomes 0. When editing,
            // copy starts from the loaded record, so fields not on this form keep their values.
            val client = (existing ?: Client(name = name)).copy(
                id = clientId,
                name = name,
                businessName = binding.etBusinessName.text.toString().trim(),
                phone = phone,
                email = email,
                whatsappNumber = binding.etWhatsapp.text.toString().trim(),
                address = binding.etAddress.text.toString().trim(),
                city = binding.etCity.text.toString().trim(),
                state = state,
                pincode = binding.etPincode.text.toString().trim(),
                gstin = gstin
            )

            // The result and finish come only after saveClient returns.
            lifecycleScope.launch {
                clientRepo.saveClient(client)
                Toast.makeText(this@AddEditClientActivity, "Client saved!", Toast.LENGTH_SHORT).show()
                // CreateInvoiceActivity launches this screen for a result
                setResult(RESULT_OK)
                finish()
            }
        }
    }
}
