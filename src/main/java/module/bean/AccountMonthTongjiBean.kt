/*
 * Immutable pair of two strings; as a data class, two instances are equal when both values match.
 */
package module.bean

data class AccountMonthTongjiBean(val yshou:String,val yzhi:String)
