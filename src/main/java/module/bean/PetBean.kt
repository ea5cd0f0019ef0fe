/*
 * Holds one pet's record as mutable fields with defaults, and implements java.io.Serializable so
 * an instance can be written out whole.
 */
package module.bean

import java.io.Serializable

class PetBean : Serializable {

    var id = 0
    var name: String = ""
    var avatar: String = ""
    var sex: Int = 1
    var birth_at: Long = 0
    var p_pet_type_name: String = ""
    var pet_type_name: String = ""
    var p_pet_type = 0
    var pet_type = 0
    var home_at: Long = 0
    var is_sterilized = 0
    var is_death = 0

    var user_id = ""
    var is_in_breed = ""
    var status = ""
    var created_at = ""
    var updated_at = ""
    var unother = ""
    var sort = ""
    var comment = ""
    var petgrow = ""

    var isCheck = false

    /**
     * Output covers only the fields from id to is_death; user_id through petgrow and isCheck are
     * left out.
     */
    override fun toString(): String {
        return "PetBean(id=$id, name='$name', avatar='$avatar', sex=$sex, birth_at=$birth_at, p_pet_type_name='$p_pet_type_name', pet_type_name='$pet_type_name', p_pet_type=$p_pet_type, pet_type=$pet_type, home_at=$home_at, is_sterilized=$is_sterilized, is_death=$is_death)"
    }

}
