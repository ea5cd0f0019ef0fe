/*
 * A full-screen dialog that loads tags from the API into a three-column grid, lets the user toggle
 * them by tapping, and submits the selected tag ids. Construction inflates and binds the views,
 * wires the adapter and buttons, then starts the fetch. Selection state lives only in each
 * TagBean's isIs_select flag: the view holder flips it and saveTag reads it. Saving needs at least
 * three selected tags; success closes the dialog, and any error message is shown as a toast.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.alibaba.fastjson.JSON
import com.selvenor.petalarm.R
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

import module.bean.TagBean
import module.bean.TopicListBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.widget.LinearItemDecoration
import module.widget.dialog.DialogWrapperKotlin

class SelectTagListDialog(val context: Context) : DialogWrapperKotlin(context) {

    private var topic_last_id: Int = 0

    @BindView(com.torvivan.keepPet.R.id.rvList)
    lateinit var rvList: RecyclerView

    /* 关闭按钮 */
    @BindView(R.id.tvClose)
    lateinit var tvClose: ImageView


    /* 保存按钮 */
    @BindView(R.id.tvSave)
    lateinit var tvSave: TextView

    lateinit var listAdapter: RecyclerArrayAdapter<TagBean>

    var onItemClick: ((topic: TopicListBean) -> Unit)? = null

    init {
        val view = View.inflate(context, R.layout.dialog_select_tag_list, null)
        // Binding has to happen before rvList, tvClose and tvSave are used below, or the lateinit
        // fields throw on access.
        ButterKnife.bind(this, view)
        contentView(view)
            .width(1.0F)
            .height(1.0F)
            .animations(R.style.dialog_anim_fade)

        listAdapter = object : RecyclerArrayAdapter<TagBean>(context) {

            override fun OnCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder<TagBean> {
                return ListViewHolder(parent)
            }
        }

        rvList.addItemDecoration(LinearItemDecoration().lineWidth(16.0F.dp2px()))
        // Three columns per row, so eight tags fill two rows plus two cells of a third.
        rvList.layoutManager = GridLayoutManager(rvList.context, 3)
        rvList.adapter = listAdapter

        tvClose.setOnClickListener {
            dismiss()
        }
        tvSave.setOnClickListener {
            saveTag()
        }
        // The request starts as soon as the dialog is constructed, whether or not it is shown yet.
        getTagList()
    }


    private fun getTagList() {
        getApi().tagList()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({
                // Clearing first makes a repeated fetch replace the list instead of appending to
                // it; a null result leaves the grid empty.
                listAdapter.clear()
                if (it != null) {
                    listAdapter.addAll(it)
                }
                listAdapter.notifyDataSetChanged()
            }, {
                it.printStackTrace()
                // Errors with no message are only printed, with no toast.
                it.message?.let { msg -> myToast(msg) }
            })
    }

    private fun saveTag() {
        // Ids are collected in adapter order; selecting tags 4, 7 and 9 gives [4, 7, 9], which
        // fastjson turns into the string "[4,7,9]" sent as the request argument.
        val list = ArrayList<Int>()
        listAdapter.allData.forEach { bean ->
            if (bean.isIs_select) {
                list.add(bean.id)
            }
        }

        // With two or fewer selected, no request is made.
        if (list.size < 3) {
            myToast("请至少选择三个标签哟~")
            return
        }

        getApi().saveTag(JSON.toJSONString(list))
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(context.rxDialog())
            .subscribe({
                // The dialog closes only on success; on failure it stays open with the selections
                // kept.
                dismiss()
            }, {
                it.printStackTrace()
                it.message?.let { msg -> myToast(msg) }
            })
    }


    inner class ListViewHolder(parent: ViewGroup?) : BaseViewHolder<TagBean>(parent, R.layout.item_rv_tag_list) {
        private val tvTag = itemView.findViewById<TextView>(R.id.tvTag)!!
        private val ivTag = itemView.findViewById<ImageView>(R.id.ivTag)!!
        private val llTag = itemView.findViewById<LinearLayout>(R.id.llTag)!!

        override fun setData(data: TagBean?) {
            tvTag.text = data?.name.toString()
            // The icon and outline drawable mirror the bean's selection flag.
            if (data!!.isIs_select) {
                ivTag.setImageResource(R.drawable.ic_tag_select)
                llTag.setBackgroundResource(R.drawable.shape_rect_r30dp_stroke_eb4f3f)
            } else {
                ivTag.setImageResource(R.drawable.ic_tag_add)
                llTag.setBackgroundResource(R.drawable.shape_rect_r30dp_stroke_b7b7b7)
            }

            // The listener is set again on every bind so it holds the current bean; it flips the
            // flag in place and refreshes the whole list so the drawables update.
            itemView.setOnClickListener {
                data.isIs_select = !data.isIs_select
                listAdapter.notifyDataSetChanged()
            }
        }
    }

}
