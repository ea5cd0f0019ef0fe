/*
 * Shows a membership purchase screen with three parts: a vertical list of plans fetched from the
 * server, a fixed four-column grid of privileges, and a header with the user's avatar, name and
 * membership status. initData wires both lists, then loads the user info and the plan list.
 * Picking a plan updates the shared price through setPrice, and the buy button passes the selected
 * plan id and that price to PayActivity with request code 40. When PayActivity returns RESULT_OK,
 * the user info is reloaded, stored in shared preferences, and a confirmation dialog is shown if
 * the user is now a member. The isGoogle flag, taken from the build flavor, chooses between
 * English-only fields with a dollar sign and localized fields with a yuan sign.
 */
package com.selvenor.petalarm.ui.vip

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.hjq.language.MultiLanguages
import com.selvenor.petalarm.BuildConfig
import com.selvenor.petalarm.R
import com.selvenor.petalarm.manager.LanguageUtils
import com.selvenor.petalarm.ui.common.PayActivity
import com.selvenor.petalarm.widget.ColorManager
import com.selvenor.petalarm.widget.linearLayout.ThemeColorLinearLayout
import com.selvenor.petalarm.widget.recyclerview.NonScrollRecyclerView
import com.selvenor.petalarm.widget.textview.MainColorTextView

import module.base.App
import module.base.BaseActivity
import module.bean.UserInfoEditBean
import module.bean.VipBean
import module.common.activity.WebViewActivity
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.ext.sp2px
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.CountDownTimerUtil
import module.util.SharedPreferencesUtil
import module.util.SpannableStringUtil
import module.util.TimeUtil
import module.util.ViewUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogUtil

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivityForResult

class VipActivity : BaseActivity() {

    /**
     * Plan list adapter. Its itemPosition holds the selected plan index, with -1 meaning none, and
     * both the card binding and the buy handler read it.
     */
    private lateinit var mListAdapter: MyRVAdapter<VipBean>
    /**
     * Number extracted by setPrice from a plan note and sent to PayActivity as "price". It stays
     * null until a plan has been loaded or picked.
     */
    private var price: String? = null
    /**
     * Optional polling timer, cancelled in onDestroy when it is set.
     */
    private var timeCount: TimeCount? = null
    private var isGoogle = false
    private var moneyUnit: String? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_vip
    }

    companion object {

        /**
         * Privilege labels. The grid is filled from this list, so its seven entries fix the number
         * of grid cells.
         */
        private val itemTexts = listOf(R.string.string_vip_pet_camera, R.string.string_vip_pass_port, R.string.string_vip_pendants, R.string.string_vip_privilege_gallery, R.string.string_vip_privilege_pet,
                R.string.string_vip_privilege_stock, R.string.string_vip_more_visitor)

        /**
         * Must keep the same order and length as itemTexts, because PrivilegeViewHolder indexes
         * both lists by the same position.
         */
        private val itemIconIds = listOf(R.drawable.ic_vip_camera, R.drawable.ic_vip_postport, R.drawable.ic_vip_pandants, R.drawable.ic_vip_privilege_gallery, R.drawable.ic_vip_privilege_pet,
                R.drawable.ic_vip_privilege_stock, R.drawable.ic_vip_more_visitor)
    }

    @OnClick(R.id.vip_service, R.id.btnBuy)
    fun onClick(view: View) {
        when (view.id) {
            R.id.vip_service -> {
                //会员服务协议
                var url = ""
                // The app language picks the agreement page. Chinese with country CN gets one
                // page, any other Chinese gets a second, and English or any other language gets
                // the English page.
                val language = MultiLanguages.getAppLanguage(App.get()).language
                val country = MultiLanguages.getAppLanguage(App.get()).country
                if (language == "zh" && country == "CN") {
                    url = "http://agreements.example/xieyi/vipuser.html"
                } else if (language == "zh") {
                    url = "http://agreements.example/xieyi/ftvipuser.html"
                } else if (language == "en") {
                    url = "http://agreements.example/xieyi/envipuser.html"
                } else {
                    url = "http://agreements.example/xieyi/envipuser.html"
                }
                WebViewActivity.start(mContext, getString(R.string.string_member_service_agreement), url,true,false)
            }
            R.id.btnBuy -> {
                //购买会员
                if (mListAdapter.itemCount > 0) {
                    // -1 means no card is selected, so the user gets a toast asking them to pick
                    // an amount.
                    if (mListAdapter.itemPosition == -1) {
                        myToast("请选择一个充值金额")
                        return
                    }
                    val vipBean = mListAdapter.getItem(mListAdapter.itemPosition)
                    // Request code 40 is matched in onActivityResult to refresh membership after
                    // payment.
                    startActivityForResult<PayActivity>(40,
                            "order_id" to vipBean.id,
                            "price" to price,
                            "info" to getString(R.string.string_recharge_membership))
                }
            }
        }
    }

    /**
     * Binds one plan card. The selection is shown only through the background and border colors.
     */
    inner class ListViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<VipBean>(parent, R.layout.item_rv_vip) {

        private val llFrame = itemView.findViewById<ThemeColorLinearLayout>(R.id.llFrame)
        private val tvName = itemView.findViewById<TextView>(R.id.tvName)
        private val tvUnitPrice = itemView.findViewById<TextView>(R.id.tvUnitPrice)
        private val tvTip = itemView.findViewById<TextView>(R.id.tvTip)

        override fun setData(position: Int, data: VipBean) {
            // The selected card gets a zhuse4 fill and a zhuse3 border. Other cards get a white
            // fill and a zhuse5 border, with the border 4dp wide either way.
            llFrame.setBackgroundColor(if (mListAdapter.itemPosition == position) ColorManager.zhuse4 else Color.WHITE)
            val borderWith = dp2px(4f)
            llFrame.setBorderWidthAndColor(borderWith, if (mListAdapter.itemPosition == position) ColorManager.zhuse3 else ColorManager.zhuse5)
            if (isGoogle) {
                tvName.text = data.titleen
            } else {
                tvName.text = LanguageUtils.getLocalizedString(data.title, data.titleft, data.title)
            }
            // Builds the price label. For example, unit "￥" plus localized price "30" gives "￥30",
            // which formatPriceText then enlarges from the first digit. The Google build replaces
            // it with rulpriceen.
            var text = moneyUnit + LanguageUtils.getLocalizedString(data.rulprice, data.rulpriceft, data.rulprice)
            if (isGoogle) {
                text = moneyUnit + data.rulpriceen
            }
            val spanString = formatPriceText(text)
            tvUnitPrice.text = spanString

            if (isGoogle) {
                tvTip.text = data.noteen
            } else {
                tvTip.text = LanguageUtils.getLocalizedString(data.note, data.noteft, data.note)
            }
        }

        /**
         * Stores the new selection, then redraws every card so the old card loses its highlight.
         * The footer price is parsed from the plan note, not from rulprice.
         */
        override fun onItemClick(position: Int) {
            mListAdapter.itemPosition = adapterPosition
            mListAdapter.notifyDataSetChanged()
            if (isGoogle) {
                setPrice(mListAdapter.getItem(position).noteen)
            } else {
                setPrice(LanguageUtils.getLocalizedString(mListAdapter.getItem(position).note, mListAdapter.getItem(position).noteft, mListAdapter.getItem(position).note))
            }

        }
    }

    /**
     * The bound data is ignored. The position alone picks the icon and label from the companion
     * lists.
     */
    inner class PrivilegeViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<Any>(parent, R.layout.item_rv_vip_privilege) {
        /**
         * The item layout's root view must be a TextView, or this cast throws when the holder is
         * created.
         */
        private val tvText = itemView as TextView
        override fun setData(position: Int, data: Any?) {
            ViewUtil.setDrawableTop(tvText, getDrawableById(itemIconIds[position]))
            tvText.text = getString(itemTexts[position])
        }
    }

    override fun initData(savedInstanceState: Bundle?) {


        // true only for the google channel
        isGoogle = "google" == BuildConfig.FLAVOR
        // Set once here, before any list binds, because the card binding and setPrice both prefix
        // prices with it.
        moneyUnit = if (isGoogle) "$" else "￥"

        mListAdapter = object : MyRVAdapter<VipBean>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                return ListViewHolder(parent)
            }
        }
        // Plan list with nested scrolling disabled and 12dp spacing between cards.
        findViewById<NonScrollRecyclerView>(R.id.rvList).apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            addItemDecoration(LinearItemDecoration().lineWidth(dp2px(12f)))
            layoutManager = LinearLayoutManager(mContext)
            adapter = mListAdapter
        }

        findViewById<RecyclerView>(R.id.rvListPrivilege).apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(mContext, 4)
            adapter = object : MyRVAdapter<Any>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrivilegeViewHolder {
                    return PrivilegeViewHolder(parent)
                }
            }.apply {
                // Only the count of entries matters here, since PrivilegeViewHolder reads its
                // labels by position rather than from the item.
                addAll(itemTexts)
            }
        }

        // The first load shows a loading dialog and toasts its errors.
        getUserInfo(true)
        getListData()


    }

    /**
     * 获取用户信息
     */
    private fun getUserInfo(isFirst: Boolean, isPaySuccess: Boolean = false) {

        // Runs on the io scheduler with error mapping. The loading dialog is attached only on the
        // first load, so background refreshes stay silent.
        var observable = getApi().userInfo().compose(ioScheduler()).compose(ErrorTransformer<UserInfoEditBean>())
        if (isFirst) {
            observable = observable.compose(rxDialog(mContext))
        }
        observable.subscribe({
            SharedPreferencesUtil.put("key_user_id", it.id)
            if (isFirst) {
                getListData()
            }
            val level = it.level
            // Only level 1 counts as a member. The flag, the expiry, the avatar and the nickname
            // are all cached in shared preferences.
            val isVip = level == 1
            SharedPreferencesUtil.put("vip", isVip)
            SharedPreferencesUtil.put("vip_time", it.vip_end)
            SharedPreferencesUtil.put("avatar", it.avatar)
            SharedPreferencesUtil.put("nickname", it.nickname)

            if (isVip) {
                EventBus.getDefault().post("event_bus_vip")
            }
            if (isVip) {
                ViewUtil.setDrawableRight(findViewById<TextView>(R.id.tvName), getDrawableById(R.drawable.ic_flag_vip_checked))
                // vip_end is in seconds, so it is multiplied by 1000 to get milliseconds before
                // being formatted as year-month-day.
                findViewById<MainColorTextView>(R.id.tvId).text = "${getString(R.string.string_valid_until)}：${TimeUtil.long2String("yyyy-MM-dd", it.vip_end * 1000L)}"
            } else {
                findViewById<MainColorTextView>(R.id.tvId).text = getString(R.string.string_home_vip_you_are_not_vip)
            }
            // The "you became a member" dialog appears only on the refresh after a successful
            // payment, and only if the server now reports level 1.
            if (isVip && isPaySuccess) {
                DialogUtil.showMsgDialog(mContext, getString(R.string.string_have_become_member), null, getString(R.string.string_i_know)) { dialog, _ ->
                    dialog.dismiss()
                }
            }

            ImageManager.loadCircleImage(it.avatar, findViewById<ImageView>(R.id.ivAvatar))
            findViewById<TextView>(R.id.tvName).text = it.nickname

        }, {
            it.printStackTrace()
            // Errors from background refreshes are only logged, with no toast.
            if (isFirst) {
                it.message?.apply { myToast(this) }
            }
        })

    }

    private fun getListData() {
        // Replaces the plan list. When the list is non-empty, the first plan is selected and the
        // footer price is taken from its note. An empty response leaves no selection and the price
        // unchanged.
        getApi().vipList().compose(ioScheduler()).compose(ErrorTransformer<List<VipBean>>())
                .compose(rxDialog(mContext)).subscribe({
            mListAdapter.apply {
                clear()
                if (!it.isNullOrEmpty()) {
                    addAll(it!!)
                    itemPosition = 0
                }
                notifyDataSetChanged()
                if (itemCount > 0 && isGoogle) {
                    setPrice(getItem(0).noteen)
                } else if (itemCount > 0) {
                    setPrice(LanguageUtils.getLocalizedString(getItem(0).note, getItem(0).noteft, getItem(0).note))
                }
            }

        }, {
            it.printStackTrace()
            it.message?.apply { myToast(this) }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the pay screen triggers the refresh, which passes
        // isPaySuccess so the confirmation dialog can appear.
        if (40 == requestCode && resultCode == Activity.RESULT_OK) {
            getUserInfo(false, true)
        }
    }

    /**
     * Each tick and the finish refresh the user info without a dialog. If the activity is
     * finishing, the timer cancels itself instead.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimerUtil(millisInFuture, countDownInterval) {

        override fun onFinish() {
            //防止退出还启动计时器
            if (!mContext.isFinishing) {
                getUserInfo(false)
            } else {
                cancel()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            //防止退出还启动计时器
            if (!mContext.isFinishing) {
                getUserInfo(false)
            } else {
                cancel()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running timer so it cannot refresh a destroyed screen.
        timeCount?.cancel()
    }


    /**
     * Enlarges the text 1.5 times from the first digit through the last digit or dot. For
     * "￥12.50", firstDigitIndex is 1 and lastDigitIndex is 5 + 1 = 6, so the span covers "12.50".
     * After the +1, lastDigitIndex is at least 0, so only a missing first digit skips the span.
     */
    fun formatPriceText(price: String): SpannableString {
        val spanString = SpannableString(price)
        val firstDigitIndex = price.indexOfFirst { it.isDigit() }

        val lastDigitIndex = price.indexOfLast {
            it.isDigit() || it == '.'
        } + 1 // +1 to make end exclusive

        if (firstDigitIndex != -1 && lastDigitIndex != -1) {
            spanString.setSpan(RelativeSizeSpan(1.5f), firstDigitIndex, lastDigitIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spanString
    }

    /**
     * A null value leaves both the price and the label unchanged. Otherwise the regex takes the
     * first number in the note, so "only 9.9 a month" stores "9.9" and shows it after the currency
     * sign, with the sign shrunk to 12sp.
     */
    fun setPrice(value: String?) {
        value?.let {
            val regex = "\\d+\\.?\\d*".toRegex() // 匹配金额数字，含小数
            this.price = regex.find(it)?.value
            val priceString = SpannableString("${moneyUnit}$price")
            SpannableStringUtil.textSize(priceString, moneyUnit, sp2px(12f))
            findViewById<TextView>(R.id.tvPrice).text = priceString
        }
    }

}
