/*
 * Base RecyclerView adapter that diffs items through ListAdapter, builds typed view holders by
 * reflection from the subclass's generic arguments, and can add a loading footer row. When
 * enableLoadMore is true, getItemCount adds one row, getItemViewType marks that last row
 * TYPE_VIEW_LOADING, onCreateViewHolder inflates layoutLoading for it, and onBindViewHolder skips
 * it. A scroll listener added on attach forwards load-more events to the listener given to
 * setLoadMoreListener.
 */
package com.evletia.base_android.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.evletia.base_android.R
import com.evletia.base_android.ui.component.ItemLoadingViewHolder
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

abstract class BaseListAdapter<T, VH: BaseViewHolder<in T, *>>
    : ListAdapter<T, BaseViewHolder<in T, *>>(BaseDiffCallback<T>()) {

    /**
     * Filled on the first getViewHolder call and reused for every later view type.
     */
    protected var viewHolderClass: Class<BaseViewHolder<T, *>>? = null
    /**
     * Cached static inflate(LayoutInflater, ViewGroup, Boolean) of the binding class, looked up
     * once.
     */
    private var inflateMethod: Method? = null

    open val enableLoadMore: Boolean get() = false

    private var loadMoreListener: LoadMoreRecyclerViewListener? = null

    @LayoutRes
    open val layoutLoading = R.layout.base_android_item_loading

    val thresholdInvisibleItem: Int? get() = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (this.enableLoadMore) {
            // The RecyclerView must already have a layout manager when this adapter is attached,
            // or this throws; the listener is read at scroll time, so setLoadMoreListener may be
            // called later.
            val layoutManager = recyclerView.layoutManager!!
            recyclerView.addOnScrollListener(object: LoadMoreRecyclerViewScrollListener(layoutManager, 0){
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    loadMoreListener?.onLoadMore(page, totalItemsCount)
                }
            })
        }
    }

    open fun getViewType(position: Int) = 0

    // Resolves the view holder class from the adapter's second type argument,
    // then inflates its binding (the holder's second type argument) reflectively.
    @Suppress("UNCHECKED_CAST")
    open fun getViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseViewHolder<T, *> {
        // Requires the concrete adapter to extend BaseListAdapter directly, so index 1 of its type
        // arguments is the holder class.
        val viewHolderClass = this.viewHolderClass ?: run {
            val superclassTypeToken = javaClass.genericSuperclass as ParameterizedType
            superclassTypeToken.actualTypeArguments[1] as Class<BaseViewHolder<T, *>>
        }.also { this.viewHolderClass = it }

        val inflateMethod = this.inflateMethod ?: run {
            val viewBindingClass = (viewHolderClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<ViewBinding>
            viewBindingClass.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            )
        }.also { this.inflateMethod = it }

        val viewBinding =
            inflateMethod.invoke(null, layoutInflater, parent, false) as ViewBinding
        // The holder's first declared constructor must take the binding as its only argument.
        return viewHolderClass.constructors[0].newInstance(viewBinding) as BaseViewHolder<T, *>
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T, *> {
        val inflater = LayoutInflater.from(parent.context)
        return if(viewType == TYPE_VIEW_LOADING) {
            val view = inflater.inflate(layoutLoading, parent, false)
            // The parent is cast to RecyclerView so the loading row can follow its layout
            // orientation.
            ItemLoadingViewHolder(view, getRecyclerViewOrientation(parent as RecyclerView))
        } else getViewHolder(inflater, parent, viewType)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolder<in T, *>, position: Int) {
        // The loading row has no backing item, and getItem at that position would be past the end
        // of currentList.
        if (holder.itemViewType != TYPE_VIEW_LOADING){
            holder.onBind(getItem(position))
        }
    }

    fun submitData(list: List<T>?, extend: Boolean = false) {
        if (extend) {
            // Appends to a copy of currentList so ListAdapter receives a new instance and diffs
            // it; a null list with extend adds nothing, while a null list without extend clears
            // the adapter.
            submitList(currentList.toMutableList().apply { addAll(list.orEmpty()) })
        } else submitList(list?.toList())
    }

    override fun getItemViewType(position: Int): Int {
        if (enableLoadMore) {
            // With three items itemCount is 4, so position 3 is the loading row and positions 0 to
            // 2 use getViewType.
            if (position >= this.itemCount - 1) return TYPE_VIEW_LOADING
        }
        return getViewType(position)
    }

    override fun getItemCount(): Int {
        return if (this.enableLoadMore) {
            currentList.size + 1
        } else currentList.size
    }

    fun getRecyclerViewOrientation(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager
        // GridLayoutManager extends LinearLayoutManager, so it is handled here; any other manager
        // falls back to vertical.
        return if (layoutManager is LinearLayoutManager) {
            layoutManager.orientation
        } else if (layoutManager is StaggeredGridLayoutManager) {
            layoutManager.orientation
        } else {
            RecyclerView.VERTICAL
        }
    }

    fun setLoadMoreListener(loadMoreListener: LoadMoreRecyclerViewListener) {
        this.loadMoreListener = loadMoreListener
    }

    companion object {
        /**
         * Kept apart from getViewType's default of 0, so real items must not use -1.
         */
        const val TYPE_VIEW_LOADING = -1
    }
}
