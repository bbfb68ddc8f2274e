/*
 * Tests a bus built from a SudoPublisher. A subscriber tied to a Lifecycle stops receiving once
 * that lifecycle is destroyed, while one subscribed without a Lifecycle keeps receiving. request
 * answers through the registered handler, or with NotFoundSubscriberException when the topic has
 * none.
 */
package com.evletia.base_android.bus

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.evletia.base_android.core.DataState
import com.evletia.base_android.core.exception.SudoBusException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

class Names : Subscriber<String>() {
    val received = mutableListOf<String>()
    override suspend fun onReceive(event: String) {
        received += event
    }
}

class Length : HandlerSubscribe<String, Int>() {
    override suspend fun handle(event: String): DataState<Int, SudoBusException> = DataState.Success(event.length)
}

@RunWith(RobolectricTestRunner::class)
class LifecycleBusTest {
    private val bus = SudoBus(SudoPublisher())

    @Test
    fun subscriberWithLifecycleLeavesWhenDestroyed() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        // The owner starts RESUMED, so the lifecycle-bound subscriber receives the first publish.
        owner.registry.currentState = Lifecycle.State.RESUMED
        val screen = Names()
        val service = Names()
        bus.subscribe("names", screen, owner.lifecycle)
        bus.subscribe("names", service)

        bus.publish("names", "ann")
        shadowOf(Looper.getMainLooper()).idle()
        // After DESTROYED only service gets bob; screen stops at ann.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        bus.publish("names", "bob")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("ann"), screen.received)
        assertEquals(listOf("ann", "bob"), service.received)
    }

    @Test
    fun requestAnswersFromTheHandlerOrNotFound() {
        bus.subscribeHandle("length", Length())
        // request gives an awaitable result; Length answers with the string's length, 4 for
        // "four".
        val answer = runBlocking { bus.request<String, Int>("length", "four").await() }
        assertEquals(DataState.Success(4), answer)

        var missing: DataState<Int, SudoBusException>? = null
        // The callback form delivers through the main looper, so the looper is idled before
        // missing is read.
        bus.request<String, Int>("nobody", "x") { missing = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((missing as DataState.Error).ex is SudoBusException.NotFoundSubscriberException)
    }
}
