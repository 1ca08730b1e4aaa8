/*
 * Passes client reads, searches and deletes straight to the DAO, and sends saves to update or
 * insert depending on the id.
 */
package com.welrara.data.repository

import com.welrara.data.db.dao.ClientDao
import com.welrara.data.db.entity.Client
import kotlinx.coroutines.flow.Flow

class ClientRepository(private val dao: ClientDao) {

    fun getAllClients(): Flow<List<Client>> = dao.getAllClients()

    suspend fun getClientById(id: Long): Client? = dao.getClientById(id)

    suspend fun getClientByPhone(phone: String): Client? = dao.getClientByPhone(phone)

    suspend fun saveClient(client: Client): Long {
        // A positive id marks an existing row, so it is updated and that id returned; an id of 0
        // or below goes to insert, whose returned id is passed back.
        return if (client.id > 0) {
            dao.update(client)
            client.id
        } else {
            dao.insert(client)
        }
    }

    suspend fun deleteClient(client: Client) {
        dao.delete(client)
    }

    fun searchClients(query: String): Flow<List<Client>> = dao.searchClients(query)

    suspend fun getClientCount(): Int = dao.getClientCount()
}
