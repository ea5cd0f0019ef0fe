/*
 * Runs a dialog that creates or edits one daily record: the user sets a date, a type, a pet, a
 * note and up to three images, and save uploads the images and then posts the record. The image
 * grid adapter holds the real image paths first, followed by an empty-string "add" placeholder
 * whenever fewer than MAX_IMAGE_COUNT images are present. imageSize counts the real paths, and
 * getDataImage restores the placeholder after every change. Saving runs onClick, then inputCheck,
 * then the upload, then commit, and uploadEnd hides the progress dialog and re-enables the button
 * on upload failure and after commit finishes. The init block must run initDataImage before
 * setRecordBean or addImages, because both use the lateinit adapter.
 */
package com.selvenor.petalarm.ui.daily_record.dialog

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.alibaba.fastjson.JSON
import com.selvenor.petalarm.R
import com.selvenor.petalarm.manager.LanguageUtils
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.widget.button.ThemeColorButton
import com.selvenor.petalarm.widget.dialog.IconListDialog
import com.selvenor.petalarm.widget.dialog.PetChooseDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import module.base.BaseActivity
import module.bean.DailyRecordListBeanNew
import module.bean.PetBean
import module.bean.TypeBean
import module.ext.ConfigExt
import module.ext.dp2px
import module.ext.formatDay
import module.ext.initDatePicker
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.viewLargeImage
import module.net.UploadFileManager
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DimenUtil
import module.util.ResUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogWrapperKotlin
import wheelpicker.picker.DatePicker

class DailyRecordEditDialog(
    val dContext: Context, var pet_id: Int
) : DialogWrapperKotlin(dContext) {

    companion object {
        /**
         * Caps the number of real images; the placeholder slot is only shown while the count is
         * below this.
         */
        const val MAX_IMAGE_COUNT = 3
    }

    private lateinit var mListAdapterImage: MyRVAdapter<String>
    private var note_type = 0
    private var date = Calendar.getInstance()
    private var remark: String = ""
    private val span = 4
    private val itemGap = dp2px(10f)
    private val imageRadius = dp2px(10f)
    /**
     * The dialog's width is 90% of the screen width, and it is also the base for the grid cell
     * size computed in initDataImage.
     */
    private var parentWidth = DimenUtil.getScreenWidth(dContext) * 0.9f
    private var saveCallback: (() -> Unit)? = null
    var deleteCallback: (() -> Unit)? = null
    var chosePetCallback: (() -> Unit)? = null
    private var imageCallback: ((Int) -> Unit)? = null
    /**
     * inputCheck reads these flags; init already sets both to true.
     */
    private var isDateSet = false
    private var isTimeSet = false
    private var selectPetBean: PetBean? = null
    /**
     * A value above 0 means an existing record is being edited: commit sends it as "id", and the
     * pet choice is locked.
     */
    private var id = 0

    @BindView(R.id.tvType)
    lateinit var tvType: TextView

    @BindView(R.id.tvDate)
    lateinit var tvDate: TextView

    @BindView(R.id.tvChosePet)
    lateinit var tvChosePet: TextView

    @BindView(R.id.etRemark)
    lateinit var etRemark: EditText

    @BindView(R.id.btnSave)
    lateinit var tvSave: ThemeColorButton

    @BindView(R.id.ivType)
    lateinit var ivType: ImageView

    @BindView(R.id.rvListImage)
    lateinit var rvListImage: RecyclerView

    /**
     * imageSize is the number of real paths at the head of the adapter, so the trailing
     * placeholder is not counted.
     */
    private var imageSize = 0
    private var imageLength = 0
    /**
     * itemLength is the side of a square grid cell; imageLength is 8dp smaller and is the size
     * passed when loading each image.
     */
    private var itemLength = 0

    @OnClick(
        R.id.llDate,
        R.id.llChoseType,
        R.id.llChosePet,
        R.id.btnSave
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.llDate -> {
                val picker = DatePicker(dContext as Activity)
                // The callback writes the picked day into the shared date Calendar and keeps its
                // time of day, which commit later sends.
                picker.initDatePicker(date,
                    ConfigExt.getCalendar(2010)) { year: Int, month: Int, day: Int ->
                    isDateSet = true
                    date[Calendar.YEAR] = year
                    date[Calendar.MONTH] = month
                    date[Calendar.DAY_OF_MONTH] = day
                    tvDate.text = date.timeInMillis.formatDay("yyyy.MM.dd")
                }
                picker.show()
            }

            R.id.llChoseType -> {
                val dialog = IconListDialog(dContext as Activity, ConfigExt.ICON_TYPE_JS, object : IconListDialog.OnItemClickListener {
                    override fun onItemClick(bean: TypeBean) {
                        setBean(bean)
                    }
                })
                dialog.show()
            }

            R.id.btnSave -> {
                // Disabled first to block repeated saves; uploadEnd re-enables it.
                tvSave.isEnabled = false
                if (!inputCheck()) return
                (dContext as BaseActivity).showProgressDialog(dContext.getString(R.string.string_saving))
                val uploadFileManager = UploadFileManager.get()
                var uploadList = mutableListOf<String>();
                (0 until imageSize).forEach {
                    uploadList.add(mListAdapterImage.getItem(it));
                }
                // On success the uploaded list goes to commit; on failure uploadEnd only hides the
                // progress dialog and re-enables the button.
                uploadFileManager.upload(uploadList, {
                    commit(it)
                }, {
                    uploadEnd()
                })
            }

            R.id.llChosePet -> {
                // The pet can only be changed for a new record; setRecordBean also clears this
                // row's drawables when id > 0.
                if (id <= 0) {
                    val dialog = PetChooseDialog(dContext, PetModel.petList,
                        selectPetBean).apply {
                        listAdapter
                        setListener { bean ->
                            petBean = bean
                            dismiss()
                        }
                    }
                    dialog.show()

                }
            }
        }

    }

    /**
     * Cells are forced to itemLength height; an empty data string marks the add placeholder.
     */
    inner class ImageViewHolder(parent: ViewGroup) :
        MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_common_image_choose) {
        private var ivImage: ImageView = itemView.findViewById(R.id.ivImage)
        private var btnDelete: ImageView = itemView.findViewById(R.id.btnDelete)

        init {
            ButterKnife.bind(this, itemView)
            val lp = itemView.layoutParams
            lp.height = itemLength
        }

        @OnClick(R.id.btnDelete)
        fun onClick(view: View) {
            when (view.id) {
                R.id.btnDelete -> {
                    // A holder being removed or rebound reports NO_POSITION and must not delete
                    // anything.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    mListAdapterImage.removeAt(adapterPosition)
                    // For example, deleting one of 3 images leaves 2 items with imageSize 2, so
                    // getDataImage adds the placeholder back.
                    imageSize--
                    getDataImage()
                }
            }
        }

        override fun setData(position: Int, data: String?) {
            if (TextUtils.isEmpty(data)) {
                btnDelete.visibility = View.GONE
                ivImage.setImageResource(R.drawable.ic_add_image_grey);
            } else {
                btnDelete.visibility = View.VISIBLE
                ImageManager.load(data, ivImage, imageLength, imageLength, imageRadius);
            }
        }

        override fun onItemClick(position: Int) {
            if (mListAdapterImage.getItem(position) == "") {
                // Asks for only the remaining room; with 1 image held, the callback receives 2.
                imageCallback?.invoke(MAX_IMAGE_COUNT - imageSize)
            } else {
                var uploadList = mutableListOf<String>();
                (0 until imageSize).forEach {
                    uploadList.add(mListAdapterImage.getItem(it));
                }
                (dContext as BaseActivity).viewLargeImage(uploadList, position);
            }
        }

    }

    private fun initDataImage() {
        var lw =
            parentWidth.toInt() - ResUtil.getDimen(dContext, R.dimen.list_padding) * 4
        // Four cells share the row width minus three gaps; for example, lw = 900px and itemGap =
        // 30px give (900 - 90) / 4 = 202px. At most three items exist, so they fit on one row.
        itemLength = (lw - (itemGap * (span - 1))) / span
        imageLength = itemLength - dp2px(8f)

        mListAdapterImage = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(
                parent: ViewGroup, viewType: Int,
            ): MyRVAdapter.MyBaseViewHolder<String> {
                return ImageViewHolder(parent)
            }
        }
        rvListImage.setHasFixedSize(true)
        rvListImage.setNestedScrollingEnabled(false)
        rvListImage.addItemDecoration(LinearItemDecoration().lineWidth(itemGap))
        rvListImage.layoutManager = GridLayoutManager(rvListImage.context, span)
        rvListImage.adapter = mListAdapterImage
        getDataImage()
    }

    private fun getDataImage() {
        // Removes a placeholder that overflows the cap; for example, 3 images plus "" gives 4
        // items, and the last one is dropped.
        if (mListAdapterImage.getSize() > MAX_IMAGE_COUNT) {
            mListAdapterImage.removeAt(mListAdapterImage.getSize() - 1)
        }
        // Adds a placeholder only when none is present (size equals imageSize) and there is still
        // room.
        if (mListAdapterImage.getSize() < MAX_IMAGE_COUNT && mListAdapterImage.getSize() == imageSize) {
            mListAdapterImage.add("")
        }
        mListAdapterImage.notifyDataSetChanged()
    }

    fun addImages(paths: List<String>) {
        paths.forEach {
            // Inserts each path just before the last item, which is the placeholder when the count
            // from imageCallback is respected. For example, [a, ""] plus b and c becomes [a, b, c,
            // ""], and getDataImage then trims it to [a, b, c].
            mListAdapterImage.add(
                mListAdapterImage.getSize() - 1, it
            )
        }
        imageSize += paths.size
        getDataImage()
    }

    init {
        // Views must be bound before initDataImage, which uses rvListImage; the date label starts
        // at the current time's day.
        val view = View.inflate(dContext, R.layout.dialog_daily_record_list_edit, null)
        ButterKnife.bind(this, view)
        contentView(view).width(parentWidth).canceledOnTouchOutside(true)
        initDataImage()

        isDateSet = true
        tvDate.text = date.timeInMillis.formatDay("yyyy.MM.dd")
        isTimeSet = true
    }

    fun setBean(bean: TypeBean) {
        note_type = bean.id
        ImageManager.load(bean.icon, ivType)
        tvType.text = LanguageUtils.getLocalizedString(bean.name, bean.nameft, bean.nameen)
    }

    var petBean: PetBean?
        get() = selectPetBean
        set(petBean) {
            selectPetBean = petBean
            tvChosePet.text = petBean?.name
            // pet_id falls back to 0 when the pet is cleared.
            pet_id = petBean?.id ?: 0
        }

    fun setSaveCallback(callback: () -> Unit) {
        saveCallback = callback
    }

    fun setImageCallback(callback: (Int) -> Unit) {
        imageCallback = callback
    }

    fun setDate(date0: Calendar) {
        // Keeps the caller's Calendar object itself, so later date picks also change that caller's
        // instance.
        this.date = date0
        tvDate.text = date.timeInMillis.formatDay("yyyy.MM.dd")
    }

    fun setRecordBean(bean: DailyRecordListBeanNew?) {
        if (bean != null) {
            this.id = bean.id
            this.note_type = bean.note_type
            ImageManager.load(bean.note_type_icon, ivType)
            tvType.text = bean.note_type_name
            // The parsed yyyy-MM-dd value replaces the whole time, so the record's time of day
            // becomes midnight in the default zone; the label shows the raw string.
            if (!TextUtils.isEmpty(bean.happen_date)) {
                val date =
                    SimpleDateFormat("yyyy-MM-dd").parse(bean.happen_date)
                this.date.time = date
            }
            bean.happen_date?.let { tvDate.text = it }
            isDateSet = true
            isTimeSet = true
            etRemark.setText(bean.note)
            etRemark.setSelection(etRemark.text.length)
            mListAdapterImage.clear()
            mListAdapterImage.addAll(bean.images);
            mListAdapterImage.notifyDataSetChanged()
            // imageSize is taken from the loaded URLs before getDataImage appends the placeholder.
            imageSize = mListAdapterImage.count
            getDataImage()

            if (this.id > 0) {
                tvChosePet.setCompoundDrawables(null, null, null, null)
            }
        }
    }

    /**
     * 检查输入是否合法
     *
     * @return 合法: true; 不合法: false
     */
    private fun inputCheck(): Boolean {
        // Each failing check shows a toast and returns false; on success the trimmed note is
        // stored in remark for commit.
        if (!isDateSet) {
            myToast("请选择记事日期")
            return false
        } else if (!isTimeSet) {
            myToast("请选择记事时间")
            return false
        }
        remark = etRemark.text.toString().trim()
        return true
    }

    private fun commit(url: List<String>) {
        val param = mutableMapOf<String, String>()
        // When the record is new, no "id" entry is sent.
        if (id > 0) {
            param["id"] = id.toString()
        }
        getApi().dailyRecordEdit(
            pet_id,
            note_type,
            (date.timeInMillis / 1000).toInt(),
            remark,
            JSON.toJSONString(url),
            param
        ).compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                // doFinally runs after both success and error, so the progress dialog is hidden
                // either way.
                uploadEnd()
            }
            .subscribe({
                // The dialog closes before saveCallback runs, so the caller refreshes after the
                // dismissal.
                dismiss()
                saveCallback?.invoke()
            }, {
                it.printStackTrace()
                val message = it.message
                if (message != null) {
                    myToast(message)
                }
            })
    }

    /**
     * Shared by upload failure and commit completion to undo what onClick set up for the save.
     */
    private fun uploadEnd() {
        (dContext as BaseActivity).dismissProgressDialog()
        tvSave.isEnabled = true
    }
}
