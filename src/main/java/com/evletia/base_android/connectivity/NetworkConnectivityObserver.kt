/*
 * Turns the system's default-network callbacks into a cold Flow of ConnectivityObserver.Status
 * values. Each collector registers its own NetworkCallback when collection starts. awaitClose
 * unregisters it when the collector stops, so no callback outlives its collection. Statuses go out
 * through trySend, which never suspends the callback thread; a value the channel cannot take is
 * dropped.
 */
package com.evletia.base_android.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Follows the default network. The callback is registered while the flow is collected.
 */
class NetworkConnectivityObserver(context: Context) : ConnectivityObserver {

    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    override fun observer(): Flow<ConnectivityObserver.Status> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(ConnectivityObserver.Status.AVAILABLE)
            }

            override fun onLosing(network: Network, maxMsToLive: Int) {
                trySend(ConnectivityObserver.Status.LOSING)
            }

            override fun onLost(network: Network) {
                trySend(ConnectivityObserver.Status.LOST)
            }

            override fun onUnavailable() {
                trySend(ConnectivityObserver.Status.UNAVAILABLE)
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }
}
