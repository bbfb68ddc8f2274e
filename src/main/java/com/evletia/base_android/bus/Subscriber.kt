/*
 * Base for bus subscribers that take an event without returning any result.
 */
package com.evletia.base_android.bus

abstract class Subscriber<E: Any> : SudoSubscriber<E>() {
    abstract suspend fun onReceive(event: E)
}
