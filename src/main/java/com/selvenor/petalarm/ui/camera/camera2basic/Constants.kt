/*
 * Camera constants: the picture file name and a permission request code.
 */
package com.selvenor.petalarm.ui.camera.camera2basic

object Constants {

    const val PIC_FILE_NAME:String="pic.jpg"

    const val REQUEST_CAMERA_PERMISSION:Int=1;
}
