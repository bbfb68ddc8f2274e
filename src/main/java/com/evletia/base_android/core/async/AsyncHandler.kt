/*
 * Runs a block as a Deferred in a fresh scope made from the given context plus a SupervisorJob.
 * The optional exception callback is passed on to the scope's asyncHandler extension.
 */
package com.evletia.base_android.core.async

import com.evletia.base_android.ktx.asyncHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Adding SupervisorJob() replaces any Job in context, so the new scope has no parent and is not
 * cancelled along with the caller.
 */
fun <T> asyncHandler(
    context: CoroutineContext,
    handleException: ((CoroutineContext, Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> T
): Deferred<T> = CoroutineScope(context + SupervisorJob()).asyncHandler(handleException = handleException, block = block)
