/*
 * Translates between the server's channel JSON and Channel. fromJson reads the response fields
 * through the getInt, getString and similar extensions, and fromJsonArray applies it to each
 * element in order. toJson builds the request body for channel creation. The two directions use
 * different key names, such as id_category when reading but category_id when writing.
 */
package com.cytanor.data.remote.mapper

import com.cytanor.data.common.extensions.getBoolean
import com.cytanor.data.common.extensions.getInt
import com.cytanor.data.common.extensions.getLong
import com.cytanor.data.common.extensions.getString
import com.cytanor.domain.entities.Category
import com.cytanor.domain.entities.Channel
import com.google.gson.JsonArray
import com.google.gson.JsonObject

object ChannelMapper {

  fun fromJson(json: JsonObject): Channel {
    val channel = Channel(
        category = Category(
            categoryId = json.getInt("id_category"),
            name = json.getString("category_name")
        ),
        title = json.getString("title"),
        imageUrl = json.getString("image_url"),
        externalId = json.getString("id_external"),
        subsValue = json.getInt("subs_value")
    )

    channel.id = json.getLong("id_channel")
    channel.languageId = json.getInt("id_language")
    channel.statusId = json.getInt("id_status")
    channel.numSubs = json.getInt("num_subs")
    channel.numViews = json.getInt("num_views")
    // The server reports editable, so the flag is stored inverted: editable true gives
    // isNotEditable false.
    channel.isNotEditable = !json.getBoolean("editable")

    // Not every response carries the "subscribed" field
    if (json.has("subscribed")) {
      channel.isSubscribed = json.getBoolean("subscribed")
    }

    return channel
  }

  fun fromJsonArray(json: JsonArray): List<Channel> {
    val result: MutableList<Channel> = mutableListOf()

    json.forEach {
      result.add(fromJson(it.asJsonObject))
    }

    return result
  }

  /**
   * Only the fields a create request sends are written; id, status, counts and subscription state
   * are left out. userId and languageId are written as they stand on the channel.
   */
  fun toJson(channel: Channel): JsonObject {
    val json = JsonObject()

    json.addProperty("category_id", channel.category.categoryId)
    json.addProperty("title", channel.title)
    json.addProperty("image_url", channel.imageUrl)
    json.addProperty("external_id", channel.externalId)
    json.addProperty("subs_value", channel.subsValue)
    json.addProperty("user_id", channel.userId)
    json.addProperty("language_id", channel.languageId)

    return json
  }
}
