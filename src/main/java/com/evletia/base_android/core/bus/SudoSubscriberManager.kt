/*
 * Keeps, per topic string, an ordered list of executors that pair a subscriber with its event type
 * and data converter. addSubscriber appends to the topic's list, creating the list on first use,
 * and returns the subscriber's id, which the removal methods match on. The lookups split that one
 * list: every plain Subscriber is returned for broadcast, while only the first HandleSubscriber is
 * returned as the handler.
 */
package com.evletia.base_android.core.bus

import android.util.Log
import com.evletia.base_android.core.bus.converter.DataConverter
import java.lang.reflect.Type

internal class SudoSubscriberManager {
    val subscribersByTopic: MutableMap<String, MutableList<Executor<*>>> = mutableMapOf()

    fun <E> addSubscriber(
        topic: String,
        eventType: Type,
        subscriber: SudoSubscriber<E, *>,
        dataConverter: DataConverter
    ): String {
        val executor = Executor(
            eventType = eventType,
            subscriber = subscriber,
            converter = dataConverter,
        )
        if (subscribersByTopic.containsKey(topic)) {
            subscribersByTopic[topic]?.add(executor)
            // A second HandleSubscriber is still stored, but getHandleSubscriberExecutor returns
            // the earliest one, so the later one is never chosen while the first remains.
            if (subscriber is HandleSubscriber) {
                Log.w(
                    "SudoSubscriberManager",
                    "Duplicate SubscribeHandler. Only first handler can handle request"
                )
            }
        } else {
            subscribersByTopic[topic] = mutableListOf(executor)
        }
        return subscriber.subscriberId
    }

    fun removeSubscriber(topic: String, subscriber: SudoSubscriber<*, *>) {
        subscribersByTopic[topic]?.removeIf { it.subscriber.subscriberId ==  subscriber.subscriberId }
    }

    fun removeSubscriber(topic: String, subscriberId: String) {
        subscribersByTopic[topic]?.removeIf { it.subscriber.subscriberId ==  subscriberId }
    }

    fun removeAll(topic: String) {
        subscribersByTopic[topic]?.clear()
    }

    fun getSubscriberExecutors(topic: String): List<Executor<*>>? {
        return subscribersByTopic[topic]?.filter { it.subscriber is Subscriber }
    }

    fun getHandleSubscriberExecutor(topic: String): Executor<*>? {
        return subscribersByTopic[topic]?.firstOrNull { it.subscriber is HandleSubscriber }
    }
}
