/*
 * Subscriber that answers an event with a result; null means no answer.
 */
package com.evletia.base_android.core.bus

import com.evletia.base_android.core.DataState

abstract class HandlerSubscribe<E, R>: SudoSubscriber<E, R>() {
    abstract suspend fun handle(event: E): DataState<R, Exception>?
}
