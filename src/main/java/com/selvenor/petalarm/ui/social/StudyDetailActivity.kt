/*
 * Shows a course page in the inherited web view, with a paged comment list under it and buttons to
 * favorite, share and comment. The launching intent carries the course bean as a JSON string, and
 * initData parses it into studyBean. Every later network call takes its id from that bean.
 * getCommentList fetches pages using a page counter; a refresh, or posting a new comment, resets
 * it and reloads from page one. Picked images and videos are wrapped as ResourcesBean objects and
 * passed to inputTextImageDialog through a safe call.
 */
package com.selvenor.petalarm.ui.social

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.OnClick

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.OnekeyShare

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.account.widget.WebViewHeaderView
import com.selvenor.petalarm.ui.social.dialog.InputTextImageDialog
import com.selvenor.petalarm.ui.social.holder.CommentViewHolder
import com.selvenor.petalarm.widget.dialog.CommentDialog
import com.selvenor.petalarm.widget.dialog.ShareDialogStudy
import com.selvenor.petalarm.widget.dialog.SubCommentListDialog

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

import kotlin.concurrent.thread

import module.bean.CommentBean
import module.bean.CommentListBean
import module.bean.ResourcesBean
import module.bean.ShareParamsBean
import module.bean.StudyListBean
import module.common.activity.WebViewActivity
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.FileUtil
import module.util.ImageUtil
import module.util.UUIDUtil
import module.util.VideoUtil
import module.widget.LinearItemDecoration

import org.jetbrains.anko.startActivity

/**
 * 课程详情
 */
class StudyDetailActivity : WebViewActivity() {

    companion object {
        /**
         * The course bean is serialized with fastjson under "bean" because an intent extra cannot
         * carry the object directly; initData parses it back. The other arguments go in as plain
         * extras under string keys.
         */
        fun start(context: Context, title: String? = null, content: String? = null, isUrl: Boolean = true, isHtml: Boolean = false, showWebPageTitle: Boolean = true, data: StudyListBean.ResultsBean) {
            context.startActivity<StudyDetailActivity>(
                "key_web_view_is_title" to title,
                "key_web_view_content" to content,
                "key_web_view_is_url" to isUrl,
                "key_web_view_is_html" to isHtml,
                "showWebPageTitle" to showWebPageTitle,
                "bean" to JSON.toJSONString(data)
            )
        }

        /**
         * Reads the whole asset file as text and shows it as inline content: not a URL, not HTML,
         * with the page title hidden. It throws IOException if the asset cannot be opened.
         */
        @Throws(IOException::class)
        fun showLocalWebPage(context: Context, filename: String, title: String, data: StudyListBean.ResultsBean) {
            val bufferedReader = BufferedReader(InputStreamReader(context.assets.open(filename)))
            // use closes the reader even if readText throws.
            val readText = bufferedReader.use { it.readText() }
            StudyDetailActivity.start(context, title, readText, false, false, false, data)
        }

        /**
         * Passes the string as inline content with isUrl and isHtml both false; unlike
         * showLocalWebPage, it keeps the web page title visible.
         */
        fun showHtmlWebPage(context: Context, content: String, title: String, data: StudyListBean.ResultsBean) {
            StudyDetailActivity.start(context, title, content, false, false, true, data)
        }
    }

    /**
     * Stays null when the "bean" extra is missing or empty; several handlers check for null, but
     * lines using !! require it to be set.
     */
    var studyBean: StudyListBean.ResultsBean? = null

    /**
     * Id of the last comment loaded; 0 means the next response replaces the list instead of
     * appending to it.
     */
    var lastId = 0
    /**
     * Next page number to request; it starts at 1 and only advances after a non-empty page.
     */
    private var page = 1

    @JvmField
    var changedCount = 0

    @JvmField
    var changed = false

    private var commentDialog: CommentDialog? = null

    lateinit var mListAdapter: RecyclerArrayAdapter<CommentBean>

    private var headerView: WebViewHeaderView? = null

    private var inputTextImageDialog: InputTextImageDialog? = null

    private var delete = false

    /**
     * Total comment count reported by the server, or 0 when the response has none.
     */
    private var commentCount = 0


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // An empty extra is skipped, so studyBean stays null.
        intent.getStringExtra("bean")?.let {
            if (it.isNotEmpty()) {
                studyBean = JSONObject.parseObject(it, object : TypeReference<StudyListBean.ResultsBean>() {})
            }
        }

        // Every row uses the same view type; the holder callbacks route reply, sub-comment and
        // more actions back into this activity.
        mListAdapter = object : RecyclerArrayAdapter<CommentBean>(mContext) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<CommentBean> {
                return object : CommentViewHolder(parent) {
                    override fun onComment(data: CommentBean, to_user_id: Int) {
                        showCommentDialog(data, to_user_id)
                    }

                    override fun toSubComment(data: CommentBean) {
                        // Requires studyBean to be set: studyBean?.id!! throws
                        // NullPointerException when it is null.
                        SubCommentListDialog(mContext, data, studyBean?.id!!, 3).show()
                    }

                    override fun onMore(data: CommentBean) {
                        deleteOrReportPost(
                            this@StudyDetailActivity,
                            data.user_info.id,
                            data.id,
                            2
                        ) {
                            // dataPosition is the row's index in the adapter data; the explicit
                            // notify is needed because automatic notification is turned off below.
                            mListAdapter.remove(dataPosition)
                            mListAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }


            override fun getViewType(position: Int): Int {
                return 0;
            }
        }.also {
            // The load-more footer fetches the next page (no reset) each time it scrolls into
            // view.
            it.setMore(R.layout.item_easyrecyclerview_load_more, object : RecyclerArrayAdapter.OnMoreListener {
                override fun onMoreShow() {
                    getCommentList(false)
                }

                override fun onMoreClick() {

                }
            })
            it.setNoMore(R.layout.item_easyrecyclerview_no_more)
            it.setError(R.layout.item_easyrecyclerview_error, object : RecyclerArrayAdapter.OnErrorListener {
                override fun onErrorShow() {
                }

                override fun onErrorClick() {
                    // Tapping the error footer calls resumeMore, which brings back the load-more
                    // footer and so retries the failed page.
                    it.resumeMore()
                }
            })
            // With auto-notify off, clear and addAll in getCommentList trigger a single explicit
            // redraw instead of one per call.
            it.setNotifyOnChange(false)
        }

        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(rvList.context)
        rvList.addItemDecoration(LinearItemDecoration().lineWidthH(dp2px(1f)))
        rvList.isNestedScrollingEnabled = false
        rvList.adapter = mListAdapter
        findViewById<SwipeRefreshLayout>(R.id.swipe).setOnRefreshListener {
            refresh()
        }
        // First load, starting from page 1.
        getCommentList(true)

        // Requires studyBean and its favorite flag to be non-null here, or !! throws while the
        // screen is being set up.
        findViewById<ImageView>(R.id.ivCollect).setImageResource(if (studyBean?.isIs_favorite!!) R.drawable.ic_study_collect_selector else R.drawable.ic_study_collect)
        findViewById<TextView>(R.id.tvCollect).setText(if (studyBean?.isIs_favorite!!) R.string.string_has_collect else R.string.string_collect)

        val llCollect = findViewById<LinearLayout>(R.id.llCollect)
        llCollect.setOnClickListener {
            if (studyBean != null) {
                val bean = studyBean!!

                // Calls likePostQA with the course id to toggle the favorite. Only on success is
                // the local flag flipped and the icon and label redrawn; on failure the flag stays
                // unchanged and the error message is shown.
                getApi().likePostQA(bean.id, 3)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer<Any>())
                    .compose(rxDialog(llCollect.context))
                    .subscribe({
                        bean.isIs_favorite = !bean.isIs_favorite
                        (if (bean.isIs_favorite) "已收藏" else "取消收藏").myToast()
                        findViewById<ImageView>(R.id.ivCollect).setImageResource(
                            if (
                                bean.isIs_favorite
                            ) R.drawable.ic_study_collect_selector
                            else R.drawable.ic_study_collect
                        )
                        findViewById<TextView>(R.id.tvCollect).setText(
                            if (bean.isIs_favorite) R.string.string_has_collect
                            else R.string.string_collect
                        )
                    }, {
                        it.printStackTrace()
                        it.message?.myToast()
                    })
            }
        }

        // Opens ShareDialogStudy with the course's title, abstract, large image and URL taken
        // straight from the bean, with no network call.
        findViewById<LinearLayout>(R.id.llShare).setOnClickListener {
            if (studyBean != null) {
                val shareDialog = ShareDialogStudy(
                    mContext,
                    studyBean!!.title,
                    studyBean!!.abstractX,
                    studyBean!!.image_big,
                    studyBean!!.url
                )
                shareDialog.show()
            }
        }
    }

    /**
     * super.refresh handles the web content; comments are then reloaded from page 1.
     */
    override fun refresh() {
        super.refresh()
        getCommentList(true)
    }

    /**
     * Asks the server for share parameters for this course, then sets up OnekeyShare as a web page
     * share using the returned title, URL, icon and description. Completion and cancel are only
     * logged; an error also shows a toast.
     */
    private fun share() {
        if (studyBean != null) {
            getApi()
                .shareClasses(studyBean?.id!!)
                .compose(ioScheduler())
                .compose(ErrorTransformer<ShareParamsBean>())
                .compose(rxDialog(mContext))
                .subscribe({
                    val oks = OnekeyShare()
                    oks.disableSSOWhenAuthorize()
                    oks.setShareContentCustomizeCallback { platform, paramsToShare ->
                        paramsToShare.setShareType(Platform.SHARE_WEBPAGE)
                        paramsToShare.setTitle(it.title)
                        paramsToShare.setTitleUrl(it.url)
                        paramsToShare.setImageUrl(it.icon)
                        paramsToShare.setText(it.describe)
                        paramsToShare.setUrl(it.url)
                    }

                    oks.setCallback(object : PlatformActionListener {
                        override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>?) {
                            println(
                                """
                                    ------------------------------------- 分享完成
                                """.trimIndent()
                            )
                        }

                        override fun onCancel(platform: Platform?, action: Int) {
                            println(
                                """
                                    ------------------------------------- 分享取消
                                """.trimIndent()
                            )
                        }

                        override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
                            "分享出错".myToast()
                            println("------------------------------------- 分享错误 $action ${throwable?.message}")
                            throwable?.printStackTrace()
                        }

                    })
                    oks.show(mContext)
                }, {
                    it.printStackTrace()
                    it.message?.myToast()
                })
        }
    }

    /**
     * Example: a refresh resets to page 1 with lastId 0. A response with 10 comments clears the
     * list, adds them, sets lastId to the 10th comment's id and page to 2. A next response with 4
     * comments appends them, sets page to 3 and stops load-more because 4 < 10. An empty page adds
     * nothing and leaves page unchanged.
     */
    private fun getCommentList(isRefresh: Boolean) {
        if (isRefresh) {
            lastId = 0
            page = 1
        }

        if (studyBean != null)
            getApi().commentList(
                studyBean!!.id, page,
                mutableMapOf<String, String>().apply {
                    put("post_type", "3")
                }
            )
                .compose(ioScheduler())
                .compose(ErrorTransformer<CommentListBean>())
                .doFinally { findViewById<SwipeRefreshLayout>(R.id.swipe).setRefreshing(false) }
                .subscribe({
                    mListAdapter.apply {
                        if (lastId == 0) {
                            clear()
                        }
                        val hasData = it != null && it.comment_list?.isEmpty() == false
                        if (hasData) {
                            addAll(it.comment_list)
                            lastId = mListAdapter.getItem(count - 1).id
                            page++
                        }
                        commentCount = it?.comment_num ?: 0
                        // Elvis binds tighter than <, so this reads (size ?: 0) < 10: a short,
                        // empty or missing page ends paging.
                        if (it?.comment_list?.size ?: 0 < 10) {
                            stopMore()
                        }
                        notifyDataSetChanged()
                    }
                }, {
                    it.printStackTrace()
                    it.message?.myToast()
                    // pauseMore replaces the load-more footer with the error footer, whose click
                    // resumes loading.
                    mListAdapter.pauseMore()
                })
    }

    /**
     * Creates a new CommentDialog on every call. When the comment has a nickname, the hint shows
     * whom the reply is to; Send posts the text against the current course id through saveComment.
     */
    fun showCommentDialog(bean: CommentBean?, to_user_id: Int = 0) {
        commentDialog = CommentDialog(mContext)
        val nickname = bean?.user_info?.nickname
        if (nickname != null) {
            commentDialog?.setHintText("回复 ${bean.user_info.nickname}")
        }

        commentDialog?.setOnSendClickListener(object : CommentDialog.SendClickListener {
            override fun onSendEvent(content: String) {
                studyBean?.id?.let { saveComment(it, content) }
            }
        })

        commentDialog?.show()
    }

    /**
     * Dismisses the progress dialog that onVideoSelected shows.
     */
    private fun uploadEnd() {
        dismissProgressDialog()
    }

    /**
     * On success, closes the comment dialog, reloads comments from page 1 so the new one appears,
     * and records the change. On failure, the dialog stays open and the error message is shown.
     */
    private fun saveComment(postId: Int, content: String) {
        getApi()
            .saveClassesComment(content, postId)
            .compose(ioScheduler())
            .compose(ErrorTransformer<Any>())
            .compose(rxDialog(mContext, "提交中..."))
            .subscribe({
                commentDialog?.dismiss()
                getCommentList(true)
                changed = true
                changedCount ++
                "评论已发布".myToast()
            }, {
                it.printStackTrace()
                it.message?.myToast()
            })
    }

    /**
     * Uses only the first picked path, so paths must be non-empty; type 1 marks the resource as an
     * image.
     */
    override fun onImageSelected(paths: List<String>, list: List<LocalMedia>) {
        super.onImageSelected(paths, list)

        inputTextImageDialog?.setImage(
            ResourcesBean().apply {
                type = 1
                image = paths[0]
            }
        )
    }

    /**
     * Cover extraction and file writing run on a background thread behind a progress dialog. The
     * result is handed back with runOnUiThread because the dialog and the progress view must be
     * touched on the main thread.
     */
    override fun onVideoSelected(paths: List<String>, list: List<LocalMedia>) {
        super.onVideoSelected(paths, list)

        showProgressDialog("加载中...")

        thread {
            val videoBean = ResourcesBean().apply {
                type = 2
                video = paths[0]
            }

            //获取视频封面图
            VideoUtil.get().setSource(mContext, videoBean.video)
            // VideoUtil.get() returns a shared instance, so setSource must come before decodeFrame
            // on that same instance.
            val bitmap = VideoUtil.get().decodeFrame(100)
            val videoCover =
                FileUtil.wrapSeparator(cacheDir.path) + UUIDUtil.getUUID() + ".jpg"
            FileUtil.saveFile2Path(ImageUtil.bitmap2Bytes(bitmap), videoCover)
            videoBean.image = videoCover


            runOnUiThread {
                inputTextImageDialog?.setImage(videoBean)
                uploadEnd()
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_study_detail
    }

    /**
     * Bound through ButterKnife; passing null opens a plain top-level comment with no reply hint,
     * and nothing opens when studyBean is null.
     */
    @OnClick(R.id.tvInput)
    fun onClick(view: View) {
        if (studyBean != null) {
            when (view.id) {
                R.id.tvInput -> showCommentDialog(null)
            }
        }
    }
}
