/*
 * Shows a paged list of study articles recommended for the current pet's type, where each row can
 * open its detail page, toggle a favorite or be shared. getData picks the pet through petBean,
 * asks the API for one page, wraps each result in an ItemType tagged TYPE_RECOM and appends it to
 * the inherited mListAdapter. onCreateVH builds a StudyViewHolder for every row, and its setData
 * binds the article fields and wires the three network actions. The counter page is shared state:
 * refresh resets it to 1 and each non-null response advances it by one.
 */
package com.selvenor.petalarm.ui.breed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.OnekeyShare

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.ui.social.StudyDetailActivity

import java.util.HashMap

import module.base.BaseFragment
import module.base.BaseListActivity
import module.bean.BreedBean
import module.bean.PetBean
import module.bean.StudyListBean
import module.common.viewholder.ItemType
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.SharedPreferencesUtil
import module.util.TextUtil
import module.util.ViewUtil
import module.util.image.ImageManager

class BreedKnowLedgeActivity : BaseListActivity<ItemType>() {

    /**
     * Assigned in onCreate from the JSON extra "bean", or a blank BreedBean when that extra is
     * empty, so either branch leaves it non-null.
     */
    private var breedPetBean: BreedBean? = null


    /**
     * viewType is ignored, so every row uses the same study layout whatever tag its ItemType
     * carries.
     */
    override fun onCreateVH(parent: ViewGroup, viewType: Int): StudyViewHolder {
        return StudyViewHolder(parent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!TextUtil.isEmpty(intent.getStringExtra("bean"))) {
            // The anonymous TypeReference subclass hands fastjson the target type to build from
            // the extra's JSON text.
            breedPetBean = JSONObject.parseObject<BreedBean>(
                intent.getStringExtra("bean"),
                object : TypeReference<BreedBean>() {

                })
        } else {
            breedPetBean = BreedBean()
        }

        title = "知识库"
    }


    /**
     * Declared inner so its callbacks can reach the outer mListAdapter to refresh a row after a
     * favorite toggle.
     */
    inner class StudyViewHolder(parent: ViewGroup) :
        BaseViewHolder<ItemType>(parent, R.layout.item_rv_social_study) {
        private val ivHead: ImageView
        private val ivImage: ImageView
        private val ivVideoPlay: ImageView
        private val ivTitle: TextView
        private val tvCname: TextView
        private val tvSubtitle: TextView
        private val tvTime: TextView
        private val tvCollect: TextView
        private val tvShare: TextView
        private val tvComment: TextView

        /**
         * Each view is looked up once per holder and reused by every later setData call when the
         * holder is recycled.
         */
        init {
            ivHead = itemView.findViewById<View>(R.id.ivHead) as ImageView
            ivImage = itemView.findViewById<View>(R.id.ivImage) as ImageView
            ivVideoPlay = itemView.findViewById<View>(R.id.ivVideoPlay) as ImageView
            ivTitle = itemView.findViewById<View>(com.torvivan.keepPet.R.id.tvTitle) as TextView
            tvCname = itemView.findViewById<View>(R.id.tvCname) as TextView
            tvSubtitle = itemView.findViewById<View>(R.id.tvSubtitle) as TextView
            tvTime = itemView.findViewById<View>(com.torvivan.keepPet.R.id.tvTime) as TextView
            tvCollect = itemView.findViewById<View>(com.torvivan.keepPet.R.id.tvCollect) as TextView
            tvShare = itemView.findViewById<View>(R.id.tvShare) as TextView
            tvComment = itemView.findViewById<View>(R.id.tvComment) as TextView
        }

        /**
         * The cast assumes every ItemType holds a StudyListBean.ResultsBean, which holds because
         * getData adds only that kind of item.
         */
        override fun setData(bean: ItemType) {
            val data = bean.data as StudyListBean.ResultsBean
            ivTitle.text = data.title
            ImageManager.load(data.image_big, ivImage)
            // With source "X" and click 12 the text is the repost prefix naming X followed by the
            // read count 12. An empty source drops the prefix and leaves only the read count part.
            tvTime.text =
                (if (TextUtil.isEmpty(data.source)) "" else "转自" + data.source + "网侵删 ") + " 阅读次数:" + data.click + "次"
            tvSubtitle.text = data.abstractX
            tvSubtitle.visibility = if (TextUtil.isEmpty(data.abstractX)) View.GONE else View.VISIBLE
            ImageManager.loadCircleImage(data.user_info.avatar, ivHead)
            tvCname.text = data.user_info.nickname
            // The listener is set again on each bind so it captures this row's data and not a
            // recycled row's data.
            this.itemView.setOnClickListener(View.OnClickListener { view -> onItemClick(data) })

            // The play icon only marks that a video exists. Taps on the row still go through
            // onItemClick.
            if (TextUtil.isEmpty(data.video)) {
                ivVideoPlay.visibility = View.GONE
            } else {
                ivVideoPlay.visibility = View.VISIBLE
            }

            // A count of zero or less shows the label text in place of a number.
            tvCollect.text = if (data.favorite_num > 0) data.favorite_num.toString() else "收藏"
            tvShare.text = if (data.shared_num > 0) data.shared_num.toString() else "转发"
            tvComment.text = if (data.comment_num > 0) data.comment_num.toString() else "评论"

            if (data.isIs_favorite) {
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
                    BaseFragment.getDrawableById(context, R.drawable.ic_study_collect)
                )
            }

            // Local state changes only after the request succeeds. The flag flips and the count
            // moves by one, so 3 unfavorited becomes 4 favorited, and notifyItemChanged rebinds
            // this row with the new icon and text. On failure the stack trace is printed and
            // nothing changes.
            tvCollect.setOnClickListener {
                getApi().likeStudyFavorite(data.id)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .compose(rxDialog(context))
                    .subscribe({
                        data.isIs_favorite = !data.isIs_favorite
                        data.favorite_num += if (data.isIs_favorite) 1 else -1
                        myToast(if (data.isIs_favorite) "已收藏" else "取消收藏")
                        mListAdapter.notifyItemChanged(dataPosition)
                    }, { e -> e.printStackTrace() })
            }

            // The share content comes from the server first. OnekeyShare opens only after that
            // response arrives, so the share always uses the fetched title, url, icon and
            // description.
            tvShare.setOnClickListener {
                getApi().shareClasses(data.id)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .compose(rxDialog(mContext))
                    .subscribe({ shareDetailBean ->
                        val oks = OnekeyShare()
                        oks.disableSSOWhenAuthorize()
                        // The callback fills the parameters for whichever platform the user picks,
                        // and always shares the item as a web page.
                        oks.setShareContentCustomizeCallback { platform, shareParams ->
                            shareParams.shareType = Platform.SHARE_WEBPAGE
                            shareParams.title = shareDetailBean.title
                            shareParams.titleUrl = shareDetailBean.url
                            shareParams.imageUrl = shareDetailBean.icon
                            shareParams.text = shareDetailBean.describe
                            shareParams.url = shareDetailBean.url
                        }
                        // Only onError shows a toast to the user. Completion and cancel are only
                        // printed to standard output.
                        oks.callback = object : PlatformActionListener {
                            override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                                println("------------------------------------- 分享完成")
                            }

                            override fun onCancel(platform: Platform?, i: Int) {
                                println("------------------------------------- 分享取消")
                            }

                            override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                                myToast("分享出错")
                                println("------------------------------------- 分享错误 " + i + " " + throwable?.message)
                                throwable?.printStackTrace()
                            }
                        }
                        oks.show(mContext)

                    }, { e -> e.printStackTrace() })

            }
        }

        /**
         * The detail page gets the html_content of the first entry in results, together with the
         * list item's own title and data.
         */
        private fun onItemClick(data: StudyListBean.ResultsBean) {
            getApi().petClassesDetail(data.id)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(context))
                .subscribe({ bean ->
                    StudyDetailActivity.showHtmlWebPage(context, bean.results[0].html_content, data.title, data)
                }, { e -> e.printStackTrace() })
        }
    }

    /**
     * Returns the pet whose id equals the stored "pet_id" (0 is passed as the default). If none
     * matches, it returns the first pet, or a new PetBean when the list is empty. For example,
     * stored 5 with ids [3, 5] returns pet 5, and stored 9 returns pet 3.
     */
    val petBean: PetBean
        get() {
            // Declared nullable, so the comparison below uses equality and a null id simply
            // matches no pet.
            val id: Int? = SharedPreferencesUtil.get("pet_id", 0)
            for (bean in PetModel.petList) {
                if (id == bean.id) {
                    return bean
                }
            }
            return if (PetModel.petList.isEmpty()) PetBean() else PetModel.petList[0]
        }

    /**
     * Refresh restarts at page 1. Load-more reuses the page value left by the previous response.
     */
    override fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        }


        getApi().petClassesRecommendBreed(
            this.petBean.p_pet_type,
            page
        )
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({ bean ->
                if (bean != null) {
                    val beanAdapter = this@BreedKnowLedgeActivity.mListAdapter

                    // Only the first page replaces the list. Later pages append to it.
                    if (page == 1) beanAdapter.clear()
                    if (page == 1 && bean.results.isEmpty()) {
                        rvList.showEmpty()
                    } else {
                        rvList.showRecycler()
                    }

                    var size = 0
                    for (resultsBean in bean.results) {
                        ++size
                        beanAdapter.add(ItemType(TYPE_RECOM, resultsBean))
                    }

                    // Fewer than 10 results mark the last page. For example, 7 results stop
                    // load-more, while exactly 10 results let the next page be requested.
                    if (size < 10) {
                        beanAdapter.stopMore()
                    }

                    // The page advances after every non-null response, so the next getData call
                    // asks for the following page.
                    page++
                    beanAdapter.notifyDataSetChanged()
                }

            }, { e -> e.printStackTrace() })
    }

    companion object {
        /**
         * Tag given to every ItemType this screen adds.
         */
        private val TYPE_RECOM = 4
    }
}
