package com.selvenor.petalarm.ui.walk

import android.app.Activity

import io.reactivex.functions.Consumer

import module.ext.showPermissionDialog

import org.jetbrains.anko.startActivity

/**
 * The answer to the location permission request of the walk screens: granted starts a walk
 * (WalkingActivity), refused explains that walks need the location.
 */
class PermissionListConsumer(private val activity: Activity) : Consumer<Boolean> {

    override fun accept(granted: Boolean) {
        if (granted) {
            activity.startActivity<WalkingActivity>()
        } else {
            showPermissionDialog(activity, "遛宠需要定位权限，请在设置中开启")
        }
    }
}
