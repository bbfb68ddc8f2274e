package com.evletia.base_android.base

import androidx.lifecycle.ViewModel

/**
 * Directions is how a screen navigates: IntentDirections for an Activity, NavDirections for a
 * Fragment.
 */
abstract class BaseViewModel<Directions> : ViewModel()
