package com.welrara.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The one business profile row. Its id is fixed at 1, so saving a profile always replaces the same
 * row; every field has a default so BusinessProfile() is a valid blank profile.
 */
@Entity(tableName = "business_profile")
data class BusinessProfile(
    @PrimaryKey
    val id: Long = 1,
    val businessName: String = "",
    val ownerName: String = "",
    val phone: String = "",
    val email: String = "",
    val whatsappNumber: String = "",
    val address: String = "",
    val city: String = "",
    val state: String = "",
    val pincode: String = "",
    val gstin: String = "",
    val panNumber: String = "",
    val invoicePrefix: String = "INV",
    val invoiceStartNumber: Int = 1,
    val logoPath: String = "",
    val selectedIndustryId: Long = 0,
    val defaultGstRate: Double = 18.0,
    val defaultDueDays: Int = 30,
    val termsAndConditions: String = "",
    val bankName: String = "",
    val bankAccountNumber: String = "",
    val ifscCode: String = "",
    val isSetupComplete: Boolean = false
)
