/*
 * A two-way result: Success carries data and Error carries an Exception subtype. Nothing in the
 * unused type parameter lets either case fit any DataState.
 */
package com.evletia.base_android.core

/**
 * The result of a bus request: the data of a success, or the exception of a failure.
 */
sealed class DataState<out DATA, out ERROR : Exception> {
    data class Success<out DATA>(val data: DATA) : DataState<DATA, Nothing>()

    data class Error<out ERROR : Exception>(val ex: ERROR) : DataState<Nothing, ERROR>()
}
