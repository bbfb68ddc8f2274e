/*
 * Keeps subscribers in lists keyed by event name and sends events to them. Subscribing appends to
 * the list for that name and returns the subscriber's id for later removal. Publish delivers to
 * every Subscriber under the name in registration order. Request asks the first HandlerSubscribe
 * there and wraps the result in a DataState.
 */
package com.evletia.base_android.bus

import android.util.Log
import com.evletia.base_android.core.DataState
import com.evletia.base_android.core.exception.SudoBusException

class SudoPublisher {

    /**
     * One name may hold both Subscriber and HandlerSubscribe entries, and a subscriber added twice
     * is listed twice.
     */
    private val subscribers = mutableMapOf<String, MutableList<SudoSubscriber<*>>>()

    fun subscribe(
        eventName: String,
        subscriber: Subscriber<*>
    ): String {
        if (subscribers.containsKey(eventName)) {
            subscribers[eventName]?.add(subscriber)
        } else {
            subscribers[eventName] = mutableListOf(subscriber)
        }
        return subscriber.subscriberId
    }

    fun subscribeHandle(
        eventName: String,
        subscriber: HandlerSubscribe<*, *>
    ): String {
        if (subscribers.containsKey(eventName)) {
            subscribers[eventName]?.add(subscriber)
        } else {
            subscribers[eventName] = mutableListOf(subscriber)
        }
        return subscriber.subscriberId
    }

    /**
     * Removes every entry whose id matches, so a duplicate registration is dropped entirely; an
     * unknown name does nothing.
     */
    fun unSubscriber(eventName: String, subscriber: SudoSubscriber<*>) {
        subscribers[eventName]?.removeAll { it.subscriberId == subscriber.subscriberId }
    }

    fun unSubscriber(eventName: String, subscriberId: String) {
        subscribers[eventName]?.removeAll { it.subscriberId == subscriberId }
    }

    // Errors thrown by a subscriber are logged so the remaining subscribers still get the event
    suspend fun <E : Any> publishToSubscribe(event: E, subscriber: Subscriber<in E>): Any {
        return try {
            subscriber.onReceive(event)
        } catch (e: Exception) {
            Log.e("SudoBus", "publishToSubscribe: ", e)
        }
    }

    suspend fun <E : Any> publish(eventName: String, event: E) {
        // Does nothing when no list exists for the name.
        getSubscribes<E>(eventName)?.forEach {
            publishToSubscribe(event, it)
        }
    }

    suspend fun <E : Any, R : Any> request(eventName: String, event: E): DataState<R, SudoBusException> {
        try {
            // A missing handler and a null result both become NotFoundSubscriberException, and a
            // thrown exception becomes UnknownException with its message.
            val handler = getHandlerSubscribe<E, R>(eventName)
                ?: return DataState.Error(SudoBusException.NotFoundSubscriberException(eventName))
            return handler.handle(event)
                ?: DataState.Error(SudoBusException.NotFoundSubscriberException(eventName))
        } catch (e: Exception) {
            return DataState.Error(SudoBusException.UnknownException(eventName, e.message))
        }
    }

    internal fun <E : Any> getSubscribes(eventName: String): List<Subscriber<E>>? {
        return subscribers[eventName]?.filterIsInstance<Subscriber<E>>()
    }

    private fun <E : Any, R : Any> getHandlerSubscribe(eventName: String): HandlerSubscribe<E, R>? {
        // Picks the earliest registered HandlerSubscribe; E and R are erased at runtime, so they
        // are not checked here.
        return subscribers[eventName]?.filterIsInstance<HandlerSubscribe<E, R>>()?.firstOrNull()
    }
}
