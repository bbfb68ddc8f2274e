/*
 * Keeps a process-wide connectivity status. installIn stores a Context, observer collects
 * NetworkConnectivityObserver's flow into currentStatus, and status and hasNetwork read that
 * cached value. isNetworkConnected instead queries ConnectivityManager on each call. installIn
 * must run before observer or isNetworkConnected, and cleared undoes it so those calls throw
 * again.
 */
package com.evletia.base_android.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.evletia.base_android.connectivity.ConnectivityObserver
import com.evletia.base_android.connectivity.NetworkConnectivityObserver
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

@SuppressLint("StaticFieldLeak")
object NetworkUtils {

    private var appContext : Context? = null

    /**
     * Starts as UNAVAILABLE and changes only when observer receives an emission or a caller
     * assigns it.
     */
    var currentStatus: ConnectivityObserver.Status = ConnectivityObserver.Status.UNAVAILABLE

    fun installIn(context: Context) {
        this.appContext = context
    }

    fun status(): ConnectivityObserver.Status {
        return currentStatus
    }

    suspend fun observer(
        onChange: ((ConnectivityObserver.Status) -> Unit)? = null,
    ) {
        val context = appContext ?: throw IllegalArgumentException("Must call installIn(context) first")
        NetworkConnectivityObserver(context)
            .observer()
            .onEach {
                currentStatus = it
                onChange?.invoke(currentStatus)
            }
            .collect()
    }

    fun hasNetwork(): Boolean {
        return currentStatus.hasNetwork()
    }


    fun isNetworkConnected(): Boolean {
        val context = appContext ?: throw IllegalArgumentException("Must call installIn(context) first")
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        // No active network gives null capabilities and so false; otherwise a Wi-Fi, cellular or
        // Ethernet transport counts as connected.
        return capabilities?.let {
            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } ?: false
    }

    fun cleared() {
        appContext = null
    }

}
