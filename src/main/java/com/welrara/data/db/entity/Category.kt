package com.welrara.data.db.entity

/**
 * Only id has a default, 0; industryId, name and description must always be passed.
 */
data class Category(
    val id: Long = 0,
    val industryId: Long,
    val name: String,
    val description: String
)
