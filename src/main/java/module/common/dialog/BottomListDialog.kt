/*
 * Shows a list of strings in a dialog anchored to the bottom of the screen, with a tvText view
 * that dismisses it. The adapter holds one placeholder per string, and each row holder reads its
 * text from mItemTexts by position and then calls the open onBindView hook so subclasses can
 * restyle a row. Row taps go to the listener set through setOnItemClickListener, with the row
 * position as which.
 */
package module.common.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.torvivan.keepPet.R
import module.util.ResUtil
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogWrapperKotlin

open class BottomListDialog constructor(context: Context, private val mItemTexts: List<String>) :
    DialogWrapperKotlin(context) {
    @BindView(R.id.rvList)
    lateinit var rvList: RecyclerView

    /**
     * Read only when a row is tapped, so it may be set after the dialog is built; while null, row
     * taps do nothing.
     */
    private var listener: DialogInterface.OnClickListener? = null

    val context: Context = context

    private val mListAdapter: MyRVAdapter<Any>

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_list, null)
        // Binding must run before rvList is used below, because the lateinit field is filled only
        // here; it also wires the tvText click handler.
        ButterKnife.bind(this, view)
        contentView(view).width(1f).height(0f).gravity(Gravity.BOTTOM).animations(R.style.dialog_anim_bottom)
        val tvText= view.findViewById<TextView>(R.id.tvText)
        // The tvText view gets a fixed text color in code.
        tvText.setTextColor(Color.parseColor("#F8534B"))

        // one placeholder item per text; the holder reads the text by position
        mListAdapter = object : MyRVAdapter<Any>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                return ListViewHolder(parent)
            }
        }.apply {
            // For three texts the adapter gets three Any() entries, so its row count equals
            // mItemTexts.size and is fixed once the dialog is built.
            repeat(mItemTexts.size) {
                add(Any())
            }
        }

        rvList.addItemDecoration(LinearItemDecoration(ResUtil.getColor(rvList.context, R.color.divider_default)))
        rvList.layoutManager = LinearLayoutManager(rvList.context)
        rvList.adapter = mListAdapter
    }

    /**
     * Dismisses without calling the item listener.
     */
    @OnClick(R.id.tvText)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tvText -> this.dismiss()
        }
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    fun setOnItemClickListener(l: DialogInterface.OnClickListener): BottomListDialog {
        this.listener = l
        return this
    }

    /**
     * Empty hook called after a row's text is set, so an override sees the final text and can
     * style each position differently.
     */
    open fun onBindView(textView: TextView, position: Int) {

    }

     inner class ListViewHolder(parent: ViewGroup) :
        MyRVAdapter.MyBaseViewHolder<Any>(parent, R.layout.item_rv_dialog_bottom_list) {

        /**
         * The item layout's root must be a TextView, or this cast throws when a holder is created.
         */
        private val textView = itemView as TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        override fun setData(position: Int, data: Any?) {
            textView.text = mItemTexts[position]
            onBindView(textView, position)
        }

        override fun onItemClick(position: Int) {
            listener?.onClick(raw, position)
        }

    }

}
