/*
 * Holds a ToastBuilder's pending values. Null keeps the toast's own value, and isSingle defaults
 * to false.
 */
package com.evletia.base_android.ui.builder.toast

data class ToastBuilderProperties(
    var horizontalMargin: Float? = null,

    var verticalMargin: Float? = null,

    var gravity: Int? = null,

    var xOffset: Int? = null,

    var yOffset: Int? = null,

    var duration: Int? = null,

    var isSingle: Boolean = false
)
