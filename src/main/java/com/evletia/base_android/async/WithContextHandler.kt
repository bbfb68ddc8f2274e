package com.evletia.base_android.async

import android.util.Log
import com.evletia.base_android.ktx.TAG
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
    val coroutineContext = block
    // Logs under a tag taken from the given context, then forwards to the optional callback.
    val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(coroutineContext: CoroutineContext, exception: Throwable) {
            Log.e(context.TAG, "withContextHandler: ", exception)
            handleException?.invoke(coroutineContext, exception)
        }
    }
    // The plus operator replaces any CoroutineExceptionHandler already in context with this one.
    val finalContext = context + coroutineExceptionHandler
    return withContext(context = finalContext, block = coroutineContext)
}
