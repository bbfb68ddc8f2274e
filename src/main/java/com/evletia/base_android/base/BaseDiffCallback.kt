/*
 * Gives DiffUtil its item and content checks. When both items implement ItemDiff, their own
 * isItemTheSame and isContentTheSame decide. Otherwise, including when only one side implements
 * it, both checks fall back to equals.
 */
package com.evletia.base_android.base

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Compares ItemDiff items through their own checks, other items by equality.
 */
class BaseDiffCallback<T> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean =
        if (oldItem is ItemDiff && newItem is ItemDiff) oldItem.isItemTheSame(newItem) else oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean =
        if (oldItem is ItemDiff && newItem is ItemDiff) oldItem.isContentTheSame(newItem) else oldItem == newItem
}
