package com.welrara.data.db.entity

/**
 * Only name is required; createdAt is stamped at construction, and copy() keeps the earlier value.
 */
data class Client(
    val id: Long = 0,
    val name: String,
    val businessName: String = "",
    val phone: String = "",
    val email: String = "",
    val whatsappNumber: String = "",
    val address: String = "",
    val city: String = "",
    val state: String = "",
    val pincode: String = "",
    val gstin: String = "",
    val notes: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
