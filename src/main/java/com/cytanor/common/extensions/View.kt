/*
 * Extension shorthands that set a view's visibility to VISIBLE, INVISIBLE or GONE.
 */
package com.cytanor.common.extensions

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
