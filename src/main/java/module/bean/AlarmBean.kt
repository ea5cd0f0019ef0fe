/*
 * Immutable pair of two Int resource identifiers, compared by value as a data class.
 */
package module.bean

data class AlarmBean(
    val imageResource: Int,
    val nameResource: Int
)
