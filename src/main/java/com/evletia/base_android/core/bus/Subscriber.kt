/*
 * Adapts a plain suspend handler into a subscriber where each handled event yields a Unit success.
 */
package com.evletia.base_android.core.bus

import com.evletia.base_android.core.DataState

abstract class Subscriber<EVENT> : SudoSubscriber<@kotlin.UnsafeVariance EVENT, Unit>() {

    internal override suspend fun onReceiveEvent(event: EVENT): DataState<Unit, Exception> {
        // An exception thrown by onReceive propagates here instead of becoming DataState.Error.
        onReceive(event)
        return DataState.Success(Unit)
    }

    abstract suspend fun onReceive(event: EVENT)
}
