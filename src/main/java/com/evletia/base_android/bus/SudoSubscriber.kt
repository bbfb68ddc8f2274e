/*
 * Gives each subscriber instance a random UUID id, which unsubscribing matches against.
 */
package com.evletia.base_android.bus

import java.util.UUID

abstract class SudoSubscriber<E> {
    internal val subscriberId = UUID.randomUUID().toString()
}
