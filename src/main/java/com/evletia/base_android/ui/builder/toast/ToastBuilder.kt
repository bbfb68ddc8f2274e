/*
 * Configures an Android Toast through chained setters and hands it back from build. Text and
 * callbacks go straight to the wrapped Toast. Duration, gravity, offsets, margins and the single
 * flag wait in a ToastBuilderProperties until build applies them. build is the one place where
 * pending values reach the toast, so setters called after it have no effect until build runs
 * again.
 */
package com.evletia.base_android.ui.builder.toast

import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes

class ToastBuilder private constructor(
    private val toast: Toast
) {
    companion object {
        // makeText gives the toast its text view, which setText and show need below API 30.
        fun with(context: Context) = ToastBuilder(Toast.makeText(context, "", Toast.LENGTH_SHORT))

        /**
         * Wrapping an existing Toast lets one instance be reused, and with isSingle its earlier
         * showing gets cancelled.
         */
        fun with(toast: Toast) = ToastBuilder(toast)
    }

    /**
     * Each null field here means the toast keeps its own current value at build time.
     */
    private val properties = ToastBuilderProperties()

    fun setDuration(duration: Int): ToastBuilder {
        properties.duration = duration
        return this
    }

    fun isSingle(isSingle: Boolean): ToastBuilder {
        properties.isSingle = isSingle
        return this
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun addCallback(callback: Toast.Callback): ToastBuilder {
        toast.addCallback(callback)
        return this
    }

    fun setText(text: String): ToastBuilder {
        toast.setText(text)
        return this
    }

    fun setText(@StringRes id: Int): ToastBuilder {
        toast.setText(id)
        return this
    }

    fun setGravity(gravity: Int): ToastBuilder {
        properties.gravity = gravity
        return this
    }

    fun setXOffset(xOffset: Int): ToastBuilder {
        properties.xOffset = xOffset
        return this
    }

    fun setYOffSet(yOffset: Int): ToastBuilder {
        properties.yOffset = yOffset
        return this
    }

    fun setHorizontalMargin(horizontalMargin: Float): ToastBuilder {
        properties.horizontalMargin = horizontalMargin
        return this
    }

    fun setVerticalMargin(verticalMargin: Float): ToastBuilder {
        properties.verticalMargin = verticalMargin
        return this
    }

    fun build(): Toast {
        // An unset duration always becomes LENGTH_SHORT, even when a wrapped toast had another
        // duration.
        toast.setDuration(properties.duration ?: Toast.LENGTH_SHORT)
        // ignore for api 30
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Only runs below API 30. Each unset part falls back to the toast's current value, so
            // setting only xOffset to 10 keeps the existing gravity and yOffset.
            val gravity = properties.gravity ?: toast.gravity
            val xOffset = properties.xOffset ?: toast.xOffset
            val yOffset = properties.yOffset ?: toast.yOffset
            toast.setGravity(gravity, xOffset, yOffset)

            // Margins follow the same fallback as gravity: an unset margin keeps the toast's
            // current one.
            val horizontalMargin = properties.horizontalMargin ?: toast.horizontalMargin
            val verticalMargin = properties.verticalMargin ?: toast.verticalMargin
            toast.setMargin(horizontalMargin, verticalMargin)
        }
        // Cancelling before show dismisses this Toast instance if it is still on screen from an
        // earlier show.
        if (properties.isSingle) {
            toast.cancel()
        }
        return toast
    }

    fun buildAndShow() {
        // Applies every pending property, then shows the toast at once.
        build().show()
    }
}
