/*
 * Shows a list of strings in a dialog anchored to the bottom, with a cancel button that dismisses
 * it. The list starts scrolled to its last entry. Each row holder reads its text from mItemTexts
 * by position and then calls the open onBindView hook. Row taps go to the listener set through
 * setOnItemClickListener with the position, and the listener is read only at tap time.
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

open class YearListDialog constructor(context: Context, private val mItemTexts: List<String>) :
    DialogWrapperKotlin(context) {
    @BindView(R.id.yearRecyclerView)
    lateinit var rvList: RecyclerView

    /**
     * While null, row taps do nothing.
     */
    private var listener: DialogInterface.OnClickListener? = null

    val context: Context = context

    private val mListAdapter: MyRVAdapter<Any>

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_year_list, null)
        // Binding must come before rvList is used below, because this call fills the lateinit
        // field and wires the cancelButton handler.
        ButterKnife.bind(this, view)
        contentView(view).width(1f).height(0f).gravity(Gravity.BOTTOM).animations(R.style.dialog_anim_bottom)
        val tvText= view.findViewById<TextView>(R.id.tvText)
        tvText.setTextColor(Color.parseColor("#F8534B"))

        // one placeholder item per text; the holder reads the text by position
        mListAdapter = object : MyRVAdapter<Any>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                return ListViewHolder(parent)
            }
        }.apply {
            // One Any() per text, so five texts give five rows, and the count is fixed once the
            // dialog is built.
            repeat(mItemTexts.size) {
                add(Any())
            }
        }

        rvList.addItemDecoration(LinearItemDecoration(ResUtil.getColor(rvList.context, R.color.divider_default)))
        rvList.layoutManager = LinearLayoutManager(rvList.context)
        rvList.adapter = mListAdapter
        // With five texts this scrolls to position 4, so the last row shows first.
        rvList.scrollToPosition(mItemTexts.size-1)
    }

    /**
     * Dismisses without calling the item listener.
     */
    @OnClick(R.id.cancelButton)
    fun onClick(view: View) {
        when (view.id) {
            R.id.cancelButton -> this.dismiss()
        }
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    fun setOnItemClickListener(l: DialogInterface.OnClickListener): YearListDialog {
        this.listener = l
        return this
    }

    /**
     * Empty hook called after each row's text is set, so an override can restyle rows by position.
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
            // `which` is the tapped position.
            listener?.onClick(raw, position)
        }

    }

}
