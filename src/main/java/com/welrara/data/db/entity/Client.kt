/*
 * Room entity storing a client's contact, address and tax details in the clients table.
 */
package com.welrara.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only name lacks a default, and createdAt takes the wall-clock millis when the object is built.
 */
@Entity(tableName = "clients")
data class Client(
    @PrimaryKey(autoGenerate = true)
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
