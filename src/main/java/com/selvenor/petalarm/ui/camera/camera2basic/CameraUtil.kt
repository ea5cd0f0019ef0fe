/*
 * Helpers for the camera2 API that pick a camera and an output size. getCameraChar walks the
 * camera ids and returns the characteristics of the first lens facing the requested way. It
 * returns null when no lens matches or when any lookup throws. Both getMaxSize overloads sort
 * sizes largest area first, then choose by ratio checks that use integer division.
 */
package com.selvenor.petalarm.ui.camera.camera2basic

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size

object CameraUtil{

    fun getCameraChar( manager:CameraManager, isBack:Boolean):CameraCharacteristics?{
        try {
            for (cameraId in manager.cameraIdList) {

                val characteristics = manager.getCameraCharacteristics(cameraId)


                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)

                if ((true == isBack) && (facing!=null) && (facing == CameraCharacteristics.LENS_FACING_BACK)
                        || (false == isBack) && (facing!=null) && (facing == CameraCharacteristics.LENS_FACING_FRONT)
                        ) {
                   return characteristics
                }


            }
        }catch (ex:Exception){

        }
        return null
    }


    fun getMaxSize(  list:List<Size>,  requestSize:Size):Size{
        // The negated Long area puts the largest sizes first, and the Long keeps width*height from
        // overflowing Int.
        val sortedList = list.sortedWith(compareBy { -it.width.toLong() * it.height })

        println("----------------------------------------- sortedList="+sortedList)

        for (sortedSize  in sortedList) {
            // Integer division makes this check approximate. With a 4x3 request, 1920x1080 gives
            // 480 and 360, so it is skipped; 1440x1080 gives 360 and 360, so it matches.
            if (sortedSize.width/requestSize.width==sortedSize.height/requestSize.height){
                return sortedSize
            }
        }

        // When no size matches, the largest one is returned; an empty list throws here.
        return sortedList[0]
    }



    /**
     * Among matching sizes, picks the one whose short side is closest to requestWidthInPx.
     * Portrait sizes are checked against the request as given, and landscape sizes against the
     * request with width and height swapped.
     */
    fun getMaxSize(  list:List<Size>,  requestSize:Size, requestWidthInPx:Int):Size{
        val sortedList = list.sortedWith(compareBy { -it.width.toLong() * it.height })

        println("----------------------------------------- sortedList="+sortedList)

        var retSize:Size ?=null
        var minDlithValue=Int.MAX_VALUE

        // Stays the largest size if nothing matches; the strict < comparison keeps the earlier,
        // larger size on ties.
        retSize=sortedList[0]

        for (sortedSize  in sortedList) {
            if ((sortedSize.width <sortedSize.height)&&( sortedSize.width / requestSize.width == sortedSize.height / requestSize.height)) {
                val dlithValue = Math.abs(sortedSize.width-requestWidthInPx)
                if (dlithValue<minDlithValue){
                    minDlithValue=dlithValue
                    retSize=sortedSize
                }

                continue
            }
            if ((sortedSize.width >=sortedSize.height)&&( sortedSize.width / requestSize.height == sortedSize.height / requestSize.width)) {
                val dlithValue = Math.abs(sortedSize.height-requestWidthInPx)
                if (dlithValue<minDlithValue){
                    minDlithValue=dlithValue
                    retSize=sortedSize
                }
                continue
            }
        }

        return retSize!!
    }




}
