/*
 * Shows a dialog whose list takes a flat string list as alternating key and value entries, with
 * even indices as keys and odd indices as values. The init block inflates the layout, binds the
 * views, sizes the dialog to 0.9 width, then adds one placeholder per pair to the adapter.
 * ListViewHolder turns each placeholder's position back into two indices of items. Tapping the
 * button dismisses the dialog.
 */
package com.selvenor.petalarm.ui.mall.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.torvivan.keepPet.R
import module.ext.dp2px
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogWrapperKotlin

class TipDialog(val context: Context, val items:List<String>,title:CharSequence,btnOkText:CharSequence)
    : DialogWrapperKotlin(context) {

    @BindView(R.id.tvTitle)
    lateinit var tvTitle:TextView
    @BindView(R.id.rvList)
    lateinit var rvList:RecyclerView
    @BindView(R.id.btnOk)
    lateinit var btnOk:TextView

    /**
     * The adapter holds only placeholder objects. The text for each row is read from items by
     * position.
     */
    private val mListAdapter:MyRVAdapter<Any>

    init {
        val view = View.inflate(context, com.selvenor.petalarm.R.layout.dialog_mall_tip, null)
        // This must run before the lateinit views below are touched, or accessing them throws.
        ButterKnife.bind(this, view)

        contentView(view).width(0.9f)

        // Integer division drops an unpaired last entry: five strings give two rows, which show
        // items 0 to 3 only.
        mListAdapter = object : MyRVAdapter<Any>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                return ListViewHolder(parent)
            }
        }
        // one row per key/value pair
        for(it in 0 until items.size/2) mListAdapter.add(Any())
        rvList.addItemDecoration(LinearItemDecoration().lineWidth(dp2px(12f)))
        rvList.layoutManager = LinearLayoutManager(rvList.context)
        rvList.adapter = mListAdapter

        tvTitle.text = title
        btnOk.text = btnOkText
        // An empty button text hides the button, which also removes the only dismiss path this
        // class sets up.
        btnOk.visibility = if(TextUtils.isEmpty(btnOkText)) View.GONE else View.VISIBLE
    }

    @OnClick(R.id.btnOk)
    fun onClick(view:View){
        when(view.id){
            R.id.btnOk ->{
                dismiss()
            }
        }
    }

    inner class ListViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<Any>(parent, com.selvenor.petalarm.R.layout.item_rv_mall_tip_dialog){
        private val tvKey:TextView = itemView.findViewById(com.selvenor.petalarm.R.id.tvKey)
        private val tvValue:TextView = itemView.findViewById(com.selvenor.petalarm.R.id.tvValue)
        override fun setData(position: Int, data: Any) {
            // Row 1 reads items[2] as its key and items[3] as its value.
            tvKey.text = items[position*2]
            tvValue.text = items[position*2+1]
        }
    }
}
