package com.welrara.data.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * clientId has no foreign key: deleting a client keeps its invoices. invoiceType is TAX_INVOICE,
 * ESTIMATE or PROFORMA; paymentStatus is PENDING, PAID, PARTIAL or CANCELLED. subtotal is before tax,
 * totalTax the GST sum, and grandTotal = subtotal + totalTax - discountAmount + shippingCharges +
 * roundOff.
 */
@Entity(tableName = "invoices", indices = [Index("clientId")])
data class Invoice(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val invoiceNumber: String = "",
    val invoiceType: String = "TAX_INVOICE",
    val clientId: Long = 0,
    val invoiceDate: Long = System.currentTimeMillis(),
    val dueDate: Long = 0,
    val subtotal: Double = 0.0,
    val totalTax: Double = 0.0,
    val discountPercent: Double = 0.0,
    val discountAmount: Double = 0.0,
    val shippingCharges: Double = 0.0,
    val roundOff: Double = 0.0,
    val grandTotal: Double = 0.0,
    val paymentStatus: String = "PENDING",
    val notes: String = "",
    val termsAndConditions: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
