/*
 * Reads the app's own package info to report its version code and name, and exposes the platform
 * SDK level it is running on.
 */
package com.evletia.base_android

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat

object Android {
    val buildVersion = Build.VERSION.SDK_INT

    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Long {
        val pkgInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
        // PackageInfoCompat reads the version code in the form that suits the platform level, so
        // callers get a Long on every release.
        return PackageInfoCompat.getLongVersionCode(pkgInfo)
    }

    fun getVersionName(context: Context): String {
        val pkgInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)
        return pkgInfo.versionName
    }
}
