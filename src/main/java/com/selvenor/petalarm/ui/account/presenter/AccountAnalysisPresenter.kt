/*
 * Requests one month's summary for a pet, year, month and type, then hands the result to the view
 * in a fixed order: header totals, ranking, pie shares, then refresh stop. The book count is
 * turned into a string and the total is passed through DataUtil.scaleMoney before display.
 */
package com.selvenor.petalarm.ui.account.presenter

import com.selvenor.petalarm.ui.account.AnalysisView
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DataUtil

/**
 * Loads one month's summary of a ledger (type "1" expenses, "2" income) for AccountAnalysisActivity.
 */
class AccountAnalysisPresenter(private val view: AnalysisView) {

    fun requestData(petId: Int, year: Int, month: Int, type: String) {
        // One request per call. The same books list, possibly null, feeds both showRankingList and
        // showPercentage.
        getApi().accountMonthSummary(petId, year, month, type)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({
                view.showBasicInfo(it.book_count.toString(), DataUtil.scaleMoney(it.total_amount))
                view.showRankingList(it.books)
                view.showPercentage(it.books)
                view.stopRefresh()
            }, {
                // Failure path: the message is toasted only when non-null, then showError runs.
                // stopRefresh is not called here.
                it.printStackTrace()
                it.message?.myToast()
                view.showError()
            })
    }
}
