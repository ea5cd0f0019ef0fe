/*
 * Fetches the data for the account charts through getApi() and hands it to the chart fragment.
 * Each request composes ioScheduler() and ErrorTransformer before subscribing, then passes
 * year-month options to showYearMonth or ranking data to showPaiHang. On failure each request
 * prints the stack trace and shows the message as a toast when there is one.
 */
package com.selvenor.petalarm.ui.account.presenter

import com.selvenor.petalarm.ui.account.fragment.AccountChartListFragment
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer

class AccountChartPresenter(private val view: AccountChartListFragment) {
    private var currentTimeMillis: Long = 0L
    private var requestTime: Int = 0

    //获取年月份，生成记账年月筛选列表
    fun getYearMonthList(petId: Int, state: Int, type: Int) {
        getApi()
            .accountJiShiJian(petId, state, type)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({
                // The response is copied into a new mutable list before it is handed to the view.
                view?.showYearMonth(it.toMutableList())
            }, {
                it.printStackTrace()
                it.message?.myToast()
            })
    }

    fun getPaiHangList(petId: Int, year: Int, month: Int, state: Int, type: Int) {
        getApi()
            .accountPaiHang(petId, state, type, year, month)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {

            }
            .subscribe({
                view?.showPaiHang(it)
            }, {
                it.printStackTrace()
                it.message?.myToast()
            })
    }
}
