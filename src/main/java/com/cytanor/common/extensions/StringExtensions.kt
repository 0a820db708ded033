/*
 * Helpers that turn HTML into styled text on any API level and fill the '#' slots of a pattern
 * with a string's characters.
 */
package com.cytanor.common.extensions

import android.os.Build
import android.text.Html
import android.text.Spanned

fun String.fromHtml(): Spanned {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
  } else {
    @Suppress("DEPRECATION")
    Html.fromHtml(this)
  }
}

fun String.mask(format: String): String {
  val result = StringBuilder()
  var i = 0
  for (m in format.toCharArray()) {
    if (m != '#') {
      result.append(m)
    } else {
      try {
        result.append(this[i])
      } catch (e: Exception) {
        // When the string runs out, output stops at this '#': "12".mask("#-##") gives "1-2".
        break
      }
      i++
    }
  }
  return result.toString()
}
