/*
 * Lists study articles page by page for an id and stage taken from the fragment arguments.
 * `getData` fetches one page at a time, tracks the position with the inherited `page` counter, and
 * fills the inherited `mListAdapter`. `StudyViewHolder` is an inner class so that it can reach
 * `mListAdapter` and `TAG`. Its favourite toggle changes the bound bean in place and redraws that
 * one row. A row tap fetches the article detail and opens it.
 */
package com.selvenor.petalarm.ui.breed.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jaeger.library.StatusBarUtil
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.StudyDetailActivity

import module.base.BaseFragment
import module.base.BaseListFragment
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
import module.widget.LinearItemDecoration

class BreedClassesListFragment  : BaseListFragment<StudyListBean.ResultsBean>() {
    private val TAG = BreedClassesListFragment::class.java.simpleName
    private val studyList: MutableList<StudyListBean.ResultsBean> = mutableListOf()


    override fun onCreateVH(parent: ViewGroup, viewType: Int): StudyViewHolder {
        return StudyViewHolder(parent)

    }

    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        with(rvList){
            // Child views are kept from taking focus, so rows do not grab it while they bind.
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            // Draws a 5dp divider in the page's default colour between rows.
            addItemDecoration(LinearItemDecoration(getColorById(R.color.color_page_default)).lineWidthH(5f.dp2px()))
        }
        // The empty view set on `rvList` must contain `tvEmptyView`; otherwise `setEmptyView`
        // fails when it sets the text.
        setEmptyView("暂时没有此阶段文章~")
    }


    override fun initStatusBar() {
        StatusBarUtil.setDarkMode(mContext as Activity?)
    }
    override fun getData(isRefresh: Boolean) {
        // A refresh restarts at page 1 and scrolls to the top, so the first-page branch below
        // replaces the old rows.
        if (isRefresh) {
            page = 1
            rvList.scrollToPosition(0)
        }

        // If the arguments or the keys are missing, id and stage both fall back to 0.
        getApi().breedClassesList(
                arguments?.getInt("id") ?:0,
                arguments?.getInt("stage") ?:0,
                page)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .doFinally {
                    // If `rvList` has not been assigned yet, the exception is swallowed so the
                    // finally step cannot crash.
                    try {
                        rvList.isRefreshing = false
                    } catch (e: UninitializedPropertyAccessException) {
                    }
                }
                .subscribe({ list ->
                    Log.e(TAG, "孕育-添加/修改孕育 --------- $list")
                    // Only the first page clears the adapter; later pages are appended.
                    if (page == 1) {
                        mListAdapter.clear()
                    }
                    if (!list.isNullOrEmpty()) {
                        mListAdapter.addAll(list)
                    }
                    // A page of fewer than 10 items ends paging. For example, if page 3 returns 7
                    // items, they are appended, `stopMore` is called and `page` becomes 4.
                    if (list!!.size < 10) mListAdapter.stopMore()
                    mListAdapter.notifyDataSetChanged()
                    // `page` only advances on success. After an error, `pauseMore` leaves it
                    // unchanged, so a retry asks for the same page again.
                    page++
                }, {
                    it.printStackTrace()
                    it.message?.myToast()
                    mListAdapter.pauseMore()
                })
    }


    private fun setEmptyView(msg:String){
        val emptyView = rvList.emptyView
        val view = emptyView.findViewById<TextView>(R.id.tvEmptyView)
        view.text = msg
    }

    inner class StudyViewHolder(parent: ViewGroup) : BaseViewHolder<StudyListBean.ResultsBean>(parent, R.layout.item_rv_social_study) {
        private val ivHead: ImageView = itemView.findViewById(R.id.ivHead)
        private val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
        private val ivVideoPlay: ImageView = itemView.findViewById(R.id.ivVideoPlay)
        /**
         * tvTitle, tvTime and tvCollect come from com.torvivan.keepPet.R; the other ids come from
         * this module's R.
         */
        private val ivTitle: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvTitle)
        private val tvCname: TextView = itemView.findViewById(R.id.tvCname)
        private val tvSubtitle: TextView = itemView.findViewById(R.id.tvSubtitle)
        private val tvTime: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvTime)


        private val tvCollect: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvCollect)
        private val tvShare: TextView = itemView.findViewById(R.id.tvShare)
        private val tvComment: TextView = itemView.findViewById(R.id.tvComment)

        @SuppressLint("SetTextI18n")
        override fun setData(data: StudyListBean.ResultsBean) {
            ivTitle.text = data.title
            ImageManager.load(data.image_big, ivImage)
            // Joins the publish date and the click count with a fixed label, for example the date,
            // the label, then 120.
            tvTime.text = data.pub_date + " 阅读 " + data.click
            tvSubtitle.text = data.abstractX
            // The subtitle row is hidden when the abstract is empty.
            tvSubtitle.visibility = if (TextUtil.isEmpty(data.abstractX)) View.GONE else View.VISIBLE

            // The avatar and the nickname are each set only when present.
            if (!TextUtil.isEmpty(data.user_info)) {
                if (!TextUtil.isEmpty(data.user_info.avatar)) {
                    ImageManager.loadCircleImage(data.user_info.avatar, ivHead)
                }
                if (!TextUtil.isEmpty(data.user_info.nickname)) tvCname.text = data.user_info.nickname
            }

            itemView.setOnClickListener { onItemClick(data) }
            ivVideoPlay.visibility = if (TextUtil.isEmpty(data.video)) View.GONE else View.VISIBLE
            // Each count shows its number when above zero; otherwise it shows the fixed label
            // text.
            tvCollect.text = if (data.favorite_num > 0) data.favorite_num.toString() else "收藏"
            tvShare.text = if (data.shared_num > 0) data.shared_num.toString() else "转发"
            tvComment.text = if (data.comment_num > 0) data.comment_num.toString() else "评论"

            if (data.isIs_favorite)
                ViewUtil.setDrawableLeft(tvCollect, BaseFragment.getDrawableById(context, R.drawable.ic_study_collect_selector))
            else
                ViewUtil.setDrawableLeft(tvCollect, BaseFragment.getDrawableById(context, R.drawable.ic_study_collect))

            // After a successful request the flag is flipped and the count is adjusted locally
            // without refetching. For example, a count of 3 that is not yet favourited becomes
            // favourited with a count of 4. `notifyItemChanged(dataPosition)` then rebinds the
            // row, which updates the icon and the text.
            tvCollect.setOnClickListener {
                getApi().likeStudyFavorite(data.id)
                        .compose(ioScheduler())
                        .compose(ErrorTransformer())
                        .compose(rxDialog(context))
                        .subscribe({
                            Log.e(TAG, "收藏&取消 --------- $it")
                            data.isIs_favorite=!data.isIs_favorite
                            data.favorite_num += if (data.isIs_favorite) 1 else -1
                            if (data.isIs_favorite) "已收藏".myToast() else "取消收藏".myToast()
                            mListAdapter.notifyItemChanged(dataPosition)
                        }, {
                            it.printStackTrace()
                            it.message?.myToast()
                        })
            }

        }

        /**
         * Fetches the detail by the article id and opens the page with the `html_content` of the
         * first result, passing along the title and the list bean.
         */
        private fun onItemClick(data: StudyListBean.ResultsBean) {
            getApi().petClassesDetail(data.id)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .compose(rxDialog(context))
                    .subscribe({
                        Log.e(TAG, "课堂-详情 --------- $it")

                        StudyDetailActivity.showHtmlWebPage(context, it.results[0].html_content, data.title, data)
                    }, {
                        it.printStackTrace()
                        it.message?.myToast()
                    })
        }
    }
}
