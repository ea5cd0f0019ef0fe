package com.selvenor.petalarm.ui.walk.amap

import android.app.Service

/**
 * Base of the walk tracker service. Walk tracking runs on Android's own LocationManager, so this
 * adds nothing to Service; subclasses give onBind.
 */
abstract class NotiService : Service()
