/*
 * Coroutine builders that log a failure under the coroutine's name before passing it to an
 * optional callback. launchHandler installs the logging CoroutineExceptionHandler in the launched
 * context. asyncHandler catches inside the async body, logs and calls back, then rethrows so that
 * await still fails.
 */
package com.evletia.base_android.ktx

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The log tag of a coroutine: its CoroutineName, or "Coroutine" when it has none.
 */
val CoroutineContext.TAG: String
    get() = this[CoroutineName]?.name ?: "Coroutine"

private fun loggingExceptionHandler(
    name: String,
    handleException: ((CoroutineContext, Throwable) -> Unit)?
) = CoroutineExceptionHandler { context, exception ->
    Log.e(context.TAG, "$name: ", exception)
    // The log line always comes first, so the callback, which may be null, runs only after
    // logging.
    handleException?.invoke(context, exception)
}

/**
 * A failure in block is logged and handed to handleException, when the receiver's job lets this
 * coroutine handle its own failures (a SupervisorJob).
 */
fun CoroutineScope.launchHandler(
    handleException: ((CoroutineContext, Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
): Job = launch(loggingExceptionHandler("launchHandler", handleException), block = block)

/**
 * async never calls a CoroutineExceptionHandler, so a failure is handed on here; await() still
 * throws it.
 */
fun <T> CoroutineScope.asyncHandler(
    handleException: ((CoroutineContext, Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> T
): Deferred<T> = async {
    try {
        block()
    } catch (e: Exception) {
        // Cancellation is how a coroutine stops, not a failure, so it is rethrown without logging
        // or a callback.
        if (e !is CancellationException) {
            loggingExceptionHandler("asyncHandler", handleException).handleException(coroutineContext, e)
        }
        throw e
    }
}
