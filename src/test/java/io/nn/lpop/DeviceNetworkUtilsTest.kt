/*
 * Robolectric tests for DeviceNetworkUtils: the network type from the active network's transports,
 * the device info text, the local-time conversion, and the app-level objects it takes from
 * MyApplication.
 */
package io.nn.lpop

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import com.ixsalin.iptv.android.MyApplication

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DeviceNetworkUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Sets the given transports on the current active network's capabilities, then asks for the
     * type, so each call replaces the previous setup.
     */
    private fun networkTypeWith(vararg transports: Int): String {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        transports.forEach { shadowOf(capabilities).addTransportType(it) }
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
        return DeviceNetworkUtils.getNetworkType(context)
    }

    @Test
    fun networkTypeFollowsTheActiveNetworksTransport() {
        assertEquals("1", networkTypeWith(NetworkCapabilities.TRANSPORT_WIFI))
        assertEquals("2", networkTypeWith(NetworkCapabilities.TRANSPORT_ETHERNET))
        // With cellular and Wi-Fi both present, the result is "0", not Wi-Fi's "1".
        assertEquals(
            "0",
            networkTypeWith(NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_WIFI)
        )
        // No active network info also gives "0".
        shadowOf(connectivityManager).setActiveNetworkInfo(null)
        assertEquals("0", DeviceNetworkUtils.getNetworkType(context))
    }

    @Test
    fun deviceInfoHasOneUnindentedLineEach() {
        // lines() splits on line breaks, so a trailing newline or an indented line would make the
        // lists differ.
        assertEquals(
            listOf(
                "MODEL : ${Build.MODEL}",
                "MANUFACTURER : ${Build.MANUFACTURER}",
                "BASE_OS : ${Build.VERSION.BASE_OS}",
                "SDK : ${Build.VERSION.SDK_INT}"
            ),
            DeviceNetworkUtils.deviceInfo.lines()
        )
    }

    @Test
    fun convertTimeAddsTheOffsetOfTheDefaultZoneAtThatInstant() {
        // The default zone is process-wide, so it is restored in finally for later tests.
        val saved = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
            val hour = 3_600_000L
            // At epoch 0 Berlin was one hour ahead of UTC, so 0 becomes 3,600,000.
            assertEquals(hour, DeviceNetworkUtils.convertTime(0))
            val summer = 1_751_328_000_000L // 2025-07-01 00:00 UTC, under summer time
            assertEquals(summer + 2 * hour, DeviceNetworkUtils.convertTime(summer))
        } finally {
            TimeZone.setDefault(saved)
        }
    }

    @Test
    fun analyticsClientAndAppNameComeFromTheRunningApp() {
        // The cast holds only because the test application is MyApplication.
        val app = RuntimeEnvironment.getApplication() as MyApplication
        assertSame(app.countly, DeviceNetworkUtils.analyticsClient)
        // Only checks that loading the name doesn't throw.
        DeviceNetworkUtils.loadAppName("app_name", app)
    }
}
