package com.selvenor.petalarm.ui.gallery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.selvenor.petalarm.ui.gallery.event.GalleryChangeEvent
import org.greenrobot.eventbus.EventBus

/**
 * Receives com.keepPet.ACTION_UPLOAD_SUCCESS (an upload to an album finished) and tells the
 * open album screens to reload.
 */
class UploadReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        EventBus.getDefault().post("event_bus_gallery_refresh")
        EventBus.getDefault().post(GalleryChangeEvent())
    }
}
