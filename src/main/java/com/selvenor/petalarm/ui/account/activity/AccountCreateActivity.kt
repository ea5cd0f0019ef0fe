/*
 * Records one expense or income entry for a single pet or for a shared account. It uses a category
 * grid loaded from the server and an on-screen keypad that builds the amount. The intent extra
 * "key_pet_id" is shared state: 0 selects the shared account, the pet chooser rewrites it, and
 * both the category request and the final save read it back. Tapping a category stores its id in
 * noteType and shows the keypad; the keypad's last cell either evaluates a pending + or -
 * expression or starts the save. Saving first uploads any chosen images, then posts the entry and
 * closes the screen.
 */
package com.selvenor.petalarm.ui.account.activity

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import butterknife.BindView
import butterknife.ButterKnife

import com.alibaba.fastjson.JSON
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.selvenor.petalarm.R
import com.selvenor.petalarm.manager.LanguageUtils
import com.selvenor.petalarm.ui.account.adapter.NumberAdapter
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.widget.ColorManager
import com.selvenor.petalarm.widget.ViewBgUtils
import com.selvenor.petalarm.widget.dialog.PetChooseDialog
import com.selvenor.petalarm.widget.editText.ThemeColorEditText
import com.selvenor.petalarm.widget.gridview.CustomGridView
import com.selvenor.petalarm.widget.relativeLayout.ThemeColorRelativeLayout
import com.selvenor.petalarm.widget.textview.MainColorTextView

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.Calendar

import module.base.App
import module.base.BaseListActivity
import module.bean.PetBean
import module.bean.TypeBean
import module.ext.ConfigExt
import module.ext.ioScheduler
import module.ext.dp2px
import module.ext.formatDay
import module.ext.initDatePicker
import module.ext.isLogin
import module.ext.myToast
import module.ext.rxDialog
import module.ext.showChooseImageDialog
import module.net.getApi
import module.net.UploadFileManager
import module.net.exception.ErrorTransformer
import module.util.image.ImageManager

import net.objecthunter.exp4j.ExpressionBuilder

import org.greenrobot.eventbus.EventBus

import wheelpicker.framework.util.DateUtils
import wheelpicker.picker.DatePicker

class AccountCreateActivity : BaseListActivity<TypeBean>() {
    private var bookId = 0
    /**
     * Id of the chosen category. 0 means none is chosen, which save() rejects and for which
     * ListViewHolder shows no check mark.
     */
    private var noteType = 0
    var petId = 0

    var MAX_IMAGE_COUNT = 3

    private var type = 1 // 1 支出 2 收入

    /**
     * Formatted keypad input as shown in tvAmount. It may hold an unevaluated expression such as
     * "12+3" until "=" is pressed, and commit() sends it as it stands.
     */
    private var amount = ""

    /**
     * Initial label of keypad cell 3, formatted with the MM/dd pattern; the date picker later
     * relabels that cell from selectDate.
     */
    var date = DateUtils.getFormattedDate("MM/dd")

    /**
     * Entry with id 0, appended to the chooser list so the user can switch back to the shared
     * account; the chooser listener tests for this id.
     */
    private val sharedAccount = PetBean().also {
        it.id = 0
        it.name = App.get().getString(R.string.string_public_accounts)
        it.avatar = "2131230975"
        it.sex = 0
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        if (isLogin()) {
            rvList.layoutManager = GridLayoutManager(rvList.context, 5)
            rvList.setBackgroundColor(ColorManager.zhuse5)

            ViewBgUtils.setViewBackgroundWithColorAndRadius(rvList, ColorManager.zhuse5, 12.0f)
        }
        // Clicking a category records its id and redraws the list so the check mark follows the
        // selection, then shows the keypad layout.
        mListAdapter.setOnItemClickListener {
            noteType = mListAdapter.getItem(it).id
            mListAdapter.notifyDataSetChanged()
            findViewById<View>(R.id.layout_amount).visibility = View.VISIBLE
        }
        findViewById<MainColorTextView>(R.id.tvOutput).setOnClickListener {
            changeState(true)
        }

        findViewById<MainColorTextView>(R.id.tvInCome).setOnClickListener {
            changeState(false)
        }

        initAmountLayout()
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_account_create
    }

    /**
     * Fetches the category list for the pet currently in the intent extra and replaces the adapter
     * contents. A null result leaves the list empty, and an error only shows its message. It runs
     * again whenever the chooser switches account.
     */
    override fun getData(isRefresh: Boolean) {
        getApi().alarmList(2, petId = intent.getIntExtra("key_pet_id", 0))
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(this))
            .subscribe({ result ->
                mListAdapter.apply {
                    clear()
                    result?.let { addAll(it) }
                }.notifyDataSetChanged()
            }, {
                it.printStackTrace()
                it.message?.let {
                    myToast(it)
                }
            })
    }

    /**
     * Paging is off; the whole category list arrives in one request.
     */
    override fun hasNoMore(): Boolean {
        return false
    }

    override fun needLoadMore(): Boolean {
        return false
    }

    /**
     * Optional fields are added only when present: "images" as a JSON array string of the uploaded
     * list, and "description" only when the remark is non-empty. doFinally dismisses the progress
     * dialog on both success and failure. On success, the string "event_bus_account_change" is
     * posted on EventBus for listeners, then the screen finishes.
     */
    private fun commit(list: List<String>?) {
        val extra = mutableMapOf<String, String>()
        if (list != null && list.isNotEmpty()) {
            val images = JSON.toJSONString(list)
            extra["images"] = images
        }
        if (findViewById<ThemeColorEditText>(R.id.edtRemark).text.toString().length > 0)
            extra["description"] = findViewById<ThemeColorEditText>(R.id.edtRemark).text.toString()
        getApi().accountSave(
            intent.getIntExtra("key_pet_id", 0),
            noteType,
            amount,
            formatDay(selectDate.timeInMillis),
            type,
            extra
        ).compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                uploadEnd()
            }
            .subscribe({ d ->
                myToast(getString(R.string.string_save_success))
                EventBus.getDefault().post("event_bus_account_change")
                finish()
            }, {
                it.printStackTrace()
                it.message?.let {
                    myToast(it)
                }
            })
    }


    /**
     * Swaps the bold, highlighted tab and sets type to match. Because type starts at 1, an
     * untouched screen saves with the value the tvOutput tab sets.
     */
    private fun changeState(isOutput: Boolean) {
        val tvOutput = findViewById<MainColorTextView>(R.id.tvOutput)
        val tvInCome = findViewById<MainColorTextView>(R.id.tvInCome)
        if (isOutput) {
            tvOutput.background = getDrawableById(R.drawable.indicator_round_background_tran)
            tvOutput.setTypeface(null, Typeface.BOLD)
            tvInCome.background = null
            tvInCome.setTypeface(null, Typeface.NORMAL)
            type = 1
        } else {
            tvInCome.background = getDrawableById(R.drawable.indicator_round_background_tran)
            tvInCome.setTypeface(null, Typeface.BOLD)
            tvOutput.background = null
            tvOutput.setTypeface(null, Typeface.NORMAL)
            type = 2
        }
    }

    /**
     * Date sent with the entry. commit() formats its time with formatDay, and the date picker
     * opens on it.
     */
    var selectDate =
        Calendar.getInstance()

    /**
     * Pet highlighted when the chooser opens; it starts from PetModel.getPetBean().
     */
    internal var selectPetBean: PetBean = PetModel.getPetBean()

    /**
     * The list order fixes the keypad positions: 3 is the date cell, 7 and 11 are + and -, 12 and
     * 13 are "." and "0", 14 is back and 15 is complete. The click handler below switches on these
     * indexes, so reordering the list means changing the handler too.
     */
    private fun initAmountLayout() {
        // builder holds the raw keystrokes, and amount is its formatted copy; the handler keeps
        // the two in step after each tap.
        val builder = StringBuilder()
        val list = ArrayList<String>()
        list.add("1")
        list.add("2")
        list.add("3")
        list.add(date.toString())
        list.add("4")
        list.add("5")
        list.add("6")
        list.add("+")
        list.add("7")
        list.add("8")
        list.add("9")
        list.add("-")
        list.add(".")
        list.add("0")
        list.add(getString(R.string.btn_turn_back))
        list.add(getString(R.string.btn_complete))
        val adapter = NumberAdapter(this, list)
        val gridview = findViewById<CustomGridView>(R.id.gridview_amount)
        gridview.adapter = adapter
        ViewBgUtils.setViewBackgroundWithColorAndRadius(gridview, ColorManager.zhuse5, 12f)
        findViewById<View>(R.id.layout_amount).setBackgroundColor(ColorManager.beijingse)
        // The chooser lists the known pets with sharedAccount last.
        val petList = ArrayList<PetBean>()
        petList.addAll(PetModel.petList)
        petList.add(sharedAccount)
        //初始化家庭账本
        if (intent.getIntExtra("key_pet_id", 0) == 0) {
            findViewById<ImageView>(R.id.ivAccountAvatar).setImageResource(R.drawable.ic_account_shared)
        } else {
            ImageManager.load(
                PetModel.getPetBeanById(intent.getIntExtra("key_pet_id", 0)).avatar,
                findViewById(R.id.ivAccountAvatar),
                dp2px(24f),
                dp2px(24f),
                dp2px(8f)
            )
        }

        this.findViewById<ThemeColorRelativeLayout>(R.id.rlAccount).setOnClickListener {
            val dialog = PetChooseDialog(this, petList, selectPetBean)
            dialog.listAdapter
            // Choosing an entry writes its id back into the extra, updates the avatar, reloads the
            // categories for it and closes the dialog.
            dialog.setListener { pet ->
                if (pet.id == 0) {
                    intent.putExtra("key_pet_id", 0)
                    findViewById<ImageView>(R.id.ivAccountAvatar).setImageResource(R.drawable.ic_account_shared)
                } else {
                    selectPetBean = pet
                    intent.putExtra("key_pet_id", pet.id)
                    ImageManager.load(
                        pet.avatar,
                        findViewById(R.id.ivAccountAvatar),
                        dp2px(24f),
                        dp2px(24f),
                        dp2px(8f)
                    )
                }
                getData(true)
                dialog.dismiss()
            }
            dialog.show()
        }

        this.findViewById<ThemeColorRelativeLayout>(R.id.rlPicture).setOnClickListener {
            showChooseImageDialog(this, mContext, { }, { })
        }
        // Taps are dispatched by cell position rather than by label, because cells 3 and 15 change
        // their labels at run time.
        gridview.setOnItemClickListener { parent, _, position, _ ->
            when (position) {
                15 -> {
                    val mark = adapter.getItem(position) as String
                    // Cell 15 reads "=" only after an operator has been typed; otherwise it is the
                    // complete key and starts save().
                    if (TextUtils.equals("=", mark)) {
                        // exp4j evaluates the expression, and the result is rounded half-up to two
                        // places. stripTrailingZeros plus toPlainString turns "10+5" into "15"
                        // rather than "15.00", and "7+3" into "10" rather than "1E+1".
                        amount = try {
                            forMateDouble(
                                BigDecimal.valueOf(ExpressionBuilder(amount).build().evaluate())
                                    .setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
                            )
                        } catch (e: IllegalArgumentException) {
                            // If exp4j rejects the expression with IllegalArgumentException, the
                            // tap is ignored and amount stays unchanged.
                            return@setOnItemClickListener
                        }
                        findViewById<TextView>(R.id.tvAmount).setText(amount)
                        // The result replaces the keystrokes, so further digits continue from it,
                        // and cell 15 goes back to the complete label.
                        builder.clear()
                        builder.append(amount)
                        adapter.updateItem(15, getString(R.string.btn_complete))
                    } else {
                        save()
                    }
                }
                3 -> {//时间
                    val picker = DatePicker(mContext)
                    // The picker is bounded by calendars built from 2010 and 2050. Its callback
                    // ignores its arguments and relabels cell 3 from selectDate's time.
                    initDatePicker(
                        picker,
                        selectDate,
                        ConfigExt.getCalendar(2010),
                        ConfigExt.getCalendar(2050),
                        { _: Int, _: Int, _: Int, _: Calendar ->
                            adapter.updateItem(3, formatDay(selectDate.timeInMillis, "MM/dd"))
                        }
                    )
                    picker.show()
                }
                14 -> {
                    // Back removes one keystroke. Emptying the builder makes forMateDouble show
                    // "0.00".
                    if (builder.length > 0) {
                        builder.deleteCharAt(builder.length - 1)
                    }
                    var str = builder.toString()
                    amount = forMateDouble(str)
                    findViewById<TextView>(R.id.tvAmount).setText(amount)
                }
                else -> {
                    val mark = adapter.getItem(position) as String
                    val str = builder.toString()
                    // A "." cannot start the amount or follow an operator. After an operator only
                    // a digit is accepted, which also rules out two operators in a row.
                    if (TextUtils.equals(".", mark) && str.isEmpty()) {
                        return@setOnItemClickListener
                    }
                    if (TextUtils.equals(".", mark) && str.isNotEmpty() && (str.last() == '+' || str.last() == '-')) {
                        return@setOnItemClickListener
                    }
                    if (str.isNotEmpty() && (str.last() == '+' || str.last() == '-') && !mark.matches(
                            "\\d".toRegex()
                        )) {
                        return@setOnItemClickListener
                    }
                    // An operator turns cell 15 into "=", so the next press of that cell evaluates
                    // instead of saving.
                    if ((TextUtils.equals("+", mark) || TextUtils.equals("-", mark))) {
                        adapter.updateItem(15, "=")
                        builder.append(mark)
                        amount = forMateDouble(builder.toString())
                        findViewById<TextView>(R.id.tvAmount).setText(amount)
                        return@setOnItemClickListener
                    }
                    // A lone "0" is replaced by the next non-zero digit, so "0" then "5" gives
                    // "5", while "0" then "." keeps "0.".
                    if (TextUtils.equals("0", str)) {
                        if (!TextUtils.equals(".", mark) && mark != "0") {
                            builder.clear()
                        }
                    }
                    if (mark.matches("\\d".toRegex()) || mark == ".") {
                        // Only the operand after the last operator is checked. For "3+1.25", a new
                        // digit is refused: the dot at index 3 lies after the operator at index 1,
                        // and two decimals already follow it. For "1.5+2", a "." is still allowed,
                        // because the dot at index 1 comes before the operator at index 3.
                        val operatorIndex = Math.max(str.lastIndexOf('+'), str.lastIndexOf('-'))
                        val separatorIndex = str.lastIndexOf('.')
                        if (separatorIndex > operatorIndex) {
                            var substring = str.substring(separatorIndex + 1)
                            for (i in substring.indices) {
                                if (!Character.isDigit(substring[i])) {
                                    substring = substring.substring(0, i)
                                    break
                                }
                            }
                            if (substring.length >= 2 && mark.matches("\\d".toRegex())) {
                                return@setOnItemClickListener
                            }
                        }
                        if (mark == "." && str.contains(".") && separatorIndex > operatorIndex) {
                            return@setOnItemClickListener
                        }
                    }
                    // Stops a leading "00".
                    if (mark == "0" && TextUtils.equals("0", str)) {
                        return@setOnItemClickListener
                    }
                    builder.append(mark)
                    amount = forMateDouble(builder.toString())
                    findViewById<TextView>(R.id.tvAmount).setText(amount)
                }
            }

        }
    }

    /**
     * The category is checked before the amount, so each attempt shows at most one message. The
     * upload receives a copy of selectImagePaths. Its success callback passes the uploaded list to
     * commit(), which dismisses the progress dialog when the request ends, and its failure
     * callback dismisses it directly.
     */
    private fun save() {
        if (noteType == 0) {
            Toast.makeText(this, getString(R.string.string_please_select_type), Toast.LENGTH_SHORT)
                .show()
            return
        } else if (amount.isEmpty()) {
            Toast.makeText(
                this, getString(R.string.string_please_put_in_amount),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        showProgressDialog(getString(R.string.string_saving))
        UploadFileManager.get().upload(
            mutableListOf<String>().also {
                it.addAll(selectImagePaths)
            },
            {
                commit(it)
            },
            {
                uploadEnd()
            }
        )
    }

    private fun uploadEnd() {
        dismissProgressDialog()
    }

    var selectImagePaths = mutableListOf<String>()

    /**
     * Paths from each pick are appended, not replaced, and the preview shows the first path
     * collected.
     */
    override fun onImageSelected(paths: MutableList<String>, list: MutableList<LocalMedia>) {
        super.onImageSelected(paths, list)
        selectImagePaths.addAll(paths)
        if (selectImagePaths.isNotEmpty())
            ImageManager.loadSquareLocalImage(
                selectImagePaths[0],
                this.findViewById<ImageView>(R.id.ivPicture)
            )
    }

    /**
     * Returns "0.00" for empty input and drops a trailing ".0". So "12.0" becomes "12", while
     * "12.05" and "12.50" pass through unchanged.
     */
    fun forMateDouble(value: String): String {
        if (value.isEmpty()) {
            return "0.00"
        }
        var result = value.toString()
        if (result.endsWith(".0")) {
            result = result.substring(0, result.length - 2)
        }
        return result
    }

    /**
     * Binds a category cell with ButterKnife. setData reads the activity's noteType, so the
     * notifyDataSetChanged call after a click is what moves the check mark.
     */
    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<TypeBean>(
        parent,
        R.layout.item_rv_icon_select_list
    ) {
        @BindView(R.id.ivChose)
        lateinit var ivChose: ImageView

        @BindView(R.id.ivIcon)
        lateinit var ivIcon: ImageView

        @BindView(R.id.tvName)
        lateinit var tvName: TextView

        init {
            ButterKnife.bind(this, itemView);
        }

        /**
         * The check mark shows only on the item whose id equals noteType and is non-zero. Items
         * with id 0 are hidden entirely, so they never appear in the grid.
         */
        override fun setData(data: TypeBean) {
            super.setData(data)
            ImageManager.load(data.icon, ivIcon)
            tvName.text = LanguageUtils.getLocalizedString(data.name, data.nameft, data.nameen)
            if ((this@AccountCreateActivity.noteType == data.id)) {
                if (data.id != 0) {
                    ivChose.visibility = View.VISIBLE
                } else {
                    ivChose.visibility = View.GONE
                }
            } else {
                ivChose.visibility = View.GONE
            }
            if (data.id != 0) {
                itemView.visibility = View.VISIBLE
            } else {
                itemView.visibility = View.GONE
            }
        }
    }
}
