/*
 * Routes events by topic string to subscribers held in a SudoSubscriberManager, with one shared
 * bus kept in the companion object. Subscribers register with a Java Type and the bus's
 * DataConverter, and get back an id for later removal. publish fans an event out to every executor
 * of a topic, while request sends it to one handler executor and yields a DataState, or a
 * NotFoundSubscriberException error when none exists. All launched work runs in a MainScope owned
 * by the bus.
 */
package com.evletia.base_android.core.bus

import com.evletia.base_android.core.DataState
import com.evletia.base_android.core.bus.converter.DataConverter
import com.evletia.base_android.core.bus.converter.GsonDataConverter
import com.evletia.base_android.core.exception.SudoBusException
import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SudoBus private constructor(
    private val subscriberManager: SudoSubscriberManager,
    private val dataConverter: DataConverter
) : CoroutineScope {

    companion object {
        /**
         * Replaced by each createInstance call, so code still holding an older bus keeps its old
         * manager and subscriptions.
         */
        private var instance: SudoBus? = null

        fun createInstance(dataConverter: DataConverter = GsonDataConverter()) =
            SudoBus(
                subscriberManager = SudoSubscriberManager(),
                dataConverter
            ).also { instance = it }

        /**
         * Builds a bus with the Gson converter on first use if none was created before.
         */
        fun getInstance() = instance ?: createInstance()
    }

    private val scope = MainScope()
    /**
     * Delegates to the MainScope, so every launch in this class runs on the main dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    inline fun <reified E> subscribe(
        topic: String,
        subscriber: Subscriber<in E>
    ): String {
        // E is reified to its class, so generic arguments of E are not kept in the passed Type.
        return subscribe(
            topic,
            E::class.java,
            subscriber
        )
    }

    inline fun <reified E> subscribeHandler(
        topic: String,
        subscriber: HandleSubscriber<in E, *>,
    ): String {
        return subscribe(
            topic,
            E::class.java,
            subscriber
        )
    }

    fun subscribe(
        topic: String,
        eventType: Type,
        subscriber: SudoSubscriber<*, *>,
    ): String {
        return subscriberManager.addSubscriber(
            topic,
            eventType,
            subscriber,
            dataConverter
        )
    }

    fun unSubscriber(topic: String, subscriber: SudoSubscriber<*, *>) {
        unSubscriber(topic, subscriber.subscriberId)
    }

    /**
     * @param subscriberId the id of subscriber
     * that receive when call [subscribe]
     * */
    fun unSubscriber(topic: String, subscriberId: String) {
        subscriberManager.removeSubscriber(topic, subscriberId)
    }

    /**
     * @param subscriberIds list the id of subscriber
     * that receive when call [subscribe]
     * */
    fun unSubscribers(topic: String, subscriberIds: List<String>) {
        subscriberIds.forEach { unSubscriber(topic, it) }
    }

    fun unSubscribeAll(topic: String) {
        subscriberManager.removeAll(topic)
    }

    fun publish(topic: String, event: Any) {
        // Throws CancellationException right away if the scope was cancelled, instead of launching
        // into a dead scope.
        ensureActive()
        launch {
            // A topic with no executors yields null and nothing runs; each executor gets its own
            // child coroutine, and an exception in one cancels the outer launch and its siblings.
            subscriberManager.getSubscriberExecutors(topic)?.forEach { executor ->
                launch {
                    executor.execute(event, Unit::class)
                }
            }
        }
    }

    inline fun <reified R : Any> request(
        topic: String,
        event: Any,
        noinline onResult: (DataState<out R, Exception>) -> Unit
    ) {
        request(topic, event, R::class, onResult)
    }

    suspend inline fun <reified R : Any> request(
        topic: String,
        event: Any
    ) = requestAsync<R>(topic, event).await()

    suspend inline fun <reified R : Any> requestAsync(
        topic: String,
        event: Any
    ) = requestAsync(topic, event, R::class)

    fun <R : Any> request(
        topic: String,
        event: Any,
        resultKClass: KClass<R>,
        onResult: (DataState<out R, Exception>) -> Unit
    ) {
        launch {
            val result = requestAsync(topic, event, resultKClass).await()
            // Throws if this coroutine was cancelled while awaiting, so the callback is skipped.
            ensureActive().run {
                onResult.invoke(result)
            }
        }
    }


    suspend fun <R : Any> requestAsync(
        topic: String,
        event: Any,
        resultKClass: KClass<R>,
    ) = coroutineScope {
        async {
            subscriberManager
                .getHandleSubscriberExecutor(topic)
                ?.execute(event, resultKClass)
                ?: DataState.Error(SudoBusException.NotFoundSubscriberException(topic))
        }
    }
}
