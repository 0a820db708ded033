package com.cytanor.data.remote.source.youtube

import com.cytanor.domain.entities.YoutubeChannel
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

class YoutubeRemoteSource {

    /**
     * The request runs synchronously inside create, blocking the subscribing thread. A non-2xx
     * status emits a bare Exception; otherwise one channel is built from the page's meta tags, and a
     * page that lacks one of them emits an error.
     */
    fun getChannelInfo(url: String): Single<YoutubeChannel> = Single.create { emitter ->
        val response = OkHttpClient().newCall(
            Request.Builder()
                .url(url)
                .build()
        ).execute()
        if (response.isSuccessful) {
            val html = response.body!!.string()
            val title = html.getContent("<meta property=\"og:title\" content=\"")
            val description = html.getContent("<meta name=\"description\" content=\"")
            val youtubeId = html.getContent("<meta itemprop=\"channelId\" content=\"")
            val picUrl = html.getContent("<link rel=\"image_src\" href=\"")
            Timber.i("Channel found on Youtube: $title")

            emitter.onSuccess(
                YoutubeChannel(youtubeId, title, description, picUrl)
            )
        } else {
            response.close()
            emitter.onError(Exception())
        }
    }

    // Extracts the attribute value that follows startSearch, up to the closing quote of the tag;
    // throws when the page has no startSearch.
    private fun String.getContent(startSearch: String): String {
        val startIndex = this.indexOf(startSearch, startIndex = 0)
        if (startIndex < 0) throw NoSuchElementException("No $startSearch in the page")
        // Searching from startIndex makes the value stop at the first "> after the matched tag,
        // not an earlier one.
        val endIndex = this.indexOf("\">", startIndex)
        return substring(startIndex + startSearch.length, endIndex)
    }
}
