/*
 * Wraps a list of AccountDayBean groups with two string summary values.
 */
package module.bean

data class AccountMainDataBean(
    val list: List<AccountDayBean>,
    val zongshou: String,
    val zongzhi: String
)
