/*
 * Supplies a placeholder row for a RecyclerView that binds no item data and only sizes itself to
 * the list's orientation.
 */
package com.evletia.base_android.ui.component

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.evletia.base_android.base.BaseViewHolder

class ItemLoadingViewHolder<T>(
    view: View,
    orientation: Int = RecyclerView.VERTICAL
): BaseViewHolder<T, ViewBinding>(view = view) {
    /**
     * Empty because the row shows no item content.
     */
    override fun onBind(item: T) {}

    init {
        with(itemView) {
            // Vertical lists get a MATCH_PARENT width and a WRAP_CONTENT height. Any other
            // orientation swaps these, so the placeholder fills a horizontal list's height.
            layoutParams = ViewGroup.LayoutParams(
                if (orientation == RecyclerView.VERTICAL) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                if (orientation == RecyclerView.VERTICAL) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }
}
