/*
 * Holds a string total and a list of nested ItemBean entries, whose fields default to zero or
 * empty strings.
 */
package module.bean

class AccountPHBean {
    var zong = ""
    var res: List<ItemBean> = listOf()

    class ItemBean {
        var note_type = 0
        var id = 0
        var num = ""
        var note_type_name = ""
        var note_type_icon = ""
        var year = 0
        var tiao = 0
        var percentage = ""
    }
}
