/*
 * Plain mutable record of VIP data: numeric fields plus text fields in suffixed triples.
 */
package module.bean

/**
 * All properties have defaults, so a no-argument constructor exists; equality covers all thirteen
 * properties.
 */
data class VipBean(
        var id: Int = 0,
        var num: Int = 0,
        var note: String = "",
        var noteft: String = "",
        var noteen: String = "",
        var rulprice: String = "",
        var rulpriceft: String = "",
        var rulpriceen: String = "",
        var discount_price: Int = 0,
        var is_recommend: Int = 0,
        var title: String = "",
        var titleft: String = "",
        var titleen: String = ""
)
