/*
 * Defines a closed set of bus errors, each building its message from the event name, so a when
 * over SudoBusException can cover every case.
 */
package com.evletia.base_android.core.exception

sealed class SudoBusException(message: String) : Exception(message) {
    /**
     * A null message is interpolated as the text null.
     */
    class UnknownException(eventName: String, message: String?) :
        SudoBusException("Unknown exception $message when uiState event $eventName")

    class NotFoundSubscriberException(eventName: String) :
        SudoBusException("Not found subscriber for event $eventName")

    class DuplicateSubscribeHandler(eventName: String) :
        SudoBusException(
            "Duplicate subscribe handler for event $eventName " +
                    "(Each event should has only one handler)"
        )

}
