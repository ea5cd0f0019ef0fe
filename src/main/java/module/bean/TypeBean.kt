/*
 * Holds a mutable type entry whose fields default to zero, empty strings or false.
 */
package module.bean

class TypeBean {

    var id = 0
    var icon_id = ""
    var name = ""
    var note = ""
    var rank = ""
    var nameen = ""
    var nameft = ""
    var is_user_add: Int = 0
    var is_use: Int = 0
    var icon: String = ""

    var isCheck = false

}
