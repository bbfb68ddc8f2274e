/*
 * Adapts SingleEvent for LiveData observers, invoking the callback only on an event's first
 * unhandled read and never for a null payload.
 */
package com.evletia.base_android.core.event

import androidx.lifecycle.Observer

class SingleEventObserver<T>(private val onChanged: (T) -> Unit) : Observer<SingleEvent<T>> {
    override fun onChanged(value: SingleEvent<T>?) {
        value?.value?.let { data ->
            onChanged.invoke(data)
        }
    }
}
