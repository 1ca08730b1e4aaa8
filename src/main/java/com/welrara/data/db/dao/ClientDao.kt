/*
 * Client table access: Flows for the sorted list and the search results, and suspend calls for
 * single lookups, edits, counts and the bulk clear or upsert.
 */
package com.welrara.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.welrara.data.db.entity.Client
import kotlinx.coroutines.flow.Flow

@Dao
interface ClientDao {
    /**
     * NOCASE sorts "alice" before "Bob"; plain binary order would put every uppercase initial
     * first.
     */
    @Query("SELECT * FROM clients ORDER BY name COLLATE NOCASE")
    fun getAllClients(): Flow<List<Client>>

    @Query("SELECT * FROM clients WHERE id = :id")
    suspend fun getClientById(id: Long): Client?

    @Query("SELECT * FROM clients WHERE phone = :phone LIMIT 1")
    suspend fun getClientByPhone(phone: String): Client?

    @Insert
    suspend fun insert(client: Client): Long

    /**
     * Update and delete match on id, so a client whose id is not stored changes no row.
     */
    @Update
    suspend fun update(client: Client)

    @Delete
    suspend fun delete(client: Client)

    /** Matches the query anywhere in the name, phone or business name. */
    @Query("SELECT * FROM clients WHERE name LIKE '%' || :query || '%' OR phone LIKE '%' || :query || '%' OR businessName LIKE '%' || :query || '%' ORDER BY name COLLATE NOCASE")
    fun searchClients(query: String): Flow<List<Client>>

    @Query("SELECT COUNT(*) FROM clients")
    suspend fun getClientCount(): Int

    /**
     * Invoices stay in place, because they hold clientId without a foreign key.
     */
    @Query("DELETE FROM clients")
    suspend fun clearAll()

    @Upsert
    suspend fun upsert(client: Client)
}
