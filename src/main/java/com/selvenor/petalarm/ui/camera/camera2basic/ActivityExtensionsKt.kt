@file:JvmName("ActivityExtensionsKt")

package com.selvenor.petalarm.ui.camera.camera2basic

import android.widget.Toast

import androidx.fragment.app.FragmentActivity

/**
 * Shows an [FragmentActivity]-scoped [Toast].
 *
 * @param text The message to show
 */
fun FragmentActivity.showToast(text:String) = runOnUiThread {
    // Posted through runOnUiThread, so camera background threads can call this.
    Toast.makeText(this,text,Toast.LENGTH_SHORT).show()
}
