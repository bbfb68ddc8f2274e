/*
 * Runs a block with withContext on the given context. A failure is logged and passed to the
 * optional handleException, then rethrown so the caller still gets it.
 */
package com.evletia.base_android.async

import android.util.Log
import com.evletia.base_android.ktx.TAG
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal suspend fun <T> withContextHandler(
    context: CoroutineContext,
    handleException: ((CoroutineContext, Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> T
): T {
    // The handler is a context element, so it can be added to the context and also called directly
    // from the catch below.
    val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(coroutineContext: CoroutineContext, exception: Throwable) {
            // The log tag comes from the outer context passed in, not from the context the block
            // runs in.
            Log.e(context.TAG, "withContextHandler: ", exception)
            handleException?.invoke(coroutineContext, exception)
        }
    }
    val finalContext = context + coroutineExceptionHandler
    // withContext rethrows a failure instead of calling the handler, so it is handed on here and
    // the caller still gets the exception.
    return withContext(context = finalContext) {
        // Only Exception subclasses are caught here, so an Error passes through without being
        // logged or reported.
        try {
            block()
        } catch (e: Exception) {
            // Cancellation is normal coroutine control flow, so it is rethrown without being
            // logged or reported.
            if (e !is CancellationException) {
                coroutineExceptionHandler.handleException(this.coroutineContext, e)
            }
            throw e
        }
    }
}
