/*
 * Shows a list of pet lessons for one pet type. Each refresh fetches a recommended set, shown as a
 * title and one horizontally scrolling row, then always adds a second title and appends a paged
 * list of further lessons from a second request. Rows are ItemType values: the type picks a view
 * holder in onCreateVH, and the data is a title marker, a list of lessons or a single lesson.
 * Tapping a lesson fetches its detail and opens StudyDetailActivity. The second title's refresh
 * control advances page and reloads, and the favourite control flips the lesson's flag and rebinds
 * that row.
 */
package com.selvenor.petalarm.ui.social.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.StudyDetailActivity
import com.selvenor.petalarm.widget.ColorManager
import com.selvenor.petalarm.widget.consLayout.ThemeColorConsLayout
import com.selvenor.petalarm.widget.linearLayout.ThemeColorLinearLayout

import module.base.BaseFragment
import module.base.BaseListFragment
import module.bean.StudyListBean
import module.common.viewholder.ItemType
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.ViewUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration

class StudyListFragment : BaseListFragment<ItemType>() {
    /**
     * Set from the "search" argument in initData; in this class it only chooses the empty-view
     * text and its size.
     */
    private var isSearch = false

    /**
     * Sent with both list requests; it comes from the "petType" argument and stays 1 when that is
     * absent.
     */
    private var petType = 1
    var keyword: String = ""
        set(keyword) {
            // Assigning the same value again returns here, so no extra refresh starts; a new value
            // asks the list to refresh.
            if (keyword == field) return
            field = keyword
            rvList.setRefreshing(true, true)
        }

    /**
     * TYPE_ITEM_MORE and any type not listed fall through to StudyViewHolder, which expects a
     * single lesson in ItemType.data.
     */
    override fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemType> {
        return when (viewType) {
            TYPE_EMPTY -> EmptyViewHolder(parent)
            TITLE_ITEM -> TitleViewHolder(parent)
            TYPE_ITEM_JX -> HorizontalViewHolder(parent)
            else -> StudyViewHolder(parent)
        }
    }

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        // If arguments are missing or lack the key, the defaults stay: false for search and 1 for
        // petType.
        isSearch = arguments?.getBoolean("search", isSearch) ?: isSearch
        petType = arguments?.getInt("petType", 1) ?: 1
    }

    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        with(rvList) {
            // Keeps focus on the list itself rather than letting any row's child views, such as
            // the nested horizontal list, take it.
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            // Adds 1dp separators in the page colour, inset 16dp on each side.
            addItemDecoration(
                LinearItemDecoration(getColorById(R.color.color_page_default))
                    .lineWidthH(dp2px(1f))
                    .paddingLeft(dp2px(16f))
                    .paddingRight(dp2px(16f))
            )
            if (isSearch) {
                val tvEmptyView = emptyView.findViewById<TextView>(R.id.tvEmptyView)
                tvEmptyView.setTextSize(16f)
                setEmptyView("输入关键词查找宠物课堂")
            } else {
                setEmptyView("暂时没有宠物课堂哟~")
            }
        }

        // Passes a null view and listener for the no-more footer. Since hasMore returns false, the
        // page only moves when the title's refresh control is tapped.
        mListAdapter.setNoMore(null, null)
    }

    override fun hasMore(): Boolean {
        return false
    }

    /**
     * isRefresh is not read: every call clears the adapter and rebuilds both sections, starting
     * from the recommended request.
     */
    override fun getData(isRefresh: Boolean) {
        getApi().classRecommendList(petType)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({ studyBean ->
                mListAdapter.clear()
                // With null or empty recommended results, the title and horizontal row are
                // skipped, so the list starts with the second title.
                if (studyBean != null && studyBean.results != null && !studyBean.results.isEmpty()) {
                    // The title row carries TITLE_JX as its data, which TitleViewHolder uses to
                    // choose its text and hide the refresh control.
                    mListAdapter.add(ItemType(TITLE_ITEM, TITLE_JX))
                    // All recommended lessons go into this one row as a list; HorizontalViewHolder
                    // casts it back.
                    val itemTypeRecommend = ItemType(TYPE_ITEM_JX, studyBean.results)
                    mListAdapter.add(itemTypeRecommend)
                }
                /* 更多文章 */
                mListAdapter.add(ItemType(TITLE_ITEM, TITLE_MORE))
                // The second request starts only after the first one succeeds and its title is
                // added, so the lessons it returns land below that title. If the first request
                // fails, nothing is added.
                getMoreList()
                // Shows the titles now; getMoreList calls notify again when its own response
                // arrives.
                mListAdapter.notifyDataSetChanged()
            }) { throwable ->
                throwable.printStackTrace()
                throwable.message?.myToast()
                mListAdapter.pauseMore()
            }
    }

    private fun getMoreList() {
        // Uses page from the base class. After the title's refresh control increments it, the next
        // refresh asks for the following page.
        getApi().classesFindList(petType, page)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({ studyBean ->
                if (studyBean == null || studyBean.results == null || studyBean.results.isEmpty()) {
                } else {
                    // Each lesson becomes its own TYPE_ITEM_MORE row. Null or empty results add
                    // nothing, which leaves the second title as the last row.
                    for (resultsBean in studyBean.results) {
                        val itemTypeRecommend = ItemType(TYPE_ITEM_MORE, resultsBean)
                        mListAdapter.add(itemTypeRecommend)
                    }
                }
                mListAdapter.notifyDataSetChanged()
            }) { throwable ->
                throwable.printStackTrace()
                throwable.message?.myToast()
                mListAdapter.pauseMore()
            }
    }

    private fun setEmptyView(msg: String) {
        // rvList.emptyView must contain a TextView with id tvEmptyView; otherwise findViewById
        // returns null and setting the text throws.
        val emptyView = rvList.emptyView
        val tvEmptyView = emptyView.findViewById<TextView>(R.id.tvEmptyView)
        tvEmptyView.text = msg
    }

    private fun jumpToDetail(data: StudyListBean.ResultsBean) {
        // Shows mContext's rxDialog while the detail loads. Only the first detail entry's
        // html_content is passed on, together with the list item's own title and bean.
        getApi().petClassesDetail(data.id)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(mContext.rxDialog())
            .subscribe({ studyDetailBean ->
                StudyDetailActivity.showHtmlWebPage(mContext, studyDetailBean.results[0].html_content, data.title, data)
            }) { throwable ->
                throwable.printStackTrace()
                throwable.message?.myToast()
            }
    }

    inner class TitleViewHolder(parent: ViewGroup) :
        BaseViewHolder<ItemType>(parent, R.layout.item_rv_home_title) {
        /**
         * Looked up once per holder; setData only changes their text, visibility and listener.
         */
        private val tvText = itemView.findViewById<TextView>(R.id.tv_title)
        private val llRefresh = itemView.findViewById<ThemeColorLinearLayout>(R.id.llRefresh)
        override fun setData(data: ItemType) {
            // Any value other than TITLE_JX is treated as the "more" title.
            tvText.text = if (data.data == TITLE_JX) "精选推荐" else "更多文章推荐"
            // The refresh control is shown only on the second title.
            llRefresh.visibility = if (data.data == TITLE_JX) View.GONE else View.VISIBLE
            // The listener is set again on every bind. Each tap moves page from p to p + 1 and
            // reloads the whole list, so getMoreList then asks for page p + 1.
            llRefresh.setOnClickListener {
                page += 1
                refresh()
            }
        }
    }

    inner class HorizontalViewHolder(parent: ViewGroup) :
        BaseViewHolder<ItemType>(parent, R.layout.item_horizontal_layout) {
        private val recyclerView = itemView.findViewById<RecyclerView>(R.id.rvHorizontal)

        /**
         * A new adapter is built and attached on every bind, so rebinding replaces the row's
         * contents instead of adding to them.
         */
        override fun setData(bean: ItemType) {
            val studyAdapter: RecyclerArrayAdapter<StudyListBean.ResultsBean> =
                object : RecyclerArrayAdapter<StudyListBean.ResultsBean>(mContext) {
                    override fun OnCreateViewHolder(
                        parent: ViewGroup,
                        viewType: Int
                    ): JXStudyViewHolder {
                        return JXStudyViewHolder(parent)
                    }
                }
            with(recyclerView) {
                setBackgroundColor(ColorManager.beijingse)
                layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                adapter = studyAdapter
            }
            // bean.data must be a list of lessons here; getData puts studyBean.results in it for
            // TYPE_ITEM_JX rows.
            @Suppress("UNCHECKED_CAST")
            studyAdapter.addAll(bean.data as List<StudyListBean.ResultsBean>)
            studyAdapter.notifyDataSetChanged()
        }
    }

    inner class JXStudyViewHolder(parent: ViewGroup) :
        BaseViewHolder<StudyListBean.ResultsBean>(parent, R.layout.item_rv_social_study_jx) {
        private val tvTag = itemView.findViewById<TextView>(R.id.tvTag)//观看最多  收藏最多
        private val tvTitle = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvTitle)
        private val tvSubtitle = itemView.findViewById<TextView>(R.id.tvSubtitle)
        private val ivPicture = itemView.findViewById<ImageView>(com.torvivan.keepPet.R.id.ivPicture)
        private val tvNo = itemView.findViewById<TextView>(R.id.tvNo)
        private val consLayout = itemView.findViewById<ThemeColorConsLayout>(com.torvivan.keepPet.R.id.consLayout)
        override fun setData(bean: StudyListBean.ResultsBean) {
            // The position inside the horizontal adapter picks the style. Position 0 gets the
            // first tag, colour and "NO·1". Every other position gets the second set and "NO·2",
            // so a third lesson would also show "NO·2".
            tvTag.text = if (adapterPosition == 0) getString(R.string.string_study_watch_most) else getString(
                    R.string.string_study_favorite_most
                )
            tvTag.setTextColor(if (adapterPosition == 0) Color.parseColor("#FFC32B") else Color.parseColor("#FF395D"))
            tvTitle.text = bean.title
            tvSubtitle.text = bean.abstractX
            tvNo.text = if (adapterPosition == 0) "NO·1" else "NO·2"
            tvNo.setTextColor(if (adapterPosition == 0) Color.parseColor("#FFC32B") else Color.parseColor("#FF395D"))
            ImageManager.loadSquareUrlImage(bean.image_big, ivPicture, dp2px(60f), dp2px(8f))
            val background = GradientDrawable()
            background.shape = GradientDrawable.RECTANGLE
            // A 27dp corner radius is more than half of the 22dp height set below, so the badge is
            // drawn with fully rounded ends.
            background.cornerRadius = (dp2px(27f) * 1f)
            background.setSize(dp2px(54f), dp2px(22f))
            background.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            // The gradient runs left to right. Each pair's second colour has alpha 00, so the
            // badge fades to transparent on its right side.
            background.colors =
                if (adapterPosition == 0) intArrayOf(
                    Color.parseColor("#FFF0BA"),
                    Color.parseColor("#00FFE071")
                ) else intArrayOf(Color.parseColor("#FFBAD3"), Color.parseColor("#00719300"))
            tvNo.background = background
            tvNo.gravity = Gravity.CENTER
            // Draws a 1dp outline in the colour matching this position's style.
            consLayout.setStokeColor(
                dp2px(1f),
                if (adapterPosition == 0) Color.parseColor("#FFF0B9") else Color.parseColor("#FFBBC7")
            )

            // Clicks go through jumpToDetail, as they do in StudyViewHolder.
            itemView.setOnClickListener { jumpToDetail(bean) }
        }
    }

    inner class StudyViewHolder(parent: ViewGroup) :
        BaseViewHolder<ItemType>(parent, R.layout.item_rv_social_study) {
        private val ivHead = itemView.findViewById<ImageView>(R.id.ivHead)
        private val ivImage = itemView.findViewById<ImageView>(R.id.ivImage)
        private val ivTitle = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvTitle)
        private val tvSubtitle = itemView.findViewById<TextView>(R.id.tvSubtitle)
        private val tvCname = itemView.findViewById<TextView>(R.id.tvCname)
        private val tvWatch = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvWatch)
        private val tvCollect = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvCollect)
        private val tvComment = itemView.findViewById<TextView>(R.id.tvComment)
        override fun setData(data: ItemType) {
            // Throws ClassCastException if the row's data is not a single lesson, so only
            // TYPE_ITEM_MORE rows should reach this holder.
            val bean = data.data as StudyListBean.ResultsBean
            ivTitle.text = bean.title
            ImageManager.load(bean.image_big, ivImage, dp2px(86f), dp2px(86f), dp2px(8f))
            tvSubtitle.text = bean.abstractX
            ImageManager.loadCircleImage(bean.user_info.avatar, ivHead)
            tvCname.text = bean.user_info.nickname
            itemView.setOnClickListener { jumpToDetail(bean) }
            // A count of zero or less shows a label instead of the number; the watch and comment
            // counts below follow the same rule.
            if (bean.favorite_num > 0) tvCollect.text =
                bean.favorite_num.toString() else tvCollect.text = "收藏"
            tvWatch.text = if (bean.click > 0) bean.click.toString() else "浏览"
            if (bean.comment_num > 0) tvComment.text =
                bean.comment_num.toString() else tvComment.text = context.getString(R.string.string_comment)
            // The icon and text colour both follow isIs_favorite and are set on every bind, which
            // undoes any state left from a recycled row.
            if (bean.isIs_favorite) {
                ViewUtil.setDrawableLeft(
                    tvCollect,
                    BaseFragment.getDrawableById(
                        context,
                        R.drawable.ic_study_collect_selector
                    )
                )
            } else {
                ViewUtil.setDrawableLeft(
                    tvCollect,
                    BaseFragment.getDrawableById(
                        context,
                        R.drawable.ic_study_collect
                    )
                )
            }
            tvCollect.setTextColor(Color.parseColor(if (bean.isIs_favorite) "#FF0B54" else "#666666"))
            tvCollect.setOnClickListener {
                // The same request is sent both to favourite and to unfavourite. The local flag is
                // flipped only after it succeeds, and is not read from the response.
                getApi().likePostQA(bean.id, 3)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .compose(context.rxDialog())
                    .subscribe({
                        bean.isIs_favorite = !bean.isIs_favorite
                        if (bean.isIs_favorite) {
                            "已收藏".myToast()
                        } else {
                            "取消收藏".myToast()
                        }
                        // Rebinds this row so the icon and colour show the flipped flag;
                        // dataPosition indexes mListAdapter's data.
                        mListAdapter.notifyItemChanged(dataPosition)
                    }) { throwable ->
                        throwable.printStackTrace()
                        throwable.message?.myToast()
                    }
            }
        }
    }

    inner class EmptyViewHolder(parent: ViewGroup) :
        BaseViewHolder<ItemType>(parent, R.layout.item_rv_empty_view) {
        @JvmField
        @BindView(com.torvivan.keepPet.R.id.tvTip)
        var tvTip: TextView? = null

        init {
            // Overrides the layout's height so the empty row takes only the height of its content.
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Fills tvTip through the generated ViewBinding class.
            ButterKnife.bind(this, itemView)
        }

        override fun setData(data: ItemType) {}
    }

    companion object {
        /**
         * View types read in onCreateVH.
         */
        private const val TYPE_EMPTY = 0
        private const val TITLE_ITEM = 1 //标题
        private const val TYPE_ITEM_JX = 2
        private const val TYPE_ITEM_MORE = 3
        /**
         * TITLE_JX and TITLE_MORE are data payloads of TITLE_ITEM rows, not view types.
         */
        private const val TITLE_JX = 1001
        private const val TITLE_MORE = 1002
    }
}
