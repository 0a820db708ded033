/*
 * Maps a JSON array of FAQ entries to a list of Faq in array order; each element must be an object
 * carrying id_faq, question and answer.
 */
package com.cytanor.data.remote.mapper

import com.cytanor.domain.entities.Faq
import com.google.gson.JsonArray

object FaqMapper {

  fun fromJsonArray(json: JsonArray): List<Faq> {
    val result: MutableList<Faq> = mutableListOf()

    json.forEach {
      val obj = it.asJsonObject

      result.add(
          Faq(
              faqId = obj["id_faq"].asInt,
              question = obj["question"].asString,
              answer = obj["answer"].asString
          )
      )
    }

    return result
  }
}
