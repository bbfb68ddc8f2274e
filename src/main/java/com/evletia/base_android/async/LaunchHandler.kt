/*
 * Starts a block with launch in a new scope made from the given context, handing the block and
 * optional handler to the launchHandler scope extension.
 */
package com.evletia.base_android.async

import com.evletia.base_android.ktx.launchHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

internal fun launchHandler(
    context: CoroutineContext,
    handleException: ((CoroutineContext, Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // Adding SupervisorJob replaces any Job in the context, so the coroutine has no parent and a
    // caller's cancellation does not reach it.
    return CoroutineScope(context + SupervisorJob()).launchHandler(
        handleException = handleException,
        block = block
    )
}
