/*
 * Checks the JSON mappers and the stored language directly, without screens. The channel fragment
 * is left open so that each case appends its own editable and subscribed keys and closes the
 * object. The language test changes the JVM's default locale and restores it in finally, because
 * other tests share that default.
 */
package com.cytanor

import com.cytanor.data.local.source.GeneralLocalSource
import com.cytanor.data.remote.mapper.ChannelMapper
import com.cytanor.data.remote.mapper.FaqMapper
import com.cytanor.data.remote.mapper.UserMapper
import com.cytanor.domain.entities.Language
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.util.Locale

/** The rules Home, Language and FAQ rest on: mappers and the stored language. */
class AppRulesTest : AppTest() {

    private fun array(json: String): JsonArray = JsonParser.parseString(json).asJsonArray

    /**
     * The closing brace is missing on purpose: each use appends keys and the brace, so
     * $channel,"editable":true} is a full object.
     */
    private val channel = """{"id_channel":7,"id_category":2,"category_name":"Music","title":"T","image_url":"i",
        "id_external":"UC1","subs_value":3,"id_language":2,"id_status":1,"num_subs":4,"num_views":5"""

    @Test
    fun `channel mapper inverts editable and reads subscribed only when present`() {
        val channels = ChannelMapper.fromJsonArray(array(
            "[$channel,\"editable\":true}, $channel,\"editable\":false,\"subscribed\":true}, $channel,\"editable\":true,\"subscribed\":false}]"))
        // Editable values of true, false and true become isNotEditable values of false, true and
        // false, and a missing subscribed key reads as false.
        assertEquals(listOf(false, true, false), channels.map { it.isNotEditable })
        assertEquals(listOf(false, true, false), channels.map { it.isSubscribed })
    }

    @Test
    fun `a missing key fails the whole list`() {
        // The second object lacks editable, and the whole call throws instead of returning the
        // first channel.
        assertThrows(Exception::class.java) { ChannelMapper.fromJsonArray(array("[$channel,\"editable\":true}, $channel}]")) }
        assertThrows(Exception::class.java) {
            FaqMapper.fromJsonArray(array("""[{"id_faq":1,"question":"q","answer":"a"},{"id_faq":2,"question":"q"}]"""))
        }
        assertThrows(Exception::class.java) {
            UserMapper.fromJsonArray(array("""[{"id_user":1,"uid":"u","name":"n","email":"e","photo_url":"p","credits":1}]"""))
        }
    }

    @Test
    fun `the stored language wins, else the device language, else English`() {
        val source = koin<GeneralLocalSource>()
        val device = Locale.getDefault()
        try {
            // German maps to its own language, French falls back to English, and a saved language
            // overrides the device language.
            Locale.setDefault(Locale("de"))
            assertEquals(Language.LANGUAGE_DE, source.getLanguage().blockingGet().id)
            Locale.setDefault(Locale("fr"))
            assertEquals(Language.LANGUAGE_EN, source.getLanguage().blockingGet().id)
            source.saveLanguage(Language(Language.LANGUAGE_TR, "tr")).blockingAwait()
            assertEquals(Language.LANGUAGE_TR, source.getLanguage().blockingGet().id)
        } finally {
            Locale.setDefault(device)
        }
    }
}
