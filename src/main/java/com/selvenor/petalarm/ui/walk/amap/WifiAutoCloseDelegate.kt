package com.selvenor.petalarm.ui.walk.amap

import android.content.Context

/**
 * Decides whether the walk service must guard against Wi-Fi being switched off while the screen
 * sleeps. Tracking takes positions from Android's LocationManager (GPS and network providers),
 * which keeps working without Wi-Fi, so there is nothing to guard.
 */
class WifiAutoCloseDelegate {

    fun isUseful(context: Context): Boolean = false

    fun initOnServiceStarted(context: Context) {}
}
