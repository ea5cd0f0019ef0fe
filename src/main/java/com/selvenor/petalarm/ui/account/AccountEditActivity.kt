/*
 * Edits one existing bill entry, which is passed in as JSON extras. The form can change the bill's
 * category, expense or income kind, amount, date and remark, and can attach up to nine images. The
 * image grid's adapter holds the real image paths first (their count is kept in imageSize), and
 * one empty string may follow them as the "add" tile; getDataImage restores that layout after
 * every change. Saving runs onClick, inputCheck, the image upload, commit, accountSave and then
 * uploadEnd. A successful save, or a delete from the toolbar action, posts
 * "event_bus_account_change" on EventBus and finishes the screen.
 */
package com.selvenor.petalarm.ui.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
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
import com.selvenor.petalarm.manager.LanguageUtils
import com.selvenor.petalarm.widget.dialog.IconListDialog
import kotlinx.android.synthetic.main.activity_account_edit.*
import module.base.App
import module.base.BaseActivity
import module.bean.AccountDayBillBean
import module.bean.KVBean
import module.bean.PetBean
import module.bean.TypeBean
import module.ext.ConfigExt
import module.ext.dp2px
import module.ext.formatDay
import module.ext.initDatePicker
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.ext.showChooseImageDialog
import module.ext.viewLargeImage
import module.net.UploadFileManager
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DimenUtil
import module.util.TimeUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogUtil
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult
import wheelpicker.picker.DatePicker
import java.util.Calendar

class AccountEditActivity : BaseActivity() {
    /**
     * Read from the "pet_id" extra and sent as the first argument of accountSave; it stays 0 when
     * the extra is missing.
     */
    private var pet_id: Int = 0
    /**
     * Parsed from the "bean" extra; when it is not null, setDate copies its fields into the form.
     */
    private var bean: AccountDayBillBean? = null
    /**
     * Bill id copied from the bean in setDate and sent as "bookid" on save and as the
     * accountDelete argument; it stays "" when there is no bean.
     */
    private var id_2: String = ""
    private val petList = mutableListOf<PetBean>()
    private val sharedAccount = PetBean().apply {
        id = 0
        name = App.get().getString(R.string.string_public_accounts)
        avatar = "2131230975"
    }
    /**
     * Stays -1 until a category is set; inputCheck rejects any value of 0 or less, so saving needs
     * a category first.
     */
    private var note_type: Int = -1
    /**
     * Written only by inputCheck after a successful parse, so commit reads the amount that was
     * just validated.
     */
    private var cost: Double = 0.0
    /**
     * 1 means expense and 2 means income, matching the "1"/"2" picker keys and the bean's type
     * string.
     */
    private var type: Int = 1
    private var remark: String = ""
    private lateinit var mListAdapterImage: MyRVAdapter<String>
    /**
     * One shared Calendar: the date picker and setDate change it, and formatDay turns it into both
     * the shown text and the value sent to accountSave.
     */
    private val date = Calendar.getInstance()
    private val span = 3
    private val itemGap = dp2px(10f)
    /**
     * Count of real image paths at the front of the adapter, never including the empty add tile;
     * every add or remove must update it before getDataImage runs.
     */
    var imageSize: Int = 0
    /**
     * Grid column width in pixels, worked out in initData before any view holder is created,
     * because the holder's init reads it.
     */
    private var itemLength: Int = 0
    private var imageLength: Int = 0
    private val imageRadius = dp2px(10f)

    override fun getContentViewId(): Int = R.layout.activity_account_edit

    override fun getData() {

    }

    @OnClick(value = [R.id.btnSave, R.id.llType, R.id.tvType, R.id.tvDate, R.id.tvSZType])
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnSave -> {
                // Disabling the button stops repeated taps from starting a second upload; it is
                // enabled again when the check fails or in uploadEnd.
                findViewById<TextView>(R.id.btnSave).isEnabled = false
                if (!inputCheck()) {
                    findViewById<TextView>(R.id.btnSave).isEnabled = true
                    return
                }
                // 先上传图片
                showProgressDialog("数据提交中...")
                // Only the first imageSize items are sent, so the empty add tile is never
                // uploaded; the success callback hands the returned list to commit, and the other
                // callback only ends the progress state.
                UploadFileManager.get().upload(
                    (mutableListOf<String>().apply {
                        for (i in 0 until imageSize)
                            add(mListAdapterImage.getItem(i))
                    }),
                    { commit(it) },
                    {
                        uploadEnd()
                    })
            }

            R.id.llType, R.id.tvType -> {
                IconListDialog(this, ConfigExt.ICON_TYPE_JZ,
                    object : IconListDialog.OnItemClickListener {
                        override fun onItemClick(typeBean: TypeBean) {
                            // The category name shown is picked from the three name variants by
                            // LanguageUtils.
                            setType(
                                typeBean.id,
                                LanguageUtils.getLocalizedString(typeBean.name, typeBean.nameft, typeBean.nameen),
                                typeBean.icon
                            )
                        }
                    }).show()
            }

            R.id.tvDate -> {
                DatePicker(mContext as Activity)
                    .apply {
                        // The callback sets only year, month and day on the shared date, so the
                        // other calendar fields stay as they were.
                        initDatePicker(date, ConfigExt.getCalendar(2019)) { year, month, day ->
                            date.set(Calendar.YEAR, year)
                            date.set(Calendar.MONTH, month)
                            date.set(Calendar.DAY_OF_MONTH, day)
                            tvDate.text = formatDay(date.timeInMillis)
                        }
                    }.show()
            }

            R.id.tvSZType -> {
                // Two choices, expense with key "1" and income with key "2".
                mutableListOf<KVBean>().apply {
                    add(
                        KVBean(
                            getString(R.string.string_account_output),
                            "1"
                        )
                    )
                    add(
                        KVBean(
                            getString(R.string.string_account_income),
                            "2"
                        )
                    )
                    DialogUtil.showPickerDialog(
                        this@AccountEditActivity,
                        last().key, this
                    ) { index, item ->
                        tvSZType.text = item
                        // The kind comes from comparing the picked text with the expense label, so
                        // any text other than that label gives 2 (income).
                        type = if (TextUtils.equals(item, getString(R.string.string_account_output)))
                            1 else 2
                    }.show()
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Keeps the default 0 when the extra is absent.
        pet_id = intent.getIntExtra("pet_id", pet_id)
        bean = JSONObject.parseObject(
            intent.getStringExtra("bean"),
            object : TypeReference<AccountDayBillBean>() {}
        )
        petList.apply {
            clear()
            // The pet list extra is optional; without it petList stays empty.
            if (intent.getStringExtra("list") != null) {
                addAll(
                    JSONObject.parseObject(
                        intent.getStringExtra("list"),
                        object : TypeReference<List<PetBean>>() {}
                    )
                )
            }
        }
        title = getString(R.string.string_bill_detail)
        // Example: screen 1080 px, list_padding 15 px, itemGap 30 px (10dp at 3x density): (1080 -
        // 60 - 60) / 3 = 320, so itemLength is 320 and imageLength is 320 - 24 = 296.
        itemLength = (DimenUtil.getScreenWidth(mContext) -
                getDimensionById(R.dimen.list_padding) * 4 - itemGap * (span - 1)) / span
        imageLength = itemLength - dp2px(8f)

        mListAdapterImage = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): MyRVAdapter.MyBaseViewHolder<String> {
                return ImageViewHolder(parent)
            }
        }
        rvListImage.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(mContext, span)
            addItemDecoration(LinearItemDecoration().lineWidth(itemGap))
            adapter = mListAdapterImage
        }
        // With an empty adapter and imageSize 0, this adds the add tile. setDate below then clears
        // the list and rebuilds it from the bean.
        getDataImage()
        bean?.let(::setDate)
    }

    /**
     * Adds a text action to the toolbar. After the confirm dialog reports index 1, it deletes the
     * bill by id_2, posts the change event, returns RESULT_OK and finishes; on an error it prints
     * the stack trace and shows the message as a toast.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_1, menu)
        menu.findItem(R.id.item_1).let {
            it.setActionView(R.layout.toolbar_action_view_text)
            it.actionView.findViewById<TextView>(R.id.text).apply {
                text = "删除"
                setOnClickListener {
                    DialogUtil.showMsgDialog(
                        mContext,
                        getString(R.string.string_sure_to_delete),
                        getString(R.string.btn_cancel), getString(R.string.btn_ok)
                    ) { di, i ->
                        di.dismiss()
                        if (i == 1) {
                            getApi().accountDelete(id_2)
                                .compose(ioScheduler())
                                .compose(ErrorTransformer())
                                .compose(mContext.rxDialog())
                                .subscribe({
                                    EventBus.getDefault().post("event_bus_account_change")
                                    setResult(Activity.RESULT_OK)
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
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Changes only the label; setDate sets the type field on its own line.
     */
    private fun setOutcomeType(isOutcome: Boolean) {
        tvSZType.text = getString(
            if (isOutcome)
                R.string.string_account_output else R.string.string_account_income
        )
    }

    /**
     * Shows the category views and stores the id that inputCheck validates and commit sends.
     */
    private fun setType(type: Int, name: String, icon: String) {
        tvType.visibility = View.VISIBLE
        ivType.visibility = View.VISIBLE
        note_type = type
        tvType.text = name
        ImageManager.load(icon, ivType)
    }

    /**
     * A bean type of "1" means expense and anything else means income; bookkeeping_date is parsed
     * with the "yyyy-MM-dd" pattern.
     */
    private fun setDate(it: AccountDayBillBean) {
        id_2 = it.id
        tvName.text = intent.getStringExtra("nickname")
        setOutcomeType(TextUtils.equals("1", it.type))
        type = if (TextUtils.equals("1", it.type)) 1 else 2
        setType(it.note_type.toInt(), it.note_type_name, it.note_type_icon)
        etCost.setText(it.amount)
        // Puts the cursor after the last character of the filled-in amount.
        etCost.setSelection(etCost.text.length)
        date.timeInMillis = TimeUtil.string2Long("yyyy-MM-dd", it.bookkeeping_date)
        tvDate.text = formatDay(date.timeInMillis)
        etRemark.setText(it.description)

        // imageSize is set from the count before getDataImage adds the add tile. Example: 3 bean
        // images give imageSize 3, and then the list grows to 4 with "" last.
        mListAdapterImage.clear()
        mListAdapterImage.addAll(it.images)
        mListAdapterImage.notifyDataSetChanged()
        imageSize = mListAdapterImage.count
        getDataImage()
    }

    /**
     * The add tile is appended only when the list has none (size equals imageSize) and fewer than
     * 9 items. Example: 8 images plus the tile, then one more is added, making size 10 with
     * imageSize 9; the last item, the tile, is removed, leaving 9 images and no tile.
     */
    private fun getDataImage() {
        //处理最多可以选中 X 张图片
        if (mListAdapterImage.size > MAX_IMAGE_COUNT)
            mListAdapterImage.removeAt(mListAdapterImage.size - 1)
        if (mListAdapterImage.size < MAX_IMAGE_COUNT && mListAdapterImage.size == imageSize)
            mListAdapterImage.add("")
        mListAdapterImage.notifyDataSetChanged()
    }

    private fun addImages(paths: MutableList<String>) {
        // Each path is inserted before the last item, the add tile, so the tile stays at the end
        // and the selection order is kept.
        paths.forEach { mListAdapterImage.add(mListAdapterImage.size - 1, it) }
        imageSize += paths.size
        getDataImage()
    }


    /**
     * The checks run in order: category, non-blank amount, a number that parses, then a value
     * above zero. The first failure shows its toast and returns false. Example: "0" parses to 0.0
     * and is rejected as non-positive, while "abc" throws and gets the format message.
     */
    override fun inputCheck(): Boolean {
        if (note_type <= 0) {
            getString(R.string.string_select_bill_type).myToast()
            return false
        }
        val costString = etCost.text.toString().trim()
        if (TextUtils.isEmpty(costString)) {
            getString(R.string.string_please_put_in_amount).myToast()
            return false
        }
        cost = try {
            costString.toDouble()
        } catch (e: Exception) {
            getString(R.string.string_enter_valid_format).myToast()
            return false
        }
        if (cost <= 0) {
            getString(R.string.string_enter_positive_amount).myToast()
            return false
        }
        remark = etRemark.text.toString().trim()
        return true
    }

    /**
     * "images" is sent only for a non-empty list, as a JSON array string, and "description" only
     * when the remark text is not empty. doFinally calls uploadEnd after both success and error;
     * success does not set an activity result.
     */
    private fun commit(list: List<String>?) {
        val param: MutableMap<String, String> = mutableMapOf()
        param["bookid"] = id_2
        if (list != null && list.isNotEmpty()) {
            param["images"] = JSON.toJSONString(list)
        }
        if (etRemark.text.toString().isNotEmpty())
            param["description"] = etRemark.text.toString()

        getApi().accountSave(pet_id, note_type, cost.toString(), formatDay(date.timeInMillis), type, param)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { uploadEnd() }
            .subscribe({
                getString(R.string.string_save_success).myToast()
                EventBus.getDefault().post("event_bus_account_change")
                finish()
            }, {
                it.printStackTrace()
                it.message?.myToast()
            })

    }

    /**
     * Ends the saving state started in onClick, for both the failed-upload path and the save
     * request.
     */
    private fun uploadEnd() {
        dismissProgressDialog()
        findViewById<TextView>(R.id.btnSave).isEnabled = true
    }

    override fun onImageSelected(
        paths: MutableList<String>,
        medias: MutableList<LocalMedia>
    ) {
        // The base class handles the picker result first; the chosen paths then go into the grid.
        super.onImageSelected(paths, medias)
        addImages(paths)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A REQUEST_CODE result carries a "bean" TypeBean JSON string and is applied the same way
        // as a pick from the category dialog.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE -> {
                    JSONObject.parseObject(data!!.getStringExtra("bean"),
                        object : TypeReference<TypeBean>() {})
                        .let {
                            setType(
                                it.id,
                                LanguageUtils.getLocalizedString(it.name, it.nameft, it.nameen),
                                it.icon
                            )
                        }
                }
            }
        }
    }

    /**
     * image
     */
    inner class ImageViewHolder(parent: ViewGroup) :
        MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_common_image_choose) {
        private val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
        private val btnDelete: ImageView = itemView.findViewById(R.id.btnDelete)

        /**
         * Every tile's height is fixed at the column width computed in initData.
         */
        init {
            ButterKnife.bind(this, itemView)
            itemView.layoutParams.height = itemLength
        }

        /**
         * An empty string draws the add icon with no delete button; a path is loaded at
         * imageLength with imageRadius rounded corners.
         */
        override fun setData(position: Int, data: String?) {
            if (TextUtils.isEmpty(data)) {
                btnDelete.visibility = View.GONE
                ivImage.setImageResource(R.drawable.ic_add_image_grey)
            } else {
                btnDelete.visibility = View.VISIBLE
                ImageManager.load(
                    data,
                    ivImage, imageLength, imageLength, imageRadius
                )
            }
        }

        /**
         * Tapping the add tile offers the camera or the gallery, with the gallery limited to the
         * free slots, 9 - imageSize. Tapping an image opens the viewer on the real images only;
         * because the tile is always last, the position still points to the same image.
         */
        override fun onItemClick(position: Int) {
            if (mListAdapterImage.getItem(position) == "") {
                showChooseImageDialog(mContext,
                    { takePhoto() },
                    { chooseImage(MAX_IMAGE_COUNT - imageSize) }
                )
            } else {
                (this@AccountEditActivity as Activity).viewLargeImage(
                    mutableListOf<String>().apply {
                        for (i in 0 until imageSize)
                            add(mListAdapterImage.getItem(i))
                    }, position)
            }
        }

        @OnClick(R.id.btnDelete)
        fun onClick(view: View) {
            when (view.id) {
                R.id.btnDelete -> {
                    // Skips a holder that is not bound to an adapter position at the moment.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    // After a removal from a full list of 9, size and imageSize are both 8, so
                    // getDataImage brings the add tile back.
                    mListAdapterImage.removeAt(adapterPosition)
                    imageSize -= 1
                    getDataImage()
                }
            }
        }
    }

    /**
     * REQUEST_CODE marks the category result that onActivityResult handles. Both start helpers put
     * in the "pet_id", "bean", "nickname" and "list" extras that initData and setDate read. A
     * requestCode above 0 starts the screen for a result; otherwise it is a plain start.
     */
    companion object {
        val REQUEST_CODE = 30
        private const val MAX_IMAGE_COUNT = 9
        fun start(
            activity: Activity,
            pet_id: Int,
            beanJson: String,
            name: String?,
            list: String?,
            requestCode: Int = 0
        ) {
            if (requestCode > 0) {
                activity.startActivityForResult<AccountEditActivity>(
                    requestCode, "pet_id" to pet_id,
                    "bean" to beanJson, "nickname" to name, "list" to list
                )
            } else {
                activity.startActivity<AccountEditActivity>(
                    "pet_id" to pet_id,
                    "bean" to beanJson, "nickname" to name, "list" to list
                )
            }
        }

        /**
         * Fragment variant of the launcher; unlike the Activity one, it takes non-null name and
         * list.
         */
        fun start(
            fragment: Fragment,
            pet_id: Int,
            beanJson: String,
            name: String,
            list: String,
            requestCode: Int = 0
        ) {
            if (requestCode > 0) {
                fragment.startActivityForResult<AccountEditActivity>(
                    requestCode,
                    "pet_id" to pet_id, "bean" to beanJson, "nickname" to name, "list" to list
                )
            } else {
                fragment.startActivity<AccountEditActivity>(
                    "pet_id" to pet_id, "bean" to beanJson, "nickname" to name, "list" to list
                )
            }
        }
    }
}
