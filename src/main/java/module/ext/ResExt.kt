/*
 * Holds a fixed palette of 30 opaque colors as packed ARGB Ints.
 */
package module.ext

import android.graphics.Color

object ResExt {

    /**
     * Parsed once, when the object is first used. Color.parseColor throws IllegalArgumentException
     * on a malformed string, so a bad entry would fail at that point. The six-digit #RRGGBB form
     * makes alpha 0xFF for every color. The order is black, white and greys first, then the other
     * colors.
     */
    val colorList: List<Int> = listOf(
        Color.parseColor("#000000"),
        Color.parseColor("#FFFFFF"),
        Color.parseColor("#807F80"),
        Color.parseColor("#CCCCCC"),
        Color.parseColor("#FAE1F0"),
        Color.parseColor("#EC65A2"),
        Color.parseColor("#FF9090"),
        Color.parseColor("#EA3444"),
        Color.parseColor("#B73238"),
        Color.parseColor("#EC6F49"),
        Color.parseColor("#F8D748"),
        Color.parseColor("#F8D473"),
        Color.parseColor("#FDF5BE"),
        Color.parseColor("#FFFF54"),
        Color.parseColor("#BBFD4F"),
        Color.parseColor("#6F8C6E"),
        Color.parseColor("#3B8730"),
        Color.parseColor("#C5D0B5"),
        Color.parseColor("#77CDB5"),
        Color.parseColor("#D1E8FD"),
        Color.parseColor("#97D4FB"),
        Color.parseColor("#6AB4F9"),
        Color.parseColor("#3777D8"),
        Color.parseColor("#8FAAD6"),
        Color.parseColor("#444BC4"),
        Color.parseColor("#DFD2FC"),
        Color.parseColor("#8A83B4"),
        Color.parseColor("#BF6BF7"),
        Color.parseColor("#803298"),
        Color.parseColor("#360462"),
    )

}
