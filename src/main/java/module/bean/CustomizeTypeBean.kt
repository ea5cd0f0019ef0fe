/*
 * Mutable holder for a named entry with two more name fields, an icon string, an icon_id and an
 * is_use Int.
 */
package module.bean

class CustomizeTypeBean {
    var id = 0
    var name = ""
    var nameft= ""
    var nameen= ""
    var icon = ""
    var icon_id = 0
    var is_use = 0
}
