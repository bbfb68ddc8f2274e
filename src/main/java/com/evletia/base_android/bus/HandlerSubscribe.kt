/*
 * Base for bus subscribers that answer an event, returning a DataState with the result or a
 * SudoBusException.
 */
package com.evletia.base_android.bus

import com.evletia.base_android.core.DataState
import com.evletia.base_android.core.exception.SudoBusException

abstract class HandlerSubscribe<E : Any, R : Any> : SudoSubscriber<E>() {
    abstract suspend fun handle(event: E): DataState<R, SudoBusException>
}
