/*
 * Mutable holder for one month's spending and income totals plus its AccountMonthBeanOld entries.
 */
package module.bean

class AccountMonthBeanUnuser {


    var year = ""
    var month = ""
    var amountSpending = ""
    var amountIncome = ""
    var books = emptyList<AccountMonthBeanOld>()

}
