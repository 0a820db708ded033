/*
 * Language record pairing an integer id with a short prefix; name and imageId default to empty and
 * zero and can be set later.
 */
package com.cytanor.domain.entities

data class Language(val id: Int, val prefix: String, var name: String = "", var imageId: Int = 0) {

    companion object {
        /**
         * Ids 1 through 8, matching the entries built by getAvailableLanguages.
         */
        const val LANGUAGE_PT = 1
        const val LANGUAGE_EN = 2
        const val LANGUAGE_ES = 3
        const val LANGUAGE_HI = 4
        const val LANGUAGE_TR = 5
        const val LANGUAGE_AR = 6
        const val LANGUAGE_RU = 7
        const val LANGUAGE_DE = 8

        /**
         * Returns a new list on each call, ordered by id, with name and imageId left at their
         * defaults.
         */
        fun getAvailableLanguages(): List<Language> {
            val list = mutableListOf<Language>()
            list.add(Language(id = LANGUAGE_PT, prefix = "pt"))
            list.add(Language(id = LANGUAGE_EN, prefix = "en"))
            list.add(Language(id = LANGUAGE_ES, prefix = "es"))
            list.add(Language(id = LANGUAGE_HI, prefix = "hi"))
            list.add(Language(id = LANGUAGE_TR, prefix = "tr"))
            list.add(Language(id = LANGUAGE_AR, prefix = "ar"))
            list.add(Language(id = LANGUAGE_RU, prefix = "ru"))
            list.add(Language(id = LANGUAGE_DE, prefix = "de"))
            return list
        }
    }
}
