/*
 * Full-screen list of photo and album actions, where the constructor flags decide which rows
 * appear. The init block builds the label list once, hands it to an adapter and binds each row
 * through ListViewHolder. That holder hides the row icon, shows the label and sends the label
 * string itself to the SelectTypeListener when tapped. The listener is read at tap time, so it can
 * be set after construction, and a tap before it is set does nothing.
 */
package com.selvenor.petalarm.widget.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvenor.petalarm.R

import module.widget.MyRVAdapter
import module.widget.dialog.DialogWrapperKotlin

class GalleryEditDialog(val activity: Activity, isAllPhoto: Boolean, isDefault: Boolean) : DialogWrapperKotlin(activity) {
    private var selectTypeListener: SelectTypeListener? = null

    var rvList: RecyclerView? = null
    lateinit var listAdapter: MyRVAdapter<String>
    var photoNumber = 0
    val mList = ArrayList<String>()

    init {
        // The all-photos view gets two rows, and an album gets six, or seven when isDefault is
        // false and the edit row is added.
        if (isAllPhoto) {
            //所有照片界面
            mList.add("下载照片")//Download photo
            mList.add("批量删除")//Delete in bulk
        } else {
            //相册内部
            mList.add("移动照片")//Move photo
            mList.add("删除相册")//Delete photo album
            mList.add("批量删除")//Delete in bulk
            mList.add("下载照片")//Download photo
            if (!isDefault) {
                mList.add("编辑相册名称封面")//Edit album name cover
            }
            // Insertion order is display order, so the two sort options always come last in the
            // album list.
            mList.add("最新上传排列靠前")//The latest uploads are listed at the top
            mList.add("最新上传排列靠后")//The latest uploads are listed at the end
        }

        val contentView: View = View.inflate(activity, R.layout.dialog_select_record_type_list, null)
        rvList = contentView.findViewById(com.torvivan.keepPet.R.id.rvList)
        contentView(contentView).width(1f).height(1f)

        // The adapter subclass only creates holders, and all binding happens in
        // ListViewHolder.setData.
        listAdapter = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyRVAdapter.MyBaseViewHolder<String> {
                return ListViewHolder(parent)
            }
        }
        rvList?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            // The items are added before the adapter is attached, so the first layout already
            // shows every row.
            listAdapter.addAll(mList)
            it.adapter = listAdapter
        }
    }

    fun setSelectTypeListener(selectTypeListener: SelectTypeListener) {
        this.selectTypeListener = selectTypeListener
    }

    inner class ListViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_select_record_list) {
        private val tvType: TextView = itemView.findViewById(R.id.textview_select_record)
        private val imageView: ImageView = itemView.findViewById(R.id.imagv_select_record)


        override fun setData(position: Int, data: String?) {
            imageView.visibility = View.GONE
            tvType.text = data

            // The click handler is set again on every bind, so a recycled row reports the label it
            // now shows.
            itemView.setOnClickListener {
                // The label text acts as the code, so tapping the second all-photos row sends
                // "批量删除".
                selectTypeListener?.select(data!!)
            }
        }
    }

    interface SelectListener{
        fun select(type: String)
    }
    /**
     * This interface is the one the rows call, and it receives the tapped row's label.
     */
    interface SelectTypeListener{
        fun select(code: String)
    }
}
