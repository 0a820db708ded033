/*
 * Turns a JSON array of category objects into a list of Category in array order; every element
 * must be an object with id_category and name.
 */
package com.cytanor.data.remote.mapper

import com.cytanor.domain.entities.Category
import com.google.gson.JsonArray

object CategoryMapper {

  fun fromJsonArray(json: JsonArray): List<Category> {
    val categories: MutableList<Category> = mutableListOf()

    json.forEach {
      val obj = it.asJsonObject

      categories.add(
          Category(
              categoryId = obj["id_category"].asInt,
              name = obj["name"].asString
          )
      )
    }

    return categories
  }
}
