/*
 * A four-value UI state with two helpers. update returns the state it is given, or, when given
 * null, a default next state: IDLE, LOADING and ERROR go to SUCCESS, and SUCCESS goes to LOADING.
 * onState runs only the callback that matches the current value.
 */
package com.evletia.base_android.core

enum class UiState {
    IDLE {
        override fun update(state: UiState?): UiState {
            return state ?: SUCCESS
        }
    },
    SUCCESS {
        override fun update(state: UiState?): UiState {
            // With no argument, SUCCESS.update() gives LOADING and LOADING.update() gives SUCCESS,
            // so repeated calls alternate between the two.
            return state ?: LOADING
        }
    },
    LOADING {
        override fun update(state: UiState?): UiState {
            return state ?: SUCCESS
        }
    },
    ERROR {
        override fun update(state: UiState?): UiState {
            return state ?: SUCCESS
        }
    };

    abstract fun update(state: UiState? = null): UiState

    fun onState(
        idle: () -> Unit = {},
        loading: () -> Unit = {},
        success: () -> Unit = {},
        error: () -> Unit = {}
    ) {
        when(this) {
            SUCCESS -> success()
            ERROR -> error()
            LOADING -> loading()
            else -> idle()
        }
    }
}
