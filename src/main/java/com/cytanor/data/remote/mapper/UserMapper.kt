/*
 * Reads user JSON into User objects through the getLong, getString, getInt and getBoolean
 * extensions. fromJsonArray applies fromJson to each array element and keeps the server's order.
 * Only the reading direction is provided.
 */
package com.cytanor.data.remote.mapper

import com.cytanor.data.common.extensions.getBoolean
import com.cytanor.data.common.extensions.getInt
import com.cytanor.data.common.extensions.getLong
import com.cytanor.data.common.extensions.getString
import com.cytanor.domain.entities.User
import com.google.gson.JsonArray
import com.google.gson.JsonObject

object UserMapper {

  fun fromJson(json: JsonObject): User {
    return User(
        userId = json.getLong("id_user"),
        uid = json.getString("uid"),
        name = json.getString("name"),
        email = json.getString("email"),
        photoUrl = json.getString("photo_url"),
        credits = json.getInt("credits"),
        active = json.getBoolean("active")
    )
  }

  fun fromJsonArray(json: JsonArray): List<User> {
    val users: MutableList<User> = mutableListOf()

    json.forEach {
      users.add(fromJson(it.asJsonObject))
    }

    return users
  }
}
