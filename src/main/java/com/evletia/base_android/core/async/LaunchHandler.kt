/*
 * Launches a block as a Job in a fresh scope made from the given context plus a SupervisorJob. The
 * optional exception callback is passed on to the scope's launchHandler extension.
 */
package com.evletia.base_android.core.async

import com.evletia.base_android.ktx.launchHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Any Job in context is replaced by a parentless SupervisorJob, so cancelling the caller's job
 * does not stop this launch.
 */
fun launchHandler(
    context: CoroutineContext,
    handleException: ((CoroutineContext, Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
): Job = CoroutineScope(context + SupervisorJob()).launchHandler(handleException = handleException, block = block)
