/*
 * Wraps the business profile DAO, exposing the profile as a stream plus one-shot reads and writes,
 * and lets setup complete even before any profile was saved.
 */
package com.welrara.data.repository

import com.welrara.data.db.dao.BusinessProfileDao
import com.welrara.data.db.entity.BusinessProfile
import kotlinx.coroutines.flow.Flow

class BusinessRepository(private val dao: BusinessProfileDao) {

    val profile: Flow<BusinessProfile?> = dao.getProfile()

    suspend fun getProfileSync(): BusinessProfile? = dao.getProfileSync()

    suspend fun saveProfile(profile: BusinessProfile) {
        dao.upsert(profile)
    }

    suspend fun completeSetup(industryId: Long) {
        // Make sure a profile row exists before marking setup as complete
        val existing = dao.getProfileSync()
        // Only a missing profile gets a default BusinessProfile(), so an already-saved profile is
        // left as it is.
        if (existing == null) {
            dao.insert(BusinessProfile())
        }
        dao.completeSetup(industryId)
    }
}
