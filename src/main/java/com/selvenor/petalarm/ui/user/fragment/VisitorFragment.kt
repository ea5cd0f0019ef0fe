/*
 * Lists the user's visitors in groups: each outer row shows a group's label and a nested vertical
 * list of that group's visitors. The data comes from one getCallerList request; a refresh clears
 * the old groups first, while any other load appends. Each nested row shows the visitor's avatar,
 * nickname and visit time. Tapping the avatar opens that visitor's profile.
 */
package com.selvenor.petalarm.ui.user.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.user.UserProfileActivity

import java.text.SimpleDateFormat

import module.base.BaseListFragment
import module.bean.UserCallerGroupBean
import module.bean.UserCallerListBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter

import org.jetbrains.anko.startActivity

class VisitorFragment : BaseListFragment<UserCallerGroupBean>() {

    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        rvList.apply {
            // Stops the nested lists and their rows from taking focus away from the outer list.
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            setBackgroundColor(getColorById(R.color.color_page_default))
            addItemDecoration(
                LinearItemDecoration().lineWidth(dp2px(1f)).showStart(true)
            )
            // Assumes the empty-view layout contains tvEmptyView; findViewById returns null
            // otherwise and this line throws.
            emptyView.findViewById<TextView>(R.id.tvEmptyView).textSize = 16f
            this@VisitorFragment.setEmptyView("暂时没有访客哦")

        }
    }

    override fun getData(isRefresh: Boolean) {
        getApi().getCallerList().compose(ioScheduler()).compose(ErrorTransformer())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({
                // Without a refresh, the new groups are added after the ones already shown.
                if (isRefresh) mListAdapter.clear()
                mListAdapter.addAll(it)
                mListAdapter.notifyDataSetChanged()
            }, {
                it.printStackTrace()
                it.message?.let { msg -> myToast(msg) }
                // On failure, any error message is shown as a toast and load-more is paused.
                mListAdapter.pauseMore()
            })
    }

    private fun setEmptyView(msg: String) {
        rvList.emptyView.findViewById<TextView>(R.id.tvEmptyView).text = msg
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    override fun hasMore(): Boolean {
        return false
    }

    override fun hasNoMore(): Boolean {
        return false
    }

    inner class ListViewHolder(parent: ViewGroup) :
        BaseViewHolder<UserCallerGroupBean>(parent, R.layout.item_rv_visitor_list) {
        private val tvDate = itemView.findViewById<TextView>(R.id.tv_visitor_date)
        private val rvNumber = itemView.findViewById<RecyclerView>(R.id.rv_visitor_number)
        /**
         * There is one nested adapter per holder, reused on every bind. It is cleared before
         * filling so that rows from the previously bound group do not remain.
         */
        private val numberAdapter = object : MyRVAdapter<UserCallerListBean>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyRVAdapter.MyBaseViewHolder<UserCallerListBean> {
                return VisitorViewHolder(parent)
            }
        }

        @SuppressLint("SetTextI18n")
        override fun setData(data: UserCallerGroupBean?) {
            super.setData(data)
            tvDate.text = data?.shijian

            rvNumber.layoutManager = LinearLayoutManager(mContext)
            numberAdapter.clear()
            // A null group or a null data list leaves the nested list empty.
            data?.data?.let { numberAdapter.addAll(it) }
            rvNumber.adapter = numberAdapter
        }
    }

    inner class VisitorViewHolder(parent: ViewGroup)
        : MyRVAdapter.MyBaseViewHolder<UserCallerListBean>(parent, R.layout.item_rv_visitor_number) {
        private val ivHeader = itemView.findViewById<ImageView>(R.id.iv_header_visitor_number)
        private val tvName = itemView.findViewById<TextView>(R.id.tv_name_visitor)
        private val tvTime = itemView.findViewById<TextView>(R.id.tv_time_visitor)

        @SuppressLint("SetTextI18n", "SimpleDateFormat")
        override fun setData(position: Int, data: UserCallerListBean?) {
            super.setData(position, data)
            ImageManager.loadCircleImage(data?.avatar, ivHeader)
            tvName.text = data?.nickname
            // created_at is in seconds and is multiplied by 1000 to get milliseconds. For example,
            // 3600 becomes 3600000 ms and is shown as hour and minute in the device time zone. The
            // !! throws if data or created_at is null.
            val time = SimpleDateFormat("HH:mm").format(data?.created_at!! * 1000L)
            // The time is followed directly by the string resource text, with no separator.
            tvTime.text = "$time${mContext.getString(R.string.string_visit_your_home_page)}"

            ivHeader.setOnClickListener {
                // Passes the visitor's uid under the "key_user_id" extra.
                mContext.startActivity<UserProfileActivity>("key_user_id" to data?.uid)
            }
        }
    }
}
