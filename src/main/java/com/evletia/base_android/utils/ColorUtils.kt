/*
 * Packs four 0–255 channels into one ARGB colour int through Color.argb.
 */
package com.evletia.base_android.utils

import android.graphics.Color

object ColorUtils {
    fun fromArgb(alpha: Int, red: Int, green: Int, blue: Int): Int = Color.argb(alpha, red, green, blue)
}
