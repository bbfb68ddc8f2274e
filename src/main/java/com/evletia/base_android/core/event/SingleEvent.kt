/*
 * Wraps a value so it is delivered once: reading value or valueIfNotHandled marks it handled, and
 * later reads return null until reset.
 */
package com.evletia.base_android.core.event

data class SingleEvent<out T>(private val _value: T) {
    private var handled = false

    val valueIfNotHandled: T?
        get() = if (handled) null else _value.also { handled = true }

    val value: T?
        get() = valueIfNotHandled

    val isHandled: Boolean
        get() = handled

    fun requiredValue(): T {
        return _value
    }

    fun reset() {
        handled = false
    }
}
