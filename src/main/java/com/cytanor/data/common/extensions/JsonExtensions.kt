/*
 * Gson JsonObject accessors that read a key and convert its value to a Kotlin type in one call.
 */
package com.cytanor.data.common.extensions

import com.google.gson.JsonObject

/**
 * Each accessor reads a required key: a missing key gives a null element and the call throws.
 */
fun JsonObject.getInt(key: String): Int = get(key).asInt

/**
 * A value that cannot be read as a number, such as non-numeric text, also throws.
 */
fun JsonObject.getLong(key: String): Long = get(key).asLong

fun JsonObject.getString(key: String): String = get(key).asString

fun JsonObject.getBoolean(key: String): Boolean = get(key).asBoolean
