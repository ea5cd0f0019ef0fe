/*
 * Holds an immutable record of required string fields, compared by value as a data class.
 */
package module.bean

data class VarietyBean(
    val created_at: String,
    val id: String,
    val image: String,
    val level: String,
    val name: String,
    val parent_id: String,
    val status: String,
    val updated_at: String
)
