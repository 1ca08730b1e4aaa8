/*
 * Reads and writes the one business profile row at id 1: a Flow for screens that observe it, a
 * one-shot suspend read, and an in-place update that marks setup complete.
 */
package com.welrara.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import com.welrara.data.db.entity.BusinessProfile
import kotlinx.coroutines.flow.Flow

@Dao
interface BusinessProfileDao {
    /**
     * Emits null until a row with id 1 exists, then emits again after each change to the table.
     */
    @Query("SELECT * FROM business_profile WHERE id = 1")
    fun getProfile(): Flow<BusinessProfile?>

    @Query("SELECT * FROM business_profile WHERE id = 1")
    suspend fun getProfileSync(): BusinessProfile?

    @Upsert
    suspend fun upsert(profile: BusinessProfile)

    /** Ignored when the row already exists. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(profile: BusinessProfile): Long

    /**
     * Changes nothing when no row with id 1 exists yet, so insert or upsert has to run first.
     */
    @Query("UPDATE business_profile SET isSetupComplete = 1, selectedIndustryId = :industryId WHERE id = 1")
    suspend fun completeSetup(industryId: Long)
}
