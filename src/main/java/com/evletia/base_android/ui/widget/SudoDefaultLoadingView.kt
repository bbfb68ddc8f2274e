/*
 * A full-size overlay that blocks touches and shows an indeterminate ProgressBar centred in a
 * rounded, tinted box. The constructor reads the overlay's own size, background and elevation from
 * standard android attributes. It reads the box's padding, corner radius and colour, and the
 * spinner tint, from the view's styleable attributes. Everything is built once in init.
 */
package com.evletia.base_android.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.evletia.base_android.R
import com.evletia.base_android.utils.ColorUtils

class SudoDefaultLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        // attrs is null when the view is built from code, and then both sizes fall back to
        // MATCH_PARENT so the overlay covers its parent.
        val width = attrs?.getAttributeIntValue(
            "http://schemas.android.com/apk/res/android", "layout_width",
            ViewGroup.LayoutParams.MATCH_PARENT
        ) ?: ViewGroup.LayoutParams.MATCH_PARENT
        val height = attrs?.getAttributeIntValue(
            "http://schemas.android.com/apk/res/android", "layout_height",
            ViewGroup.LayoutParams.MATCH_PARENT
        ) ?: ViewGroup.LayoutParams.MATCH_PARENT
        // Setting layoutParams here gives the view a size even when it is added without params;
        // params passed to a parent's addView replace these.
        layoutParams = LayoutParams(width, height)
        // A clickable, focusable view consumes touches, so views under the overlay do not react
        // while it is shown.
        isClickable = true
        isFocusable = true
        // A colour given as android:backgroundTint fills the overlay. The default is grey at alpha
        // 126 of 255, so it is about half transparent.
        setBackgroundColor(
            attrs?.getAttributeIntValue(
                "http://schemas.android.com/apk/res/android", "backgroundTint",
                ColorUtils.fromArgb(126, 150, 150, 150)
            ) ?: ColorUtils.fromArgb(126, 150, 150, 150)
        )

        // If android:background names a resource, that drawable replaces the colour set above.
        // With no such attribute, resId is 0, getDrawable fails, the exception is only printed,
        // and the colour stays.
        attrs?.let {
            val resId = it.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", 0)
            try {
                background = ContextCompat.getDrawable(context, resId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // This array is recycled before the box is added, so every styleable lookup must happen
        // inside the apply block below.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.base_android_SudoDefaultLoadingView,
            0, 0
        )

        val loadingLayout = FrameLayout(context).apply {
            // The box takes the ProgressBar's size plus padding.
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
                it.gravity = Gravity.CENTER
            }
            // The padding is read with getInt, so it is a plain pixel count (default 18), not a
            // dimension converted from dp.
            val backgroundLoadingPadding =
                typedArray.getInt(R.styleable.base_android_SudoDefaultLoadingView_backgroundLoadingPadding, 18)
            setPadding(
                backgroundLoadingPadding,
                backgroundLoadingPadding,
                backgroundLoadingPadding,
                backgroundLoadingPadding
            )
            // The GradientDrawable has only a corner radius (default 32) and no fill; the
            // backgroundTintList below colours it, by default opaque dark grey (50, 50, 50).
            background = GradientDrawable().apply {
                cornerRadius =
                    typedArray.getFloat(R.styleable.base_android_SudoDefaultLoadingView_backgroundLoadingConnerRadius, 32f)
            }
            backgroundTintList = ColorStateList.valueOf(
                typedArray.getColor(
                    R.styleable.base_android_SudoDefaultLoadingView_backgroundLoadingColor,
                    ColorUtils.fromArgb(255, 50, 50, 50)
                )
            )
            addView(ProgressBar(context).apply {
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                // This recolours the spinning indicator, which is white unless indeterminateTint
                // is set.
                indeterminateTintList = ColorStateList.valueOf(
                    typedArray.getColor(
                        R.styleable.base_android_SudoDefaultLoadingView_indeterminateTint,
                        Color.WHITE
                    )
                )
            })
        }

        typedArray.recycle()
        addView(loadingLayout)
        // android:elevation is read as a dimension, defaulting to 100 pixels, and the array is
        // recycled inside also right after the read.
        elevation = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.elevation))
            .run { getDimension(0, 100f).also { recycle() } }
    }
}
