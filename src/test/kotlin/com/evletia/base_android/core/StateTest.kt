/*
 * Tests SingleEvent, whose content a SingleEventObserver hands over once until reset. Also tests
 * UiState's update transitions and the branch onState picks for each state.
 */
package com.evletia.base_android.core

import androidx.lifecycle.MutableLiveData
import com.evletia.base_android.core.event.SingleEvent
import com.evletia.base_android.core.event.SingleEventObserver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StateTest {

    @Test
    fun singleEventReachesOneObserverOnceUntilReset() {
        val liveData = MutableLiveData<SingleEvent<String>>()
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()
        liveData.observeForever(SingleEventObserver { first += it })
        val event = SingleEvent("saved")
        liveData.value = event
        // The second observer is added after the first has consumed the event, so LiveData's
        // replay of the current value to it delivers nothing.
        liveData.observeForever(SingleEventObserver { second += it })
        assertEquals(listOf("saved"), first)
        assertEquals(emptyList<String>(), second)

        event.reset()
        // reset makes the same event deliverable again. The first-registered observer takes it,
        // and the second still gets nothing.
        liveData.value = event
        assertEquals(listOf("saved", "saved"), first)
        assertEquals(emptyList<String>(), second)
    }

    @Test
    fun uiStateUpdateAndOnState() {
        // update with no argument moves IDLE, LOADING and ERROR to SUCCESS, and SUCCESS to
        // LOADING. SUCCESS.update(ERROR) gives ERROR.
        assertEquals(UiState.SUCCESS, UiState.IDLE.update())
        assertEquals(UiState.LOADING, UiState.SUCCESS.update())
        assertEquals(UiState.SUCCESS, UiState.LOADING.update())
        assertEquals(UiState.SUCCESS, UiState.ERROR.update())
        assertEquals(UiState.ERROR, UiState.SUCCESS.update(UiState.ERROR))

        val ran = UiState.values().map { state ->
            var branch = ""
            state.onState(
                idle = { branch = "idle" },
                loading = { branch = "loading" },
                success = { branch = "success" },
                error = { branch = "error" }
            )
            branch
        }
        // values() runs in the order IDLE, SUCCESS, LOADING, ERROR, and each state ends in its own
        // branch.
        assertEquals(listOf("idle", "success", "loading", "error"), ran)
    }
}
