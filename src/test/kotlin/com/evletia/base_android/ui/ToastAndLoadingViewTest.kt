/*
 * Tests AppToast, which must be created with a context before it shows text or a string resource.
 * Also tests the default loading view: a clickable, raised overlay holding a centred, padded box,
 * whose tints come from defaults or from styleable attributes.
 */
package com.evletia.base_android.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.evletia.base_android.R
import com.evletia.base_android.ui.widget.SudoDefaultLoadingView
import com.evletia.base_android.utils.AppToast
import com.evletia.base_android.utils.ViewUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToastAndLoadingViewTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun appToastShowsTextsOnceCreated() {
        // show fails until create has run.
        assertThrows(IllegalStateException::class.java) { AppToast.show("early") }
        AppToast.create(context)
        AppToast.show("Saved")
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        // A resource id is resolved to its string, so base_android_cancel reads Cancel.
        AppToast.show(R.string.base_android_cancel)
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun defaultLoadingViewIsAClickableOverlayWithACentredProgressBox() {
        val view = ViewUtils.getDefaultLoadingView(context)
        // Being clickable, the overlay takes the touches that would otherwise reach the views
        // under it.
        assertTrue(view.isClickable)
        assertEquals(100f, view.elevation)
        val box = view.getChildAt(0) as FrameLayout
        assertEquals(Gravity.CENTER, (box.layoutParams as FrameLayout.LayoutParams).gravity)
        // The defaults are 18 px of padding, a dark grey box tint of rgb 50, 50, 50, and a white
        // spinner.
        assertEquals(18, box.paddingLeft)
        assertEquals(ColorStateList.valueOf(Color.rgb(50, 50, 50)), box.backgroundTintList)
        val progress = box.getChildAt(0) as ProgressBar
        assertEquals(ColorStateList.valueOf(Color.WHITE), progress.indeterminateTintList)
    }

    @Test
    fun loadingViewReadsItsStyleableAttributes() {
        // The attributes come as raw values: padding 7, a blue box tint, a red spinner tint, 4 px
        // elevation and a black background.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.backgroundLoadingPadding, "7")
            .addAttribute(R.attr.backgroundLoadingColor, "#FF0000FF")
            .addAttribute(R.attr.indeterminateTint, "#FFFF0000")
            .addAttribute(android.R.attr.elevation, "4px")
            .addAttribute(android.R.attr.background, "@android:color/black")
            .build()
        val view = SudoDefaultLoadingView(context, attrs)
        assertEquals(4f, view.elevation)
        // The background and elevation attributes are the platform's, which View reads itself.
        // Padding and tints come from the library's own attributes.
        assertEquals(Color.BLACK, (view.background as ColorDrawable).color)
        val box = view.getChildAt(0) as FrameLayout
        assertEquals(7, box.paddingTop)
        assertEquals(ColorStateList.valueOf(Color.BLUE), box.backgroundTintList)
        assertEquals(ColorStateList.valueOf(Color.RED), (box.getChildAt(0) as ProgressBar).indeterminateTintList)
    }
}
