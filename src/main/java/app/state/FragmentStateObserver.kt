/*
 * Forwards each UI state from the fragment's view model to the fragment's own state callbacks, and
 * collects only while the fragment is at least started.
 */
package app.state

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.evletia.base_android.base.BaseFragment
import com.evletia.base_android.base.BaseViewModel

class FragmentStateObserver(
    private val fragment: BaseFragment<ViewBinding, BaseViewModel>
) {
    suspend fun observe() {
        // Collection is cancelled when the fragment drops below started and restarts on the next
        // start, so collect resumes from the flow's current emission.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Error handling pulls the separate error holder through getValueIfNotHandled and
            // passes whatever it returns.
            fragment.viewModel.uiState.collect { uiState ->
                uiState.getValueIfNotHandled()?.onState(
                    onIdle = { fragment.onStateIdle() },
                    onLoading = { fragment.onStateLoading() },
                    onSuccess = { fragment.onStateSuccess() },
                    onError = { fragment.onStateError(fragment.viewModel.error.getValueIfNotHandled()) }
                )
            }
        }
    }
}
