/*
 * Robolectric tests drive the preference wrapper, the network monitor and the version helper
 * against a simulated application context. The preference test creates the wrapper singleton and
 * then reads every stored type back through get(). The network test installs the monitor and fires
 * its registered callbacks by hand through the shadow ConnectivityManager. It then checks both the
 * pushed status stream and the polled state.
 */
package com.evletia.base_android.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.evletia.base_android.Android
import com.evletia.base_android.connectivity.ConnectivityObserver.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Defaults let a Profile be built from a name alone, which the fallback value below relies on.
 */
data class Profile(val name: String = "", val age: Int = 0)

@RunWith(RobolectricTestRunner::class)
class AppServicesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun sharedPreferenceStoresEachTypeAndObjects() {
        // Holds only while no create call has yet run in this process, since get() throws until
        // then.
        assertThrows(IllegalStateException::class.java) { AppSharedPreference.get() }
        val pref = AppSharedPreference.create(context, "settings")
        pref.putString("s", "text").putInt("i", 1).putLong("l", 2L).putFloat("f", 3f)
            .putBoolean("b", true).putStringSet("set", setOf("x"))
        // The generic put picks the storage type from the runtime value.
        pref.put("pi", 4).put("pb", false).put("ps", "y").put("pd", 1.5)
        pref.putObject("profile", Profile("Ann", 30))

        val read = AppSharedPreference.get()
        assertEquals("text", read.getString("s", null))
        assertEquals(1, read.getInt("i", 0))
        assertEquals(2L, read.getLong("l", 0))
        assertEquals(3f, read.getFloat("f", 0f))
        assertTrue(read.getBoolean("b", false))
        assertEquals(setOf("x"), read.getStringSet("set", null))
        assertEquals(4, read.getInt("pi", 0))
        assertFalse(read.getBoolean("pb", true))
        assertEquals("y", read.getString("ps", null))
        // The Double has no typed getter, so it is read back through getObject.
        assertEquals(1.5, read.getObject("pd", Double::class.java)!!, 0.0)
        assertEquals(Profile("Ann", 30), read.getObject("profile", Profile::class.java))
        // A missing key yields the supplied default instead of null.
        assertEquals(Profile("none"), read.getObject("missing", Profile::class.java, Profile("none")))

        read.remove("s")
        assertNull(read.getString("s", null))
        read.clear()
        assertTrue(read.all.isEmpty())
    }

    @Test
    fun networkUtilsFollowsTheDefaultNetwork() {
        // Resetting first makes the polled check throw until installIn supplies a context.
        NetworkUtils.cleared()
        assertThrows(IllegalArgumentException::class.java) { NetworkUtils.isNetworkConnected() }
        NetworkUtils.installIn(context)
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val seen = mutableListOf<Status>()
        // Unconfined starts the observer at once on this thread, so its callback is registered
        // before the shadow's callback list is read. Each status is also appended synchronously.
        val job = CoroutineScope(Dispatchers.Unconfined).launch { NetworkUtils.observer { seen += it } }
        val network = ShadowNetwork.newInstance(7)
        val callbacks = shadowOf(manager).networkCallbacks
        callbacks.forEach { it.onAvailable(network) }
        assertTrue(NetworkUtils.hasNetwork())
        callbacks.forEach { it.onLosing(network, 10) }
        assertEquals(Status.LOSING, NetworkUtils.status())
        callbacks.forEach { it.onLost(network) }
        callbacks.forEach { it.onUnavailable() }
        assertFalse(NetworkUtils.hasNetwork())
        // One status is recorded per callback, in firing order, giving exactly four entries.
        assertEquals(listOf(Status.AVAILABLE, Status.LOSING, Status.LOST, Status.UNAVAILABLE), seen)
        job.cancel()
        // Cancelling the collecting job must unregister its callback.
        assertTrue(shadowOf(manager).networkCallbacks.isEmpty())

        val capabilities = ShadowNetworkCapabilities.newInstance()
        // Capabilities with no transport count as disconnected; adding Wi-Fi flips the result.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        assertFalse(NetworkUtils.isNetworkConnected())
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        assertTrue(NetworkUtils.isNetworkConnected())
        NetworkUtils.cleared()
        assertThrows(IllegalArgumentException::class.java) { NetworkUtils.isNetworkConnected() }
    }

    @Test
    fun androidReadsThePackagesVersion() {
        // The shadow's mutable package info is edited so the helper reads these values.
        val info = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
        info.versionName = "2.1"
        info.longVersionCode = 21
        assertEquals("2.1", Android.getVersionName(context))
        assertEquals(21L, Android.getVersionCode(context))
    }
}
