/*
 * Starts a block with async in a new scope made from the given context, handing the block and
 * optional handler to the asyncHandler scope extension.
 */
package com.evletia.base_android.async

import com.evletia.base_android.ktx.asyncHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

internal fun <T> asyncHandler(
    context: CoroutineContext,
    handleException: ((CoroutineContext, Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> T
): Deferred<T> {
    // Adding SupervisorJob replaces any Job in the context, so the coroutine has no parent and a
    // caller's cancellation does not reach it.
    return CoroutineScope(context + SupervisorJob()).asyncHandler(
        handleException = handleException,
        block = block
    )
}
