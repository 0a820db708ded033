/*
 * Immutable record with a string id, title, description and image URL.
 */
package com.cytanor.domain.entities

data class YoutubeChannel(
    val id: String,
    val title: String,
    val description: String,
    val imageUrl: String
)
