/*
 * Mutable entry with three Int fields and a FunctionType id, which clone can copy.
 */
package module.bean

class FuncBean : Cloneable {
    var icon = 0
    var name = 0
    var des = 0
    var id: FunctionType? = null

    /**
     * Makes a shallow copy through Object.clone; because the class implements Cloneable, that call
     * does not throw.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): FuncBean {
        return super.clone() as FuncBean
    }

    enum class FunctionType {
        TX, JZ, FOOD, TH, JS, TZ, BL,CAMERA
    }
}
