/*
 * A mutable bill record whose fields all start with defaults; id and day_week are Ints, and only
 * type is nullable.
 */
package module.bean

class AccountMonthBeanOld {

    var id = 0
    var type: String? = null
    var note_type: String = ""
    var amount: String = ""
    var year: String = ""
    var month: String = ""
    var day: String = ""
    var day_week = 1
    var bookkeeping_date: String = ""
    var description: String = ""
    var note_type_name: String = ""
    var note_type_icon: String = ""
    var amount_spending: String = ""
    var amount_income: String = ""
    var images: List<String> = emptyList()

    /**
     * Stored on its own and not derived from year and month.
     */
    var year_month: String = ""
}
