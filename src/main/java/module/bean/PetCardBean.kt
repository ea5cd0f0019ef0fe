/*
 * Holds mutable pet card data with empty or zero defaults; unlike PetBean, id and sex are strings.
 */
package module.bean

class PetCardBean {
    var id: String = ""
    var name: String = ""
    var avatarPath: String = ""
    var avatar: String = ""
    var sex: String = ""
    var birth_at: Long = 0
    var p_pet_type = 0
    var pet_type = 0
    var pet_type_name = ""
    var petId = 0
    var petHomeAt: Long = 0
    var is_sterilized: Int = 0
    var is_death: Int = 0
    var pet_recommend = ""
}
