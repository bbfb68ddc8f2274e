/*
 * Holds one SudoSharedPreference for the app. create builds and stores it, and get and i return
 * it, throwing until create has run. Each create call replaces the stored instance.
 */
package com.evletia.base_android.utils

import android.content.Context
import com.evletia.base_android.data.local.shared_preference.SudoSharedPreference
import com.evletia.base_android.data.local.shared_preference.factory.SudoSharedPreferenceFactory

object AppSharedPreference {

    private var sharedPreference: SudoSharedPreference? = null

    fun create(applicationContext: Context, name: String? = null): SudoSharedPreference {
        // With no name given, the app label is used, from labelRes or else from nonLocalizedLabel,
        // prefixed with "[Application] ".
        val preferenceName = name ?: applicationContext.applicationInfo.let {
            if (it.labelRes == 0)
                it.nonLocalizedLabel.toString()
            else
                applicationContext.getString(it.labelRes)
        }.let { "[Application] $it" }
        return SudoSharedPreferenceFactory.create(applicationContext, preferenceName).also {
            sharedPreference = it
        }
    }

    fun get() = sharedPreference ?: throw IllegalStateException("Must call AppSharedPreference.create(context) first")

    val i
        get() = get()
}
