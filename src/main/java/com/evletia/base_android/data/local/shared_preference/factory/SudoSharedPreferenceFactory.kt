/*
 * Wraps the app-private SharedPreferences file of the given name in a SudoSharedPreferenceImpl, so
 * the same name always reaches the same file.
 */
package com.evletia.base_android.data.local.shared_preference.factory

import android.content.Context
import com.evletia.base_android.data.local.shared_preference.SudoSharedPreference
import com.evletia.base_android.data.local.shared_preference.SudoSharedPreferenceImpl

object SudoSharedPreferenceFactory {
    fun create(context: Context, name: String): SudoSharedPreference =
        SudoSharedPreferenceImpl(context.getSharedPreferences(name, Context.MODE_PRIVATE))
}
