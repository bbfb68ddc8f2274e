/*
 * Keeps one ToastBuilder made by create, and every other method goes through builder(), which
 * throws until create has run. The setters forward to that shared builder and return AppToast, so
 * calls chain, e.g. AppToast.setText("x").show().
 */
package com.evletia.base_android.utils

import android.content.Context
import androidx.annotation.StringRes
import com.evletia.base_android.ui.builder.toast.ToastBuilder

object AppToast {

    private var toastBuilder: ToastBuilder? = null

    fun create(context: Context) {
        toastBuilder = ToastBuilder.with(context)
    }

    fun builder(): ToastBuilder =
        toastBuilder ?: throw IllegalStateException("Must call AppToast.create(context) first")

    fun setText(text: String) = apply {
        builder().setText(text)
    }

    fun setText(@StringRes id: Int) = apply {
        builder().setText(id)
    }

    fun isSingle(isSingle: Boolean) = apply {
        builder().isSingle(isSingle)
    }

    /**
     * Each show overload sets isSingle (true by default) before buildAndShow, so a value given
     * earlier through isSingle() is overwritten.
     */
    @JvmOverloads
    fun show(isSingle: Boolean = true) {
        builder()
            .isSingle(isSingle)
            .buildAndShow()
    }

    @JvmOverloads
    fun show(text: String, isSingle: Boolean = true) {
        builder()
            .setText(text)
            .isSingle(isSingle)
            .buildAndShow()
    }

    @JvmOverloads
    fun show(@StringRes id: Int, isSingle: Boolean = true) {
        builder()
            .setText(id)
            .isSingle(isSingle)
            .buildAndShow()
    }
}
