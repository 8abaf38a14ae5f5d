/*
 * Gives the display's width in pixels; a null context throws.
 */
package com.ixsalin.iptv.android.utils

import android.content.Context

object UtilMethods {
    @JvmStatic
    fun getScreenWidth(context: Context?): Int {
        return context!!.resources.displayMetrics.widthPixels
    }
}
