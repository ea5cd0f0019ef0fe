/*
 * Immutable value record pairing a weight string with Int ids and happen_at.
 */
package module.bean

data class GrowthBean(
    val happen_at: Int,
    val id: Int,
    val pet_id: Int,
    val weight: String
) {
}
