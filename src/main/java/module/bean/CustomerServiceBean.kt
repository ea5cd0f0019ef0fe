/*
 * Every field has a default, so any of them can be left out; only created_at and updated_at are
 * non-null.
 */
package module.bean

data class CustomerServiceBean(
        var type: Int? = 0,
        var id: Int? = -1,
        var uid: String? = "",
        var contype: String? = "",
        var content: String? = "",
        var state: String? = "",
        var created_at: Int = 0,
        var updated_at: Int = 0,
)
