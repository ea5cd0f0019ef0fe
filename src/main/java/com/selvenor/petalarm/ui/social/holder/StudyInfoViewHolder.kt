/*
 * Binds one StudyListBean.ResultsBean into a study list row and wires two network actions. setData
 * fills the texts, images and counters. A row click fetches the class detail and opens
 * StudyDetailActivity with the first result's HTML. A click on the collect text calls likePostQA
 * and, on success, flips the bean's favorite flag and icon. Both requests pass through the io
 * scheduler, the error transformer and a progress dialog bound to the holder's context.
 */
package com.selvenor.petalarm.ui.social.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.StudyDetailActivity
import module.base.BaseFragment
import module.bean.StudyListBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.TextUtil
import module.util.ViewUtil
import module.util.image.ImageManager

class StudyInfoViewHolder(parent: ViewGroup): BaseViewHolder<StudyListBean.ResultsBean>(parent, R.layout.item_rv_social_study) {

    private val ivHead = itemView.findViewById<ImageView>(R.id.ivHead)
    private val ivImage = itemView.findViewById<ImageView>(R.id.ivImage)
    private val ivTitle = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvTitle)
    private val tvCname = itemView.findViewById<TextView>(R.id.tvCname)
    private val tvSubtitle = itemView.findViewById<TextView>(R.id.tvSubtitle)
    private val tvCollect = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvCollect)
    private val tvComment = itemView.findViewById<TextView>(R.id.tvComment)

    override fun setData(data: StudyListBean.ResultsBean) {

        ivTitle.text = data.title
        ImageManager.load(data.image_big, ivImage, dp2px(100F), dp2px(86F), dp2px(8F))
        tvSubtitle.text = data.abstractX
        // The subtitle is set to GONE when the abstract is empty, so it takes no space in the row.
        tvSubtitle.visibility = if (TextUtil.isEmpty(data.abstractX)) View.GONE else View.VISIBLE
        ImageManager.loadCircleImage(data.user_info.avatar, ivHead)
        tvCname.text = data.user_info.nickname

        itemView.setOnClickListener { onItemClick(data) }
        // Counts above zero show the number, and zero or negative counts fall back to a label;
        // favorite_num 0 shows the collect label.
        tvCollect.text = if (data.favorite_num > 0) {data.favorite_num.toString()} else "收藏"
        tvComment.text = if (data.comment_num > 0) {data.comment_num.toString()} else context.getString(R.string.string_comment)

        // The starting icon follows isIs_favorite: the selector drawable when favorited, the plain
        // one otherwise.
        if (data.isIs_favorite){
            ViewUtil.setDrawableLeft(tvCollect, BaseFragment.getDrawableById(context, R.drawable.ic_study_collect_selector))
        } else { ViewUtil.setDrawableLeft(tvCollect, BaseFragment.getDrawableById(context, R.drawable.ic_study_collect)) }

        // toggles the favorite state on the server
        tvCollect.setOnClickListener {
            // On failure, the stack trace is printed and any error message is toasted, and the
            // favorite flag and icon stay as they were.
            getApi().likePostQA(data.id, 3)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer<Any>())
                    .compose(rxDialog<Any>(context))
                    .subscribe({
                        // The flag is flipped on the bound bean itself, and only after success, so
                        // the toast and icon below read the new value.
                        data.isIs_favorite = !data.isIs_favorite
                        myToast(if (data.isIs_favorite) "已收藏" else "取消收藏")
                        if (data.isIs_favorite){
                            ViewUtil.setDrawableLeft(tvCollect, BaseFragment.getDrawableById(context, R.drawable.ic_study_collect_selector))
                        } else { ViewUtil.setDrawableLeft(tvCollect, BaseFragment.getDrawableById(context, R.drawable.ic_study_collect)) }
                    }, { it.printStackTrace(); it?.message?.apply { myToast(this)} })
        }
    }

    /**
     * Fetches the detail by data.id and passes only the first result's html_content, with the list
     * item's title and bean, to StudyDetailActivity.
     */
    private fun onItemClick(data: StudyListBean.ResultsBean) {
        // Errors print the stack trace and toast the message when one exists.
        getApi().petClassesDetail(data.id)
                .compose(ioScheduler())
                .compose(ErrorTransformer<StudyListBean>())
                .compose(rxDialog<StudyListBean>(context))
                .subscribe({ StudyDetailActivity. showHtmlWebPage(context, it.results[0].html_content, data.title, data) }, { it.printStackTrace(); it.message?.apply { myToast(this) } })
    }
}
