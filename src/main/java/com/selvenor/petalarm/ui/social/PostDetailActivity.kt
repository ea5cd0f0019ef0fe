/*
 * Shows one social post or question with its comment list, and lets the user like it, follow its
 * author, comment, reply, and delete or report it. On refresh, getData first loads the item into
 * mBean and picks a post header or a question header depending on whether the title is empty. It
 * adds that header once, then calls getDataList to page comments into the base list adapter. The
 * header views are inner classes that read mBean, commentCount and isPost from the activity
 * whenever they are bound. Likes, comments and deletions are tallied in changed, changedCount,
 * changedFavoriteCount and delete, and finish returns these to the caller as the result.
 */
package com.selvenor.petalarm.ui.social

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.alibaba.fastjson.JSON
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.dialog.InputTextImageDialog
import com.selvenor.petalarm.ui.social.holder.CommentViewHolder
import com.selvenor.petalarm.ui.user.UserProfileActivity
import com.selvenor.petalarm.widget.SquareTopicView
import com.selvenor.petalarm.widget.button.FollowButton
import com.selvenor.petalarm.widget.dialog.CommentDialog
import com.selvenor.petalarm.widget.linearLayout.ThemeColorLinearLayout

import kotlin.concurrent.thread
import kotlin.math.max

import module.base.BaseListActivity
import module.bean.CommentBean
import module.bean.FollowChangeBean
import module.bean.PostBean
import module.bean.ResourcesBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.isSelf
import module.ext.myToast
import module.ext.rxDialog
import module.net.UploadFileManager
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DimenUtil
import module.util.FileUtil
import module.util.ImageUtil
import module.util.ResUtil
import module.util.TimeUtil
import module.util.UUIDUtil
import module.util.VideoUtil
import module.util.ViewUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

import retrofit2.http.FieldMap

class PostDetailActivity : BaseListActivity<CommentBean>() {
    companion object {
        /**
         * Held in the companion object, so every instance of this screen shares one value.
         * initData seeds it from the intent, onResume puts this instance's id back, and the
         * detail, comment and reply requests all read it.
         */
        var postId: Int = 0
    }

    /**
     * Header for ordinary posts: a horizontally snapping image strip with a page indicator, the
     * pet card, and the text. It holds no data of its own and reads the activity's mBean,
     * commentCount and isPost on every bind.
     */
    inner class PostHeaderView : RecyclerArrayAdapter.ItemView {
        @BindView(R.id.llPetInfo)
        lateinit var llPetInfo: LinearLayout
        @BindView(R.id.topicView)
        lateinit var topicView: SquareTopicView
        @BindView(R.id.ivPet)
        lateinit var ivPet: ImageView
        @BindView(R.id.tvPetName)
        lateinit var tvPetName: TextView
        @BindView(R.id.tvBirthday)
        lateinit var tvBirthday: TextView
        @BindView(R.id.tvGender)
        lateinit var tvGender: TextView
        @BindView(R.id.tvPetType)
        lateinit var tvPetType: TextView
        @BindView(R.id.tvContent)
        lateinit var tvContent: TextView

        @BindView(R.id.tvTime)
        lateinit var tvTime: TextView

        @BindView(R.id.tvCommentCount)
        lateinit var tvCommentCount: TextView
        @BindView(R.id.rvList)
        lateinit var rvList: RecyclerView
        @BindView(R.id.imageLayout)
        lateinit var imageLayout: ConstraintLayout
        @BindView(R.id.llAnswer)
        lateinit var llAnswer: ThemeColorLinearLayout
        @BindView(R.id.tvIndicator)
        lateinit var tvIndicator: TextView

        private lateinit var listAdapter: MyRVAdapter<ResourcesBean>
        /**
         * Horizontal and not reversed. setPage reads the first visible position from this manager,
         * so the indicator counts in the same order as the strip.
         */
        private val lLayoutManager =
            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        /**
         * After a fling, snaps the strip so that one resource fills the width.
         */
        private val snapHelper = PagerSnapHelper()
        override fun onCreateView(parent: ViewGroup?): View {
            val view = inflater.inflate(R.layout.item_rv_header_post_detail_post, null)
            // Binds the fields declared above to views in the freshly inflated layout. This must
            // happen before rvList is configured below.
            ButterKnife.bind(this, view)

            listAdapter = object : MyRVAdapter<ResourcesBean>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): MyRVAdapter.MyBaseViewHolder<ResourcesBean> {
                    return ImageViewHolder(parent)
                }
            }
            // The height equals the screen width, so each page is a square that fills the row.
            rvList.layoutParams.height = DimenUtil.getScreenWidth(mContext)
            // With nested scrolling off, the outer comment list handles vertical drags while this
            // strip only scrolls sideways.
            rvList.isNestedScrollingEnabled = false
            rvList.setHasFixedSize(true)
            rvList.layoutManager = lLayoutManager
            rvList.adapter = listAdapter
            snapHelper.attachToRecyclerView(rvList)
            // Refreshes the indicator on every scroll step, so it follows the page as it slides.
            rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    setPage()
                }
            })

            return view
        }

        override fun onBindView(headerView: View?) {
            mBean?.let { bean ->
                if (TextUtils.isEmpty(bean.info.name)) {
                    topicView.visibility = View.GONE
                }
                topicView.setTopicContent(bean.info.name)
                tvContent.text = bean.info.content
                // created_at holds seconds and is turned into milliseconds before formatting; for
                // example, 60 becomes 60000.
                val time = TimeUtil.long2String("yyyy-MM-dd HH:mm", bean.info.created_at.toLong() * 1000)
                tvTime.text = time + "发布"
                val petInfo = bean.pet_info
                petInfo?.let {
                    llPetInfo.visibility = View.VISIBLE
                    ImageManager.load(it.avatar, ivPet, dp2px(24f), dp2px(24f), imageRadius)
                    tvPetName.text = it.name
                    if (!TextUtils.isEmpty(it.birth_at)) {
                        // birth_at holds seconds as a string. The day count from then to now picks
                        // the label: a negative count means a future birth, zero means today, 1 to
                        // 99 shows the day number (e.g. 45), and from 100 on the age text comes
                        // from TimeUtil.
                        val birthDay = TimeUtil.calcDayCount(it.birth_at.toInt() * 1000L, System.currentTimeMillis())
                        tvBirthday.text =
                            if (birthDay < 0) "未出生"
                            else if (birthDay == 0) "刚出生的小宝宝"
                            else if (birthDay < 100) "${birthDay}天"
                            else TimeUtil.getAgeDetail(it.birth_at.toInt() * 1000L, System.currentTimeMillis())
                    }
                    tvPetType.text = it.pet_type_name
                    // Only the string "1" gives the first label; any other value, including null,
                    // gives the second.
                    tvGender.text = if (TextUtils.equals("1", it.sex)) "GG" else "MM"
                }
                // Hides the image area when there are no resources; the adapter is still refilled
                // below, with an empty list.
                if (bean.info.resources.isEmpty()) {
                    imageLayout.visibility = View.GONE
                }
                // Clearing, refilling and notifying means a rebind after a refresh replaces the
                // images rather than appending to them.
                listAdapter.clear()
                listAdapter.addAll(bean.info.resources)
                listAdapter.notifyDataSetChanged()
                setPage()
                tvCommentCount.text = "共${commentCount}条评论"
                // The answer prompt shows only for a question that has no comments yet.
                llAnswer.visibility = if (!isPost && commentCount <= 0) View.VISIBLE else View.GONE
            }
        }

        /**
         * Writes "current/total" into the indicator. findFirstVisibleItemPosition is zero-based
         * and returns -1 when nothing is laid out, so adding 1 gives a one-based page: the second
         * of five images shows 2/5. When items exist the value is held at 1 or more, and with no
         * items it reads 0/0.
         */
        fun setPage() {
            var firstVisibleItem = lLayoutManager.findFirstVisibleItemPosition() + 1
            if (listAdapter.count > 0) firstVisibleItem = max(firstVisibleItem, 1)
            tvIndicator.text = "$firstVisibleItem/${listAdapter.count}"
        }

        /**
         * Full-width page holder for one resource; the card's corners are set to zero so that
         * pages meet edge to edge.
         */
        inner class ImageViewHolder(parent: ViewGroup?) :
            MyRVAdapter.MyBaseViewHolder<ResourcesBean>(parent, R.layout.item_rv_image) {
            private val ivImage : ImageView
            private val cardView: CardView
            private val ivVideoPlay : ImageView

            init {
                cardView = itemView.findViewById(R.id.cardView)
                ivImage = itemView.findViewById(R.id.ivImage)
                ivVideoPlay = itemView.findViewById(R.id.ivVideoPlay)
                cardView.radius = 0f
            }

            override fun setData(position: Int, data: ResourcesBean) {
                // Type 1 is a still image, so the play mark shows for every other type;
                // onVideoSelected tags videos with type 2.
                ivVideoPlay.visibility = if (data.type == 1) View.GONE else View.VISIBLE
                ImageManager.load(data.image, ivImage)
            }

            /**
             * Opens the viewer on the whole resource list at the tapped position, so the user can
             * swipe through all of them.
             */
            override fun onItemClick(position: Int) {
                ViewImageVideoUtil.view(mContext, listAdapter.allData, position)
            }
        }
    }

    /**
     * Header for questions, with the title, the text, a three-column grid of resources and an
     * optional pet row. Like the post header, it reads mBean and commentCount from the activity.
     */
    inner class QAHeaderView : RecyclerArrayAdapter.ItemView {
        @BindView(R.id.tvQuestion)
        lateinit var tvQuestion: TextView
        @BindView(R.id.tvContent)
        lateinit var tvContent: TextView
        @BindView(R.id.tvTime)
        lateinit var tvTime: TextView
        @BindView(R.id.tvCommentCount)
        lateinit var tvCommentCount: TextView
        @BindView(R.id.ivPet)
        lateinit var ivPet: ImageView
        @BindView(R.id.tvPetName)
        lateinit var tvPetName: TextView
        @BindView(R.id.tvPetType)
        lateinit var tvPetType: TextView
        @BindView(R.id.ivGender)
        lateinit var ivGender: ImageView
        @BindView(R.id.llPetInfo)
        lateinit var llPetInfo: LinearLayout
        @BindView(R.id.tvBirthday)
        lateinit var tvBirthday: TextView
        @BindView(R.id.rvList)
        lateinit var rvList: RecyclerView

        private lateinit var listAdapter: MyRVAdapter<ResourcesBean>
        override fun onCreateView(parent: ViewGroup?): View {
            val view = inflater.inflate(R.layout.item_rv_header_post_detail_qa, null)
            ButterKnife.bind(this, view)
            listAdapter = object: MyRVAdapter<ResourcesBean>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): MyRVAdapter.MyBaseViewHolder<ResourcesBean> {
                    return ImageViewHolder(parent)
                }
            }
            rvList.isNestedScrollingEnabled = false
            rvList.setHasFixedSize(true)
            // Puts a gap of imageGap between cells. imageLength, computed in initData, already
            // subtracts these gaps, so three cells fit the width.
            rvList.addItemDecoration(LinearItemDecoration().lineWidth(imageGap))
            rvList.layoutManager = GridLayoutManager(mContext, span)
            rvList.adapter = listAdapter

            return view
        }

        override fun onBindView(headerView: View?) {
            mBean?.let { bean ->
                tvQuestion.text = bean.info.title
                tvContent.text = bean.info.content
                listAdapter.clear()
                listAdapter.addAll(bean.info.resources)
                listAdapter.notifyDataSetChanged()
                tvCommentCount.text = "共${commentCount}条评论"
                // A missing pet_info and a pet id of "0" both mean no pet, so the row is hidden in
                // either case.
                if (mBean?.pet_info == null || TextUtils.equals("0", mBean?.pet_info?.id)) {
                    llPetInfo.visibility = View.GONE
                } else {
                    llPetInfo.visibility = View.VISIBLE
                    ImageManager.loadCircleImage(mBean?.pet_info?.avatar, ivPet)
                    tvPetName.text = mBean?.pet_info?.name
                    tvPetType.text = mBean?.pet_info?.pet_type_name
                    // Sex "1" picks the male icon; anything else, including null, picks the female
                    // one.
                    ivGender.setImageResource(
                            if (TextUtils.equals(mBean?.pet_info?.sex, "1")) R.drawable.ic_gender_male
                            else R.drawable.ic_gender_female
                    )
                }
            }
        }

        inner class ImageViewHolder(parent: ViewGroup?) :
            MyRVAdapter.MyBaseViewHolder<ResourcesBean>(parent, R.layout.item_rv_image) {
            private val ivImage : ImageView = itemView.findViewById(R.id.ivImage)
            private val ivVideoPlay : ImageView = itemView.findViewById(R.id.ivVideoPlay)

            /**
             * Forces each cell to be an imageLength square, so initData must compute imageLength
             * before any header is bound.
             */
            init {
                val lParams = itemView.layoutParams
                lParams.width = imageLength
                lParams.height = imageLength
            }
            override fun setData(position: Int, data: ResourcesBean) {
                ivVideoPlay.visibility = if (data.type == 1) View.GONE else View.VISIBLE
                ImageManager.load(data.image, ivImage)
            }

            override fun onItemClick(position: Int) {
                ViewImageVideoUtil.view(mContext, listAdapter.allData, position)
            }
        }
    }

    /**
     * Column count of the question image grid, also used in the imageLength formula.
     */
    private val span = 3
    private val imageGap = dp2px(5f)
    private val imageRadius = dp2px(6f)
    /**
     * Side length of one grid cell in pixels, set in initData.
     */
    private var imageLength : Int = 0
    private var holder: CommentViewHolder? = null
    private var mBean: PostBean? =
        null
    private var commentCount = 0
    /**
     * True when the loaded item has an empty title. It decides which header is added and is passed
     * on to the delete or report call.
     */
    private var isPost = true
    var changed = false  //点赞评论等
    var delete = false   //删除
    /**
     * Net change in comments made on this screen: +1 for each posted comment and -1 for each
     * comment removed through its menu. finish returns it.
     */
    var changedCount = 0
    /**
     * Net change in likes, +1 on like and -1 on unlike, returned by finish.
     */
    private var changedFavoriteCount = 0
    /**
     * Id of the last loaded comment. A refresh resets it to 0, and a 0 here also makes the next
     * page clear the list.
     */
    private var lastId = 0
    private var commentDialog: CommentDialog? = null
    /**
     * This instance's own post id, kept because another instance can overwrite the shared postId.
     */
    private var currentPostId = 0

    private var inputTextImageDialog: InputTextImageDialog? =
        null

    @OnClick(R.id.tvInput, R.id.ivAvatar, R.id.tvPostLike)
    fun onClick(view: View) {
        // Does nothing until the detail has loaded, because every branch needs mBean.
        val mBean = mBean ?: return
        when(view.id) {
            R.id.ivAvatar -> {
                this.mBean?.let {
                    startActivity<UserProfileActivity>(
                        "key_user_id" to it.user_info.id
                    )
                }
            }
            R.id.tvInput -> showCommentDialog(null)
            // Toggles the like on the server, then flips the local flag and moves the count by one
            // in the same direction, so the button updates without a reload.
            R.id.tvPostLike -> getApi().likePostQA(mBean.info.id)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .compose(rxDialog(mContext))
                    .subscribe({
                        changed = true
                        // The server call toggles, so the local state is inverted rather than read
                        // from the response.
                        mBean.info.setIs_favorite(!mBean.info.isIs_favorite)
                        if (mBean.info.isIs_favorite) {
                            mBean.info.setFavorite_num(mBean.info.favorite_num + 1)
                            changedFavoriteCount ++
                        } else {
                            mBean.info.setFavorite_num(mBean.info.favorite_num - 1)
                            changedFavoriteCount --
                        }
                        setDataLike()
                    }, {
                        it.printStackTrace()
                        it.message?.let { it1 -> myToast(it1) }
                    })
        }
    }

    /**
     * Receives follow changes on the main thread. The first entry whose id matches the author
     * updates both the stored flag and the button, then the loop stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceived(list: ArrayList<FollowChangeBean>) {
        list.forEach {
            val id = it.id
            if (id == mBean?.user_info?.id){
                mBean?.user_info?.setIs_follow(it.isFollow)
                findViewById<FollowButton>(R.id.btnFollow).setFollowed(it.isFollow)
                return
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_post_detail
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_1, menu)
        val menuItem = menu.findItem(R.id.item_1)
        // The menu item gets a custom view, so this listener handles the tap rather than
        // onOptionsItemSelected.
        menuItem.setActionView(R.layout.toolbar_action_view_image)
        val imageView = menuItem.actionView.findViewById<ImageView>(R.id.image)
        imageView.setImageResource(R.drawable.ic_toolbar_more)
        imageView.setOnClickListener {
            mBean?.let {
                // Passes the author, the shared postId, kind 1 and the serialized item. When the
                // callback runs, the result is flagged as changed and deleted, and the screen
                // closes.
                deleteOrReportPost(
                    this@PostDetailActivity,
                    it.user_info.id,
                    postId,
                    1,
                    isPost,
                    JSON.toJSONString(mBean)
                ) {
                    changed = true
                    delete = true
                    finish()
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val viewHolder = object: CommentViewHolder(parent) {
            // The reply and sub-comment actions both open the input dialog aimed at that comment.
            override fun onComment(data: CommentBean, to_user_id: Int) {
                showCommentDialog(data)
            }

            override fun toSubComment(data: CommentBean) {
                showCommentDialog(data)
            }

            override fun onMore(data: CommentBean) {
                // Uses kind 2 with the comment's own id. After the callback, the comment tally
                // drops by one and page 1 is reloaded.
                deleteOrReportPost(
                    this@PostDetailActivity,
                    data.user_info.id,
                    data.id,
                    2) {
                    changed = true
                    changedCount --
                    getDataList(true)
                }
            }
        }
        viewHolder.postDetailActivity = this
        return viewHolder
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Empties UploadFileManager before this screen starts its own work.
        UploadFileManager.get().clear()
        setTitle("")
        // Falls back to the current shared postId when the intent carries no id.
        postId = intent.getIntExtra("key_id", postId)
        currentPostId = postId
        val listPadding = getDimensionById(R.dimen.list_padding)
        // Takes the width left after both list paddings and the two gaps, then divides it by
        // three. For example, a width of 1080 px with 30 px padding and 15 px gaps gives (1080 -
        // 60 - 30) / 3 = 330.
        imageLength = (DimenUtil.getScreenWidth(mContext) - listPadding * 2 - (span - 1) * imageGap) / span
        // An extra flag in the intent opens the comment input straight away.
        if (intent.getBooleanExtra("comment", false)) {
            showCommentDialog(null)
        }
        findViewById<FollowButton>(R.id.btnFollow).setOnClickListener {
            mBean?.let {
                toggleFollow(mContext, it.user_info.id, it.user_info.isIs_follow)
            }
        }
        rvList.setBackgroundColor(Color.WHITE)
    }

    override fun onResume() {
        super.onResume()
        // Restores this instance's id into the shared postId, since another instance opened from
        // here may have replaced it.
        postId = currentPostId
    }

    /**
     * Redraws the like button's icon and count from mBean; does nothing before the detail has
     * loaded.
     */
    private fun setDataLike() {
        mBean?.let {
            ViewUtil.setDrawableLeft(
                    findViewById<TextView>(R.id.tvPostLike),
                    ResUtil.getDrawable(this,
                            if (it.info.isIs_favorite) R.drawable.ic_post_like_checked
                    else R.drawable.ic_post_like)
            )
            findViewById<TextView>(R.id.tvPostLike).text = it.info.favorite_num.toString()
        }
    }

    override fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            // A refresh reloads the detail first and then the comments; loading more skips the
            // detail.
            lastId = 0
            getApi().postQADetail(postId)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .subscribe({
                    mBean = it
                    // An empty title marks a plain post; anything else is a question.
                    isPost = TextUtils.isEmpty(it.info.title)
                    ImageManager.loadCircleImage(it.user_info.avatar, findViewById<ImageView>(R.id.ivAvatar))
                    findViewById<TextView>(R.id.tvName).text = it.user_info.nickname
                    setDataLike()
                    if (isSelf(it.user_info.id)) findViewById<FollowButton>(R.id.btnFollow).visibility = View.GONE
                    else findViewById<FollowButton>(R.id.btnFollow).setFollowed(it.user_info.isIs_follow)
                    val adapter = mListAdapter
                    // The header is added only once, so refreshes reuse it, and its kind is fixed
                    // by the first load.
                    if (adapter.headerCount == 0) {
                        adapter.addHeader(if (isPost) PostHeaderView() else QAHeaderView())
                    }
                    adapter.notifyDataSetChanged()
                    // Comments load only after the detail, so the header can read mBean when it is
                    // bound.
                    getDataList(isRefresh)
                }, {
                    it.printStackTrace()
                    it.message?.let { it1 -> myToast(it1) }
                    // On failure, pauses loading more and stops the refresh spinner so the list
                    // can be retried.
                    mListAdapter.pauseMore()
                    rvList.setRefreshing(false)
                })
        } else getDataList(isRefresh)
    }

    private fun getDataList(isRefresh: Boolean) {
        // A refresh restarts at page 1; page advances after each successful load.
        if (isRefresh) page = 1
        val params = LinkedHashMap<String, String>()
        getApi().commentList(
            postId,
            page,
                params)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .doFinally { rvList.setRefreshing(false) }
                .subscribe({
                    val adapter = mListAdapter
                    // On page 1, or when lastId has been reset, the list is replaced instead of
                    // appended to.
                    if (lastId == 0 || page == 1) {
                        adapter.clear()
                    }
                    if (!it?.comment_list.isNullOrEmpty()) {
                        it.comment_list?.let {
                            adapter.addAll(it)
                            // Remembers the id of the last comment now in the adapter.
                            lastId = adapter.getItem(adapter.count - 1).id
                        }
                    }
                    // The server's total feeds the header's comment count, which is rewritten when
                    // notifyDataSetChanged below rebinds the header.
                    commentCount = it?.comment_num ?: 0
                    val size = it?.comment_list?.size ?: 0
                    // A page with fewer than 10 comments is treated as the last one, so loading
                    // more stops; for example, pages of 10 and then 4 load two pages and stop.
                    if (size < 10) {
                        adapter.stopMore()
                    }
                    page++
                    adapter.notifyDataSetChanged()
                    // After a refresh that returned comments, scrolls to position 1, the first
                    // comment just below the header.
                    if (isRefresh && !it?.comment_list.isNullOrEmpty()) {
                        rvList.scrollToPosition(1)
                    }
                }, {
                    it.printStackTrace()
                    it.message?.let { it1 -> myToast(it1) }
                    mListAdapter.pauseMore()
                })
    }

    /**
     * Posts a comment, then closes the dialog, reloads page 1 and counts one more comment for the
     * result.
     */
    private fun saveComment(
            postId: Int,
            content: String,
            @FieldMap params: Map<String, String>) {
        getApi().commentAdd(postId,
                            content,
                            "[]",
                            params)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(mContext, "提交中..."))
                .subscribe({
                    commentDialog?.dismiss()
                    getDataList(true)
                    changed = true
                    changedCount ++
                    myToast("评论已发布")
                }, {
                    it.printStackTrace()
                    it.message?.let { it1 -> myToast(it1) }
                })
    }

    /**
     * Builds a new dialog on every call and replaces the stored one. When a comment is given, the
     * hint names its author and the request carries the parent comment id and that author's id as
     * the reply target. With null, it posts a top-level comment.
     */
    fun showCommentDialog(bean: CommentBean?) {
        commentDialog = CommentDialog(mContext)
        if (bean?.user_info?.nickname != null) {
            commentDialog!!.setHintText("回复 " + bean.user_info.nickname)
        }
        commentDialog!!.setOnSendClickListener(object:
            CommentDialog.SendClickListener {
            override fun onSendEvent(content: String) {
                var params = LinkedHashMap<String, String>()
                if (bean != null) {
                    params["p_comment_id"] = bean.id.toString()
                    params["to_user_id"] = bean.user_info?.id.toString()
                }
                // Uses the shared postId as it stands at send time.
                saveComment(postId, content, params)
            }
        })
        commentDialog!!.show()
    }

    private fun uploadEnd() {
        dismissProgressDialog()
    }

    override fun onImageSelected(paths: List<String>, list: List<LocalMedia>) {
        super.onImageSelected(paths, list)
        // Passes the first chosen image, as type 1, to the text-and-image dialog if one exists.
        inputTextImageDialog?.let {
            with(ResourcesBean()) {
                type = 1
                this.image = paths[0]
                it.setImage(this)
            }
        }
    }

    /**
     * Handles a chosen video off the main thread. It decodes a frame with VideoUtil and saves it
     * as a uniquely named JPEG in the cache directory to serve as the cover. Then, on the UI
     * thread, it hands the type-2 resource to the dialog and hides the progress dialog.
     */
    override fun onVideoSelected(
        paths: List<String>,
        list: List<LocalMedia>
    ) {
        super.onVideoSelected(paths, list)
        showProgressDialog("加载中...")
        thread {
            with(ResourcesBean()) {
                type = 2
                this.video = paths[0]
                VideoUtil.get().setSource(mContext, video)
                val bitmap = VideoUtil.get().decodeFrame(100)
                val path =
                    FileUtil.wrapSeparator(cacheDir.path) + UUIDUtil.getUUID() + ".jpg"
                FileUtil.saveFile2Path(ImageUtil.bitmap2Bytes(bitmap), path)
                image = path
                runOnUiThread {
                    inputTextImageDialog?.let {
                        it.setImage(this)
                    }
                    dismissProgressDialog()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For the two request codes checked, a successful return triggers a refresh of the list.
        if (resultCode == RESULT_OK && (requestCode == 30 || requestCode == 40)
        ) {
            rvList.setRefreshing(true, true)
        }
    }

    override fun hasNoMore(): Boolean {
        return false
    }

    override fun finish() {
        // Sets a result only when something changed. It carries the comment change, the like
        // change and whether the item was deleted; otherwise no result is set.
        if (changed) {
            setResult(
                RESULT_OK, intentFor<Any>(
                    "count" to changedCount,
                    "favorite_count" to changedFavoriteCount,
                    "delete" to delete
                )
            )
        }
        super.finish()
    }
}
