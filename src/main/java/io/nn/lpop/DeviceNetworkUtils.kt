/*
 * Reports device facts as plain strings: a network-type code from the active network's transports,
 * and model, manufacturer and OS text. It also hands out the application's analytics client and a
 * TimeUtils conversion. The object holds no state, and its members are Java statics, so calls need
 * no order.
 */
package io.nn.lpop

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import com.ixsalin.iptv.android.MyApplication
import com.redmed.media.player.R

object DeviceNetworkUtils {

    // Returns "0" for cellular (or unknown), "1" for Wi-Fi and "2" for Ethernet.
    @JvmStatic
    fun getNetworkType(context: Context): String
    {
        var connectivityType = "0"
        val tag = "Internet"
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        Log.i(tag, "connectivityManager=$connectivityManager")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            Log.i(tag, "capabilities=$capabilities")
            if (capabilities != null) {
                // Transports are tested cellular first, then Wi-Fi, then Ethernet, so a network
                // with both cellular and Wi-Fi yields "0"; null capabilities keep the default "0".
                connectivityType = if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    Log.i(tag, "NetworkCapabilities.TRANSPORT_CELLULAR")
                    "0"
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    Log.i(tag, "NetworkCapabilities.TRANSPORT_WIFI")
                    "1"
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    Log.i(tag, "NetworkCapabilities.TRANSPORT_ETHERNET")
                    "2"
                } else {
                    "0"
                }
            }
        } else {
            // Below API 23 there is no activeNetwork, so Wi-Fi is assumed without checking.
            connectivityType = "1"
        }
        return connectivityType
    }


    @JvmStatic
    val osVersionInfo: String
        get()  {
            // BASE_OS exists only from API 23; the newline and indent joining the parts are
            // stripped later by deviceInfo's trimIndent.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                "BASE_OS : ${Build.VERSION.BASE_OS}\n            " +
                "SDK : ${Build.VERSION.SDK_INT}"
            } else
                " BASE_OS | SDK "
        }

    @JvmStatic
    val deviceInfo: String
        get() {
        // trimIndent drops the blank first and last lines and the shared 12-space indent, giving
        // "MODEL : X\nMANUFACTURER : Y\nBASE_OS : \nSDK : 30".
        val info = "\n            MODEL : ${Build.MODEL}\n" +
                "            MANUFACTURER : ${Build.MANUFACTURER}\n" +
                "            ${osVersionInfo}\n" +
                "             "
        return info.trimIndent()
    }

    @JvmStatic
    val analyticsClient : AnalyticsClient
        get () {
           return MyApplication.getInstance().countly
    }

    @JvmStatic
    fun convertTime(time: Long): Long {
        // The result comes entirely from TimeUtils.formatTime.
        return TimeUtils.formatTime(time)
    }

    @JvmStatic
    fun loadAppName(name : String ,context: Context)
    {
        context.resources.getString(R.string.app_name)
    }
}
