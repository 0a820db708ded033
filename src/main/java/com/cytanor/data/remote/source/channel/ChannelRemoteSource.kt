/*
 * Wraps ChannelApi so callers work with Channel objects instead of raw JSON. It fills in user and
 * language ids from Session, attaches auth headers from HeadersProvider, and parses responses with
 * ChannelMapper or inline loops. Each method returns the Rx stream without subscribing. Session
 * values are read when the method is called, not when the request runs.
 */
package com.cytanor.data.remote.source.channel

import com.cytanor.data.common.extensions.getInt
import com.cytanor.data.common.extensions.getLong
import com.cytanor.data.common.extensions.getString
import com.cytanor.data.local.Session
import com.cytanor.data.remote.api.ChannelApi
import com.cytanor.data.remote.mapper.ChannelMapper
import com.cytanor.domain.common.Constants
import com.cytanor.domain.common.ConflictException
import com.cytanor.domain.entities.Category
import com.cytanor.domain.entities.Channel
import com.google.gson.JsonObject

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.HttpException

class ChannelRemoteSource(
    val serviceCreator: ServiceCreator,
    val headersProvider: HeadersProvider,
    val session: Session
) {

  /**
   * The Retrofit service is built on first use and then reused for the life of this instance.
   */
  private val api: ChannelApi by lazy {
    serviceCreator.create(ChannelApi::class.java, "https://api.example/api/")
  }

  /**
   * Returns a list of the user's channels.
   */
  fun getByUser(): Single<List<Channel>> {
    return api.getByUser(
        headersProvider.authHeaders,
        session.userId,
        session.languageId
    ).map { ChannelMapper.fromJsonArray(it) }
  }

  /**
   * Creates a requested channel.
   */
  fun create(channel: Channel): Completable {
    // These assignments also change the caller's Channel object, and they must run before toJson,
    // which writes both fields into the body.
    channel.userId = session.userId
    channel.languageId = session.languageId

    val json = ChannelMapper.toJson(channel)

    return api.create(headersProvider.authHeaders, json).onErrorResumeNext {
      // An HTTP 409 reply becomes ConflictException so callers can tell it apart; any other
      // failure, HTTP or not, is passed on unchanged.
      if (it is HttpException && it.code() == 409) {
        Completable.error(ConflictException())
      } else {
        Completable.error(it)
      }
    }
  }

  /**
   * Updates the language, category, status, title and subs value of a channel.
   */
  fun update(channel: Channel): Completable {
    // Unlike ChannelMapper.toJson, this body includes status_id and omits the image URL, external
    // id and user id; channel.id only selects the URL path.
    val json = JsonObject()
    json.addProperty("language_id", channel.languageId)
    json.addProperty("category_id", channel.category.categoryId)
    json.addProperty("status_id", channel.statusId)
    json.addProperty("title", channel.title)
    json.addProperty("subs_value", channel.subsValue)

    return api.update(headersProvider.authHeaders, channel.id, json)
  }

  /**
   * Obtains a list of channels for the user to discover.
   */
  fun getChannelsToDiscover(): Single<List<Channel>> {
    return api.getChannelsToDiscover(
        headersProvider.authHeaders,
        session.userId,
        session.languageId
    ).map { ChannelMapper.fromJsonArray(it) }
  }

  /**
   * Skips a channel for the current user.
   */
  fun skip(channelId: Long): Completable {
    val json = JsonObject()
    json.addProperty("user_id", session.userId)

    return api.skip(headersProvider.authHeaders, channelId, json)
  }

  /**
   * Confirms the current user's subscription to a channel.
   */
  fun confirmSubscription(channelId: Long): Completable {
    val json = JsonObject()
    json.addProperty("user_id", session.userId)
    json.addProperty("app_id", Constants.APP_ID)

    return api.confirmSubscription(headersProvider.authHeaders, channelId, json)
  }

  /**
   * Returns the most liked yt channels.
   */
  fun getMostLiked(categoryId: Int, lastHours: Int): Single<List<Channel>> {
    return api.getMostLiked(session.languageId, categoryId, lastHours).map {
      val channels = mutableListOf<Channel>()

      it.forEach {
        val obj = it.asJsonObject

        // This local shadows the categoryId parameter, which only filters the request; inside the
        // loop it is the row's own category.
        val categoryId = obj.getInt("id_category")
        val category = Category(categoryId, obj.getString("category_name"))

        // Rows are parsed inline with subsValue fixed at 0; beyond the constructor fields, only id
        // and numSubs are set.
        val channel = Channel(
            category = category,
            title = obj.getString("title"),
            imageUrl = obj.getString("image_url"),
            externalId = obj.getString("id_external"),
            subsValue = 0
        )

        channel.id = obj.getLong("id_channel")
        channel.numSubs = obj.getInt("num_subs")

        channels.add(channel)
      }

      return@map channels
    }
  }

  /**
   * Parses rows exactly as getMostLiked does, but with no category filter and without auth
   * headers.
   */
  fun getFromLikers(lastHours: Int): Single<List<Channel>> {
    return api.getFromLikers(session.languageId, lastHours).map {
      val channels = mutableListOf<Channel>()

      it.forEach {
        val obj = it.asJsonObject

        val categoryId = obj.getInt("id_category")
        val category = Category(categoryId, obj.getString("category_name"))

        val channel = Channel(
            category = category,
            title = obj.getString("title"),
            imageUrl = obj.getString("image_url"),
            externalId = obj.getString("id_external"),
            subsValue = 0
        )

        channel.id = obj.getLong("id_channel")
        channel.numSubs = obj.getInt("num_subs")

        channels.add(channel)
      }

      return@map channels
    }
  }

  fun getChannelsLastSubs(channelId: Long): Single<List<Channel>> {
    // Exactly one id is sent as non-zero: a channelId of 0 sends the session's user id with
    // channel_id 0, while a channelId of 42 sends user_id 0 and channel_id 42.
    val userId = if (channelId == 0L) session.userId else 0L

    return api.getChannelsFromLastSubs(userId, channelId).map {
      val channels = mutableListOf<Channel>()

      it.forEach {
        val obj = it.asJsonObject

        val categoryId = obj.getInt("id_category")
        // This parser reads no category name, so the Category gets an empty name; numSubs is not
        // read either.
        val category = Category(categoryId, "")

        val channel = Channel(
            category = category,
            title = obj.getString("title"),
            imageUrl = obj.getString("image_url"),
            externalId = obj.getString("id_external"),
            subsValue = 0
        )

        channel.id = obj.getLong("id_channel")

        channels.add(channel)
      }

      return@map channels
    }
  }
}
