package module.bean

/**
 * Envelope of every backend reply: code 0 means success, result holds the payload.
 */
class BaseResult<T> {

    var code = 0
    var msg: String? = null
    var result: T? = null

    fun isOk() = code == 0
}
