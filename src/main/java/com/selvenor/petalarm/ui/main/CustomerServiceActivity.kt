/*
 * Shows a chat-style customer-service conversation. getData fetches the messages, puts a fixed
 * greeting in front of them and replaces the adapter contents. Typed text or an uploaded image is
 * posted with reply, which on success asks the list to refresh. ListViewHolder places service
 * messages (type 1) on the left and the user's messages on the right. It shows text or an image
 * depending on contype, and it adds a time header when a message's minute differs from the
 * previous one.
 */
package com.selvenor.petalarm.ui.main

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.selvenor.petalarm.R
import module.base.BaseListActivity
import module.bean.CustomerServiceBean
import module.ext.copy
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.ext.showChooseImageDialog
import module.ext.viewLargeImage
import module.net.UploadFileManager
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.InputUtil
import module.util.SharedPreferencesUtil
import module.util.TimeUtil
import module.util.image.ImageManager

class CustomerServiceActivity : BaseListActivity<CustomerServiceBean>() {

    /**
     * Square target size of 160dp, used when setData loads message images.
     */
    private var imageWidth = 160f.dp2px()
    private var imageHeight = imageWidth

    override fun getContentViewId(): Int {
        return R.layout.activity_customer_service
    }

    @OnClick(R.id.btnMultiInput, R.id.btnSend)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnSend -> {
                // The input is trimmed, so whitespace-only input counts as empty and is rejected
                // with a toast.
                val content = findViewById<EditText>(R.id.etInput).text.toString().trim()
                if (content.isEmpty()) {
                    myToast("请输入您的问题")
                    return
                }
                // Type 0 posts a text message; onImageSelected posts type 1 with an uploaded image
                // URL instead.
                reply(content, 0)
            }
            R.id.btnMultiInput -> showChooseImageDialog(this, mContext, { }, { })
        }
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    override fun hasNoMore(): Boolean {
        return false
    }

    /**
     * Load-more is turned off, so every getData call reloads the whole conversation whatever
     * isRefresh says.
     */
    override fun needLoadMore(): Boolean {
        return false
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setTitle(getString(R.string.string_setting_feedback))
    }

    override fun getData(isRefresh: Boolean) {
        getApi().customerServiceList()
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(mContext))
                .subscribe({
                    // The greeting is built here rather than fetched. Type 1 places it on the
                    // service side and contype "0" renders it as text. It always sits at position
                    // 0, so its row never shows a time header.
                    val mList = ArrayList<CustomerServiceBean>()
                    val bean = CustomerServiceBean()
                    bean.content = getString(R.string.string_service_message)
                    bean.type = 1
                    bean.contype = "0"
                    mList.add(bean)

                    mList.addAll(it)
                    // Clearing before addAll makes each load a full replacement, so a refresh
                    // after sending doesn't duplicate rows.
                    mListAdapter.clear()
                    mListAdapter.addAll(mList)
                    mListAdapter.notifyDataSetChanged()
                    // On the initial load the list jumps to its end, so the newest message is
                    // visible.
                    if (isInit) {
                        rvList.recyclerView.scrollToPosition(mList.size)
                    }
                }, {
                    it.printStackTrace()
                    it.message?.let { it1 -> myToast(it1) }
                    // On failure the refresh indicator is stopped and load-more is paused, so the
                    // list doesn't stay in a loading state.
                    rvList.setRefreshing(false)
                    mListAdapter.pauseMore()
                })
    }

    private fun reply(content: String, type: Int) {
        getApi().customerServiceCommit(content, type)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(mContext, "数据提交中..."))
                .subscribe({
                    // The second argument also fires the refresh listener. The input is cleared
                    // and the keyboard hidden only on success; after a failure the typed text
                    // stays, so the user can resend it.
                    rvList.setRefreshing(true, true)
                    findViewById<EditText>(R.id.etInput).setText("")
                    InputUtil.hideInputManager(mContext, findViewById<EditText>(R.id.etInput))
                }, {
                    it.printStackTrace()
                    it.message?.let { it1 -> myToast(it1) }
                })
    }

    override fun onImageSelected(paths: List<String>, list: List<LocalMedia>) {
        super.onImageSelected(paths, list)
        // uploadEnd closes this dialog in both the success and the failure callback.
        showProgressDialog(getString(R.string.string_uploading_pictures))
        UploadFileManager.get().upload(paths, { urlList ->
            uploadEnd()
            // Only the first URL in urlList is posted, sent as type 1, the image message type.
            reply(urlList[0], 1)
        }, {
            uploadEnd()
        })
    }

    private fun uploadEnd() {
        dismissProgressDialog()
    }

    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<CustomerServiceBean>(parent, R.layout.item_rv_customer_service) {

        @BindView(R.id.ivAvatarLeft)
        lateinit var ivAvatarLeft: ImageView

        @BindView(R.id.ivAvatarRight)
        lateinit var ivAvatarRight: ImageView

        @BindView(R.id.vInfoFrame)
        lateinit var vInfoFrame: LinearLayout

        @BindView(com.torvivan.keepPet.R.id.tvTime)
        lateinit var tvTime: TextView

        @BindView(R.id.vInfo)
        lateinit var vInfo: View

        @BindView(R.id.tvText)
        lateinit var tvText: TextView

        @BindView(R.id.ivImage)
        lateinit var ivImage: ImageView

        /**
         * The avatar is read once per holder, so a changed avatar shows only in holders created
         * after the change.
         */
        val avatar: String

        init {
            avatar = SharedPreferencesUtil.get("userHeader", "")
            // Binding here fills the lateinit views that onClick and setData use.
            ButterKnife.bind(this, itemView)
        }

        @OnClick(R.id.vInfo)
        fun onClick(view: View) {
            when (view.id) {
                R.id.vInfo -> {
                    // The bean is looked up by dataPosition when the click happens, not captured
                    // in setData, so a recycled holder acts on the item it currently shows.
                    val bean = mListAdapter.getItem(dataPosition)
                    // Clicks on empty content are ignored. A contype of "0" copies the text; any
                    // other value treats the content as an image URL and opens it full-screen.
                    if (!TextUtils.isEmpty(bean.content)) {
                        if (TextUtils.equals(bean.contype, "0")) {    // 文字
                            mContext.copy(bean.content ?: "")
                        } else {    // 图片空间
                            this@CustomerServiceActivity.viewLargeImage(listOf(bean.content!!), 0)
                        }
                    }
                }
            }
        }


        override fun setData(data: CustomerServiceBean) {
            val currentPos = dataPosition
            // INVISIBLE rather than GONE keeps the unused avatar's space, so bubbles stay indented
            // on both sides.
            if (data.type == 1) {   // 服务端
                ivAvatarLeft.visibility = View.VISIBLE
                ivAvatarRight.visibility = View.INVISIBLE
                vInfoFrame.gravity = Gravity.LEFT
                vInfo.setBackgroundResource(R.drawable.shape_rect_r10dp_solid_primary_second)
                tvText.setTextColor(this@CustomerServiceActivity.getColorById(R.color.color_button_text_default))
                tvText.setLinkTextColor(this@CustomerServiceActivity.getColorById(R.color.text_default))
            } else {
                ivAvatarLeft.visibility = View.INVISIBLE
                ivAvatarRight.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(avatar)) {
                    ImageManager.loadCircleImage(avatar, ivAvatarRight, 32f.dp2px())
                } else {
                    ivAvatarRight.setImageResource(R.drawable.ic_avatar_default)
                }
                vInfoFrame.gravity = Gravity.RIGHT
                vInfo.setBackgroundResource(R.drawable.shape_rect_r10dp_solid_primary_second)
                tvText.setTextColor(this@CustomerServiceActivity.getColorById(R.color.text_default))
                tvText.setLinkTextColor(this@CustomerServiceActivity.getColorById(R.color.text_default))
            }

            // Both tvText and ivImage get their visibility set in each branch, because a recycled
            // holder may have shown the other kind of message.
            if (TextUtils.equals(data.contype, "0")) { // 文字
                tvText.visibility = View.VISIBLE
                ivImage.visibility = View.GONE
                tvText.text = data.content
            } else {
                tvText.visibility = View.GONE
                ivImage.visibility = View.VISIBLE
                ImageManager.load(data.content, ivImage, imageWidth, imageHeight, 0)
            }

            // The header appears only when the message is not the first item and falls in a
            // different whole minute from the previous item. For example, created_at 119 and 120
            // give 1 and 2, so the header shows. Values 60 and 119 both give 1, so it stays
            // hidden. The test compares minute buckets, not a 60-second gap.
            if (currentPos != 0 && !isSameMinute(data.created_at, mListAdapter.getItem(currentPos - 1).created_at)) {
                tvTime.visibility = View.VISIBLE
                // created_at is in seconds. Converting to Long before multiplying keeps the
                // millisecond value from overflowing Int.
                val time = data.created_at.toLong() * 1000L
                // Messages from today show only the hour and minute; older ones also show the
                // date.
                if (TimeUtil.isToday(time)) {
                    tvTime.text = TimeUtil.long2String("HH:mm", time)
                } else {
                    tvTime.text = TimeUtil.long2String("yyyy-MM-dd HH:mm", time)
                }
            } else {
                tvTime.visibility = View.GONE
            }
        }

        /**
         * Integer division by 60 puts each seconds value into a whole-minute bucket, so two times
         * match only when they share a bucket.
         */
        private fun isSameMinute(preTime: Int, nextTime: Int): Boolean {
            return preTime / 60 == nextTime / 60
        }
    }
}
