/*
 * Lets the user write a social post or a question, or edit one passed in as JSON. An entry can
 * carry up to nine images or one video, an optional topic, a pet for questions and a coarse
 * location. The media grid keeps real items first and one add tile last; imageSize counts only the
 * real items, and addImages, addVideos and the delete button all call getDataImage to trim or
 * restore that tile. A chosen topic shows as a coloured "#name#" prefix in the content box, and a
 * TextWatcher keeps userContent as the text after it. Publishing runs inputCheck, uploads local
 * files through UploadFileManager, then commit sends the form to postEdit with dataId.
 */
package com.selvenor.petalarm.ui.social

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife
import butterknife.OnClick

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.jude.easyrecyclerview.decoration.SpaceDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.tbruyelle.rxpermissions2.RxPermissions
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.widget.ColorManager
import com.selvenor.petalarm.widget.button.ThemeColorButton
import com.selvenor.petalarm.widget.dialog.ChooseTopicDialog
import com.selvenor.petalarm.widget.dialog.PetChooseDialog
import com.selvenor.petalarm.widget.linearLayout.ThemeColorLinearLayout

import java.text.DecimalFormat

import kotlin.concurrent.thread

import module.base.BaseActivity
import module.bean.PetBean
import module.bean.PostBean
import module.bean.ResourcesBean
import module.bean.TopicListBean
import module.common.dialog.BottomListDialog
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.ext.showPermissionDialog
import module.net.getApi
import module.net.UploadFileManager
import module.net.exception.ErrorTransformer
import module.util.DimenUtil
import module.util.LocationUtils
import module.util.SharedPreferencesUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogUtil

import org.jetbrains.anko.find

class PostQaEditActivity : BaseActivity() {

    /**
     * Grid items: real media in order, followed by at most one add tile that getDataImage appends
     * or removes.
     */
    lateinit var mListAdapterImage: MyRVAdapter<ResourcesBean>
    private lateinit var mListAdapterTopic: MyRVAdapter<TopicListBean>

    private var petBean: PetBean? = null

    /**
     * Server id of the entry being edited; stays 0 for a new entry and is passed to postEdit
     * unchanged.
     */
    private var dataId = 0

    /**
     * True for a post, false for a question; read once from the isPost extra, it decides which
     * views, checks and form fields apply.
     */
    private var isPost = true

    /**
     * 一行显示多少个图片
     */
    private val span = 3
    private val imageGap: Int = dp2px(20f)
    /**
     * Side length in pixels of each square grid cell, computed in initData before any holder is
     * created.
     */
    private var imageLength: Int = 0
    private val imageRadius: Int = dp2px(12f)

    /**
     * Number of real media items in mListAdapterImage, not counting the add tile; the upload loop
     * reads exactly this many items from the front of the list.
     */
    var imageSize = 0

    /**
     * 是否设置的图片，否则设置的视频
     */
    private var isImage = false

    /**
     * Time of the last accepted publish tap, used by inputCheck to ignore repeated taps.
     */
    private var clickTime: Long = 0

    override fun initData(savedInstanceState: Bundle?) {
        isPost = intent.getBooleanExtra("isPost", isPost)

        val padding = getDimensionById(R.dimen.list_padding)
        val screenW = DimenUtil.getScreenWidth(mContext)
        // Example: a 1080 px screen, 30 px list_padding and a 60 px gap give (1080 - 90 - 120) / 3
        // = 290 px per cell.
        imageLength = (screenW - padding * 3 - (span - 1) * imageGap) / span
        // Posts hide the question title, divider and pet picker; questions hide the post bottom
        // bar and use etContent for the question details.
        if (isPost) {
            find<EditText>(R.id.etQuestion).visibility = View.GONE
            find<View>(R.id.divider).visibility = View.GONE
            find<LinearLayout>(R.id.llChosePet).visibility = View.GONE

        } else {
            find<ThemeColorLinearLayout>(R.id.llPostBottom).visibility = View.GONE
            find<EditText>(R.id.etContent).setHint(R.string.string_question_content)
        }
        mListAdapterImage = object : MyRVAdapter<ResourcesBean>() {
            override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ImageViewHolder {
                return ImageViewHolder(viewGroup)
            }

        }

        mListAdapterTopic = object : MyRVAdapter<TopicListBean>() {
            override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TagViewHolder {
                return TagViewHolder(viewGroup)
            }
        }
        val rvList = find<RecyclerView>(R.id.rvList)
        rvList.addItemDecoration(LinearItemDecoration().lineWidth(imageGap))
        rvList.layoutManager = GridLayoutManager(mContext, span)
        rvList.adapter = mListAdapterImage

        val rvTopicList = find<RecyclerView>(R.id.rvTopicList)
        rvTopicList.isNestedScrollingEnabled = false
        rvTopicList.setHasFixedSize(true)
        rvTopicList.addItemDecoration(SpaceDecoration(dp2px(12f)))
        rvTopicList.addItemDecoration(SpacingItemDecoration(0, dp2px(15f)))
        val mLayoutManager = ChipsLayoutManager.newBuilder(mContext)
            .build()
        rvTopicList.layoutManager = mLayoutManager
        rvTopicList.adapter = mListAdapterTopic


        // This first call puts the add tile into the empty grid, which addImages and addVideos
        // need because they insert at size - 1; getData then rebuilds the list when editing.
        getDataImage()
        getData()

        setTitle(
            if (isPost) {
                if (isEdit()) {
                    getString(R.string.string_edit_post)
                } else {
                    getString(R.string.string_push_post)
                }
            } else {
                getString(R.string.string_push_question)
            }
        )

        // Stored flag: 1 once permission was granted, -1 once the user declined the explanation, 0
        // by default; only 0 shows the dialog, and -1 skips location entirely, leaving lo and la
        // at "0".
        val locateDialogFlag = SharedPreferencesUtil.get("key_permission_location_dialog", 0)
        if (locateDialogFlag > 0) {
            locate()
        } else if (locateDialogFlag == 0) {
            DialogUtil.showMsgDialog(
                mContext,
                mContext.resources.getString(R.string.permission_purpose_location_post),
                mContext.resources.getString(R.string.permission_negative),
                mContext.resources.getString(R.string.permission_positive)
            ) { dialog, which ->
                dialog.dismiss()
                // which == 1 counts as agreement; the flag becomes 1 only when the system grants
                // both location permissions, so after a denial the flag stays 0 and the dialog
                // appears again next time.
                if (which == 1) {
                    val permissions = listOf(
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    RxPermissions(this).request(*permissions.toTypedArray())
                        .subscribe { granted: Boolean ->
                            if (granted) {
                                locate()
                                SharedPreferencesUtil.put(
                                    "key_permission_location_dialog",
                                    1
                                )
                            } else {
                                mContext.showPermissionDialog("该功能要定位权限才能使用，如您已选择不再提示，则需要自行到系统对应的权限页面开启权限")
                            }
                        }

                } else {
                    SharedPreferencesUtil.put(
                        "key_permission_location_dialog",
                        -1
                    )
                }
            }
        }

        // Media handed in by the launching screen is added after the add tile exists, so it lands
        // in front of the tile.
        imagePath = intent.getStringExtra("image_path") ?: ""
        if (imagePath.isNotEmpty()) {
            addImages(listOf(imagePath))
        }
        videoPath = intent.getStringExtra("video_path") ?: ""
        if (videoPath.isNotEmpty()) {
            addVideos(listOf(videoPath))
        }
        requestTopList()

        find<EditText>(R.id.etContent).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // userContent is everything after the first topicTag.length characters, e.g. tag
                // "#cat#" and text "#cat#hi" give "hi". When the text gets shorter than the tag,
                // as when the user deletes into it, topic and text are cleared; the listener is
                // removed around setText so the reset does not re-enter this method.
                if (s.length >= topicTag.length) {
                    userContent = s.toString().substring(topicTag.length)
                } else {
                    topicTag = ""
                    find<EditText>(R.id.etContent).removeTextChangedListener(this)
                    find<EditText>(R.id.etContent).setText("")
                    find<EditText>(R.id.etContent).addTextChangedListener(this)
                    topicId = "0"
                    topicTag = ""
                    find<TextView>(R.id.tvTopic).text = ""
                }
            }

        })

    }

    /**
     * 是否为编辑
     */
    private fun isEdit(): Boolean = dataId > 0

    /**
     * Fills the form from the PostBean JSON in the bean extra, if present; without it the form
     * stays blank and dataId stays 0.
     */
    override fun getData() {
        val b: PostBean
        val beanString = intent.getStringExtra("bean")
        if (beanString != null && beanString.isNotEmpty()) {
            b = JSONObject.parseObject(beanString, object : TypeReference<PostBean>() {})
            dataId = b.info.id
            userContent = b.info.content
            // A null info.name means no topic; otherwise the topic is rebuilt as a "#name#"
            // prefix, and the content box gets the coloured tag followed by the stored content.
            if (b.info.name == null) {
                find<EditText>(R.id.etContent).setText(userContent)
                find<EditText>(R.id.etContent).setSelection(userContent.length)
            } else {
                topicTag = "#" + b.info.name + "#"
                topicId = b.topic_info?.id ?: topicId
                setContentColor(topicTag + userContent)
            }
            find<EditText>(R.id.etQuestion).setText(b.info?.title)

            //非帖子时选择宠物
            val bean = PetBean()
            // A missing pet becomes a PetBean with id 0 and an empty name, so petBean is not null
            // after loading editing data.
            bean.id = b.pet_info?.id?.toInt() ?: 0
            bean.name = b.pet_info?.name ?: ""
            petBean = bean
            find<TextView>(R.id.tvPetName).text = petBean?.name
            mListAdapterImage.clear()
            mListAdapterImage.addAll(b.info?.resources)
            imageSize = mListAdapterImage.count
            if (imageSize > 0) {
                // Any type 2 item marks the entry as a video, which limits the grid to one item;
                // otherwise up to nine images are allowed.
                isImage = mListAdapterImage.allData.none { it.type == 2 }
                maxImageCount = if (isImage) 9 else 1
            }
            // Restores the add tile that clear() removed, unless the limit is already reached.
            getDataImage()

            // Visibility 0 means public, matching the values commit sends.
            setPublic(b.info?.visibility == 0)
        }
    }

    private fun requestTopList() {
        getApi()
            .topicList()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe({ data ->
                mListAdapterTopic.clear()
                var finalData = data
                // Only the first four topics become chips, e.g. seven returned topics show four.
                if (data.size >= 4) {
                    finalData = data.take(4)
                }
                mListAdapterTopic.addAll(finalData)
                mListAdapterTopic.notifyDataSetChanged()
            }, { throwable ->
                throwable.printStackTrace()
                throwable.message?.let { message -> myToast(message) }
            })
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_post_qa_edit
    }

    private fun setPublic(boolean: Boolean) {
        find<Switch>(R.id.swPublic).isChecked = boolean
        // Keeps the switch and its label in step; true selects the public label, false the private
        // one.
        find<TextView>(R.id.tvPublic).text = (if(boolean) "公开" else "私密")
    }

    @OnClick(R.id.llPublic, R.id.llChosePet, R.id.tvTopic)
    fun onClick(v: View) {
        when (v.id) {
            R.id.llPublic -> setPublic(!find<Switch>(R.id.swPublic).isChecked)
            R.id.llChosePet -> {
                val pet = PetModel.petList
                val dialog = PetChooseDialog(mContext, pet, petBean)
                dialog.listAdapter
                dialog.setItemListener { bean ->
                    petBean = bean
                    find<TextView>(R.id.tvPetName).text = petBean?.name
                    dialog.dismiss()
                }
                dialog.show()
            }
            R.id.tvTopic -> {
                val dialog = ChooseTopicDialog(mContext)
                // Picking from the full topic dialog replaces the tag and redraws the content with
                // the new prefix, keeping userContent.
                dialog.setOnItemClick {
                    topicId = it.id
                    topicTag = "#" + it.name + "#"
                    find<TextView>(R.id.tvTopic).text = it.name
                    setContentColor(topicTag + userContent)
                }

                dialog.cancelable(true)
                dialog.canceledOnTouchOutside(true)
                dialog.show()
            }
            else -> {

            }
        }

    }

    /**
     * Media limit: 9 while images are chosen, 1 for a video; set from loaded data or from the add
     * tile's menu.
     */
    private var maxImageCount = 9

    /**
     * Current "#name#" prefix at the start of etContent, or empty when no topic is set.
     */
    private var topicTag = ""
    private var userContent = ""

    /**
     * Keeps the add tile consistent with imageSize and maxImageCount; it must run after every
     * change to the real items.
     */
    internal fun getDataImage() {
        //删除加号图片
        if (mListAdapterImage.size > maxImageCount) {
            mListAdapterImage.removeAt(mListAdapterImage.size - 1)
        }
        //添加加号
        if (mListAdapterImage.size < maxImageCount && mListAdapterImage.size == imageSize) {
            mListAdapterImage.add(ResourcesBean())
        }
        // A single item is either the add tile alone or one video; both leave isImage false, which
        // lets getItemText offer the video option.
        if (mListAdapterImage.size == 1) {
            isImage = false
        }
        mListAdapterImage.notifyDataSetChanged()
    }

    /**
     * 添加图片
     */
    private fun addImages(addData: List<String>) {
        for (s in addData) {
            // Inserts in front of the last entry, which getDataImage has made the add tile; type 1
            // marks an image.
            mListAdapterImage.add(mListAdapterImage.size - 1, ResourcesBean().also {
                it.type = 1
                it.image = s
            })
        }
        imageSize += addData.size
        getDataImage()
    }

    /**
     * 添加视频
     */
    private fun addVideos(addData: List<String>) {
        showProgressDialog("加载中...")
        // Frame extraction runs off the main thread. The adapter and imageSize are updated in the
        // UI-thread post, before getDataImage runs.
        thread {
            // Each video gets a thumbnail from CompressUtil.extractVideoFrame, matched to addData
            // by index.
            val thumbs = addData.map { CompressUtil.extractVideoFrame(this, it) }

            runOnUiThread {
                for ((i, vp) in addData.withIndex()) {
                    val vp_thumb = thumbs[i]
                    mListAdapterImage.add(mListAdapterImage.size - 1, ResourcesBean().also {
                        // Type 2 items keep the thumbnail in image and the local video path in
                        // video; both files are uploaded later.
                        it.type = 2
                        it.image = vp_thumb
                        it.video = vp
                    })
                }
                imageSize += addData.size
                dismissProgressDialog()
                getDataImage()
            }
        }
    }

    /**
     * 图片选择器回调
     */
    override fun onImageSelected(paths: List<String>, selectList: List<LocalMedia>) {
        super.onImageSelected(paths, selectList)
        // Picked images are appended through addImages; picked videos go through addVideos so they
        // get thumbnails.
        addImages(paths)
    }

    override fun onVideoSelected(paths: List<String>, selectList: List<LocalMedia>) {
        super.onVideoSelected(paths, selectList)
        addVideos(paths)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_1, menu)
        val menuItem = menu.findItem(R.id.item_1)
        menuItem.setActionView(R.layout.toolbar_action_view_button)
        // The publish button lives in the toolbar's action view, and its click drives the whole
        // submit path.
        val btnCheck = menuItem.actionView.find<ThemeColorButton>(R.id.btnToolbar)
        btnCheck.setText(R.string.btn_publish)
        btnCheck.setOnClickListener {
            if (!inputCheck()) {
                return@setOnClickListener
            }
            showProgressDialog("数据提交中...")

            // Collects the local files of the first imageSize items in grid order: each item's
            // image, then the video path for a video item, e.g. one video gives [thumbnail,
            // video].
            val upLoadFileUrl: MutableList<String> = ArrayList()
            var isVideo = false
            var index = 0
            if (imageSize > 0) {
                val count = imageSize
                do {
                    val image: ResourcesBean = mListAdapterImage.getItem(index)
                    val url = image.image
                    upLoadFileUrl.add(url)
                    if (image.type == 2) {
                        val video = image.video
                        upLoadFileUrl.add(video)
                        isVideo = true
                    }
                    index++
                } while (index < count)
            }
            // On success the uploaded URLs go to commit; the other callback only closes the
            // progress dialog.
            UploadFileManager.get().upload(upLoadFileUrl, { urlList ->
                commit(urlList, isVideo)
            }, { uploadEnd() })
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Request code 30 returns one captured path, treated as an image unless isImage is
            // false.
            if (requestCode == 30) {
                val path = data!!.getStringExtra("path")
                if (data.getBooleanExtra("isImage", true)) {
                    addImages(listOf(path))
                } else {
                    addVideos(listOf(path))
                }
            }
        }
    }

    //视频path
    private var videoPath = ""

    //图片path
    private var imagePath = ""


    /**
     * 输入检查
     */
    override fun inputCheck(): Boolean {
        // Rejects taps within 2000 ms of the last accepted one; the timestamp is set before
        // validation, so a tap that fails the checks also starts the window.
        if (System.currentTimeMillis() - clickTime < 2000) {
            return false
        } else {
            clickTime = System.currentTimeMillis()
        }
        if (isPost) {
            // Posts check userContent, which excludes the topic tag, and need at least one media
            // item; questions need a trimmed title and trimmed details.
            content = userContent
            if (TextUtils.isEmpty(content)) {
                myToast("请输入文字")
                return false
            }
            if (imageSize == 0) {
                myToast("请至少选择一张图片")
                return false
            }

        } else {
            question = find<EditText>(R.id.etQuestion).text.toString().trim()
            if (TextUtils.isEmpty(question)) {
                myToast("请输入问题")
                return false
            }
            content = find<EditText>(R.id.etContent).text.toString().trim()
            if (TextUtils.isEmpty(content)) {
                myToast("请输入问题补充")
                return false
            }
        }

        return true
    }


    private var question = ""
    private var content = ""

    /**
     * 经度
     */
    private var lo = "0"
    /**
     * 纬度
     */
    private var la = "0"

    /**
     * 话题Id
     */
    private var topicId = "0"

    internal fun commit(urlList: List<String>, isVideo: Boolean) {
        val ulList: MutableList<Map<String, Any>> = ArrayList()
        // For a video the uploaded URLs are told apart by file extension, giving one type 2
        // resource; e.g. [".../t.jpg", ".../v.mp4"] becomes {type 2, image t.jpg, video v.mp4}.
        if (isVideo) {
            var videoUrl = ""
            var imgUrl = ""
            for (url in urlList) {
                if (url.endsWith(".mp4") || url.endsWith(".avi") || url.endsWith(".3gpp") || url.endsWith(
                        ".3gp"
                    ) || url.endsWith(".mov")
                ) {
                    videoUrl = url
                } else {
                    imgUrl = url
                }
            }
            val mediaMap = mutableMapOf<String, Any>()
            mediaMap["type"] = 2
            mediaMap["image"] = imgUrl
            mediaMap["video"] = videoUrl
            ulList.add(mediaMap)
        } else {
            // Images become one type 1 resource each, in upload order.
            for (url in urlList) {
                val mediaMap = mutableMapOf<String, Any>()
                mediaMap["type"] = 1
                mediaMap["image"] = url
                ulList.add(mediaMap)
            }
        }

        val map = mutableMapOf<String, String>()
        // Posts send the topic, visibility ("0" when the switch is on, "1" otherwise) and type
        // "1"; questions always send visibility "0", the pet id when set, and type "2". Both send
        // la and lo.
        if (isPost) {
            if (topicId.isNotEmpty()) {
                map["topicid"] = topicId
            }
            if (content.isNotEmpty()) {
                map["content"] = content
            }
            if (ulList.isNotEmpty()) {
                map["resources"] = JSON.toJSONString(ulList)
            }
            map["visibility"] = if (find<Switch>(R.id.swPublic).isChecked) "0" else "1"
            map["la"] = la
            map["lo"] = lo
            map["topicid"] = topicId
            map["type"] = "1"
        } else {
            if (question.isNotEmpty()) {
                map["title"] = question
            }
            if (content.isNotEmpty()) {
                map["content"] = content
            }
            if (ulList.isNotEmpty()) {
                map["resources"] = JSON.toJSONString(ulList)
            }
            if (petBean != null) {
                map["pet_id"] = petBean?.id.toString()
            }
            map["visibility"] = "0"
            map["la"] = la
            map["lo"] = lo
            map["type"] = "2"
        }
        // doFinally closes the progress dialog on success and on error; success returns RESULT_OK
        // to the caller and closes the screen.
        getApi()
            .postEdit(dataId, map)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { uploadEnd() }
            .subscribe({
                myToast("已提交")
                setResult(Activity.RESULT_OK)
                finish()
            }, {
                it.printStackTrace()
                it.message?.let { message -> myToast(message) }
            })
    }


    internal fun uploadEnd() {
        dismissProgressDialog()
    }

    private fun locate() {
        val location = LocationUtils.getInstance().getLocations(mContext)
        if (location == null) {
            Log.e("javaClass", "没有获取到locations")
        } else {
            // Keeps four decimal places, e.g. a longitude of 121.473712 becomes "121.4737".
            val df = DecimalFormat("#####0.0000")
            lo = df.format(location.longitude)
            la = df.format(location.latitude)
        }
    }

    /**
     * True, used once images are chosen, lists only the camera and gallery image options; false
     * adds the video option at index 2, which onItemClick maps to the video picker.
     */
    private fun getItemText(isAllSelect: Boolean): List<String> {
        return if (isAllSelect) {
            listOf(
                getString(R.string.string_take_photo),
                getString(R.string.string_take_photo_from_gallery)
            )
        } else {
            listOf(
                getString(R.string.string_take_photo),
                getString(R.string.string_take_photo_from_gallery),
                getString(R.string.string_take_video_from_gallery)
            )
        }
    }

    inner class ImageViewHolder(parent: ViewGroup) :
        MyRVAdapter.MyBaseViewHolder<ResourcesBean>(parent, R.layout.item_rv_image_add_post) {
        private val ivImage: ImageView = itemView.find(R.id.ivImage)

        private val ivVideoPlay: ImageView = itemView.find(R.id.ivVideoPlay)

        private val btnDelete: View = itemView.find(R.id.btnDelete)

        override fun setData(position: Int, data: ResourcesBean) {
            // Type 0 items render as the add tile: plus icon, no delete button, no play badge.
            if (data.type == 0) {
                btnDelete.visibility = View.GONE
                ivImage.setImageResource(R.drawable.ic_add_image)
                ivVideoPlay.visibility = View.GONE
            } else {
                btnDelete.visibility = View.VISIBLE
                ivVideoPlay.visibility = if (data.type == 1) View.GONE else View.VISIBLE
                if (!TextUtils.isEmpty(data.image)) {
                    ImageManager.load(
                        data.image,
                        ivImage,
                        imageLength,
                        imageLength,
                        imageRadius
                    )
                }
            }
        }

        init {
            ButterKnife.bind(this, itemView)
            //宽高随行一致
            val params = itemView.layoutParams
            params.width = imageLength
            params.height = imageLength
        }


        override fun onItemClick(position: Int) {
            val item = mListAdapterImage.getItem(position)
            // Tapping the add tile opens the source menu: 0 camera, 1 gallery for the remaining
            // images, 2 a single video. Other items open the viewer over all grid data at this
            // position.
            if (item.type == 0) {
                BottomListDialog(mContext, getItemText(isImage)).apply {
                    setOnItemClickListener { dialog, which ->
                        dialog.dismiss()
                        when (which) {
                            0 -> {
                                isImage = true
                                maxImageCount = 9
                                selectImageCamera()
                            }
                            1 -> {
                                isImage = true
                                maxImageCount = 9
                                // Remaining slots, e.g. imageSize 4 allows 5 more images.
                                selectImageGallery(maxImageCount - imageSize)
                            }
                            2 -> {
                                isImage = false
                                maxImageCount = 1
                                selectVideoGallery(maxImageCount)
                            }
                        }
                    }
                }.show()
            } else {
                ViewImageVideoUtil.view(
                    mContext,
                    mListAdapterImage.allData,
                    position
                )
            }
        }

        @OnClick(R.id.btnDelete)
        fun onClick(view: View) {
            if (view.id == R.id.btnDelete) {
                // NO_POSITION occurs while the holder is detached or its position is pending, and
                // removing then would use an invalid index.
                if (adapterPosition == RecyclerView.NO_POSITION) return
                mListAdapterImage.removeAt(adapterPosition)
                // Keeps imageSize in step so getDataImage can restore the add tile, e.g. deleting
                // one of nine images brings the tile back.
                imageSize--
                getDataImage()
            }
        }
    }

    inner class TagViewHolder(parent: ViewGroup) :
        MyRVAdapter.MyBaseViewHolder<TopicListBean>(parent, R.layout.item_rv_social_topic_tag) {
        private val tvTag: TextView = itemView.find(R.id.tvTopic)

        override fun setData(position: Int, data: TopicListBean) {
            tvTag.text = data.name
        }

        /**
         * A chip tap sets the topic as the dialog does, but tvTopic shows the tag with its #
         * marks.
         */
        override fun onItemClick(position: Int) {
            val d = mListAdapterTopic.allData[position]
            topicId = d.id
            topicTag = "#" + d.name + "#"
            find<TextView>(R.id.tvTopic).text = topicTag
            setContentColor(topicTag + userContent)
        }
    }

    /**
     * Colours the first topicTag.length characters with ColorManager.zhuse and moves the cursor to
     * the end; setText fires the TextWatcher, which derives userContent again from the new text.
     */
    private fun setContentColor(content: String) {
        val span = SpannableString(content)
        val start = topicTag.length
        if (start <= content.length) {
            span.setSpan(
                ForegroundColorSpan(ColorManager.zhuse),
                0,
                start,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            find<EditText>(R.id.etContent).setText(span)
            find<EditText>(R.id.etContent).setSelection(span.length)
        }
    }
}
