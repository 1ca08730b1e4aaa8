package com.welrara.data.db.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One line of an invoice; deleting the invoice deletes its lines. itemId has no foreign key (0 for a
 * custom line). total includes GST, so the taxable value is total - gstAmount.
 */
@Entity(
    tableName = "invoice_items",
    foreignKeys = [
        ForeignKey(
            entity = Invoice::class,
            parentColumns = ["id"],
            childColumns = ["invoiceId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("invoiceId")]
)
data class InvoiceItem(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val invoiceId: Long = 0,
    val itemId: Long = 0,
    val itemName: String = "",
    val hsnCode: String = "",
    val quantity: Int = 1,
    val unit: String = "pcs",
    val pricePerUnit: Double = 0.0,
    val discountPercent: Double = 0.0,
    val discountAmount: Double = 0.0,
    val gstRate: Double = 0.0,
    val gstAmount: Double = 0.0,
    val total: Double = 0.0
)
