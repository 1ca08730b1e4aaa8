/*
 * Shows the client list screen and keeps it in step with a ClientViewModel built from the
 * application's client repository. Row edit and tap open AddEditClientActivity with the client's
 * id, and row delete goes straight to the view model. Every change in the search box is passed to
 * searchClients. The view model's clients flow is collected into the adapter, which is attached
 * before collection starts.
 */
package com.welrara.ui.client

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrara.BillingApplication
import com.welrara.databinding.ActivityClientListBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ClientListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityClientListBinding
    private lateinit var viewModel: ClientViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClientListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }

        val app = application as BillingApplication
        // A new view model is built on each onCreate call, so it lives only as long as this
        // activity instance.
        viewModel = ClientViewModel(app.clientRepository)

        val adapter = ClientListAdapter(
            onEdit = { client ->
                val intent = Intent(this, AddEditClientActivity::class.java).apply {
                    // Editing sends the id under the key client_id, while the add button sends no
                    // extra, which is the only thing that tells the two uses apart.
                    putExtra("client_id", client.id)
                }
                startActivity(intent)
            },
            onDelete = { client ->
                viewModel.deleteClient(client)
            }
        )

        binding.rvClients.layoutManager = LinearLayoutManager(this)
        binding.rvClients.adapter = adapter

        binding.etSearch.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // A null Editable becomes an empty query rather than skipping the search.
                viewModel.searchClients(s?.toString() ?: "")
            }
        })

        binding.btnAddClient.setOnClickListener {
            startActivity(Intent(this, AddEditClientActivity::class.java))
        }

        lifecycleScope.launch {
            // collectLatest drops unfinished work for an older list when a newer one arrives, and
            // lifecycleScope stops collecting when the activity is destroyed.
            viewModel.clients.collectLatest { clients ->
                adapter.submitList(clients)
            }
        }
    }
}
