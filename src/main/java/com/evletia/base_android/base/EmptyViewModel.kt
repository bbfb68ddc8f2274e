/*
 * Memberless view models for activity and fragment screens, typed by intent or navigation
 * directions.
 */
package com.evletia.base_android.base

import androidx.navigation.NavDirections
import com.evletia.base_android.navigation.IntentDirections

sealed class EmptyViewModel<Directions> : BaseViewModel<Directions>() {
    class Activity: EmptyViewModel<IntentDirections>()
    class Fragment: EmptyViewModel<NavDirections>()
}
