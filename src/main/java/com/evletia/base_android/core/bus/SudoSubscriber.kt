package com.evletia.base_android.core.bus

import com.evletia.base_android.core.DataState
import java.util.UUID

/**
 * Base class that must be extended to subscribe to bus
 * @param EVENT type event
 * @param RESULT type result
 * */
abstract class SudoSubscriber<EVENT, RESULT> {
    /**
     * A fresh random id per instance lets unSubscriber find this subscriber.
     */
    internal val subscriberId = UUID.randomUUID().toString()
    internal open suspend fun onReceiveEvent(event: EVENT): DataState<out RESULT, Exception>? = null
}
