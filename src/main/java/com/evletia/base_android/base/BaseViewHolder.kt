/*
 * Base holder built from a view binding or a bare view; subclasses bind one item in onBind.
 */
package com.evletia.base_android.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder<T, VB: ViewBinding>(
    private val _binding: VB? = null,
    view: View? = null
) : RecyclerView.ViewHolder(
    _binding?.root ?: view ?: throw Exception("Item view or item binding is required")
) {

    /**
     * Throws when the holder was built from a view alone.
     */
    fun getBinding(): VB = _binding!!

    abstract fun onBind(item: T)
}
