/*
 * Builds, shows and returns three kinds of dialog: an information dialog with one confirm button
 * and a two-button confirm dialog, both assembled through DialogBuilder, and a text-input dialog
 * inflated directly from a layout. Each method applies only the options that are non-null, so
 * omitted arguments leave the builder or layout as it is. Each method also wraps the caller's
 * nullable callbacks in click listeners that are never null. The input dialog wires its own
 * buttons to dismiss it and toggles an error label as the text changes.
 */
package com.evletia.base_android.utils

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.evletia.base_android.R
import com.evletia.base_android.ktx.invisible
import com.evletia.base_android.ktx.showWithTransparentBackground
import com.evletia.base_android.ktx.visible
import com.evletia.base_android.ui.builder.dialog.DialogBuilder

object DialogUtils {

    /**
     * A dialog that contain title, description, image and one confirm button
     *
     * @param onClickConfirm callback triggered when the confirm button is clicked.
     *
     * @return dialog
     */
    @SuppressLint("InflateParams")
    fun showDialog(
        context: Context,
        title: String,
        description: String,
        @ColorRes textColorTitle: Int? = null,
        @ColorRes textColorDescription: Int? = null,
        confirm: String? = null,
        @ColorRes textConfirmColor: Int? = null,
        @ColorRes backgroundConfirmColor: Int? = null,
        @DrawableRes imageResource: Int? = null,
        onClickConfirm: (() -> Unit)? = null
    ): Dialog {
        // Title and description are always applied. Every setter below runs only when its argument
        // is non-null, so passing null keeps the builder's own value rather than clearing it.
        val builder = DialogBuilder.with(context)
            .setTitle(title)
            .setDescription(description)
        textColorTitle?.let { builder.setColorTitleResource(it) }
        textColorDescription?.let { builder.setColorDescriptionResource(it) }
        confirm?.let { builder.setTextConfirm(it) }
        textConfirmColor?.let { builder.setColorTextConfirmResource(it) }
        backgroundConfirmColor?.let { builder.setColorBackgroundConfirmResource(it) }
        imageResource?.let { builder.setImageResource(it) }
        // A listener is always registered, even when onClickConfirm is null, and the safe call
        // turns such a click into a no-op.
        val dialog = builder.setOnClickConfirmListener {
            onClickConfirm?.invoke()
        }
            .buildInformationDialog()
        // The dialog is shown here before it is returned, so callers use the result to dismiss or
        // inspect it, not to show it.
        dialog.showWithTransparentBackground()
        return dialog
    }

    /**
     * A dialog that contain title, description, image and two button(positive, negative)
     *
     * @param onPositive callback triggered when the positive button is clicked.
     * @param onNegative callback triggered when the negative button is clicked.
     *
     * @return dialog
     */
    @SuppressLint("InflateParams")
    fun showConfirmDialog(
        context: Context,
        title: String,
        description: String,
        @ColorRes textColorTitle: Int? = null,
        @ColorRes textColorDescription: Int? = null,
        positive: String? = null,
        @ColorRes textPositiveColor: Int? = null,
        negative: String? = null,
        @ColorRes textNegativeColor: Int? = null,
        @DrawableRes imageResource: Int? = null,
        onPositive: (() -> Unit)? = null,
        onNegative: (() -> Unit)? = null
    ): Dialog {
        val builder = DialogBuilder.with(context)
            .setTitle(title)
            .setDescription(description)
        textColorTitle?.let { builder.setColorTitleResource(it) }
        textColorDescription?.let { builder.setColorDescriptionResource(it) }
        positive?.let { builder.setTextPositive(it) }
        textPositiveColor?.let { builder.setColorTextPositiveResource(it) }
        negative?.let { builder.setTextNegative(it) }
        textNegativeColor?.let { builder.setColorTextNegativeResource(it) }
        imageResource?.let { builder.setImageResource(it) }
        // Both listeners are registered unconditionally and forward to the optional callbacks, so
        // a missing onPositive or onNegative makes that button's click do nothing.
        val dialog = builder
            .setOnClickPositiveListener { onPositive?.invoke() }
            .setOnClickNegativeListener { onNegative?.invoke() }
            .buildConfirmDialog()
        dialog.showWithTransparentBackground()
        return dialog
    }

    /**
     * A dialog that contain title, a input edit text and two button(positive, negative)
     *
     * @param onSubmit callback triggered when the positive button is clicked.
     * @param onCancel callback triggered when the negative button is clicked.
     *
     * @return dialog
     *
     */
    @SuppressLint("InflateParams")
    fun showInputDialog(
        context: Context,
        title: String,
        onSubmit: (String) -> Unit,
        hint: String? = null,
        error: String? = null,
        positiveText: String? = null,
        negativeText: String? = null,
        initValue: String? = null,
        maxLines: Int? = null,
        lines: Int? = null,
        onCancel: (() -> Unit)? = null,
    ): Dialog {
        val dialog = Dialog(context)
        // The view is inflated with a null parent, which is why the lint check is suppressed.
        // Every ID looked up below must exist in this layout, or the lookup returns null and the
        // next access throws.
        val view = LayoutInflater.from(context).inflate(R.layout.base_android_dialog_input, null, false)
        dialog.setContentView(view)
        val txtTitle = view.findViewById<TextView>(R.id.txtTitle)
        txtTitle.text = title
        val edtInput = view.findViewById<EditText>(R.id.edtInput)
        hint?.let { edtInput.hint = it }
        val txtError = view.findViewById<TextView>(R.id.txtError)
        error?.let { txtError.text = it }
        val txtPositive = view.findViewById<TextView>(R.id.txtPositive).apply {
            // Falls back to the library's submit string when no positive text is given; the
            // negative button does the same with the cancel string.
            text = positiveText ?: context.getString(R.string.base_android_submit)
            // The dialog is dismissed first, then onSubmit receives the text read at click time.
            // An empty field is still submitted, as an empty string.
            setOnClickListener {
                dialog.dismiss()
                onSubmit.invoke(edtInput.text.toString())
            }
        }
        val txtNegative = view.findViewById<TextView>(R.id.txtNegative).apply {
            text = negativeText ?: context.getString(R.string.base_android_cancel)
            setOnClickListener {
                dialog.dismiss()
                onCancel?.invoke()
            }
        }
        // The initial value is set before the TextWatcher is attached, so it does not trigger the
        // error toggle. The error label keeps its layout visibility until the user edits.
        initValue?.let { edtInput.setText(it) }
        maxLines?.let { edtInput.maxLines = it }
        lines?.let { edtInput.setLines(it) }
        edtInput.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Empty text shows the error label and any text hides it with invisible, which
                // keeps its space in the layout. For example, deleting the last character reveals
                // the error, and typing one hides it again.
                if (s.isNullOrEmpty()) {
                    txtError.visible()
                } else {
                    txtError.invisible()
                }
            }

        })
        dialog.showWithTransparentBackground()
        return dialog
    }
}
