package com.evletia.base_android.core.async

import android.util.Log
import com.evletia.base_android.ktx.TAG
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The anonymous element uses the CoroutineExceptionHandler key, so it replaces any handler already
 * in context.
 */
suspend fun <T> withContextHandler(
    context: CoroutineContext,
    handleException: ((CoroutineContext, Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> T
) = withContext(context + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    // exceptionContext is the failing coroutine's context, not the context argument.
    override fun handleException(exceptionContext: CoroutineContext, exception: Throwable) {
        // the tag comes from the context passed to withContextHandler
        Log.e(context.TAG, "withContextHandler: ", exception)
        // The exception is logged even when no callback is given.
        handleException?.invoke(exceptionContext, exception)
    }
}) {
    // withContext rethrows a failure instead of calling the handler, so it is handed on here and
    // the caller still gets the exception.
    try {
        block()
    } catch (e: Exception) {
        if (e !is CancellationException) {
            coroutineContext[CoroutineExceptionHandler]?.handleException(coroutineContext, e)
        }
        throw e
    }
}
