/*
 * Room entity for industry rows, where an id of 0 lets Room assign the key on insert.
 */
package com.welrara.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "industries")
data class Industry(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val icon: String,
    val description: String
)
