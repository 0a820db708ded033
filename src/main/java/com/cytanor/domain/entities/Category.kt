/*
 * Mutable pair of a numeric category id and a name; both can be reassigned.
 */
package com.cytanor.domain.entities

data class Category(
    var categoryId: Int,
    var name: String
)
