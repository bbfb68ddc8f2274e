/*
 * Holds a constant and a factory that returns SudoDefaultLoadingView, typed as a FrameLayout, for
 * a given Context.
 */
package com.evletia.base_android.utils

import android.content.Context
import android.widget.FrameLayout
import com.evletia.base_android.ui.widget.SudoDefaultLoadingView

object ViewUtils {

    const val LOADING_DEFAULT = 24082001

    fun getDefaultLoadingView(context: Context): FrameLayout = SudoDefaultLoadingView(context)
}
