/*
 * Declares the Room table of sellable items, each tied to one category row through categoryId,
 * with defaults for every field except categoryId and name.
 */
package com.welrara.data.db.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a category also deletes its items through CASCADE, and the categoryId index serves that
 * foreign-key lookup.
 */
@Entity(
    tableName = "items",
    foreignKeys = [
        ForeignKey(
            entity = Category::class,
            parentColumns = ["id"],
            childColumns = ["categoryId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("categoryId")]
)
data class Item(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val categoryId: Long,
    val name: String,
    val description: String = "",
    val price: Double = 0.0,
    val purchasePrice: Double = 0.0,
    val unit: String = "pcs",
    val hsnCode: String = "",
    val gstRate: Double = 18.0,
    val stockQuantity: Int = 0,
    val lowStockAlert: Int = 5,
    val isCustom: Boolean = false
)
