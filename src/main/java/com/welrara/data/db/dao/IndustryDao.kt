/*
 * Serves industries and categories as id-ordered Flows plus single-row suspend lookups, with
 * insert, upsert and clear calls for filling or restoring the tables. A category points to its
 * industry through industryId.
 */
package com.welrara.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Upsert
import com.welrara.data.db.entity.Category
import com.welrara.data.db.entity.Industry
import kotlinx.coroutines.flow.Flow

/** Industries and their categories. Inserts return the new row id. */
@Dao
interface IndustryDao {
    @Query("SELECT * FROM industries ORDER BY id")
    fun getAllIndustries(): Flow<List<Industry>>

    @Query("SELECT * FROM industries WHERE id = :id")
    suspend fun getIndustryById(id: Long): Industry?

    @Query("SELECT * FROM categories WHERE industryId = :industryId ORDER BY id")
    fun getCategoriesByIndustry(industryId: Long): Flow<List<Category>>

    @Query("SELECT * FROM categories WHERE id = :id")
    suspend fun getCategoryById(id: Long): Category?

    @Query("SELECT * FROM categories ORDER BY id")
    fun getAllCategories(): Flow<List<Category>>

    /**
     * Room's default abort strategy applies, so inserting an id that is already stored throws
     * instead of replacing the row.
     */
    @Insert
    suspend fun insertIndustry(industry: Industry): Long

    @Insert
    suspend fun insertCategory(category: Category): Long

    /**
     * Clears the categories of every industry; nothing here filters by industryId.
     */
    @Query("DELETE FROM categories")
    suspend fun clearCategories()

    @Query("DELETE FROM industries")
    suspend fun clearIndustries()

    @Upsert
    suspend fun upsertIndustry(industry: Industry)

    @Upsert
    suspend fun upsertCategory(category: Category)
}
