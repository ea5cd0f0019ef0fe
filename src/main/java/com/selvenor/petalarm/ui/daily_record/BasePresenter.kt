package com.selvenor.petalarm.ui.daily_record

/**
 * Holds the view a presenter reports to.
 */
open class BasePresenter<V>(val v: V)
