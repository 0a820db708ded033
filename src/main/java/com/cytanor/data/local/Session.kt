/*
 * Gives request builders the current user id and language id, computed from the local stores and
 * not cached.
 */
package com.cytanor.data.local

import com.cytanor.data.local.source.GeneralLocalSource
import com.cytanor.data.local.source.UserLocalSource

/**
 * Both values are read from the stores on every access, so they follow login, logout and language
 * changes.
 */
class Session(
    private val userLocalSource: UserLocalSource,
    private val generalLocalSource: GeneralLocalSource
) {

    /**
     * The stored user's id, or 0 when no user is stored.
     */
    val userId: Long
        get() = userLocalSource.user?.userId ?: 0

    /**
     * blockingGet runs the language lookup on the calling thread and waits for its result.
     */
    val languageId: Int
        get() = generalLocalSource.getLanguage().blockingGet().id
}
