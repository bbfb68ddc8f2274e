/*
 * Tests this package's context-taking launchHandler, asyncHandler and withContextHandler on a
 * one-thread executor named worker. Each runs its block there and passes failures to the callback.
 * asyncHandler and withContextHandler also rethrow the failure to the caller.
 */
package com.evletia.base_android.core.async

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class AsyncTest {
    /**
     * A single named thread lets each test check where its block ran through
     * Thread.currentThread().name.
     */
    private val worker = Executors.newSingleThreadExecutor { Thread(it, "worker") }.asCoroutineDispatcher()

    @Test
    fun launchHandlerHandsTheFailureOnAndSparesTheCallersJob() = runBlocking {
        val thread = CompletableDeferred<String>()
        val failure = CompletableDeferred<Throwable>()
        // The runBlocking context is passed in along with the worker and a name. The failure must
        // reach the callback without cancelling runBlocking's own job, which the isActive check
        // confirms.
        launchHandler(coroutineContext + worker + CoroutineName("load"), { _, e -> failure.complete(e) }) {
            thread.complete(Thread.currentThread().name)
            throw IllegalStateException("offline")
        }.join()
        assertEquals("worker", thread.await())
        assertEquals("offline", failure.await().message)
        assertTrue(coroutineContext.job.isActive)
    }

    @Test
    fun asyncHandlerGivesTheValueOrHandsOnAndRethrows() = runBlocking {
        assertEquals(42, asyncHandler(worker) { 42 }.await())

        var handled: Throwable? = null
        val failing = asyncHandler<Int>(worker, { _, e -> handled = e }) { throw IllegalArgumentException("bad") }
        // runCatching captures the failure rethrown by await; by then the callback has seen the
        // same message.
        val thrown = runCatching { failing.await() }.exceptionOrNull()
        assertEquals("bad", thrown?.message)
        assertEquals("bad", handled?.message)
    }

    @Test
    fun withContextHandlerReturnsTheResultOrHandsOnAndRethrows() = runBlocking {
        assertEquals("worker", withContextHandler(worker) { Thread.currentThread().name })

        var handled: Throwable? = null
        val thrown = runCatching {
            withContextHandler<Int>(worker, { _, e -> handled = e }) { throw IllegalArgumentException("bad") }
        }.exceptionOrNull()
        assertEquals("bad", thrown?.message)
        assertEquals("bad", handled?.message)
    }
}
