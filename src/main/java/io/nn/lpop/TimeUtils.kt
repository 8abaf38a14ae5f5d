package io.nn.lpop

import java.util.TimeZone

object TimeUtils {
    /** A UTC epoch-millisecond time as the device's local time. */
    @JvmStatic
    fun formatTime(time: Long): Long {
        return time + TimeZone.getDefault().getOffset(time)
    }
}
