/*
 * Groups a list of one day's bill entries with three string values.
 */
package module.bean

data class AccountDayBean(
    val list: List<AccountDayBillBean>,
    val shou: String,
    val yearday: String,
    val zhi: String
)
