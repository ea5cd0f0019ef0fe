/*
 * Shows a bottom-anchored, full-width dialog that lists the replies under one parent comment, with
 * the parent itself drawn as a list header. The init block inflates and binds the layout, installs
 * the adapter with a HeaderView and ListViewHolder rows, then calls getData(true) to load the
 * replies. Tapping the input card, the header's comment button or another user's row opens an
 * input dialog. Its submit posts a reply through commentAdd or classesCommentAdd, chosen by
 * post_type, then raises parentBean.s_comment_num and reloads the list. Like, delete and reply
 * handlers all change parentBean in place, so the header's counters follow local actions without
 * fetching the parent again.
 */
package com.selvenor.petalarm.widget.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.deleteOrReportPost
import com.selvenor.petalarm.ui.social.dialog.InputTextImageDialog
import com.selvenor.petalarm.ui.user.UserProfileActivity
import module.bean.CommentBean
import module.bean.PetBean
import module.ext.dp2px
import module.ext.isSelf
import module.ext.myToast
import module.ext.rxDialog
import module.ext.ioScheduler
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DimenUtil
import module.util.ResUtil
import module.util.SpannableStringUtil
import module.util.TimeUtil
import module.util.ViewUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.dialog.DialogWrapperKotlin
import org.jetbrains.anko.startActivity

@Suppress("DEPRECATION", "PackageName", "PrivatePropertyName")
class SubCommentListDialog(
        val context: Context,
        val parentBean: CommentBean,
        val postId: Int,

        val post_type: Int
) : DialogWrapperKotlin(context) {

    @BindView(R.id.mainLayout)
    lateinit var mainLayout: LinearLayout
    @BindView(com.torvivan.keepPet.R.id.rvList)
    lateinit var rvList: EasyRecyclerView
    /**
     * A single adapter carries the header, the reply rows and every clear, append and removal made
     * by getData and the click handlers.
     */
    lateinit var listAdapter: RecyclerArrayAdapter<CommentBean>

    var listener: DialogInterface.OnClickListener? = null

    fun setOnClickListener(l: DialogInterface.OnClickListener) {
        this.listener = l
    }

    /**
     * Holds the id of the last loaded reply, or 0 before the first load and after a refresh.
     * getData clears the adapter only while this is 0, so a refresh replaces the rows, while a
     * later call with isRefresh false appends after them.
     */
    private var lastId = 0

    lateinit var itemListener: (PetBean) -> Unit

    fun setListener(listener: (PetBean) -> Unit) {
        this.itemListener = listener
    }

    /**
     * ButterKnife.bind runs inside also, before rvList is used below, because the lateinit views
     * are assigned only by that binding. Touching them earlier would throw.
     */
    init {
        contentView(LayoutInflater.from(context).inflate(R.layout.dialog_sub_comment_list, null).also { ButterKnife.bind(this, it) })
                .width(1.0f)
                .gravity(Gravity.BOTTOM)
                .animations(R.style.dialog_anim_bottom)

        // Each data item gets a ListViewHolder; the header comes from the separate ItemView added
        // below.
        listAdapter = object : RecyclerArrayAdapter<CommentBean>(context) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                return ListViewHolder(parent)
            }
        }

        rvList.run {
            setLayoutManager(LinearLayoutManager(context))

            // Puts a 20dp line between rows, and showEnd(true) adds one after the last row as
            // well.
            addItemDecoration(LinearItemDecoration().lineWidthH(dp2px(20f)).showEnd(true))
            setAdapter(listAdapter)
        }

        // The header is added once, before the first load. getData clears and refills only the
        // data items, so the header stays at the top.
        listAdapter.addHeader(HeaderView())

        getData(true)
    }

    /**
     * Back closes the dialog, and the input card opens a reply to the parent itself (null bean).
     * More opens the delete-or-report flow for the parent comment, passing type 2.
     */
    @OnClick(R.id.ivBtnBack, R.id.ivBtnMore, R.id.cvInput)
    fun onClick(view: View) {
        when (view.id) {
            R.id.ivBtnBack -> dismiss()
            R.id.cvInput -> showCommentDialog(null)
            R.id.ivBtnMore -> context.run {
                // The callback is empty, so after a delete or report this dialog stays open and
                // its list is left as it was.
                deleteOrReportPost(this, parentBean.user_info.id, parentBean.id, 2) {
                }

            }
        }
    }

    /**
     * Fetches the replies of parentBean.id on the IO scheduler, with ErrorTransformer applied to
     * failures, then replaces or appends the adapter's rows depending on lastId.
     */
    fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            lastId = 0
        }
        getApi().subCommentList(parentBean.id, 0)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .subscribe({ list ->
                    listAdapter.run {
                        // For example, a refresh sets lastId to 0, so the old rows are cleared;
                        // after replies with ids 7, 8 and 9 arrive, lastId becomes 9.
                        if (lastId == 0) {
                            clear()
                        }
                        // A null or empty result leaves lastId unchanged. On a refresh it leaves
                        // the list empty, since the rows were already cleared.
                        if (list?.isNotEmpty() == true) {
                            addAll(list)
                            lastId = getItem(count - 1).id
                        }

                        notifyDataSetChanged()
                    }
                }, {
                    // A failure prints the stack trace, shows a toast when the error has a
                    // message, and calls pauseMore on the adapter.
                    it.printStackTrace()
                    it.message?.myToast()
                    listAdapter.pauseMore()
                })
    }

    /**
     * Draws parentBean as the list header with the item_rv_comment layout. Its fields are bound by
     * ButterKnife when the view is created.
     */
    inner class HeaderView : RecyclerArrayAdapter.ItemView {

        @BindView(com.torvivan.keepPet.R.id.ivAvatar)
        lateinit var ivAvatar: ImageView

        @BindView(com.torvivan.keepPet.R.id.tvName)
        lateinit var tvName: TextView

        @BindView(com.torvivan.keepPet.R.id.tvTime)
        lateinit var tvTime: TextView

        @BindView(R.id.cvImage)
        lateinit var cvImage: CardView

        @BindView(R.id.ivImage)
        lateinit var ivImage: ImageView

        @BindView(R.id.ivVideoPlay)
        lateinit var ivVideoPlay: ImageView

        @BindView(R.id.tvContent)
        lateinit var tvContent: TextView

        @BindView(R.id.tvComment)
        lateinit var tvComment: TextView

        @BindView(R.id.tvLike)
        lateinit var tvLike: TextView

        /**
         * Inflates the view and binds it first, because cvImage is lateinit. It then makes cvImage
         * a square half the screen width; on a 1080px-wide screen that is 540 by 540.
         */
        override fun onCreateView(parent: ViewGroup): View {
            return LayoutInflater.from(context).inflate(R.layout.item_rv_comment, null).also { ButterKnife.bind(this, it) }.also {
                cvImage.layoutParams.run {
                    height = (DimenUtil.getScreenWidth(context) / 2)
                    width = (DimenUtil.getScreenWidth(context) / 2)
                }
            }
        }

        /**
         * Reads only parentBean and ignores its argument, which lets the like handler run it again
         * with null to repaint the counters.
         */
        override fun onBindView(headerView: View?) {
            ImageManager.loadCircleImage(parentBean.user_info.avatar, ivAvatar)
            tvName.text = parentBean.user_info.nickname
            tvTime.text = TimeUtil.long2Short(parentBean.created_at)
            tvContent.text = parentBean.content

            // A count of zero shows the comment label string instead of a number; a count of 3
            // shows "3".
            tvComment.text = parentBean.s_comment_num.let {
                if (it == 0) {
                    context.getString(R.string.string_comment)
                } else {
                    it.toString()
                }
            }

            // The like icon on the left follows isIs_praise: the checked drawable when it is true,
            // the plain one otherwise.
            ViewUtil.setDrawableLeft(tvLike,
                    ResUtil.getDrawable(context, if (parentBean.isIs_praise) {
                        R.drawable.ic_post_like_checked
                    } else {
                        R.drawable.ic_post_like
                    }))
            tvLike.text = parentBean.praise.let {
                if (it == 0) {
                    context.getString(R.string.string_dianzan)
                } else {
                    it.toString()
                }
            }
        }

        @OnClick(com.torvivan.keepPet.R.id.ivAvatar, R.id.ivImage, R.id.btnComment, R.id.btnLike, R.id.btnMore)
        fun onClick(view: View) {
            with(parentBean) {
                when (view.id) {
                    R.id.btnMore -> context.run {
                        deleteOrReportPost(this, user_info.id, id, 2) {
                        }
                    }
                    R.id.btnComment -> showCommentDialog(null)
                    // Sends the like request behind an rxDialog progress indicator. On success the
                    // flag and the count are changed locally rather than fetched again.
                    R.id.btnLike -> getApi().commentLike(id)
                            .compose(ioScheduler())
                            .compose(ErrorTransformer())
                            .compose(rxDialog(context))
                            .subscribe({
                                // The flag is flipped first, so the next line adds or subtracts
                                // according to the new state. For example, unliked with praise 4
                                // becomes liked with 5, and tapping again gives unliked with 4.
                                parentBean.isIs_praise = !parentBean.isIs_praise
                                parentBean.praise = parentBean.praise + if (parentBean.isIs_praise) 1 else -1
                                onBindView(null)
                            }, {
                                it.printStackTrace()
                                it.message?.myToast()
                            })
                    // Opens the author's profile, passing the user id under the key key_user_id.
                    com.torvivan.keepPet.R.id.ivAvatar -> context.startActivity<UserProfileActivity>("key_user_id" to user_info.id)
                    else -> {}
                }
            }
        }
    }

    /**
     * Shows one reply with the item_rv_sub_comment layout. Its views are found with findViewById,
     * and ButterKnife.bind in init wires only the ivAvatar and btnMore clicks to onClick.
     */
    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<CommentBean>(parent, R.layout.item_rv_sub_comment) {

        val ivAvatar = itemView.findViewById<ImageView>(com.torvivan.keepPet.R.id.ivAvatar)
        val tvName = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvName)
        val tvTime = itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvTime)
        private val tvContent = itemView.findViewById<TextView>(R.id.tvContent)

        init {
            ButterKnife.bind(this, itemView)
            with(itemView) {
                // Own comments open the delete menu, others open a reply
                setOnClickListener {
                    // The item is looked up by dataPosition when the click happens, not when the
                    // row is bound, so it matches the row's current place in the adapter.
                    listAdapter.getItem(dataPosition).run {
                        if (!isSelf(user_info.id)) {
                            showCommentDialog(this)
                        } else {
                            // On delete, this row is dropped and the header's reply count
                            // lowered locally, without reloading the list.
                            deleteOrReportPost(context, user_info.id, id, 2) {
                                listAdapter.remove(dataPosition)
                                parentBean.s_comment_num--
                                listAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }

        /**
         * Fills the row from data, using the same avatar, name and relative-time helpers as the
         * header.
         */
        override fun setData(data: CommentBean?) {
            ImageManager.loadCircleImage(data?.user_info?.avatar, ivAvatar)
            tvName.text = data?.user_info?.nickname
            tvTime.text = TimeUtil.long2Short(data?.created_at)

            // The !! throws if data or to_user_id is null. A reply aimed at a user (to_user_id
            // above 0 and to_user_info present) shows a fixed reply prefix, the target's nickname
            // read from to_user_info as a map, a colon and the content. Any other reply shows its
            // content alone.
            val content: CharSequence? = data?.to_user_id!!.let {
                if (it > 0 && data?.to_user_info != null) {
                    (data.to_user_info as? Map<*, *>)?.get("nickname").toString().let { toName ->
                        SpannableString("回复$toName: ${data.content}")
                                .apply {
                                    // Colors the target nickname inside the span blue (#2D9AFF);
                                    // the prefix and the content keep the default color.
                                    SpannableStringUtil.foregroundColor(this, toName, Color.parseColor("#2D9AFF"))
                                }
                    }
                } else {
                    data?.content
                }
            }
            tvContent.text = content
        }

        /**
         * More runs the delete-or-report flow with the same local row removal and count decrease
         * as a tap on the row. The avatar opens the reply author's profile.
         */
        @OnClick(com.torvivan.keepPet.R.id.ivAvatar, R.id.btnMore)
        fun onClick(view: View) {
            listAdapter.getItem(dataPosition).run {
                // The item is kept as seq because context.run below rebinds this to the context,
                // so seq is what reaches the item's user_info.
                val seq = this
                when (view.id) {
                    R.id.btnMore ->  context.run {
                        deleteOrReportPost(this, user_info.id, id, 2) {
                            listAdapter.remove(dataPosition)
                            parentBean.s_comment_num--
                            listAdapter.notifyDataSetChanged()
                        }
                    }
                    com.torvivan.keepPet.R.id.ivAvatar -> {
                        context.run {
                            startActivity<UserProfileActivity>("key_user_id" to seq.user_info.id)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * A null bean posts a reply to the parent comment. A non-null bean also sends to_user_id,
     * aimed at that reply's author, and shows the author's nickname in the title. context is cast
     * to Activity, so this throws if the dialog was built with another kind of Context.
     */
    private fun showCommentDialog(bean: CommentBean?) {
        InputTextImageDialog(context as Activity).apply {
            // The image picker is hidden, and every branch below sends "[]" as the image argument,
            // so replies are text only.
            ivImage.visibility = View.GONE
            tvTitle.text = if (bean == null) {
                "回复"
            } else {
                "回复：${bean.user_info.nickname}"
            }

            setOkCallback { input, imagePath ->
                // post_type 3 comments go through the classes API
                if (post_type == 3) {
                    if (bean == null) {
                        getApi().classesCommentAdd(postId, input, "[]", mutableMapOf<String, String>().also {
                            it["p_comment_id"] = parentBean.id.toString()
                        })
                                .compose(ioScheduler())
                                .compose(ErrorTransformer())
                                .compose(rxDialog(this@SubCommentListDialog.context, "提交中..."))
                                .subscribe({
                                    // On success the dialog is dismissed, the parent's reply count
                                    // rises, getData(true) reloads the list so the new reply
                                    // shows, and a toast confirms it.
                                    dismiss()

                                    // For example, with two replies the count becomes 3. The
                                    // refresh's notifyDataSetChanged then binds the header again,
                                    // so it shows "3".
                                    parentBean.s_comment_num = parentBean.s_comment_num + 1
                                    getData(true)
                                    "评论已发布".myToast()
                                }, {
                                    it.printStackTrace()

                                    it.message?.myToast()
                                })
                    } else {
                        getApi().classesCommentAdd(postId, input, "[]", mutableMapOf<String, String>().also {
                            it["p_comment_id"] = parentBean.id.toString()

                            it["to_user_id"] = bean.user_info.id.toString()
                        })
                                .compose(ioScheduler())
                                .compose(ErrorTransformer())
                                .compose(rxDialog(this@SubCommentListDialog.context, "提交中..."))
                                .subscribe({
                                    dismiss()

                                    parentBean.s_comment_num = parentBean.s_comment_num + 1
                                    getData(true)
                                    "评论已发布".myToast()
                                }, {
                                    it.printStackTrace()

                                    it.message?.myToast()
                                })
                    }
                } else {
                    if (bean == null) {
                        getApi().commentAdd(postId, input, "[]", mutableMapOf<String, String>().also {
                            it["p_comment_id"] = parentBean.id.toString()
                        })
                                .compose(ioScheduler())
                                .compose(ErrorTransformer())
                                .compose(rxDialog(this@SubCommentListDialog.context, "提交中..."))
                                .subscribe({
                                    dismiss()

                                    parentBean.s_comment_num = parentBean.s_comment_num + 1
                                    getData(true)
                                    "评论已发布".myToast()
                                }, {
                                    it.printStackTrace()

                                    it.message?.myToast()
                                })
                    } else {
                        getApi().commentAdd(postId, input, "[]", mutableMapOf<String, String>().also {
                            it["p_comment_id"] = parentBean.id.toString()

                            it["to_user_id"] = bean.user_info.id.toString()
                        })
                                .compose(ioScheduler())
                                .compose(ErrorTransformer())
                                .compose(rxDialog(this@SubCommentListDialog.context, "提交中..."))
                                .subscribe({
                                    dismiss()

                                    parentBean.s_comment_num = parentBean.s_comment_num + 1
                                    getData(true)
                                    "评论已发布".myToast()
                                }, {
                                    it.printStackTrace()

                                    it.message?.myToast()
                                })
                    }
                }
            }
        }.show()
    }
}
