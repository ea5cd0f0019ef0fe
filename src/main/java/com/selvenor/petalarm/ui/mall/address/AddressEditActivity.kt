/*
 * Adds or edits a shipping address, then saves or deletes it through the API. initData fills the
 * form from a JSON "bean" extra, and a parsed id above zero puts the screen in edit mode, which
 * adds a delete action to the menu. Tapping the address row loads the province tree once into the
 * shared provinceList. It computes initials and sorts every level on a background thread, then
 * opens ChooseAddressDialog. That dialog walks from province to city to county, and its callback
 * copies the three ids and names into mAddressIds and mAddresses. Saving validates the form first
 * and sends an id only for an existing address.
 */
package com.selvenor.petalarm.ui.mall.address

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.jaeger.library.StatusBarUtil
import com.selvenor.petalarm.R
import kotlin.concurrent.thread
import module.base.BaseActivity
import module.bean.AddressBean
import module.bean.AreaBean
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.AlphabetUtil
import module.util.DimenUtil
import module.widget.MyRVAdapter
import module.widget.dialog.DialogUtil
import module.widget.dialog.DialogWrapperKotlin
import java.util.Locale

class AddressEditActivity : BaseActivity() {
    /**
     * Province, city and county ids, in that order; 0 at index 0 means no area has been chosen,
     * which inputCheck rejects.
     */
    val mAddressIds = intArrayOf(0, 0, 0)
    /**
     * Display names that match mAddressIds by index and are joined by setAddress.
     */
    val mAddresses = arrayOf("", "", "")

    private var isEdit = false
    private var addressId = 0
    /**
     * name, phone and addressDetail are assigned by inputCheck as it validates, and btnSave reads
     * them right after, so they hold the trimmed form values only after a passing check.
     */
    private var name = ""
    private var phone = ""
    private var addressDetail = ""

    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarUtil.setDarkMode(mContext)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Without the extra, addressId stays 0 and the screen opens in add mode with an empty
        // form.
        val s = intent.getStringExtra("bean")
        if (!TextUtils.isEmpty(s)) {
            val bean = JSONObject.parseObject(s, object : TypeReference<AddressBean>() {})
            addressId = bean.id

            findViewById<EditText>(R.id.etName).setText(bean.contacter)
            findViewById<EditText>(R.id.etPhone).setText(bean.mobile)
            findViewById<EditText>(R.id.etAddressDetail).setText(bean.address)
            mAddressIds[0] = bean.province
            mAddressIds[1] = bean.city
            mAddressIds[2] = bean.county
            mAddresses[0] = bean.province_name
            mAddresses[1] = bean.city_name
            mAddresses[2] = bean.county_name
            setAddress()
        }
        // Edit mode depends only on the parsed id, so a bean whose id is 0 still pre-fills the
        // form but is saved without an id.
        isEdit = addressId > 0
        title = if (isEdit) "编辑收货地址" else "添加收货地址"
    }

    @OnClick(R.id.llAddress, com.torvivan.keepPet.R.id.btnSave)
    fun onClick(view: View) {
        when (view.id) {
            R.id.llAddress -> {
                // The province tree is fetched once per process; later taps reuse the companion
                // list.
                if (provinceList.isEmpty()) {
                    getApi()
                            .provinceList()
                            .compose(ioScheduler())
                            .compose(ErrorTransformer())
                            .compose(rxDialog(mContext))
                            .subscribe({ list ->
                                // sort the areas off the main thread, then show the picker
                                thread {
                                    // toMutableList gives a fresh list, so the sort works on its
                                    // own copy of what the request emitted.
                                    val sorted = list.toMutableList()
                                    setAlphabet(sorted)
                                    runOnUiThread {
                                        // The emptiness check is repeated on the UI thread because
                                        // a second tap can start another fetch before the first
                                        // one fills the list; without it the provinces would be
                                        // added twice.
                                        if (provinceList.isEmpty()) provinceList.addAll(sorted)
                                        showChooseAddressDialog()
                                    }
                                }
                            }, { throwable -> throwable.printStackTrace() })
                } else {
                    showChooseAddressDialog()
                }
            }
            com.torvivan.keepPet.R.id.btnSave -> {
                if (!inputCheck()) return
                val params = mutableMapOf<String, String>()
                // The id param goes into the request only when an existing address is being
                // edited.
                if (addressId > 0) params["id"] = addressId.toString()
                getApi()
                        .addressEdit(mAddressIds[0], mAddressIds[1],
                                mAddressIds[2], addressDetail,
                                name, phone, params)
                        .compose(ioScheduler())
                        .compose(ErrorTransformer())
                        .compose(rxDialog(mContext, mContext.getString(R.string.string_saving)))
                        .subscribe({ t ->
                            setResult(Activity.RESULT_OK)
                            // finish runs only on success, so after a failed save the form stays
                            // open and the error is only printed.
                            finish()
                        }, { throwable -> throwable.printStackTrace() })
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (isEdit) {
            menuInflater.inflate(R.menu.menu_1, menu)
            // The delete action exists only in edit mode, and its action view is a text label.
            menu.findItem(R.id.item_1).run {
                setActionView(R.layout.toolbar_action_view_text)
                actionView.findViewById<TextView>(R.id.text).run {
                    // -0x1 is 0xFFFFFFFF, opaque white.
                    setTextColor(-0x1)
                    text = "删除"
                    setOnClickListener {
                        DialogUtil.showMsgDialog(mContext,
                                "确定要删除该地址吗？",
                                "我再想想", "删除") { dialog, which ->

                            dialog.dismiss()
                            // Only which == 1 sends the delete request; any other choice just
                            // closes the confirmation.
                            if (which == 1) {
                                getApi()
                                        .addressDelete(addressId)
                                        .compose(ioScheduler())
                                        .compose(ErrorTransformer())
                                        .compose(rxDialog(mContext))
                                        .subscribe({
                                            setResult(Activity.RESULT_OK)
                                            finish()
                                        }, { throwable -> throwable.printStackTrace() })
                            }
                        }
                    }
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Checks name, phone, region and detail in that order and stops at the first failure with a
     * toast; a region counts as chosen once the province id is nonzero.
     */
    override fun inputCheck(): Boolean {
        name = findViewById<EditText>(R.id.etName).text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            myToast("请输入收货人姓名")
            return false
        }
        phone = findViewById<EditText>(R.id.etPhone).text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            myToast("请输入收货人手机号码")
            return false
        }
        if (mAddressIds[0] == 0) {
            myToast("请选择所在地区")
            return false
        }
        addressDetail = findViewById<EditText>(R.id.etAddressDetail).text.toString().trim()
        if (TextUtils.isEmpty(addressDetail)) {
            myToast("请输入收货人详细地址")
            return false
        }
        return true
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_mall_address_edit
    }

    // fills in the initials of every area recursively and sorts each level by them
    private fun setAlphabet(list: MutableList<AreaBean>) {
        for (bean in list) {
            // This one name gets a fixed initials string instead of the AlphabetUtil result.
            if (bean.name == "重庆市") {
                bean.alphabet = "CQS"
            } else {
                bean.alphabet = AlphabetUtil.getSpellingHeadChar(bean.name).uppercase(Locale.getDefault())
            }
            // alpha, the first initial, is what the dialog's rows compare to decide where letter
            // headers go.
            bean.alpha = bean.alphabet.substring(0, 1)
            // Children are processed the same way, so every city and county level is also sorted
            // before the dialog shows it.
            if (!bean.child.isNullOrEmpty()) {
                setAlphabet(bean.child)
            }
        }
        // Sorting by the full initials string also orders names that share a first letter; for
        // example, BJ comes before BS.
        if (list.size > 1) {
            list.sortBy { it.alphabet }
        }
    }

    /**
     * A new dialog is built on each call, and its callback copies the picked ids and names by
     * index, so the activity keeps no reference to the dialog's arrays.
     */
    private fun showChooseAddressDialog() { //弹出地址选择框
        ChooseAddressDialog(mContext).apply {
            callback = { addressIds, addresses ->
                dismiss()
                for (index in addressIds.indices) {
                    mAddressIds[index] = addressIds[index]
                    mAddresses[index] = addresses[index]
                }
                setAddress()
            }
            show()
        }
    }

    private fun setAddress() {
        // Rebuilds the label from scratch, adding a dash only when text is already present; names
        // A, B, C give A-B-C, and an empty first name gives B-C.
        findViewById<TextView>(R.id.tvAddress).text = ""
        for (address in mAddresses) {
            findViewById<TextView>(R.id.tvAddress).append(
                    (if (findViewById<TextView>(R.id.tvAddress).text.isEmpty()) "" else "-")
                            + address)
        }
    }

    /**
     * 选择地址
     */
    inner class ChooseAddressDialog(context: Context) : DialogWrapperKotlin(context) {
        @BindView(com.torvivan.keepPet.R.id.rvList)
        lateinit var rvList: RecyclerView
        @BindView(R.id.tvProvince)
        lateinit var tvProvince: TextView
        @BindView(R.id.ivProvince)
        lateinit var ivProvince: ImageView
        @BindView(R.id.tvCity)
        lateinit var tvCity: TextView
        @BindView(R.id.ivCity)
        lateinit var ivCity: ImageView
        @BindView(R.id.tvCounty)
        lateinit var tvCounty: TextView
        @BindView(R.id.ivCounty)
        lateinit var ivCounty: ImageView
        @BindView(R.id.ivPC)
        lateinit var ivPC: ImageView
        @BindView(R.id.ivCC)
        lateinit var ivCC: ImageView

        /**
         * Invoked only once a county is picked, and it receives the dialog's own arrays.
         */
        var callback: ((IntArray, Array<String>) -> Unit)? = null
        private val addressIds = intArrayOf(0, 0, 0)
        private val addresses = arrayOf("", "", "")
        /**
         * The level being picked, where 0 is province, 1 is city and 2 is county; addressIds and
         * addresses hold picks up to this level.
         */
        private var index = 0
        private val mListAdapter: MyRVAdapter<AreaBean> = object : MyRVAdapter<AreaBean>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBaseViewHolder<AreaBean> {
                return ListViewHolder(parent)
            }
        }

        inner class ListViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<AreaBean>(parent, R.layout.item_rv_dialog_mall_choose_address) {
            private val tvAlphabet: TextView = itemView.findViewById(R.id.tvAlphabet)
            private val tvName: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvName)

            override fun setData(position: Int, data: AreaBean) {
                if (showAlphabet(position, data)) {
                    tvAlphabet.visibility = View.VISIBLE
                    tvAlphabet.text = data.alpha
                } else {
                    // INVISIBLE rather than GONE keeps the letter column's width, so names stay
                    // aligned.
                    tvAlphabet.visibility = View.INVISIBLE
                }
                tvName.text = data.name
            }

            /**
             * Shows the letter on the first row and wherever the initial differs from the row
             * above, which groups correctly only because setAlphabet sorted each level; for
             * example, initials A, A, B show headers on rows 0 and 2.
             */
            private fun showAlphabet(position: Int, data: AreaBean): Boolean {
                if (position == 0) {
                    return true
                } else {
                    val bean = mListAdapter.getItem(position - 1)
                    return data.alpha != bean!!.alpha
                }
            }

            override fun onItemClick(position: Int) {
                val item = mListAdapter.getItem(position)
                // The pick is stored at the current level before the header row and the list move
                // on.
                addressIds[index] = item!!.id
                addresses[index] = item.name
                when (index) {
                    // Picking a province fills its header and shows an empty city step, and it
                    // hides the county step until a city is picked.
                    0 -> {
                        ivProvince.setImageResource(R.drawable.shape_oval_solid_primarymall)
                        tvProvince.text = item.name
                        ivCity.setImageResource(R.drawable.shape_oval_stroke_w1dp_primarymall)
                        tvCity.text = ""
                        ivCity.visibility = View.VISIBLE
                        tvCity.visibility = View.VISIBLE
                        ivPC.visibility = View.VISIBLE
                        ivCounty.visibility = View.GONE
                        tvCounty.visibility = View.GONE
                        ivCC.visibility = View.GONE
                    }
                    1 -> {
                        ivCity.setImageResource(R.drawable.shape_oval_solid_primarymall)
                        tvCity.text = item.name
                        ivCounty.setImageResource(R.drawable.shape_oval_stroke_w1dp_primarymall)
                        tvCounty.text = ""
                        ivCounty.visibility = View.VISIBLE
                        tvCounty.visibility = View.VISIBLE
                        ivCC.visibility = View.VISIBLE
                    }
                    2 -> {
                        ivCounty.setImageResource(R.drawable.shape_oval_solid_primarymall)
                        tvCounty.text = item.name
                    }
                }
                // Advancing clears every deeper level, so a changed province cannot keep an old
                // city or county, and then it lists the picked area's children.
                if (index < 2) {
                    index++
                    for (i in index until addressIds.size) {
                        addressIds[i] = 0
                        addresses[i] = ""
                    }
                    mListAdapter.clear()
                    mListAdapter.addAll(item.child)
                    mListAdapter.notifyDataSetChanged()
                } else {
                    // At county level the pick completes the address and is handed to the
                    // callback, which dismisses the dialog.
                    callback?.invoke(addressIds, addresses)
                }
            }
        }

        @OnClick(R.id.tvProvince, R.id.tvCity, R.id.tvCounty, R.id.btnClose)
        fun onClick(view: View) {
            when (view.id) {
                // Header taps go back to a level without clearing deeper picks; those are cleared
                // only when a new item is picked at that level.
                R.id.tvProvince -> {
                    if (index == 0) {
                        return
                    }
                    index = 0
                    mListAdapter.clear()
                    mListAdapter.addAll(provinceList)
                    mListAdapter.notifyDataSetChanged()
                }
                R.id.tvCity -> {
                    if (index == 1) {
                        return
                    }
                    index = 1
                    mListAdapter.clear()
                    for (area in provinceList) {
                        println("------------------- " + area.id)
                        // Cities are found by looking up the picked province in provinceList; with
                        // no match the list stays empty.
                        if (area.id == addressIds[0]) {
                            println("----------------- " + area.name)
                            mListAdapter.addAll(area.child)
                            break
                        }
                    }
                    mListAdapter.notifyDataSetChanged()
                }
                R.id.tvCounty -> {
                    if (index == 2) {
                        return
                    }
                    index = 2
                    mListAdapter.clear()
                    // Counties need both the province id and the city id to reach the right child
                    // list; if either fails to match, the list stays empty.
                    for (area in provinceList) {
                        if (area.id == addressIds[0]) {
                            for (city in area.child) {
                                if (city.id == addressIds[1]) {
                                    mListAdapter.addAll(city.child)
                                    break
                                }
                            }
                            break
                        }
                    }
                    mListAdapter.notifyDataSetChanged()
                }
                R.id.btnClose -> dismiss()
                else -> {
                }
            }
        }

        init {
            // Binding must come before the adapter setup because rvList is lateinit and is set
            // only by ButterKnife.bind.
            val rootView = inflater.inflate(R.layout.dialog_mall_choose_address, null)
            ButterKnife.bind(this, rootView)
            contentView(rootView)
                    .width(1f)
                    .height(DimenUtil.getScreenHeight(mContext) * 0.7f)
                    .gravity(Gravity.BOTTOM)
                    .animations(R.style.dialog_anim_bottom)
            // The list opens at province level, which matches index starting at 0.
            mListAdapter.addAll(provinceList)
            rvList.layoutManager = LinearLayoutManager(context)
            rvList.adapter = mListAdapter
            onDismissListener {
                mListAdapter.clear()
            }
        }
    }

    companion object {
        /**
         * Shared by every instance for the life of the process, and filled on the main thread in
         * onClick once the background sort is done.
         */
        val provinceList = mutableListOf<AreaBean>()
    }
}
