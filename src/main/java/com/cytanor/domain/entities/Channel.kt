/*
 * Channel record holding a category, a title, an image URL, an external id and subsValue.
 */
package com.cytanor.domain.entities

data class Channel(
    var category: Category,
    var title: String,
    val imageUrl: String,
    val externalId: String,
    val subsValue: Int
) {
    /**
     * Body fields are left out of the generated equals, hashCode and copy.
     */
    var id: Long = 0
    var userId: Long = 0
    var languageId: Int = 0
    var statusId: Int = 0
    var numSubs: Int = 0
    var numViews: Int = 0
    var isNotEditable: Boolean = false
    var isSubscribed: Boolean = false
}
