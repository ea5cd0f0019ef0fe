/*
 * Shows a form for adding or editing one pet stock item, then saves it through the API. When the
 * "bean" extra holds a JSON StockBean, the form is filled from it. Each picker row (expiry date,
 * unit, item type, pet type, opening time) sets a key field and a visible label. The unit, type
 * and pet-type lists are fetched once and cached, and the given callback runs after the fetch or
 * at once. Saving runs inputCheck, uploads the images through UploadFileManager, then hands the
 * uploaded paths to commit, which sends every field and finishes with RESULT_OK.
 */
package com.selvenor.petalarm.ui.stock

import android.app.Activity
import android.os.Bundle
import android.text.Editable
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
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.luck.picture.lib.entity.LocalMedia
import com.orhanobut.logger.Logger
import com.selvenor.petalarm.R
import com.selvenor.petalarm.manager.LanguageUtils
import kotlinx.android.synthetic.main.activity_stock_edit.*
import module.base.BaseActivity
import module.bean.KVBean
import module.bean.StockBean
import module.common.dialog.BottomListDialog
import module.ext.ConfigExt
import module.ext.dp2px
import module.ext.formatDay
import module.ext.initDatePicker
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.ext.showChooseImageDialog
import module.ext.viewLargeImage
import module.net.getApi
import module.net.UploadFileManager
import module.net.exception.ErrorTransformer
import module.util.DimenUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogUtil
import module.widget.listener.SimpleTextChangedListener
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.find
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult
import wheelpicker.picker.DatePicker
import wheelpicker.picker.OptionPicker
import java.util.Calendar

class StockEditActivity : BaseActivity() {
    /**
     * Stays 0 unless an edited bean supplies its id, and isEdit treats only values above 0 as edit
     * mode.
     */
    private var dataId: Int = 0
    override fun getContentViewId(): Int = R.layout.activity_stock_edit
    private var editDialog: StockTypeEditDialog? = null
    /**
     * Never assigned here, so ImageManager.load receives 0 for both sizes.
     */
    private var imageLength: Int = 0
    /**
     * Counts the real image paths in the adapter, excluding the trailing empty placeholder.
     */
    private var imageSize: Int = 0
    private var isTimeSet = false // 用户是否设置过时间
    private var itemLength = 0 // 每张图片的边长
    private lateinit var mListAdapterImage: MyRVAdapter<String> // 图片列表
    private var name: String = "" // 物品名称
    private val date = Calendar.getInstance() // 过期时间
    private val dateOpen = Calendar.getInstance() // 开封时间
    private var countKey = "1" // 物品数量
    private var price: String = "" // 物品售价
    private val typeList = mutableListOf<KVBean>() // 物品类别列表
    /**
     * Holds the id chosen for the item type. In edit mode it is resolved later in getDataType by
     * matching typeName against the fetched names.
     */
    private var typeKey = ""
    private var typeName = ""
    private val unitList = mutableListOf<KVBean>()
    private var unitKey = ""
    private val petTypeList = mutableListOf<KVBean>() // 宠物类型列表
    private var petTypeKey = ""
    private var remark = "" // 备注
    private val span: Int = 3    // 一行显示几张照片
    private val imageGap: Int = dp2px(10f) // 照片之间的间隔
    private val imageRadius: Int = dp2px(5f) // 照片的圆角
    override fun initData(savedInstanceState: Bundle?) {
        // Example: with a 1080px screen, a 40px list_padding and a 30px imageGap, the cell is
        // (1080 - 160 - 60) / 3 = 286px. ImageViewHolder uses this value as its row height.
        itemLength = ((DimenUtil.getScreenWidth(mContext) - getDimensionById(R.dimen.list_padding) * 4) - (span - 1) * imageGap) / span
        mListAdapterImage = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
                return ImageViewHolder(parent)
            }
        }
        rvListImage.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            addItemDecoration(LinearItemDecoration().lineWidth(imageGap))
            layoutManager = GridLayoutManager(mContext, span)
            adapter = mListAdapterImage
        }
        // The adapter is empty and imageSize is 0, so this adds the "" placeholder that shows the
        // add-image cell.
        getDataImage()
        etRemark.apply {
            filters = arrayOf(InputFilter.LengthFilter(MAX_REMARK_COUNT))
            setRemarkCount()
            addTextChangedListener(object : SimpleTextChangedListener() {
                override fun afterTextChanged(s: Editable) {
                    setRemarkCount()
                }
            })
        }
        // An empty or missing "bean" leaves dataId at 0, so the screen stays in add mode.
        if (!TextUtils.isEmpty(intent.getStringExtra("bean"))) {
            val s = JSONObject.parseObject(intent.getStringExtra("bean"), object : TypeReference<StockBean>() {})
            dataId = s.id
            etName.setText(s.title)
            unitKey = s.unit ?: ""
            tvExpireUnit.setText(s.unit)
            isTimeSet = true
            // expire_at is in seconds, while Calendar works in milliseconds, hence the factor of
            // 1000. commit divides by 1000 again before sending.
            date.timeInMillis = 1000L * s.expire_at
            tvExpireTime.setText(formatDay(date.timeInMillis, "yyyy.MM.dd"))
            countKey = s.num.toString()
            tvCount.setText(s.num.toString())
            petTypeKey = s.p_pet_type.toString()
            tvPetType.setText(s.p_pet_type_name)
            // The existing image counts as one real path. Because MAX_IMAGE_COUNT is 1, the
            // following getDataImage finds the list full and adds no placeholder.
            imageSize = 1
            mListAdapterImage.clear()
            mListAdapterImage.add(s.image)
            mListAdapterImage.notifyDataSetChanged()
            getDataImage()
            etPrice.setText(s.price)
            // Only the type name arrives with the bean, so typeKey stays empty until getDataType
            // matches this name.
            typeName = s.note_type_name
            tvType.setText(s.note_type_name)
            etSaveLocation.setText(s.deposit_position ?: "")
            if (TextUtils.isEmpty(s.deposit_position)) etSaveLocation.hint = "暂无"
            // unseal_time is a string of seconds. When it is absent, dateOpen keeps the moment the
            // activity was created, and commit sends that.
            if (s.unseal_time != null && s.unseal_time.isNotEmpty()) {
                dateOpen.timeInMillis = s.unseal_time.toLong() * 1000
                tvOpenTime.setText(formatDay(s.unseal_time.toLong() * 1000, "yyyy.MM.dd"))
            }
            etRemark.setText(s.note)
        }
        setTitle(if (isEdit()) getString(R.string.string_stock_edit) else getString(R.string.string_stock_add))
        tvOnlyOne.visibility = if (isEdit()) View.GONE else View.VISIBLE
        // The empty callback only preloads typeList, so typeKey is resolved from typeName before
        // the user saves.
        getDataType {

        }

    }

    @OnClick(R.id.llExpireTime, com.torvivan.keepPet.R.id.btnSave, R.id.llExpireUnit, R.id.llOpenTime, R.id.llPetType, R.id.llType)
    fun onClick(view: View) {
        when (view.id) {
            com.torvivan.keepPet.R.id.btnSave -> {
                if (inputCheck()) {
                    showProgressDialog("数据提交中...")
                    val images = mutableListOf<String>()
                    // Only the first imageSize entries are collected, so the "" placeholder is
                    // never uploaded.
                    for (i in 0 until imageSize) {
                        images.add(mListAdapterImage.getItem(i))
                    }
                    // UploadFileManager calls commit with the uploaded paths. uploadEnd is passed
                    // as the other callback, which closes the progress dialog.
                    UploadFileManager.get().upload(images, ::commit) { uploadEnd() }
                }
            }
            R.id.llExpireTime -> {
                val datePickerTime = DatePicker(mContext)
                // The date starts at the current expiry value. The range runs from
                // ConfigExt.getCalendar(2020) to ten years after today.
                initDatePicker(datePickerTime, date, ConfigExt.getCalendar(2020), Calendar.getInstance().apply { add(Calendar.YEAR, 10) }) { year, month, day ->
                    isTimeSet = true
                    date.set(Calendar.YEAR, year)
                    date.set(Calendar.MONTH, month)
                    date.set(Calendar.DATE, day)
                    tvExpireTime.text = formatDay(date.timeInMillis, "yyyy.MM.dd")
                }
                datePickerTime.show()
            }
            R.id.llExpireUnit -> {
                // The unit list is fetched on the first tap only. Later taps open the picker
                // straight from the cached unitList.
                getDataPetUnit {
                    DialogUtil.showPickerDialog(mContext, unitKey, unitList, object : OptionPicker.OnOptionPickListener {
                        override fun onOptionPicked(index: Int, item: String) {
                            unitKey = unitList[index].key
                            tvExpireUnit.text = item
                        }
                    })
                }
            }
            R.id.llOpenTime -> {
                DatePicker(mContext)
                val datePickerTime = DatePicker(mContext, 0)
                // Opening time can only fall between ConfigExt.getCalendar() and today. The picker
                // always starts at today, not at the value already in dateOpen.
                initDatePicker(datePickerTime, Calendar.getInstance(), ConfigExt.getCalendar(), Calendar.getInstance()) { year, month, day ->
                    dateOpen.set(Calendar.YEAR, year)
                    dateOpen.set(Calendar.MONTH, month)
                    dateOpen.set(Calendar.DATE, day)
                    tvOpenTime.text = formatDay(dateOpen.timeInMillis, "yyyy.MM.dd")
                }
                datePickerTime.show()
            }
            R.id.llPetType -> {
                getDataPetType {
                    showPetTypeDialog()
                }
            }
            R.id.llType -> {
                getDataType {
                    showTypeDialog()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The delete action exists only in edit mode, so a new item shows no extra menu item.
        if (isEdit()) {
            menuInflater.inflate(R.menu.menu_1, menu)
            menu.findItem(R.id.item_1).apply {
                setActionView(R.layout.toolbar_action_view_image)
                actionView.findViewById<ImageView>(R.id.image).apply {
                    setImageResource(R.drawable.ic_toolbar_delete)
                    setOnClickListener {
                        DialogUtil.showMsgDialog(mContext, getString(R.string.string_stock_sure_to_delete_this_record), getString(R.string.btn_cancel), getString(R.string.btn_ok)) { dialogInterface, i ->
                            dialogInterface.dismiss()
                            // Index 1 is the confirm button given as btn_ok. Any other choice only
                            // dismisses the dialog.
                            if (i == 1) {
                                getApi().stockDelete(dataId)
                                    .compose(ioScheduler())
                                    .compose(ErrorTransformer())
                                    .compose(rxDialog(mContext, getString(R.string.string_deleting)))
                                    .subscribe({
                                        setResult(RESULT_OK)
                                        // Other screens listening on EventBus for this string can
                                        // reload their stock data.
                                        EventBus.getDefault().post("event_bus_stock_change")
                                        finish()
                                    }, { e ->
                                        e.printStackTrace()
                                        e.message?.let {
                                            myToast(it)
                                        }
                                    })
                            }
                        }
                    }
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    private fun isEdit(): Boolean {
        return dataId > 0
    }

    /**
     * If petTypeList is already filled, the callback runs at once. Otherwise the list is fetched
     * with a loading dialog. On error, a toast shows the message and the callback never runs.
     */
    private fun getDataPetType(callback: () -> Unit) {
        if (petTypeList.isEmpty()) {
            getApi().getType("0")
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(mContext))
                .subscribe({
                    petTypeList.clear()
                    it.forEach { item ->
                        petTypeList.add(KVBean(item.id.toString(), LanguageUtils.getLocalizedString(item.name, item.nameft, item.nameen)))
                    }
                    callback()
                }, { e ->
                    e.printStackTrace()
                    e.message?.let {
                        myToast(it)
                    }
                })
        } else {
            callback()
        }
    }

    private fun getDataPetUnit(callback: () -> Unit) {
        if (unitList.isEmpty()) {
            getApi().storeGoodsUnit()
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(mContext))
                .subscribe({
                    unitList.clear()
                    it.forEach { item ->
                        unitList.add(KVBean(item, item))
                    }
                    callback()
                }, { e ->
                    e.printStackTrace()
                    e.message?.let {
                        myToast(it)
                    }
                })
        } else {
            callback()
        }

    }

    /**
     * nameList is built in the same order as petTypeList, so the clicked index i addresses both
     * lists.
     */
    private fun showPetTypeDialog() {
        val nameList = mutableListOf<String>()
        petTypeList.forEach {
            nameList.add(it.value)
        }
        BottomListDialog(mContext, nameList).setOnItemClickListener { dialogInterface, i ->
            dialogInterface.dismiss()
            // Picking the current pet type again changes nothing.
            if (petTypeList[i].key != petTypeKey) {
                petTypeKey = petTypeList[i].key
                tvPetType.text = nameList[i]
            }
        }.show()
    }

    /**
     * Cached the same way as getDataPetType. showEditDialog clears typeList so the next call
     * fetches it again.
     */
    private fun getDataType(callback: () -> Unit) {
        if (typeList.isEmpty()) {
            getApi().alarmList(5)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(mContext))
                .subscribe({
                    typeList.clear()
                    it.forEach { item ->
                        val itemName = LanguageUtils.getLocalizedString(item.name, item.nameft, item.nameen)
                        // Entries with an id of 0 or less are left out of the picker, but the name
                        // match below still runs for them.
                        if (item.id > 0) {
                            typeList.add(KVBean(item.id.toString(), itemName))
                        }
                        if (!TextUtils.isEmpty(typeName)) {
                            // When the edited bean's type name equals an entry's localized name,
                            // that entry's id becomes typeKey. If several entries match, the last
                            // one wins.
                            if (TextUtils.equals(typeName, itemName)) {
                                typeKey = item.id.toString()
                            }
                        }
                    }
                    callback()
                }, { e ->
                    e.printStackTrace()
                    e.message?.let {
                        myToast(it)
                    }
                })
        } else {
            callback()
        }
    }

    private fun showTypeDialog() {
        val nameList = mutableListOf<String>()
        typeList.forEach {
            nameList.add(it.value)
        }
        BottomListDialog(mContext, nameList).setOnItemClickListener { dialogInterface, i ->
            dialogInterface.dismiss()
            // The entry with this literal key opens StockTypeEditDialog instead of being selected.
            if (TextUtils.equals(typeList[i].key, "10086")) {
                showEditDialog()
            } else if (typeList[i].key != typeKey) {
                typeKey = typeList[i].key
                tvType.text = nameList[i]
            }
        }.show()
    }

    private fun showEditDialog() {
        editDialog = object : StockTypeEditDialog(this) {
            override fun onSuccess() {
                // 新增类别后重新拉取类别列表
                typeList.clear()
                getDataType {
                    showTypeDialog()
                }
            }
        }.apply {
            show()
        }
    }

    private fun setRemarkCount() {
        // Example: a 12-character remark shows "12/150". The LengthFilter set in initData keeps
        // the count at or below 150.
        tvRemarkCount.text = "${etRemark.text.toString().length}/$MAX_REMARK_COUNT"
    }

    /**
     * Restores the grid's shape: at most MAX_IMAGE_COUNT entries, plus one "" placeholder while
     * the real images number fewer. With a limit of 1: [] becomes [""], ["a",""] becomes ["a"],
     * and [""] stays as is.
     */
    private fun getDataImage() {
        if (mListAdapterImage.size > MAX_IMAGE_COUNT) {
            mListAdapterImage.removeAt(mListAdapterImage.size - 1)
        }
        if (mListAdapterImage.size < MAX_IMAGE_COUNT && mListAdapterImage.size == imageSize) {
            mListAdapterImage.add("")
        }
        mListAdapterImage.notifyDataSetChanged()
    }

    private fun addImages(paths: List<String>) {
        paths.forEach {
            // Each path goes just before the last entry, which is the placeholder. Adding "a" to
            // [""] gives ["a",""], and getDataImage then trims it to ["a"].
            mListAdapterImage.add(mListAdapterImage.size - 1, it)
        }
        imageSize += paths.size
        getDataImage()
    }

    /**
     * Receives the paths picked by takePhoto or chooseImage, which are started from
     * ImageViewHolder.onItemClick.
     */
    override fun onImageSelected(paths: List<String>, list: List<LocalMedia>) {
        super.onImageSelected(paths, list)
        addImages(paths)
    }

    /**
     * The checks run in order: name, expiry date, unit, item type, pet type, then image, and only
     * the first failure shows a toast. Price and remark are stored here as side effects, for
     * commit to use.
     */
    override fun inputCheck(): Boolean {
        name = etName.text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            myToast("请输入物品名称")
            return false
        }
        if (!isTimeSet) {
            myToast("请选择到期时间")
            return false
        }
        price = etPrice.text.toString().trim()
        if (TextUtils.isEmpty(unitKey)) {
            myToast("请选择物品单位")
            return false
        }
        if (TextUtils.isEmpty(typeKey)) {
            myToast("请选择物品类别")
            return false
        }
        if (TextUtils.isEmpty(petTypeKey)) {
            myToast("请选择宠物类型")
            return false
        }
        // An empty first entry means the list holds only the placeholder, so no image has been
        // chosen.
        if (TextUtils.isEmpty(mListAdapterImage.getItem(0))) {
            myToast("请上传图片")
            return false
        }
        remark = etRemark.text.toString().trim()
        return super.inputCheck()
    }

    private fun commit(list: List<String>) {
        Logger.d(countKey)
        // Only the first uploaded path is sent. Both dates go as seconds. The count is read from
        // tvCount's text and parsed as a Double, while countKey is only logged.
        getApi().stockEdit(dataId, name, petTypeKey, list[0], (date.timeInMillis / 1000).toInt(), tvCount.text.toString().toDouble(), typeKey, price, remark, unitKey, etSaveLocation.text.toString(), (dateOpen.timeInMillis / 1000).toString())
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { uploadEnd() }
            .subscribe({
                myToast("提交成功")
                // The caller gets RESULT_OK with the pet type as an Int under "type". toInt needs
                // petTypeKey to be numeric, which the ids from getDataPetType are.
                setResult(RESULT_OK, intentFor<Any>("type" to petTypeKey.toInt()))
                EventBus.getDefault().post("event_bus_stock_change")
                finish()
            }, { e ->
                e.printStackTrace()
                e.message?.let {
                    myToast(it)
                }
            })
    }

    private fun uploadEnd() {
        dismissProgressDialog()
    }

    /**
     * 上传图片
     */
    inner class ImageViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_common_image_choose) {
        /**
         * Built as an inner class, so the holder reads and changes the activity's adapter,
         * imageSize and itemLength directly.
         */
        private val ivImage: ImageView = itemView.find(R.id.ivImage)

        private val btnDelete: ImageView = itemView.find(com.torvivan.keepPet.R.id.btnDelete)

        init {
            // This wires btnDelete to onClick through the generated
            // StockEditActivity$ImageViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView)
            itemView.layoutParams.height = itemLength
        }

        @OnClick(com.torvivan.keepPet.R.id.btnDelete)
        fun onClick(view: View) {
            when (view.id) {
                com.torvivan.keepPet.R.id.btnDelete -> {
                    // adapterPosition is NO_POSITION when the holder is no longer bound to an
                    // adapter item, so there is nothing to remove.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    mListAdapterImage.removeAt(adapterPosition)
                    // Once the path is removed, the count drops too, and getDataImage restores the
                    // "" placeholder, for example [] back to [""].
                    imageSize--
                    getDataImage()
                }
            }
        }

        override fun setData(position: Int, data: String) {
            // An empty string marks the placeholder cell, which shows the add icon and hides the
            // delete button.
            if (TextUtils.isEmpty(data)) {
                btnDelete.visibility = View.GONE
                ivImage.setImageResource(R.drawable.ic_add_image_grey)
            } else {
                btnDelete.visibility = View.VISIBLE
                ImageManager.load(data, ivImage, imageLength, imageLength, imageRadius)
            }
        }

        override fun onItemClick(position: Int) {
            if (mListAdapterImage.getItem(position) == "") {
                showChooseImageDialog(mContext, {
                    takePhoto()
                }, {
                    // The picker allows only the remaining slots. With the limit of 1 and no
                    // image, one image can be chosen.
                    chooseImage(MAX_IMAGE_COUNT - imageSize)
                })
            } else {
                val list = mutableListOf<String>()
                // Only real images are previewed. The placeholder is left out, and position still
                // indexes the list correctly because the placeholder is last.
                for (i in 0 until imageSize) {
                    list.add(mListAdapterImage.getItem(i))
                }
                viewLargeImage(this@StockEditActivity, list, position)
            }
        }

    }

    companion object {
        const val MAX_IMAGE_COUNT = 1
        const val MAX_REMARK_COUNT = 150
        fun start(activity: Activity, bean: String, requestCode: Int = 0) {
            // A requestCode of 0 or less starts the activity without asking for a result.
            if (requestCode > 0) {
                activity.startActivityForResult<StockEditActivity>(requestCode, "bean" to bean)
            } else {
                activity.startActivity<StockEditActivity>("bean" to bean)
            }
        }

        fun start(fragment: Fragment, bean: String, requestCode: Int = 0) {
            if (requestCode > 0) {
                fragment.startActivityForResult<StockEditActivity>(requestCode, "bean" to bean)
            } else {
                fragment.startActivity<StockEditActivity>("bean" to bean)
            }
        }
    }
}
