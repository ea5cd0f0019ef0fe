/*
 * Declares callbacks that show a month's bill totals, monthly expense and income text, or an error
 * message.
 */
package com.selvenor.petalarm.ui.account.fragment

import java.text.ParseException

import module.bean.AccountMonthBean

interface AccountListView {
    @Throws(ParseException::class)
    fun showTotalBill(bean: AccountMonthBean?)
    fun showError(error: String?)
    fun showMonthTongJi(output: String?, income: String?)
}
