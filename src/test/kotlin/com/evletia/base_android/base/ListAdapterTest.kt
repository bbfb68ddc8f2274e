/*
 * Robolectric tests of the list classes. A hand-made RowBinding stands in for a generated view
 * binding, and Row implements ItemDiff by id and by equality. RowAdapter and PagedRowAdapter put
 * both into a BaseListAdapter. Each test drains the main looper and lays out a 400 by 250
 * RecyclerView, then reads row texts or view holders. The last tests cover the loading-row binding
 * and BindingReflex finding RowBinding from a superclass's type argument.
 */
package com.evletia.base_android.base

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.evletia.base_android.R
import com.evletia.base_android.databinding.BaseAndroidItemLoadingBinding
import com.evletia.base_android.ui.component.ItemLoadingViewHolder
import com.evletia.base_android.utils.BindingReflex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What a caller's generated binding of a one-TextView row would be. */
class RowBinding(private val view: TextView) : ViewBinding {
    override fun getRoot(): View = view

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RowBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            RowBinding(TextView(inflater.context).apply {
                // Each row is 100 px tall, so a 250 px list first shows only rows 0 to 2. The
                // load-more test depends on this.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
                if (attachToParent) parent?.addView(this)
            })
    }
}

data class Row(val id: Int, val text: String) : ItemDiff {
    /**
     * Rows with the same id are the same row, so going from Row(2, "b") to Row(2, "b2") is a
     * content change rather than a removal and an insert.
     */
    override fun isItemTheSame(newItem: ItemDiff) = newItem is Row && newItem.id == id
    override fun isContentTheSame(newItem: ItemDiff) = newItem == this
}

class RowHolder(binding: RowBinding) : BaseViewHolder<Row, RowBinding>(binding) {
    override fun onBind(item: Row) {
        (getBinding().root as TextView).text = item.text
    }
}

open class RowAdapter : BaseListAdapter<Row, RowHolder>()

class PagedRowAdapter : BaseListAdapter<Row, RowHolder>() {
    override val enableLoadMore get() = true
}

/**
 * The binding type sits two levels up. Detail and Plain declare none, Middle's own X is String,
 * and only Screen's VB, bound to RowBinding, is a binding.
 */
open class Screen<VB>
open class Middle<X> : Screen<RowBinding>()
open class Plain : Middle<String>()
class Detail : Plain()

@RunWith(RobolectricTestRunner::class)
class ListAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val list = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        // With no animator, a changed row is not kept as an extra animating child that rowTexts
        // would also read.
        itemAnimator = null
    }

    private fun layout() {
        // ListAdapter diffs a changed list on a background thread, then posts the result.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            // Sleeping between idles lets the background diff finish; 50 rounds wait about half a
            // second.
            Thread.sleep(10)
        }
        // The list is never attached to the activity's window, so it is measured and laid out by
        // hand at 400 by 250.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 250)
    }

    private fun rowTexts() = (0 until list.childCount).map { list.getChildAt(it) }
        .filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun submitDataBindsOneRowPerItemAndRebindsChangedContent() {
        val adapter = RowAdapter()
        list.adapter = adapter
        adapter.submitData(listOf(Row(1, "a")))
        adapter.submitData(listOf(Row(2, "b")), extend = true)
        layout()
        assertEquals(listOf("a", "b"), rowTexts())

        adapter.submitData(listOf(Row(1, "a"), Row(2, "b2")))
        layout()
        assertEquals(listOf("a", "b2"), rowTexts())
    }

    @Test
    fun loadMoreRowCallsTheListenerOnceWhenScrolledTo() {
        val adapter = PagedRowAdapter()
        list.adapter = adapter
        val calls = mutableListOf<Pair<Int, Int>>()
        adapter.setLoadMoreListener { last, total -> calls += last to total }
        adapter.submitData((1..5).map { Row(it, "$it") })
        layout()
        assertTrue(calls.isEmpty())
        assertTrue(list.findViewHolderForAdapterPosition(5) == null)

        list.scrollBy(0, 1000)
        list.scrollBy(0, 1000)
        assertTrue(list.findViewHolderForAdapterPosition(5) is ItemLoadingViewHolder<*>)
        // The call reports the loading row's position 5 and a count of 6, five rows plus the
        // loading row. It comes only once across both scrolls.
        assertEquals(listOf(5 to 6), calls)

        adapter.submitData((6..10).map { Row(it, "$it") }, extend = true)
        layout()
        list.scrollBy(0, 1000)
        // Five more rows make the count 11, which is above the count at the last call. Scrolling
        // to the new loading row at position 10 therefore fires once more.
        assertEquals(listOf(5 to 6, 10 to 11), calls)
    }

    @Test
    fun loadingRowBindingFindsItsProgressBar() {
        val inflated = BaseAndroidItemLoadingBinding.inflate(activity.layoutInflater)
        assertTrue(inflated.progressCircular is ProgressBar)
        val view = activity.layoutInflater.inflate(R.layout.base_android_item_loading, null)
        // progressCircular is the view with id progress_circular, whether the binding inflated it
        // or was bound to a view inflated separately.
        assertSame(view.findViewById<View>(R.id.progress_circular), BaseAndroidItemLoadingBinding.bind(view).progressCircular)
    }

    @Test
    fun bindingReflexInflatesTheBindingOfTheSuperclassTypeArgument() {
        val binding: RowBinding = BindingReflex.reflexViewBinding(Detail::class.java, activity.layoutInflater)
        assertTrue(binding.root is TextView)
        val attached: RowBinding = BindingReflex.reflexViewBinding(Detail::class.java, activity.layoutInflater, list, true)
        // With a parent and attach true, the root is added to list, so its parent is the list
        // itself.
        assertSame(list, attached.root.parent)
    }
}
