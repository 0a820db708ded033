/*
 * Supplies header maps for API calls: a public set holding only the app id, and an auth set that
 * adds the stored user's id and uid.
 */
package com.cytanor.data.remote.source.channel

import com.cytanor.data.local.source.UserLocalSource
import com.cytanor.domain.common.Constants

/**
 * Builds new header maps on every read, so they follow the stored user.
 */
class HeadersProvider(private val userLocalSource: UserLocalSource) {

  /**
   * Without a stored user only the app id is sent, and the server answers 401.
   */
  val authHeaders: AuthHeaders
    get() {
      val headers = AuthHeaders()
      // Header values are strings, so the numeric app id is converted to text.
      headers[HEADER_APP_ID] = Constants.APP_ID.toString()
      // The user ids are added only when a user is stored; with userId 42 the map holds X-App-Id,
      // X-User-Id "42" and X-User-Uid set to the uid.
      userLocalSource.user?.let {
        headers[HEADER_USER_ID] = it.userId.toString()
        headers[HEADER_USER_UID] = it.uid
      }
      return headers
    }

  val publicHeaders: PublicHeaders
    get() {
      val headers = PublicHeaders()
      headers[HEADER_APP_ID] = Constants.APP_ID.toString()
      return headers
    }

  companion object {
    private const val HEADER_APP_ID = "X-App-Id"
    private const val HEADER_USER_ID = "X-User-Id"
    private const val HEADER_USER_UID = "X-User-Uid"
  }
}
