/*
 * Lists the posts the current user has liked. It picks a row layout from each post's type and, on
 * a row click, opens that post's detail screen for a result. initData sets the title, the row
 * spacing and the empty-list text; getData only resets lastId on a refresh.
 */
package com.selvenor.petalarm.ui.social

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.holder.BasePostViewHolder
import com.selvenor.petalarm.ui.social.holder.LikeViewHolder
import com.selvenor.petalarm.ui.social.holder.PostViewHolder

import module.base.BaseListActivity
import module.bean.PostBean
import module.ext.dp2px
import module.widget.LinearItemDecoration

import org.jetbrains.anko.internals.AnkoInternals

class MyLikeListActivity : BaseListActivity<PostBean>() {
    private var lastId = 0
    override fun getViewTypeCustom(position: Int): Int {
        // The view type is the post's info.type, and onCreateVH reads it to choose the holder.
        return (mListAdapter.getItem(position)).info.type
    }

    /**
     * Type 1 gets a PostViewHolder and every other type a LikeViewHolder. Both open
     * PostDetailActivity with request code 30 and the bound post's id under key_id. mData!!
     * requires the holder to be bound before it is clicked.
     */
    override fun onCreateVH(parent: ViewGroup, viewType: Int): BasePostViewHolder =
        if (viewType == 1) {
            object : PostViewHolder(parent) {
                override fun onItemClick(position: Int) {
                    AnkoInternals.internalStartActivityForResult(
                        this@MyLikeListActivity,
                        PostDetailActivity::class.java,
                        30,
                        arrayOf("key_id" to mData!!.info.id)
                    )
                }
            }.also {
                it.setActivity(this)
            }
        } else {
            object : LikeViewHolder(parent) {
                override fun onItemClick(position: Int) {
                    AnkoInternals.internalStartActivityForResult(
                        this@MyLikeListActivity,
                        PostDetailActivity::class.java,
                        30,
                        arrayOf("key_id" to mData!!.info.id)
                    )
                }
            }.also {
                it.setActivity(this)
            }
        }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        title = "我的赞"
        // Adds separators 5 dp wide, converted to pixels by dp2px, with showStart set on the
        // decoration.
        rvList.addItemDecoration(
            LinearItemDecoration().lineWidth(dp2px(5f)).showStart(true)
        )
        val emptyView = rvList.emptyView
        emptyView.findViewById<TextView>(R.id.tvEmptyView).text = "暂时没有赞哟~"
    }

    override fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            lastId = 0
        }
    }
}
