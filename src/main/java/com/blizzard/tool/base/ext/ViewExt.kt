/*
 * Short click and visibility helpers on View; the top-level functions only forward to the
 * extensions.
 */
package com.blizzard.tool.base.ext

import android.view.View

fun View.click(action: (View) -> Unit) = setOnClickListener { action(it) }

/**
 * GONE also frees the view's layout space, unlike INVISIBLE.
 */
fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun show(view: View) = view.visible()

fun hide(view: View) = view.gone()

fun onClick(view: View, l: (View) -> Unit) = view.click(l)

fun onTap(view: View, l: (View) -> Unit) = view.click(l)
