package com.selvenor.petalarm.manager

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import android.os.Looper

/**
 * Takes positions from Android's LocationManager (GPS, else the network provider) every
 * LOCATION_INTERVAL_IN_MILLIS and hands each one to onLocation as latitude and longitude.
 * The location permission is asked for before a walk starts.
 */
class LocationManager(context: Context, private val onLocation: (Double, Double) -> Unit) {

    private val systemManager =
        context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager

    private val listener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            onLocation(location.latitude, location.longitude)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}
    }

    @SuppressLint("MissingPermission")
    fun startLocate() {
        stopLocate()
        // GPS where the device has it, else the network provider; one source keeps the trail free
        // of jumps between the two.
        val provider = if (systemManager.allProviders.contains(android.location.LocationManager.GPS_PROVIDER))
            android.location.LocationManager.GPS_PROVIDER else android.location.LocationManager.NETWORK_PROVIDER
        systemManager.requestLocationUpdates(provider, LOCATION_INTERVAL_IN_MILLIS, 0f, listener, Looper.getMainLooper())
    }

    fun stopLocate() {
        systemManager.removeUpdates(listener)
    }


    fun onDestroy() {
        stopLocate()
    }

    companion object {
        // 定位间隔：3秒
        const val LOCATION_INTERVAL_IN_MILLIS = 3000L
    }
}
