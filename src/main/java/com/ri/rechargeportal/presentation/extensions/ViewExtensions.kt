/*
 * Shorthand visibility setters: GONE frees the view's layout space, INVISIBLE keeps it.
 */
package com.ri.rechargeportal.presentation.extensions

import android.view.View

fun View.hide() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}
