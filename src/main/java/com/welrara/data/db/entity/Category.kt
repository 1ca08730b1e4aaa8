/*
 * Room entity for category rows, each tagged with an industryId that is indexed for per-industry
 * lookups.
 */
package com.welrara.data.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "categories", indices = [Index("industryId")])
data class Category(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val industryId: Long,
    val name: String,
    val description: String
)
