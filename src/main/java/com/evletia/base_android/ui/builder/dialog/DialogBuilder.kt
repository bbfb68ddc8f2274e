/*
 * Builds Android dialogs in one of two layouts: a confirm dialog with positive and negative
 * buttons, or an information dialog with a single confirm button. The chained setters each write
 * one field of a single DialogBuilderProperties object and return the same builder, so calls can
 * be strung together in any order. build looks at which fields were set and picks the layout. Each
 * build method inflates a fresh view, requires a title, applies only the values that were set, and
 * wires button clicks that dismiss the dialog before calling the stored callback. Color resource
 * ids are turned into color ints as soon as their setter runs.
 */
package com.evletia.base_android.ui.builder.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.evletia.base_android.R
import com.evletia.base_android.ktx.showWithTransparentBackground
import com.evletia.base_android.ktx.visible

/**
 * Instances come only from with, because the constructor is private. One properties object lives
 * for the builder's lifetime. Click handlers read callbacks from it when the click happens, so
 * changing a listener after build also changes what an already built dialog calls.
 */
class DialogBuilder private constructor(private val context: Context) {
    private val properties = DialogBuilderProperties()

    companion object {
        fun with(context: Context): DialogBuilder {
            return DialogBuilder(context)
        }

        // The dialog is dismissed first and the callback runs afterwards with the clicked button
        // as its argument. A null callback leaves the click as a plain dismiss.
        private fun handlePositiveClick(
            dialog: Dialog,
            properties: DialogBuilderProperties,
            view: View
        ) {
            dialog.dismiss()
            properties.onPositive?.invoke(view)
        }

        // Works like handlePositiveClick, but for the negative button and the onNegative callback.
        private fun handleNegativeClick(
            dialog: Dialog,
            properties: DialogBuilderProperties,
            view: View
        ) {
            dialog.dismiss()
            properties.onNegative?.invoke(view)
        }

        // Used only by the information dialog's single button; it reads onConfirm when the click
        // happens.
        private fun handleConfirmClick(
            dialog: Dialog,
            properties: DialogBuilderProperties,
            view: View
        ) {
            dialog.dismiss()
            properties.onConfirm?.invoke(view)
        }
    }

    /**
     * Set title for dialog
     */
    fun setTitle(title: String): DialogBuilder {
        properties.title = title
        return this
    }

    /**
     * Set description for dialog
     */
    fun setDescription(description: String): DialogBuilder {
        properties.description = description
        return this
    }

    /**
     * Set text confirm button for information dialog
     */
    fun setTextConfirm(confirm: String): DialogBuilder {
        properties.confirm = confirm
        return this
    }

    /**
     * Set text positive button for confirm dialog
     */
    fun setTextPositive(positive: String): DialogBuilder {
        properties.positive = positive
        return this
    }

    /**
     * Set text negative button for confirm dialog
     */
    fun setTextNegative(negative: String): DialogBuilder {
        properties.negative = negative
        return this
    }

    /**
     * Set color title for both dialog
     */
    fun setColorTitleResource(@ColorRes colorId: Int): DialogBuilder {
        // The color is resolved now with the builder's context. This writes the same field as
        // setColorTitle, so whichever of the two is called last wins.
        properties.textColorTitle = ContextCompat.getColor(context, colorId)
        return this
    }

    /**
     * Set color title for both dialog
     */
    fun setColorTitle(@ColorInt color: Int): DialogBuilder {
        properties.textColorTitle = color
        return this
    }

    /**
     * Set color description for both dialog
     */
    fun setColorDescriptionResource(@ColorRes colorId: Int): DialogBuilder {
        // Both dialogs read this field. The confirm dialog applies it only when a description is
        // also set.
        properties.textColorDescription = ContextCompat.getColor(context, colorId)
        return this
    }

    /**
     * Set color description for both dialog
     */
    fun setColorDescription(@ColorInt color: Int): DialogBuilder {
        properties.textColorDescription = color
        return this
    }

    /**
     * Set color text button confirm for information dialog
     */
    fun setColorTextConfirmResource(@ColorRes colorId: Int): DialogBuilder {
        // Only the information dialog reads this field, and setting it does not make build choose
        // that layout.
        properties.textConfirmColor = ContextCompat.getColor(context, colorId)
        return this
    }

    /**
     * Set color text button confirm for information dialog
     */
    fun setColorTextConfirm(@ColorInt color: Int): DialogBuilder {
        properties.textConfirmColor = color
        return this
    }

    /**
     * Set color background button confirm for information dialog
     */
    fun setColorBackgroundConfirmResource(@ColorRes colorId: Int): DialogBuilder {
        // The color is applied as a background tint on the confirm button, not as a replacement
        // background.
        properties.backgroundConfirmColor = ContextCompat.getColor(context, colorId)
        return this
    }

    /**
     * Set color background button confirm for information dialog
     */
    fun setColorBackgroundConfirm(@ColorInt color: Int): DialogBuilder {
        properties.backgroundConfirmColor = color
        return this
    }

    /**
     * Set color text button positive for confirm dialog
     */
    fun setColorTextPositiveResource(@ColorRes colorId: Int): DialogBuilder {
        // Setting this, or its resource variant, makes build choose the confirm layout.
        properties.textPositiveColor = ContextCompat.getColor(context, colorId)
        return this
    }

    /**
     * Set color text button positive for confirm dialog
     */
    fun setColorTextPositive(@ColorInt color: Int): DialogBuilder {
        properties.textPositiveColor = color
        return this
    }

    /**
     * Set color background button positive for confirm dialog
     */
    fun setColorBackgroundPositiveResource(@ColorRes colorId: Int): DialogBuilder {
        // The color is applied as a tint on the positive button's background, and setting it also
        // makes build choose the confirm layout.
        properties.backgroundPositiveColor = ContextCompat.getColor(context, colorId)
        return this
    }

    /**
     * Set color background button positive for confirm dialog
     */
    fun setColorBackgroundPositive(@ColorInt color: Int): DialogBuilder {
        properties.backgroundPositiveColor = color
        return this
    }

    /**
     * Set color text button negative for confirm dialog
     */
    fun setColorTextNegativeResource(@ColorRes colorId: Int): DialogBuilder {
        properties.textNegativeColor = ContextCompat.getColor(context, colorId)
        return this
    }

    /**
     * Set color text button negative for confirm dialog
     */
    fun setColorTextNegative(@ColorInt color: Int): DialogBuilder {
        properties.textNegativeColor = color
        return this
    }

    /**
     * Set color background button negative for confirm dialog
     */
    fun setColorBackgroundNegativeResource(@ColorRes colorId: Int): DialogBuilder {
        properties.backgroundNegativeColor = ContextCompat.getColor(context, colorId)
        return this
    }

    /**
     * Set color background button negative for confirm dialog
     */
    fun setColorBackgroundNegative(@ColorInt color: Int): DialogBuilder {
        properties.backgroundNegativeColor = color
        return this
    }

    /**
     * When this is never called, the image view is left exactly as the layout defines it; the
     * visible call is made only when a drawable is given.
     */
    fun setImageResource(@DrawableRes drawableId: Int): DialogBuilder {
        properties.imageResource = drawableId
        return this
    }

    /**
     * Registering this listener, even without button text, is enough to make build produce the
     * confirm dialog.
     */
    fun setOnClickPositiveListener(onPositive: (View) -> Unit): DialogBuilder {
        properties.onPositive = onPositive
        return this
    }

    fun setOnClickNegativeListener(onNegative: (View) -> Unit): DialogBuilder {
        properties.onNegative = onNegative
        return this
    }

    /**
     * The confirm listener does not count toward choosing a layout, so setting only this still
     * yields the information dialog.
     */
    fun setOnClickConfirmListener(onConfirm: (View) -> Unit): DialogBuilder {
        properties.onConfirm = onConfirm
        return this
    }

    fun build(): Dialog {
        // Any of the eight confirm-only fields being non-null selects the confirm layout. For
        // example, setTitle plus setOnClickNegativeListener gives a confirm dialog, while setTitle
        // plus setTextConfirm and setColorTextConfirm gives an information dialog. Title,
        // description, image and their colors are shared by both layouts and do not affect the
        // choice.
        return if (properties.positive != null ||
            properties.negative != null ||
            properties.textPositiveColor != null ||
            properties.textNegativeColor != null ||
            properties.backgroundNegativeColor != null ||
            properties.backgroundPositiveColor != null ||
            properties.onPositive != null ||
            properties.onNegative != null
        ) {
            buildConfirmDialog()
        } else {
            buildInformationDialog()
        }
    }

    fun buildAndShow() {
        build().showWithTransparentBackground()
    }

    @SuppressLint("InflateParams")
    fun buildConfirmDialog(): Dialog {
        // error throws IllegalStateException before any dialog or view is created, so a missing
        // title produces no partial dialog.
        if (null == properties.title) {
            error("Title is required not null")
        }
        val dialog = Dialog(context)
        // Inflating with a null parent means layout parameters on the XML root are not resolved
        // against a parent. The SuppressLint annotation covers the lint warning this raises.
        val view = LayoutInflater.from(context).inflate(
            R.layout.base_android_dialog_confirm, null, false
        )
        dialog.setContentView(view)
        properties.imageResource?.let {
            val imgDialog = view.findViewById<ImageView>(R.id.imgDialog)
            imgDialog.visible()
            imgDialog.setImageResource(it)
        }
        val txtTitle = view.findViewById<TextView>(R.id.txtTitle)
        txtTitle.text = properties.title
        properties.textColorTitle?.let {
            txtTitle.setTextColor(it)
        }

        // The description is optional here. When it is null, the text view keeps the layout's own
        // content and the description color is ignored.
        properties.description?.let {
            val txtDescription = view.findViewById<TextView>(R.id.txtDescription)
            txtDescription.text = it
            properties.textColorDescription?.let { color ->
                txtDescription.setTextColor(color)
            }
        }

        val txtPositive = view.findViewById<TextView>(R.id.txtPositive)
        // With no positive text, the button shows the base_android_ok string from the button's own
        // context.
        txtPositive.text = properties.positive ?: txtPositive.context.getString(R.string.base_android_ok)
        properties.textPositiveColor?.let { color ->
            txtPositive.setTextColor(color)
        }
        properties.backgroundPositiveColor?.let { color ->
            txtPositive.backgroundTintList = ColorStateList.valueOf(color)
        }
        // The listener captures this dialog and the shared properties, and passes the tapped view
        // on to the callback.
        txtPositive.setOnClickListener {
            handlePositiveClick(dialog, properties, it)
        }

        val txtNegative = view.findViewById<TextView>(R.id.txtNegative)
        // With no negative text, the label falls back to the base_android_cancel string.
        txtNegative.text = properties.negative ?: txtNegative.context.getString(R.string.base_android_cancel)
        properties.textNegativeColor?.let { color ->
            txtNegative.setTextColor(color)
        }
        properties.backgroundNegativeColor?.let { color ->
            txtNegative.backgroundTintList = ColorStateList.valueOf(color)
        }
        txtNegative.setOnClickListener {
            handleNegativeClick(dialog, properties, it)
        }

        return dialog
    }

    /**
     * This always uses the two-button layout and skips build's field check. The default labels
     * cover any button text that was never set.
     */
    fun buildConfirmDialogAndShow() {
        buildConfirmDialog().showWithTransparentBackground()
    }

    @SuppressLint("InflateParams")
    fun buildInformationDialog(): Dialog {
        // This applies the same title requirement as the confirm dialog, with a different message.
        if (null == properties.title) {
            error("Title require not null")
        }
        val dialog = Dialog(context)
        val view = LayoutInflater.from(context).inflate(
            R.layout.base_android_dialog_infomation, null, false
        )
        dialog.setContentView(view)
        properties.imageResource?.let {
            val imgDialog = view.findViewById<ImageView>(R.id.imgDialog)
            imgDialog.visible()
            imgDialog.setImageResource(it)
        }
        val txtTitle = view.findViewById<TextView>(R.id.txtTitle)
        txtTitle.text = properties.title
        properties.textColorTitle?.let {
            txtTitle.setTextColor(it)
        }

        val txtDescription = view.findViewById<TextView>(R.id.txtDescription)
        // Unlike the confirm dialog, the description is assigned even when it is null, which
        // TextView shows as empty text. The description color is also applied whether or not a
        // description was set.
        txtDescription.text = properties.description
        properties.textColorDescription?.let { color ->
            txtDescription.setTextColor(color)
        }

        val txtConfirm = view.findViewById<TextView>(R.id.txtConfirm)
        // With no confirm text, the button shows base_android_ok, the same default as the positive
        // button.
        txtConfirm.text = properties.confirm ?: txtConfirm.context.getString(R.string.base_android_ok)
        properties.textConfirmColor?.let { color ->
            txtConfirm.setTextColor(color)
        }
        properties.backgroundConfirmColor?.let { color ->
            txtConfirm.backgroundTintList = ColorStateList.valueOf(color)
        }
        // Tapping dismisses the dialog and then calls onConfirm if it is set.
        txtConfirm.setOnClickListener {
            handleConfirmClick(dialog, properties, it)
        }

        return dialog
    }

    /**
     * This always uses the single-button layout, even if confirm-only fields such as positive text
     * were set.
     */
    fun buildInformationDialogAndShow() {
        buildInformationDialog().showWithTransparentBackground()
    }
}
