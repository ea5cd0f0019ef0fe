/*
 * Two callbacks through which the chart list receives period labels, then ranking data.
 */
package com.selvenor.petalarm.ui.account.fragment

import module.bean.AccountPHBean

interface AccountChartListView {
    fun showYearMonth(list: MutableList<String>)
    fun showPaiHang(bean: AccountPHBean)
}
