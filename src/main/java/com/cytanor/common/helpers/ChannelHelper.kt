/*
 * Opens a YouTube channel page from a channel's external id, trying the YouTube app first.
 */
package com.cytanor.common.helpers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object ChannelHelper {

    /**
     * Package name that pins the intent to the YouTube app.
     */
    private const val YOUTUBE_PACKAGE = "com.google.android.youtube"

    /**
     * Opens the channel page in the YouTube app. Without the app installed, the same address opens
     * in whatever handles web pages.
     */
    fun openOnYoutube(context: Context, externalId: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/$externalId"))
        try {
            // The pinned intent is a copy, so the original stays unpinned for the fallback;
            // startActivity throws ActivityNotFoundException when no activity in that package can
            // handle it.
            context.startActivity(Intent(intent).setPackage(YOUTUBE_PACKAGE))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(intent)
        }
    }
}
