/*
 * User record where only uid, name, email and photoUrl must be passed; the other fields have
 * defaults.
 */
package com.cytanor.domain.entities

data class User(
    val userId: Long = 0,
    val uid: String,
    val name: String,
    val email: String,
    val photoUrl: String,
    val credits: Int = 0,
    val active: Boolean = true
)
