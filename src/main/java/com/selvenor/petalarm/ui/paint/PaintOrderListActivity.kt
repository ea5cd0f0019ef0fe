/*
 * Lists the user's paint orders on the list screen supplied by BaseListActivity, with rows built
 * by ListViewHolder. Each row's action button opens PaintOrderRateActivity for a result under
 * request code 30. A RESULT_OK return with that code restarts a refresh of the list.
 */
package com.selvenor.petalarm.ui.paint

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R

import module.base.BaseListActivity
import module.bean.PaintOrderBean
import module.ext.dp2px
import module.widget.LinearItemDecoration

import org.jetbrains.anko.startActivityForResult

/**
 *
 * Description:我的订单
 */
class PaintOrderListActivity : BaseListActivity<PaintOrderBean>() {

    //创建ViewHolder
    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        // The holder is an inner class so its click handler can start the rate screen from this
        // activity.
        return ListViewHolder(parent)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setTitle("查看订单")
        rvList.run {
            setBackgroundColor(getColorById(R.color.color_page_default))
            addItemDecoration(LinearItemDecoration().lineWidth(5f.dp2px()).showStart(true))
        }
    }

    override fun getData(isRefresh: Boolean) {
        mListAdapter.run {
            // The list is rebuilt from scratch on every call, whatever isRefresh says.
            clear()
            // 0..10 is inclusive, giving 11 default PaintOrderBean rows.
            for (i in 0..10) {
                add(PaintOrderBean())
            }
            // Stops the load-more footer, so no further page is requested.
            stopMore()
            notifyDataSetChanged()
        }
    }

    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<PaintOrderBean>(parent, R.layout.item_rv_paint_order_list) {

        private val tvNo = itemView.findViewById<TextView>(R.id.tvNo)
        private val tvStatus = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvStatus)
        private val ivImage = itemView.findViewById<ImageView>(R.id.ivImage)
        private val tvTitle = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvTitle)
        private val tvPrice = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvPrice)
        private val tvCount = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvCount)
        private val btnOp = itemView.findViewById<TextView>(R.id.btnOp)

        init {
            // Hooks the @OnClick handler below to btnOp through the generated ViewBinding class.
            ButterKnife.bind(this, itemView)
        }

        @OnClick(R.id.btnOp)
        fun onClick(view: View) {
            when (view.id) {
                R.id.btnOp -> {
                    // Request code 30 here must match the check in onActivityResult.
                    startActivityForResult<PaintOrderRateActivity>(30)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return under the code used by the row button restarts the refresh,
        // with its indicator shown.
        if (resultCode == Activity.RESULT_OK && requestCode == 30) {
            rvList.setRefreshing(true, true)
        }
    }
}
