/*
 * Robolectric tests of SudoBus. publish delivers an event to every subscriber of a topic,
 * converted to the subscriber's type. request returns the first handler's result, converted to the
 * requested type. Collector records what it receives, and TotalHandler answers with id times ten
 * in a map, or throws when built to fail. Each publish is followed by idle before the asserts.
 */
package com.evletia.base_android.bus

import android.os.Looper
import com.evletia.base_android.core.DataState
import com.evletia.base_android.core.bus.HandleSubscriber
import com.evletia.base_android.core.bus.Subscriber
import com.evletia.base_android.core.bus.SudoBus
import com.evletia.base_android.core.exception.SudoBusException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

data class Order(val id: Int, val name: String)
/**
 * An Order published to a topic of OrderView subscribers arrives as an OrderView with the same id
 * and name, as the first test asserts.
 */
data class OrderView(val id: Int = 0, val name: String = "")
data class Total(val value: Int = 0)

class Collector<E> : Subscriber<E>() {
    val received = mutableListOf<E>()
    override suspend fun onReceive(event: E) {
        received += event
    }
}

class TotalHandler(private val fail: Boolean = false) : HandleSubscriber<Order, Map<String, Int>>() {
    override suspend fun handle(event: Order): DataState<Map<String, Int>, Exception> {
        if (fail) throw IllegalStateException("broken")
        // The map key matches Total's one field, and the test shows id 3 coming back as Total(30).
        return DataState.Success(mapOf("value" to event.id * 10))
    }
}

@RunWith(RobolectricTestRunner::class)
class CoreBusTest {
    private val bus = SudoBus.createInstance()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun publishConvertsTheEventForEachSubscriberOfTheTopic() {
        val first = Collector<OrderView>()
        val second = Collector<OrderView>()
        val other = Collector<OrderView>()
        bus.subscribe<OrderView>("orders", first)
        // subscribe returns an id, so a subscriber can be removed either by itself or by that id.
        val secondId = bus.subscribe<OrderView>("orders", second)
        bus.subscribe<OrderView>("other", other)

        bus.publish("orders", Order(1, "tea"))
        idle()
        assertEquals(listOf(OrderView(1, "tea")), first.received)
        assertEquals(listOf(OrderView(1, "tea")), second.received)
        assertEquals(emptyList<OrderView>(), other.received)

        bus.unSubscriber("orders", first)
        bus.unSubscriber("orders", secondId)
        bus.publish("orders", Order(2, "milk"))
        idle()
        assertEquals(listOf(OrderView(1, "tea")), first.received)
        assertEquals(listOf(OrderView(1, "tea")), second.received)
    }

    @Test
    fun unSubscribersAndUnSubscribeAllStopDelivery() {
        val first = Collector<OrderView>()
        val second = Collector<OrderView>()
        val ids = listOf(bus.subscribe<OrderView>("orders", first), bus.subscribe<OrderView>("orders", second))
        bus.unSubscribers("orders", ids)
        bus.publish("orders", Order(1, "tea"))
        bus.subscribe<OrderView>("orders", first)
        bus.unSubscribeAll("orders")
        bus.publish("orders", Order(2, "milk"))
        // Unsubscribing the id list, then calling unSubscribeAll after a fresh subscribe, leaves
        // no subscriber for either publish. Idling once at the end therefore delivers nothing.
        idle()
        assertTrue(first.received.isEmpty() && second.received.isEmpty())
    }

    @Test
    fun requestGivesTheFirstHandlersResultConvertedToR() {
        bus.subscribeHandler<Order>("total", TotalHandler())
        // The failing handler is registered second, yet the requests below succeed, so only the
        // first handler on a topic answers.
        bus.subscribeHandler<Order>("total", TotalHandler(fail = true))

        // request converts its argument too: OrderView(3, "x") reaches the Order handler and comes
        // back as Total(30).
        assertEquals(DataState.Success(Total(30)), runBlocking { bus.request<Total>("total", OrderView(3, "x")) })
        assertEquals(DataState.Success(Total(40)), runBlocking { bus.requestAsync<Total>("total", Order(4, "y")).await() })
        var callback: DataState<out Total, Exception>? = null
        // The callback form returns at once and its result arrives through the main looper, hence
        // the idle before the assert.
        bus.request<Total>("total", Order(5, "z")) { callback = it }
        idle()
        assertEquals(DataState.Success(Total(50)), callback)
    }

    @Test
    fun requestWithoutHandlerOrWithAFailingOneGivesError() {
        val missing = runBlocking { bus.request<Total>("nobody", Order(1, "x")) }
        // A topic with no handler yields an Error holding NotFoundSubscriberException rather than
        // throwing.
        assertTrue((missing as DataState.Error).ex is SudoBusException.NotFoundSubscriberException)

        bus.subscribeHandler<Order>("broken", TotalHandler(fail = true))
        val failed = runBlocking { bus.request<Total>("broken", Order(1, "x")) }
        // A throwing handler's exception comes back inside the Error with its message intact.
        assertEquals("broken", (failed as DataState.Error).ex.message)

        val collector = Collector<OrderView>()
        bus.subscribe<OrderView>("orders", collector)
        bus.publish("orders", Order(7, "after"))
        idle()
        // Failed requests leave the bus working: a later publish still reaches a new subscriber.
        assertEquals(listOf(OrderView(7, "after")), collector.received)
    }
}
