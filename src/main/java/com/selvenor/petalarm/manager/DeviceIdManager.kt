package com.selvenor.petalarm.manager

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/** The device's Android id, sent as the login's device id when no OAID is available. */
class DeviceIdManager(private val context: Context) {

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
