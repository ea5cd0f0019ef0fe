/*
 * Shows strings in a focusable PopupWindow, 120 dp wide and wrap-content high, with a popup
 * background. Here the adapter holds the strings themselves. Two optional lambdas supply behavior:
 * setDataCallback can take over binding a row, and itemClickCallback receives the tapped position.
 * Both are read when a row is bound or tapped, so they can be set after construction.
 */
package module.common.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvivan.keepPet.R
import module.ext.dp2px
import module.util.ResUtil
import module.widget.MyRVAdapter

class PopupDialog constructor(context: Context?, items: List<String>) : PopupWindow(context) {

    private val mListAdapter: MyRVAdapter<String>

    var itemClickCallback: ((position: Int) -> Unit)? = null
    var setDataCallback: ((position: Int, view: TextView) -> Boolean)? = null

    init {
        val view = View.inflate(context, R.layout.popup_dialog, null)
        contentView = view

        setBackgroundDrawable(ResUtil.getDrawable(context, R.drawable.bg_popup))
        width = 120f.dp2px()
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the list.
        height = -2
        isFocusable = true

        mListAdapter = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                return ListViewHolder(parent)
            }
        }.apply {
            addAll(items)
        }

        val rvList = view.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = mListAdapter
    }

     inner class ListViewHolder(parent: ViewGroup) :
            MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_common_text) {
        private val tvText = itemView as TextView

        init {
            // White is set once per holder and never reset, so a color change made by
            // setDataCallback stays on that holder when it is recycled.
            tvText.setTextColor(Color.WHITE)
        }

        // the text is set unless a callback is present and handled the item
        override fun setData(position: Int, data: String?) {
            val callback = setDataCallback
            // If the callback returns true for position 2, row 2 keeps whatever the callback wrote
            // and its string is not applied. Returning false falls back to the string.
            if (callback == null || !callback.invoke(position, tvText)) {
                tvText.text = data
            }
        }

        override fun onItemClick(position: Int) {
            itemClickCallback?.invoke(position)
        }

    }

}
