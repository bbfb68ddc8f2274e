/*
 * Robolectric tests of DialogBuilder and DialogUtils, read back through ShadowDialog's latest
 * dialog. A builder with only a description shows the information layout with one confirm button.
 * A builder given positive and negative settings shows the confirm layout with both buttons. Unset
 * button texts default to OK, Cancel or Submit, a click runs its listener and closes the dialog,
 * and a builder without a title throws on build.
 */
package com.evletia.base_android.ui

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.evletia.base_android.R
import com.evletia.base_android.ui.builder.dialog.DialogBuilder
import com.evletia.base_android.utils.DialogUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Every lookup goes through the latest dialog and fails at once if that dialog is not showing.
     */
    private fun shown() = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    private fun text(id: Int) = shown().findViewById<TextView>(id).text.toString()

    @Test
    fun builderWithTitleAndDescriptionShowsTheInformationDialog() {
        var confirmed = false
        DialogBuilder.with(activity)
            .setTitle("Saved")
            .setDescription("All done")
            .setColorTitle(Color.RED)
            .setColorBackgroundConfirm(Color.GREEN)
            .setImageResource(android.R.drawable.ic_delete)
            .setOnClickConfirmListener { confirmed = true }
            .buildAndShow()
        val dialog = shown()
        // Having no txtPositive view means the information layout was chosen.
        assertNull(dialog.findViewById<View>(R.id.txtPositive))
        assertEquals("Saved", text(R.id.txtTitle))
        assertEquals("All done", text(R.id.txtDescription))
        // The confirm text was never set, so it shows the default OK.
        assertEquals("OK", text(R.id.txtConfirm))
        assertEquals(Color.RED, dialog.findViewById<TextView>(R.id.txtTitle).currentTextColor)
        // The confirm colour is applied as a background tint, not as a background drawable.
        assertEquals(ColorStateList.valueOf(Color.GREEN), dialog.findViewById<TextView>(R.id.txtConfirm).backgroundTintList)
        val image = dialog.findViewById<ImageView>(R.id.imgDialog)
        assertEquals(View.VISIBLE, image.visibility)
        assertNotNull(image.drawable)

        dialog.findViewById<View>(R.id.txtConfirm).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(confirmed)
    }

    @Test
    fun builderWithAButtonSettingShowsTheConfirmDialog() {
        val clicked = mutableListOf<String>()
        val builder = DialogBuilder.with(activity)
            .setTitle("Delete?")
            .setTextPositive("Yes")
            .setOnClickNegativeListener { clicked += "no" }
            .setOnClickPositiveListener { clicked += "yes" }
        builder.buildAndShow()
        assertEquals("Yes", text(R.id.txtPositive))
        // Only the positive text was given, so the negative button keeps the default Cancel.
        assertEquals("Cancel", text(R.id.txtNegative))
        shown().findViewById<View>(R.id.txtNegative).performClick()
        // The builder is reused for a second dialog, and its positive click closes that dialog
        // too.
        builder.buildAndShow()
        val dialog = shown()
        dialog.findViewById<View>(R.id.txtPositive).performClick()
        assertFalse(dialog.isShowing)
        // Each click ran its own listener once, in click order.
        assertEquals(listOf("no", "yes"), clicked)
    }

    @Test(expected = IllegalStateException::class)
    fun builderWithoutTitleThrows() {
        // The title check happens in build, so showing is not needed to hit it.
        DialogBuilder.with(activity).setDescription("No title").build()
    }

    @Test
    fun dialogUtilsShowsItsDialogsWithDefaultButtonTexts() {
        var confirmed = false
        // showDialog fills only the title and description; its button keeps the default OK and
        // calls onClickConfirm.
        DialogUtils.showDialog(activity, "Info", "Text", onClickConfirm = { confirmed = true })
        assertEquals("Info", text(R.id.txtTitle))
        assertEquals("OK", text(R.id.txtConfirm))
        shown().findViewById<View>(R.id.txtConfirm).performClick()
        assertTrue(confirmed)

        var answer = ""
        DialogUtils.showConfirmDialog(activity, "Sure?", "Really", onNegative = { answer = "no" })
        assertEquals("Really", text(R.id.txtDescription))
        // showConfirmDialog's positive button also defaults to OK, and its txtNegative calls
        // onNegative.
        assertEquals("OK", text(R.id.txtPositive))
        shown().findViewById<View>(R.id.txtNegative).performClick()
        assertEquals("no", answer)
    }

    @Test
    fun inputDialogHandsOverTheTextAndShowsTheErrorWhenEmptied() {
        var submitted: String? = null
        var cancelled = false
        val dialog = DialogUtils.showInputDialog(activity, "Name", { submitted = it }, error = "Required",
            initValue = "Ann", onCancel = { cancelled = true })
        assertEquals("Submit", text(R.id.txtPositive))
        val input = dialog.findViewById<EditText>(R.id.edtInput)
        val error = dialog.findViewById<TextView>(R.id.txtError)
        // Emptying the field shows txtError with the given error text right away. Typing again
        // hides it as INVISIBLE, which keeps its space.
        input.setText("")
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Required", error.text.toString())
        input.setText("Bob")
        assertEquals(View.INVISIBLE, error.visibility)
        // Submit hands over the current text, Bob rather than the initial Ann, and closes the
        // dialog.
        dialog.findViewById<View>(R.id.txtPositive).performClick()
        assertEquals("Bob", submitted)
        assertFalse(dialog.isShowing)

        // Without error or initValue the dialog still shows, and its negative button calls
        // onCancel.
        DialogUtils.showInputDialog(activity, "Name", { submitted = it }, onCancel = { cancelled = true })
        shown().findViewById<View>(R.id.txtNegative).performClick()
        assertTrue(cancelled)
    }
}
