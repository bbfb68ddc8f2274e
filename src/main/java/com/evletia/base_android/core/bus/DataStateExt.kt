/*
 * Reads a nullable DataState without casts. isSuccess is false for null or Error. requireData
 * throws IllegalStateException unless the state is a Success with non-null data, and error throws
 * unless it is an Error.
 */
package com.evletia.base_android.core.bus

import com.evletia.base_android.core.DataState

/**
 * Readers of the nullable result that SudoSubscriber.onReceiveEvent gives; null is no success.
 */
internal val DataState<*, *>?.isSuccess: Boolean
    get() = this is DataState.Success

internal fun <DATA : Any> DataState<DATA?, *>?.requireData(): DATA =
    (this as? DataState.Success)?.data ?: throw IllegalStateException("$this holds no data")

internal fun <ERROR : Exception> DataState<*, ERROR>?.error(): ERROR =
    if (this is DataState.Error) ex else throw IllegalStateException("$this holds no error")
