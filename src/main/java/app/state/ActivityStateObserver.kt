/*
 * Routes each UI state emitted by the activity's view model to the matching activity callback, and
 * collects only while the activity is at least started.
 */
package app.state

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.evletia.base_android.base.BaseActivity
import com.evletia.base_android.base.BaseViewModel

class ActivityStateObserver(
    private val activity: BaseActivity<ViewBinding, BaseViewModel>,
) {
    /**
     * Suspends until the activity's lifecycle is destroyed, so the caller has to launch it in a
     * coroutine and must not wait on it.
     */
    suspend fun observe() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // When getValueIfNotHandled yields null, no callback runs; on error, the view model's
            // error is read only when that branch runs.
            activity.viewModel.uiState.collect { uiState ->
                uiState.getValueIfNotHandled()?.onState(
                    onIdle = { activity.onStateIdle() },
                    onLoading = { activity.onStateLoading() },
                    onSuccess = { activity.onStateSuccess() },
                    onError = { activity.onStateError(activity.viewModel.error.getValueIfNotHandled()) }
                )
            }
        }
    }
}
