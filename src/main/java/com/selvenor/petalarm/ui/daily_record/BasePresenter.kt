package com.selvenor.petalarm.ui.daily_record

/**
 * Base of the screens' presenters: holds the view that the requests report to.
 */
open class BasePresenter<V>(protected val v: V)
