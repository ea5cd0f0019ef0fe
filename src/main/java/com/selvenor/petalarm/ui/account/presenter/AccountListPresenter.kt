/*
 * Loads one pet's day and month account records through getApi(), each request composing
 * ioScheduler() and ErrorTransformer before subscribing. Results go to the nullable
 * AccountListView. getDayBooks and getMonthBooks both fill showTotalBill, while getMonthBooks and
 * getMonthTongJi both pass the month's yzhi and yshou figures to showMonthTongJi. Every callback
 * reaches the view through a safe call, so results are dropped when the presenter was built with a
 * null view.
 */
package com.selvenor.petalarm.ui.account.presenter

import com.selvenor.petalarm.ui.account.fragment.AccountListView
import module.bean.AccountMonthBeanOld
import module.ext.ioScheduler
import module.net.getApi
import module.net.exception.ErrorTransformer

class AccountListPresenter(private val view: AccountListView?) {
    private var lastMap: LinkedHashMap<String, List<AccountMonthBeanOld>>? = null
    private var lastKey: String? = null

    fun getDayBooks(petId: Int) {
        getApi().accountDayBooks(petId)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({
                view?.showTotalBill(it)
            }, {
                it.printStackTrace()
                // A failure whose message is null only prints its stack trace; showError is
                // skipped.
                it.message?.let { it1 -> view?.showError(it1) }
            })
    }

    fun getMonthBooks(petId: Int, year: Int, month: Int) {
        getApi().accountMonthBooks(petId, year, month)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {

            }
            .subscribe({
                view?.showTotalBill(it)
                // One response updates both the bill list and the monthly totals, so
                // getMonthTongJi is not needed after this call for the same month.
                view?.showMonthTongJi(it.yzhi, it.yshou)
            }, {
                it.printStackTrace()
                // Each request passes its error message on to the view.
                it.message?.let { it1 -> view?.showError(it1) }
            })
    }

    fun getMonthTongJi(petId: Int, year: Int, month: Int) {
        getApi().accountMonthTongji(petId, year, month)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {

            }
            .subscribe({
                view?.showMonthTongJi(it.yzhi, it.yshou)
            }, {
                it.printStackTrace()
                it.message?.let { it1 -> view?.showError(it1) }
            })
    }
}
