package com.selvenor.petalarm.ui.walk

import androidx.appcompat.app.AppCompatActivity

class WalkHomeActivity : AppCompatActivity() {

    companion object {
        /**
         * 30 * 1000L gives 30,000 as a Long, which is 30 seconds in milliseconds.
         */
        private const val LOCATION_INTERVAL = 30 * 1000L
    }


}
