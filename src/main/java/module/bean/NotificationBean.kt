/*
 * Pairs a name with a value and finds the value for a name in a list of such pairs.
 */
package module.bean

import android.text.TextUtils

class NotificationBean {

    var name: String
    var value: String

    constructor(name: String, value: String) {
        this.name = name
        this.value = value
    }

    companion object {
        fun getValueByName(list: List<NotificationBean>?, name: String): String {

            if (list == null) {
                return ""
            } else {
                // The first match wins; a null list or no match gives an empty string.
                for (data in list) {
                    if (TextUtils.equals(name, data.name)) {
                        return data.value
                    }
                }
            }
            return ""
        }
    }
}
