package module.bean

/**
 * Every field, dates and amount included, is a String, so numeric or date comparison needs parsing
 * first.
 */
data class AccountDayBillBean(
    val amount: String,
    val bookkeeping_date: String,
    val created_at: String,
    val day: String,
    val day_week: String,
    val description: String,
    val id: String,
    val images: List<String>,
    val month: String,
    val note_type: String,
    val note_type_icon: String,
    val note_type_name: String,
    val pet_id: String,
    val status: String,
    val type: String,
    val updated_at: String,
    val user_id: String,
    val week_year: String,
    val year: String
)
