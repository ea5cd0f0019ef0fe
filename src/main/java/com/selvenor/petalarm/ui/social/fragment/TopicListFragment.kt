/*
 * Loads topics one page at a time from the endpoint chosen by the "type" argument, filtered by
 * keyword, into the list adapter inherited from BaseListFragment. getData runs the request through
 * the io scheduler, clears the adapter on refresh, appends the results and advances page. It stops
 * load-more once a short page arrives. TopicViewHolder binds each row: title, description, counts
 * and avatar, and a tap opens TopicSquareActivity.
 */
package com.selvenor.petalarm.ui.social.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.TopicSquareActivity
import com.selvenor.petalarm.ui.social.toggleTopicFollow
import module.base.BaseListFragment
import module.bean.TopicListBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.ResUtil
import module.util.image.ImageManager

class TopicListFragment : BaseListFragment<TopicListBean>() {
    /**
     * Setting the same keyword again does nothing. A new value is stored before
     * rvList.setRefreshing(true, true) runs, so getData, which reads keyword, sends the new
     * filter.
     */
    var keyword = ""
        set(value) {
            if (value == field) return
            field = value
            rvList.setRefreshing(true, true)
        }

    /**
     * Rows are built with showFllow false, so the follow button is hidden in every row this
     * fragment creates.
     */
    override fun onCreateVH(parent: ViewGroup, viewType: Int) = TopicViewHolder(parent, false)

    override fun getData(isRefresh: Boolean) {
        if (isRefresh)
            // A refresh restarts at page 1. Load-more calls reuse the page value left by the last
            // successful response.
            page = 1

        // Requires arguments such as those TopicFragment sets with put("type", ...). With no
        // arguments the !! throws.
        val type = arguments!!.getInt("type", 0)

        val method = when (type) {
            1 -> "topic/topicfollowlist"
            2 -> "topic/topiclastloginlist"
            else -> "topic/topiclist"
        }

        // -1 is the ARGB int 0xFFFFFFFF, opaque white. The 12dp top padding is set again on every
        // load.
        rvList.setBackgroundColor(-1)
        rvList.setPadding(0, 12f.dp2px(), 0, 0)

        getApi()
            .topicList(method, page, keyword)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { rvList.setRefreshing(false) }
            .compose(rxDialog(mContext))
            .subscribe({
                val adapter = mListAdapter
                if (isRefresh)
                    adapter.clear()
                if (it != null)
                    adapter.addAll(it)
                // Fewer than 10 items counts as the last page. A response of 7 stops load-more,
                // while a response of 10 leaves it on.
                if (it.size < 10)
                    adapter.stopMore()
                // After the first page succeeds, page becomes 2, and the next load-more request
                // sends that value.
                page++
                adapter.notifyDataSetChanged()
            }, {
                it.printStackTrace()
                // A failure pauses load-more without advancing page, so a retry requests the same
                // page.
                mListAdapter.pauseMore()
                it.message?.let { msg -> Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show() }
            })
    }


    inner class TopicViewHolder(parent: ViewGroup, private var showFllow: Boolean) :
        BaseViewHolder<TopicListBean>(parent, R.layout.item_rv_topic) {

        private val tvTitle: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvTitle)
        private val tvContent: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvDes)
        private val tvFollow: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvFollow)
        private val ivAvatar: ImageView = itemView.findViewById(com.torvivan.keepPet.R.id.ivAvatar)
        private val container: ConstraintLayout = itemView.findViewById(R.id.container)
        private val tvFromTopic: TextView = itemView.findViewById(R.id.tvFromTopic)
        private val tvCanyu: TextView = itemView.findViewById(R.id.tvCanyu)

        override fun setData(data: TopicListBean) {
            tvContent.text = data.description
            ImageManager.loadSquareUrlImage(data.avatar, ivAvatar, 80f.dp2px(), 8f.dp2px())
            // The name is wrapped in # marks, so the name cats is shown as #cats#.
            tvTitle.text = "#${data.name}#"
            tvFromTopic.text = "${getString(R.string.string_from_topic)}:${data.content}"
            tvCanyu.text = "${data.num}${getString(R.string.string_num_peoples)}·${data.zongcount}${getString(R.string.string_num_post)}"

            if (showFllow) {
                tvFollow.visibility = View.VISIBLE
                // An is_follow of 0 gets the red outline and the primary text color. Any other
                // value gets the grey outline, grey text and the other label.
                if (data.is_follow == 0) {
                    tvFollow.background = getDrawableById(R.drawable.shape_rect_stroke_1dp_red)
                    tvFollow.setTextColor(ResUtil.getColor(context, R.color.colorPrimary))
                    tvFollow.text = "+ 关注"
                } else {
                    tvFollow.background = getDrawableById(R.drawable.shape_rect_stroke_1dp_gary)
                    tvFollow.setTextColor(ResUtil.getColor(context, R.color.color_bcb9bd))
                    tvFollow.text = "√ 关注"
                }
            } else {
                tvFollow.visibility = View.GONE
            }

            tvFollow.setOnClickListener {
                // Passes this holder's position along with the bean.
                toggleTopicFollow(mContext, position, data)
            }

            container.setOnClickListener { start(data) }
        }

        private fun start(item: TopicListBean) {
            TopicSquareActivity.starts(mContext, item)
        }
    }
}
