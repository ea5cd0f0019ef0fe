/*
 * Lets the user create or edit one pet medical record: choose a pet and a day, fill five text
 * fields, and manage a grid of up to nine images. Edit mode comes only from a record passed as
 * JSON under the bean extra. Its id becomes dataId, and a positive id fills the form through
 * setData and adds the delete action. The image adapter holds the real image paths first, then one
 * trailing empty string shown as the add tile while there are fewer than nine. imageSize counts
 * only the real paths, and getDataImage must run after every change to restore that shape. Saving
 * validates the form, uploads the real paths, sends the record with the upload result, then posts
 * a refresh event and finishes.
 */
package com.selvenor.petalarm.ui.medical

import android.app.Activity
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.OnClick
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.luck.picture.lib.entity.LocalMedia
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.widget.dialog.PetChooseDialog
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_medical_record_edit.*
import module.base.BaseActivity
import module.bean.MedicalRecordBean
import module.bean.PetBean
import module.common.dialog.BottomListDialog
import module.ext.ConfigExt
import module.ext.dp2px
import module.ext.initDatePicker
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.ext.viewLargeImage
import module.net.UploadFileManager
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DimenUtil
import module.util.TimeUtil
import module.util.image.ImageManager
import module.widget.MyRVAdapter
import module.widget.dialog.DialogUtil
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import wheelpicker.picker.DatePicker

/**
 * display: 宠物病历编辑
 */
class MedicalRecordEditActivity : BaseActivity() {

    /**
     * Pixel size of every grid tile. It is computed in initData before the adapter exists, because
     * each ImageViewHolder reads it when it is created.
     */
    private var imageWidth = 0
    private var imageHeight = 0

    /**
     * Holds the real image paths in order, optionally followed by one empty string that stands for
     * the add tile.
     */
    private lateinit var mListAdapterImage: MyRVAdapter<String>

    private val calendar = Calendar.getInstance()//时间
    /**
     * Snapshot of the moment the screen opened. inputCheck rejects any calendar day after its day,
     * which blocks future dates.
     */
    private val now = Calendar.getInstance().apply {
        timeInMillis = calendar.timeInMillis
    }

    private var recordBean: MedicalRecordBean? = null
    private var pet_id = 0

    private var remark = ""//备注
    private var hospital = ""//医院
    private var symptom = ""//症状
    private var diagnosis = ""//诊断
    private var treatment = ""//治疗方法
    /**
     * Counts only the real images, never the add tile. Upload, preview and the nine-image limit
     * all rely on this count.
     */
    private var imageSize = 0//图片数量

    /**
     * Column count, used both by the grid layout manager and by the tile width formula.
     */
    private val span = 3

    /**
     * Stays 0 for a new record, and commit sends that 0 in the same position where an edit sends
     * the record id.
     */
    private var dataId = 0
    private fun isEdit() = dataId > 0

    private lateinit var petBean: PetBean

    companion object {
        private const val MAX_IMAGE_COUNT = 9

        /**
         * A positive requestCode starts the screen for a result; zero or a negative value starts
         * it plainly.
         */
        fun start(activity: Activity, pet_id: Int, keyId: Int, requestCode: Int = 0) {
            if (requestCode > 0)
                activity.startActivityForResult<MedicalRecordEditActivity>(requestCode, "pet_id" to pet_id, "key_id" to keyId)
            else
                activity.startActivity<MedicalRecordEditActivity>("pet_id" to pet_id, "key_id" to keyId)
        }

        /**
         * Serializes the record under the bean key. initData parses it back, and that is what
         * switches the screen into edit mode.
         */
        fun start(fragment: Fragment, pet_id: Int, bean: MedicalRecordBean, requestCode: Int = 0) {
            if (requestCode > 0)
                fragment.startActivityForResult(AnkoInternals.createIntent(fragment.requireActivity(), MedicalRecordEditActivity::class.java,
                        arrayOf("pet_id" to pet_id, "bean" to JSON.toJSONString(bean))), requestCode)
            else
                AnkoInternals.internalStartActivity(fragment.requireActivity(), MedicalRecordEditActivity::class.java,
                        arrayOf("pet_id" to pet_id, "bean" to JSON.toJSONString(bean)))
        }
    }

    @OnClick(R.id.btnSave, R.id.tvTime, R.id.tvChosePet)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnSave -> {
                if (inputCheck()) {
                    // The progress dialog stays up through both the upload and the commit request.
                    // Only uploadEnd dismisses it, called either from the upload's last callback
                    // or from commit's doFinally.
                    showProgressDialog("数据提交中...")
                    //1.图片上传
                    UploadFileManager.get().upload(ArrayList<String>().apply {
                        // Taking only the first imageSize items keeps the empty add tile out of
                        // the upload.
                        for (i in 0 until imageSize) {
                            add(mListAdapterImage.getItem(i))
                        }
                    }, {
                        //2.数据提交
                        commit(it)
                    }, {
                        // This callback only closes the dialog. The record request goes out only
                        // from the preceding callback, using the list that callback receives.
                        uploadEnd()
                    })
                }
            }
            R.id.tvChosePet -> {
                PetChooseDialog(mContext, PetModel.petList, petBean).also { dialog ->
                    dialog.setListener {
                        setPet(it)
                        dialog.dismiss()
                    }
                    dialog.show()
                }
            }
            R.id.tvTime -> {
                DatePicker(mContext as Activity).also {
                    // A zero time comes from a record whose happen_at is 0. In that case the
                    // picker opens on today instead of the epoch.
                    val dayDate = if (calendar.timeInMillis == 0L) Calendar.getInstance() else calendar
                    it.initDatePicker(dayDate, ConfigExt.getCalendar()) { selectedYear, selectedMonth, selectedDay ->
                        calendar.set(Calendar.YEAR, selectedYear)
                        // Only year, month and day change, so the time of day from the record, or
                        // from when the screen opened, is kept and sent in happen_at.
                        calendar.set(Calendar.MONTH, selectedMonth)
                        calendar.set(Calendar.DAY_OF_MONTH, selectedDay)
                        tvTime.text = TimeUtil.long2String("yyyy.MM.dd", calendar.timeInMillis)
                    }
                }.show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The delete action appears only for an existing record, because it needs dataId.
        if (isEdit()) {
            menuInflater.inflate(R.menu.menu_1, menu)
            menu.findItem(R.id.item_1).let { item ->
                item.setActionView(R.layout.toolbar_action_view_image)
                item.actionView.findViewById<ImageView>(R.id.image).let { view ->
                    view.setImageResource(R.drawable.ic_toolbar_delete)
                    view.setOnClickListener {
                        DialogUtil.showMsgDialog(mContext, getString(R.string.string_medical_sure_to_delete),
                                getString(R.string.btn_cancel), getString(R.string.btn_ok)) { dialog, which ->
                            dialog.dismiss()
                            // The delete request is sent only when the dialog reports 1; any other
                            // value just closes the dialog.
                            if (which == 1) {
                                getApi().medicalRecordDelete(dataId)
                                        .compose(ioScheduler())
                                        .compose(ErrorTransformer())
                                        .compose(rxDialog(mContext))
                                        .subscribe({
                                            mContext.getString(R.string.string_success_delete).myToast()
                                            // This posts the same refresh event as commit, so
                                            // listeners reload after a delete as well as after a
                                            // save.
                                            EventBus.getDefault().post("event_bus_medical_refresh")
                                            finish()
                                        }, {
                                            it.printStackTrace()
                                            it.message?.myToast()
                                        })
                            }
                        }
                    }
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Falls back to the current value, 0, when the intent or extra is missing. In add mode
        // setPet overwrites it soon after.
        pet_id = intent?.getIntExtra("pet_id", pet_id) ?: pet_id
        intent.getStringExtra("bean").let {
            if (!it.isNullOrEmpty()) {
                recordBean = JSONObject.parseObject(it, object : TypeReference<MedicalRecordBean>() {})
                recordBean?.let { bean ->
                    dataId = bean.id
                }
            }
        }
        title = getString(if (isEdit()) R.string.string_medical_edit else R.string.string_medical_add)

        // These filters cap the typed length of each field. inputCheck only trims, so in this
        // class these are the only length limits on the text commit sends.
        etRemark.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(140))
        etHospital.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(40))
        etSymptom.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        etDiagnosis.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        etTreatment.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        // Screen width minus both list paddings and the four 10dp gaps, split over three columns.
        // Example: 1080px screen, 30px padding and 10dp = 30px gives (1080 − 60 − 120) / 3 = 300.
        imageWidth = (DimenUtil.getScreenWidth(mContext) - getDimensionById(R.dimen.list_padding) * 2 - (span + 1) * 10f.dp2px()) / span
        // Tiles are 20% taller than wide; with the 300px width above, the height is 360px.
        imageHeight = imageWidth * 120 / 100
        mListAdapterImage = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
                return ImageViewHolder(parent)
            }
        }
        rvList.run {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(mContext, span)
            adapter = mListAdapterImage
        }
        // Edit mode fills the form from the parsed record. Add mode only appends the add tile and
        // selects the default pet.
        if (isEdit()) {
            setData(recordBean)
        } else {
            getDataImage()
            petBean = PetModel.getPetBean()
            setPet(petBean)
        }
    }

    private fun setData(bean: MedicalRecordBean?) {
        bean?.let { data ->
            mListAdapterImage.clear()
            mListAdapterImage.addAll(data.images)
            // imageSize is set before getDataImage runs, so the add tile is appended only once,
            // after the record's images.
            imageSize = mListAdapterImage.size
            mListAdapterImage.notifyDataSetChanged()
            // happen_at is in seconds; commit divides by 1000 again when sending it.
            calendar.timeInMillis = data.happen_at * 1000L
            tvTime.text = TimeUtil.long2String("yyyy.MM.dd", calendar.timeInMillis)
            etRemark.setText(data.info)
            etHospital.setText(data.hospital)
            etSymptom.setText(data.symptom)
            etDiagnosis.setText(data.diagnosis)
            etTreatment.setText(data.treatment)

            getDataImage()
        }
    }

    inner class ImageViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_medical_record_edit) {
        private val ivImage = itemView.findViewById<ImageView>(R.id.ivImage)
        private val ivAdd = itemView.findViewById<ImageView>(R.id.ivAdd)
        private val btnDelete = itemView.findViewById<ImageView>(R.id.btnDelete)

        init {
            // Binding the holder is what connects the @OnClick delete handler below to btnDelete.
            ButterKnife.bind(this, itemView)
            // These pixel sizes from initData give every tile the same computed size.
            itemView.layoutParams.apply {
                width = imageWidth
                height = imageHeight
            }
        }

        @OnClick(R.id.btnDelete)
        fun onClick(view: View) {
            when (view.id) {
                R.id.btnDelete -> {
                    // A click can arrive while the item is being removed or laid out; NO_POSITION
                    // would make removeAt fail.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    mListAdapterImage.removeAt(adapterPosition)
                    // The count drops before getDataImage runs, so its size check sees the right
                    // state. Example: a full grid of 9 becomes 8 items with imageSize 8, and the
                    // add tile returns.
                    imageSize--
                    getDataImage()
                }
            }
        }

        override fun setData(position: Int, data: String?) {
            // Holders are recycled, so the add tile also clears any image left over from earlier
            // use.
            if (TextUtils.isEmpty(data)) {
                ivAdd.visibility = View.VISIBLE
                btnDelete.visibility = View.GONE
                ivImage.setImageDrawable(null)
            } else {
                ivAdd.visibility = View.GONE
                btnDelete.visibility = View.VISIBLE
                ImageManager.load(data, ivImage)
            }
        }

        override fun onItemClick(position: Int) {
            // Only the trailing add tile holds an empty string.
            if (mListAdapterImage.getItem(position) == "") {
                listOf(context.getString(R.string.string_take_photo), context.getString(R.string.string_take_photo_from_gallery)).also {
                    BottomListDialog(mContext, it).also { dialog ->
                        dialog.setOnItemClickListener { dialog2, position ->
                            dialog2.dismiss()
                            when (position) {
                                0 -> selectImageCamera()
                                // The gallery limit is the number of free slots. Example: with 6
                                // images, at most 3 more can be picked.
                                1 -> selectImageGallery(MAX_IMAGE_COUNT - imageSize)
                            }
                        }
                        dialog.show()
                    }
                }
            } else {
                // Positions of real images match this list's indexes, because the add tile is
                // always last.
                viewLargeImage(this@MedicalRecordEditActivity, ArrayList<String>().apply {
                    for (i in 0 until imageSize) {
                        add(mListAdapterImage.getItem(i))
                    }
                }, position)
            }
        }
    }

    /**
     * 获取图片数据
     */
    private fun getDataImage() {
        mListAdapterImage.let {
            // Picking the last free slots leaves the add tile as a tenth item. Example: 9 images
            // plus the tile gives 10 items, and the tile is dropped.
            if (it.size > MAX_IMAGE_COUNT) {
                it.removeAt(it.size - 1)
            }
            // Equal size and count means no add tile is present. Example: 8 images and 8 items
            // appends one; 8 images and 9 items adds nothing.
            if (it.size < MAX_IMAGE_COUNT && it.size == imageSize) {
                it.add("")
            }
            it.notifyDataSetChanged()
        }
    }

    private fun setPet(bean: PetBean) {
        petBean = bean
        // The chosen pet's id is what commit sends as pet_id.
        pet_id = petBean.id
        tvChosePet.visibility = View.VISIBLE
        tvChosePet.text = petBean.name
    }

    override fun onImageSelected(paths: List<String>, list: List<LocalMedia>) {
        super.onImageSelected(paths, list)
        paths.forEach {
            // Each path is inserted just before the last item, the add tile, keeping pick order.
            // Example: [a, b, ""] plus p1, p2 becomes [a, b, p1, p2, ""].
            mListAdapterImage.add(mListAdapterImage.size - 1, it)
        }
        imageSize += paths.size
        getDataImage()
    }

    override fun inputCheck(): Boolean {
        if (imageSize == 0) {
            "请至少选择一张图片".myToast()
            return false
        }
        // The texts are read here, not in commit, so commit sends exactly what passed this check.
        remark = etRemark.text.toString().trim()
        hospital = etHospital.text.toString().trim()
        symptom = etSymptom.text.toString().trim()
        diagnosis = etDiagnosis.text.toString().trim()
        treatment = etTreatment.text.toString().trim()
        // Compared by day against the opening snapshot, so a kept time of day later than now still
        // allows today.
        if (TimeUtil.long2String("yyyyMMdd", calendar.timeInMillis) > TimeUtil.long2String("yyyyMMdd", now.timeInMillis)) {
            "时间不能大于今天".myToast()
            return false
        }
        return true
    }

    /**
     * 提交数据
     */
    private fun commit(list: List<String>) {
        // The image list goes as a JSON array string, and the time goes as whole seconds narrowed
        // to Int. A dataId of 0 is sent for a new record.
        getApi().medicalRecordEdit(dataId, pet_id, JSON.toJSONString(list), (calendar.timeInMillis / 1000).toInt(),
                remark, hospital, symptom, diagnosis, treatment)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .doFinally {
                    // doFinally runs after both success and error, so the dialog opened before the
                    // upload always closes here once the request ends.
                    uploadEnd()
                }
                .subscribe({
                    mContext.getString(R.string.string_success_commit).myToast()
                    EventBus.getDefault().post("event_bus_medical_refresh")
                    finish()
                }, {
                    it.printStackTrace()
                    it.message?.myToast()
                })
    }

    private fun uploadEnd() {
        dismissProgressDialog()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_medical_record_edit
    }
}
