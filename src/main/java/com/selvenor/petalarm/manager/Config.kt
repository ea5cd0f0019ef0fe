package com.selvenor.petalarm.manager

/** Keys of the carrier one-tap login service (a host service: see stubs/). */
object Config {
    const val QUICK_LOGIN_APP_ID = "YOUR_QUICK_LOGIN_APP_ID"
    const val QUICK_LOGIN_APP_KEY = "YOUR_QUICK_LOGIN_APP_KEY"
}
