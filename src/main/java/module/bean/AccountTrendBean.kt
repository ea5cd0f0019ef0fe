/*
 * Holds an optional Tongji summary and a list of Shuju rows, and every field in both nested
 * classes is a string.
 */
package module.bean

class AccountTrendBean {

    var tongji: Tongji? = null
        /**
         * Only this class can assign tongji, so outside code can only read it and may get null.
         */
        private set
    var shuju: List<Shuju> = listOf()

    class Tongji {
        val shou = ""
        val zhi = ""

    }

    class Shuju {
        var month = ""
        var zshou = ""
        var zzhi = ""

    }


}
