package com.welrara.data.db.entity

/**
 * Every field except id, which defaults to 0, must be passed explicitly.
 */
data class Industry(
    val id: Long = 0,
    val name: String,
    val icon: String,
    val description: String
)
