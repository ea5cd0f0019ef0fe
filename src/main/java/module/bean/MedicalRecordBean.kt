/*
 * Mutable record with an image list, nullable text fields that default to empty strings, and
 * string status and timestamps.
 */
package module.bean

class MedicalRecordBean {
    var happen_at = 0
    var id = 0
    var pet_id = 0
    /**
     * Starts as an empty list rather than null.
     */
    var images: List<String> = emptyList()
    var info: String? = ""
    var hospital: String? = ""
    var symptom: String? = ""
    var diagnosis: String? = ""
    var treatment: String? = ""
    var user_id = ""
    var status = ""
    var created_at = ""
    var updated_at = ""
}
