/*
 * Keeps the running Application in a static field from its onCreate on, so getInstance works only
 * after that, and creates the one analytics client at start.
 */
package com.ixsalin.iptv.android

import android.app.Application

import io.nn.lpop.AnalyticsClient

class MyApplication : Application() {
    lateinit var countly: AnalyticsClient

    override fun onCreate() {
        super.onCreate()
        instance = this
        countly = AnalyticsClient()
    }

    companion object {
        private lateinit var instance: MyApplication

        @JvmStatic
        fun getInstance(): MyApplication {
            return instance
        }
    }
}
