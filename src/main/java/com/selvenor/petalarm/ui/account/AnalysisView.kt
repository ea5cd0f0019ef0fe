package com.selvenor.petalarm.ui.account

import module.bean.AccountAnalysisBean

/**
 * Callbacks of AccountAnalysisPresenter: the month's bill count and total, then its types as a
 * ranking and as pie shares.
 */
interface AnalysisView {
    fun showMonth()
    fun showBasicInfo(books: String, totalNum: String)
    fun showRankingList(list: List<AccountAnalysisBean.Book>?)
    fun showPercentage(list: List<AccountAnalysisBean.Book>?)
    fun stopRefresh()
    fun showError()
}
