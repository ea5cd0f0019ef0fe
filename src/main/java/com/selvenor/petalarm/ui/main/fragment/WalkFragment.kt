package com.selvenor.petalarm.ui.main.fragment

class WalkFragment {

    /**
     * The value is in milliseconds: 1000 * 60 * 5 = 300,000 ms.
     */
    companion object {
        // Location update interval: 5 minutes
        private const val LOCATION_INTERVAL = 1000L * 60L * 5L
    }
}
