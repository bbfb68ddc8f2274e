/*
 * Asks the subclass for more items when scrolling brings the list near its end. loadedItemCount
 * keeps the item count at the last request, so the same count never triggers twice. The next call
 * waits until the adapter has grown.
 */
package com.evletia.base_android.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Calls onLoadMore once the last visible position comes within threshold of the end, then again
 * only after the item count has grown.
 */
abstract class LoadMoreRecyclerViewScrollListener(
    private val layoutManager: RecyclerView.LayoutManager,
    private val threshold: Int
) : RecyclerView.OnScrollListener() {

    private var loadedItemCount = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lastVisibleItemPosition = when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(null).maxOrNull()
            else -> null
        } ?: RecyclerView.NO_POSITION
        val totalItemCount = layoutManager.itemCount
        // With threshold 2 and 10 items, showing position 7 fires, since 7 >= 10 - 1 - 2.
        // NO_POSITION is -1, so an unsupported layout manager fires only when threshold is at
        // least the item count.
        if (totalItemCount > loadedItemCount && lastVisibleItemPosition >= totalItemCount - 1 - threshold) {
            loadedItemCount = totalItemCount
            onLoadMore(lastVisibleItemPosition, totalItemCount)
        }
    }

    /**
     * page receives the last visible position, and totalItemsCount receives the count that
     * triggered the call.
     */
    abstract fun onLoadMore(page: Int, totalItemsCount: Int)
}
