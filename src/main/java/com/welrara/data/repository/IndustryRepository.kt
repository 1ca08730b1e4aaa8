/*
 * Gives read-only access to industries and their categories, handing every call to the DAO; list
 * queries return Flows, while lookups by id are suspend calls with nullable results.
 */
package com.welrara.data.repository

import com.welrara.data.db.dao.IndustryDao
import com.welrara.data.db.entity.Category
import com.welrara.data.db.entity.Industry
import kotlinx.coroutines.flow.Flow

class IndustryRepository(private val dao: IndustryDao) {

    fun getAllIndustries(): Flow<List<Industry>> = dao.getAllIndustries()

    suspend fun getIndustryById(id: Long): Industry? = dao.getIndustryById(id)

    /**
     * Limited to one industry's categories, unlike getAllCategories, which returns them all.
     */
    fun getCategoriesByIndustry(industryId: Long): Flow<List<Category>> =
        dao.getCategoriesByIndustry(industryId)

    suspend fun getCategoryById(id: Long): Category? = dao.getCategoryById(id)

    fun getAllCategories(): Flow<List<Category>> = dao.getAllCategories()
}
