/*
 * Small view helpers. visible and invisible set visibility, and invisible keeps the view's space.
 * The dialog helper clears the window background before showing.
 */
package com.evletia.base_android.ktx

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Clears the window's own background, so the layout's shape shows alone.
 */
fun Dialog.showWithTransparentBackground() {
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    show()
}
