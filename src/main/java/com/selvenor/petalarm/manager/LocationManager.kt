package com.selvenor.petalarm.manager

import android.content.Context

/**
 * context is only a constructor parameter, not a property, so no member holds a reference to it.
 */
class LocationManager(context: Context) {

    fun startLocate() {
        println("--------------------------- LocationUtil startLocate")
    }

    fun stopLocate() {
        println("--------------------------- LocationUtil stopLocate")
    }


    fun onDestroy() {
        println("--------------------------- LocationUtil onDestroy")
    }

    companion object {
        // 定位间隔：3秒
        const val LOCATION_INTERVAL_IN_MILLIS = 3000L
    }
}
