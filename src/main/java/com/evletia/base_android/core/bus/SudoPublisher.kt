/*
 * Routes events by name to subscribers kept in one in-memory list per name. publish hands an event
 * to each plain Subscriber in registration order, one after another, and logs and swallows each
 * failure so the rest still run. request asks only the first HandlerSubscribe under the name. It
 * turns a missing handler, a null reply or a thrown exception into an error DataState.
 */
package com.evletia.base_android.core.bus

import android.util.Log
import com.evletia.base_android.core.DataState
import com.evletia.base_android.core.exception.SudoBusException

class SudoPublisher {

    /**
     * Plain and handler subscribers share one list per name, and duplicates are kept, so a
     * subscriber registered twice gets each event twice.
     */
    private val subscribers: MutableMap<String, MutableList<SudoSubscriber<*, *>>> = mutableMapOf()

    fun subscribe(eventName: String, subscriber: Subscriber<*>): String {
        return if (subscribers.containsKey(eventName)) {
            subscribers[eventName]?.add(subscriber)
            subscriber.subscriberId
        } else {
            subscribers[eventName] = mutableListOf(subscriber)
            subscriber.subscriberId
        }
    }

    fun subscribeHandle(eventName: String, subscriber: HandlerSubscribe<*, *>): String {
        return if (subscribers.containsKey(eventName)) {
            subscribers[eventName]?.add(subscriber)
            subscriber.subscriberId
        } else {
            subscribers[eventName] = mutableListOf(subscriber)
            subscriber.subscriberId
        }
    }

    fun unSubscriber(eventName: String, subscriber: SudoSubscriber<*, *>) {
        // Drops every entry with that id, duplicates too; an unknown name does nothing.
        subscribers[eventName]?.removeIf { it.subscriberId == subscriber.subscriberId }
    }

    fun unSubscriber(eventName: String, subscriberId: String) {
        subscribers[eventName]?.removeIf { it.subscriberId == subscriberId }
    }

    suspend fun <E> publishToSubscribe(event: E, subscriber: Subscriber<in E>) = try {
        subscriber.onReceive(event)
    } catch (e: Exception) {
        Log.e("SudoBus", "publishToSubscribe: ", e)
    }

    suspend fun <E> publish(eventName: String, event: E) {
        getSubscribes<E>(eventName)?.forEach { subscriber ->
            publishToSubscribe(event, subscriber)
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <E, R> request(eventName: String, event: E): DataState<R, Exception> {
        val subscriber = getHandlerSubscribe<E, R>(eventName)
        return try {
            // A missing handler and a null reply both yield NotFoundSubscriberException.
            subscriber?.handle(event) ?: DataState.Error(
                SudoBusException.NotFoundSubscriberException(eventName)
            )
        } catch (e: Exception) {
            DataState.Error(ex = SudoBusException.UnknownException(eventName, e.message))
        }
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <E> getSubscribes(eventName: String): List<Subscriber<E>>? {
        // Type arguments are erased, so only the Subscriber class is checked, not E.
        return subscribers[eventName]?.filterIsInstance<Subscriber<E>>()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T, R> getHandlerSubscribe(eventName: String): HandlerSubscribe<T, R>? {
        // The earliest-registered handler wins; later ones under the name are never asked.
        return subscribers[eventName]?.filterIsInstance<HandlerSubscribe<T, R>>()?.firstOrNull()
    }
}
