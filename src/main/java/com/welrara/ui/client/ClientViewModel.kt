package com.welrara.ui.client

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrara.data.db.entity.Client
import com.welrara.data.repository.ClientRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

/**
 * Clients for the list screen: all of them, or the search's result while the query holds text.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ClientViewModel(private val clientRepository: ClientRepository) : ViewModel() {

    private val searchQuery = MutableStateFlow("")

    // Each new query replaces the previous one's collection, so only the latest query's rows show.
    val clients: Flow<List<Client>> = searchQuery.flatMapLatest { query ->
        if (query.isBlank()) clientRepository.getAllClients() else clientRepository.searchClients(query)
    }

    fun searchClients(query: String) {
        searchQuery.value = query
    }

    fun deleteClient(client: Client) {
        viewModelScope.launch {
            clientRepository.deleteClient(client)
        }
    }
}
