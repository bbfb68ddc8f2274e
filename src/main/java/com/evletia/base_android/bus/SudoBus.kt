/*
 * Routes named events from callers to subscribers and handlers kept by a SudoPublisher, running
 * each delivery as a coroutine on the main dispatcher. Subscriptions can be tied to a Lifecycle so
 * they are removed on destroy. Fire-and-forget events go through publish or publishSafety, and
 * request-style calls return a DataState either to a callback or as a Deferred.
 */
package com.evletia.base_android.bus

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.evletia.base_android.core.DataState
import com.evletia.base_android.core.exception.SudoBusException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SudoBus(private val publisher: SudoPublisher): CoroutineScope {
    companion object {
        private var instance: SudoBus? = null
        /**
         * Builds the shared bus with a new SudoPublisher on the first call and returns that same
         * instance afterwards.
         */
        fun getInstance(): SudoBus {
            if (instance == null) {
                instance = SudoBus(SudoPublisher())
            }
            return instance!!
        }
        fun get() = getInstance()
    }

    /**
     * Each read of this getter builds a fresh SupervisorJob, so every launch gets its own parent
     * job and a failure in one delivery does not cancel the others.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + SupervisorJob()

    /**
     * Returns whatever the publisher's subscribe returns; when a lifecycle is given, the
     * subscriber is removed again when that lifecycle reaches onDestroy.
     */
    fun subscribe(eventName: String, subscriber: Subscriber<*>, lifecycle: Lifecycle? = null) = publisher.subscribe(eventName, subscriber).also {
        lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                publisher.unSubscriber(eventName, subscriber)
            }
        })
    }

    fun subscribeHandle(eventName: String, subscriber: HandlerSubscribe<*, *>, lifecycle: Lifecycle? = null) = publisher.subscribeHandle(eventName, subscriber).also {
        lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                publisher.unSubscriber(eventName, subscriber)
            }
        })
    }

    fun unSubscriber(eventName: String, subscriber: Subscriber<*>) = publisher.unSubscriber(eventName, subscriber)

    fun unSubscriber(eventName: String, subscriber: HandlerSubscribe<*, *>) = publisher.unSubscriber(eventName, subscriber)

    fun unSubscriber(eventName: String, subscriberId: String) = publisher.unSubscriber(eventName, subscriberId)

    /**
     * Reads the subscriber list at call time and launches one coroutine per subscriber; a null
     * list delivers nothing.
     */
    fun <E : Any> publish(eventName: String, event: E) {
        publisher.getSubscribes<E>(eventName)?.forEach {
            launch {
                publisher.publishToSubscribe(event, it)
            }
        }
    }

    /**
     * Unlike publish, both the lookup and the delivery run inside one launched coroutine.
     */
    fun <E : Any> publishSafety(eventName: String, event: E) {
        launch {
            ensureActive()
            publisher.publish(eventName, event)
        }
    }

    fun <E : Any, R : Any> request(
        eventName: String,
        event: E,
        onResult: (dataState: DataState<R, SudoBusException>) -> Unit,
    ) {
        // onResult runs on the main dispatcher once the publisher's request returns.
        launch {
            val dataState: DataState<R, SudoBusException> = publisher.request(eventName, event)
            ensureActive()
            onResult.invoke(dataState)
        }
    }

    suspend fun <E : Any, R : Any> request(
        eventName: String,
        event: E,
    ): Deferred<DataState<R, SudoBusException>> = coroutineScope {
        // coroutineScope waits for this async child, so the returned Deferred has already
        // completed.
        async {
            publisher.request(eventName, event)
        }
    }
}
