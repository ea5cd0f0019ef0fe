/*
 * Holds AccountDayBean groups with four required string summary values.
 */
package module.bean

data class AccountMonthBean(
    val list: List<AccountDayBean>,
    val yshou: String,
    val yzhi: String,
    val zongshou: String,
    val zongzhi: String
)
