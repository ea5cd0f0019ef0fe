/*
 * Mutable record of a pet's mating and birth state, with a PetBean that Gson reads from the JSON
 * key pet through SerializedName.
 */
package module.bean

import com.google.gson.annotations.SerializedName

class BreedBean {

    var id = 0
    var pet_id = 0
    var mate_at: Long = 0
    var birth_at: Long = 0
    var is_pregnant = 0
    var is_birth = 0
    var stage = 0
    var is_pop = 0
    var remark = ""
    var expected_date = ""

    /**
     * Gson maps the JSON field pet to petBean, so renaming this property leaves that mapping
     * unchanged.
     */
    @SerializedName(value = "pet")
    var petBean: PetBean? = null
    /**
     * Includes every field, printing petBean through its own toString and quoting the two string
     * fields.
     */
    override fun toString(): String {
        return "BreedBean(id=$id, pet_id=$pet_id, mate_at=$mate_at, birth_at=$birth_at, is_pregnant=$is_pregnant, is_birth=$is_birth, stage=$stage, is_pop=$is_pop, remark='$remark', expected_date='$expected_date', petBean=$petBean)"
    }

}
