/*
 * Holds one bill record as strings plus an image list, with defaults so any field can be omitted.
 */
package module.bean

/**
 * Every field is a var, so a record can be filled in after it is built.
 */
data class AccountDayBillBean(
    var amount: String = "",
    var bookkeeping_date: String = "",
    var created_at: String = "",
    var day: String = "",
    var day_week: String = "",
    var description: String = "",
    var id: String = "",
    var images: List<String> = emptyList(),
    var month: String = "",
    var note_type: String = "",
    var note_type_icon: String = "",
    var note_type_name: String = "",
    var pet_id: String = "",
    var status: String = "",
    var type: String = "",
    var updated_at: String = "",
    var user_id: String = "",
    var week_year: String = "",
    var year: String = ""
)
