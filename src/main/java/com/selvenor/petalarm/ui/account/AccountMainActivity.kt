/*
 * Runs the bookkeeping screen. It puts a daily bill list, a chart and a trend list in a view pager
 * driven by a custom tab layout, and its header shows the selected pet or a shared account. The
 * selected pet id and nickname, the statistics type and the month total live in companion fields
 * that other code can read. The type is also saved in shared preferences, and each change is
 * posted over EventBus. Picking a different pet in the dialog updates the header and then asks all
 * three fragments to reload.
 */
package com.selvenor.petalarm.ui.account

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import butterknife.OnClick
import com.alibaba.fastjson.JSON
import com.jaeger.library.StatusBarUtil
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.account.activity.AccountCreateActivity
import com.selvenor.petalarm.ui.account.fragment.AccountChartFragment
import com.selvenor.petalarm.ui.account.fragment.AccountListFragment
import com.selvenor.petalarm.ui.account.fragment.AccountTrendListFragment
import com.selvenor.petalarm.ui.common.ChoosePetDialog
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.widget.ViewPager1Delegate
import kotlinx.android.synthetic.main.activity_account.*
import module.base.App
import module.base.BaseActivity
import module.base.BaseFragment
import module.bean.AccountChartTimelineBean
import module.bean.PetBean
import module.ext.isLogin
import module.util.SharedPreferencesUtil
import module.util.image.ImageManager
import module.widget.MyPagerAdapter
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import java.util.ArrayList
import java.util.Calendar

class AccountMainActivity : BaseActivity() {
    lateinit var accountListFragment: AccountListFragment
    lateinit var accountTrendListFragment: AccountTrendListFragment
    lateinit var accountChartFragment: AccountChartFragment
    private lateinit var mVpAdapter: MyPagerAdapter
    private val mFragments: MutableList<BaseFragment> = ArrayList()

    /**
     * Only this class can assign the timeline. getYearMonthList and getYearList read it and fall
     * back when it is null.
     */
    var timelineBean: AccountChartTimelineBean? = null
        private set
    /**
     * Read once from PetModel when the activity is built, so pets added later in the activity's
     * life are not in this list.
     */
    val petList: List<PetBean> = PetModel.petList

    /**
     * Stands in for the shared account, with id 0. getPet returns it when no pet matches, and
     * setPet checks id 0 to show a local drawable instead of loading an avatar.
     */
    private val sharedAccount: PetBean = PetBean().apply {
        id = 0
        name = App.get().getString(R.string.string_public_accounts)
        avatar = "2131230975"
    }

    companion object {
        /**
         * These companion fields are shared by every instance. initData and setPet write them, and
         * the search and create screens receive their values.
         */
        var pet_id: Int = 0
        var petNickName: String = ""
        private const val SP_TYPE_KEY = "account_type"
        private const val TYPE_OUTPUT = 1
        private const val TYPE_INCOME = 2
        /**
         * This starts as output in memory whatever the stored preference holds. Only changeState
         * keeps it in step with the saved type.
         */
        var tongJiType = TYPE_OUTPUT
        var monthTotal = ""

        /**
         * Despite the parameter name, this stores whatever integer code it is given; changeState
         * passes 1 or 2.
         */
        fun putType(isIncome: Int) {
            SharedPreferencesUtil.put(SP_TYPE_KEY, isIncome)
        }

        /**
         * A missing preference counts as output. Any stored value other than 1 makes this false.
         */
        fun isTypeOutcome(): Boolean {
            return SharedPreferencesUtil.get(SP_TYPE_KEY, TYPE_OUTPUT) == TYPE_OUTPUT
        }

        fun getType(): Int {
            // The `!!` relies on the default being returned when the key is absent.
            return SharedPreferencesUtil.get(SP_TYPE_KEY, TYPE_OUTPUT)!!
        }

        fun getTypeKey(): String {
            return if (SharedPreferencesUtil.get(SP_TYPE_KEY, TYPE_OUTPUT) == TYPE_OUTPUT) "支出" else "收入"
        }

        fun getTypeUnit(): String {
            // Gives the sign prefix for amounts; getTypeUnitByMinus below drops the plus for
            // income.
            return if (SharedPreferencesUtil.get(SP_TYPE_KEY, TYPE_OUTPUT) == TYPE_OUTPUT) "-" else "+"
        }

        fun getTypeUnitByMinus(): String {
            return if (SharedPreferencesUtil.get(SP_TYPE_KEY, TYPE_OUTPUT) == TYPE_OUTPUT) "-" else ""
        }
    }

    protected override fun getContentViewId(): Int {
        return R.layout.activity_account
    }

    /**
     * 是否使用eventBus
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("记账")
        StatusBarUtil.setLightMode(mContext)
        // The header is filled from PetModel's current pet before the fragments are built.
        pet_id = PetModel.getPetBean().id
        petNickName = PetModel.getPetBean().name
        tvTitle.text = petNickName
        ImageManager.loadCircleImage(PetModel.getPetBean().avatar, ivAvatar)
        val list: MutableList<CharSequence> = mutableListOf(getString(R.string.string_daily_bills), getString(R.string.string_chart_analysis), getString(R.string.string_consumption_trends));
        accountListFragment = AccountListFragment()
        accountTrendListFragment = AccountTrendListFragment()
        accountChartFragment = AccountChartFragment()
        // Adding order fixes the page indexes: 0 is the list, 1 the chart and 2 the trend. This
        // matches the order of the titles and the index-1 check in the tab listener.
        mFragments.add(accountListFragment)
        mFragments.add(accountChartFragment)
        mFragments.add(accountTrendListFragment)

        mVpAdapter = MyPagerAdapter(supportFragmentManager, mFragments, list)
        vpList.adapter = mVpAdapter

        // With three pages this is 2, so every page stays alive. The refresh calls in itemClick
        // then reach fragments that have not been torn down.
        vpList.offscreenPageLimit = mFragments.size - 1

        // The tabs are rebuilt with one TextView per title, so the tab count always matches the
        // page count.
        tabLayout.removeAllViews()
        list.forEach {
            tabLayout.addView(TextView(tabLayout.context).apply {
                text = it
                gravity = Gravity.CENTER
            })
        }
        tabLayout.configTabLayoutConfig {
            this.onSelectViewChange = { tabView, selectViewList, status, reselect ->
            }
            // The chart page (index 1) shows only the single amount row; the other pages show the
            // output and income pair.
            this.onSelectIndexChange = { tabView, selectIndexList, status, reselect ->
                val position = selectIndexList.first()
                vpList.currentItem = position
                if (position == 1) {
                    llAll.visibility = View.GONE
                    llOnly.visibility = View.VISIBLE
                } else {
                    llAll.visibility = View.VISIBLE
                    llOnly.visibility = View.GONE
                }
            }
        }
        // Tabs and pager are linked only for a logged-in user; otherwise the not-logged-in layout
        // replaces the pager.
        if (isLogin()) {
            ViewPager1Delegate(vpList, tabLayout)
        } else {
            rlNotLogin.visibility = View.VISIBLE
            vpList.visibility = View.GONE
        }
    }

    /**
     * Finds the pet whose id equals pet_id. If none matches, for example when pet_id is 0, it
     * returns sharedAccount.
     */
    fun getPet(): PetBean {
        petList.filter { pet_id == it.id }.apply {
            return if (this.isNotEmpty()) {
                this[0]
            } else {
                sharedAccount
            }
        }
    }

    /**
     * Maps a dialog row to a pet. With 2 pets, rows 0 and 1 are pets and row 2 or any higher row
     * gives sharedAccount.
     */
    fun getPet(position: Int): PetBean {
        if (position < petList.size) {
            return petList[position]
        }
        return sharedAccount
    }

    fun setPet(position: Int) {
        getPet(position).apply {
            pet_id = this.id
            petNickName = this.name
            tvTitle.text = petNickName
            if (this.id == 0) {
                ivAvatar.setImageResource(R.drawable.ic_account_shared)
            } else {
                ImageManager.loadCircleImage(this.avatar, ivAvatar)
            }
        }
    }

    @OnClick(
        R.id.rl_search_account, R.id.iv_action_add,
        R.id.llChooseAccount, R.id.rbOutput, R.id.rbInCome
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.rl_search_account -> {
                // The pet list goes to the search screen as a JSON string.
                startActivity<AccountSearchActivity>(
                    "pet_id" to pet_id,
                    "pet_list" to JSON.toJSONString(petList),
                    "type" to "",
                    "nickname" to petNickName
                )
            }
            R.id.iv_action_add -> {
                // PetModel decides whether the callback runs; the create screen opens with the
                // current pet_id only from inside it.
                PetModel.autoAddPet(mContext) {
                    startActivity<AccountCreateActivity>("key_pet_id" to pet_id)
                }
            }
            R.id.llChooseAccount -> {
                // The extra row beyond the pet count is the shared account.
                object : ChoosePetDialog(mContext, appBar.measuredHeight, petList.size + 1, true) {
                    override fun getPetBean(position: Int): PetBean {
                        return getPet(position)
                    }

                    override fun isChecked(position: Int): Boolean {
                        return pet_id == getPetBean(position).id
                    }

                    override fun itemClick(position: Int) {
                        dismiss()
                        // Picking the pet already selected only closes the dialog and skips the
                        // three reloads.
                        if (pet_id != getPet(position).id) {
                            setPet(position)
                            accountListFragment.getData(true)
                            accountTrendListFragment.refresh()
                            accountChartFragment.refresh()
                        }
                    }

                    override fun billClick() {
                        dismiss()
                        startActivity<AccountBillActivity>()
                    }
                }.show()
            }
            R.id.rbOutput -> {
                changeState(true)
            }
            R.id.rbInCome -> {
                changeState(false)
            }
        }
    }

    fun showTotalBills(output: String, income: String) {
        tvOutPut.text = output
        tvInCome.text = income
        // The single-amount row starts out showing the output total.
        tvOnlyAmount.text = output
    }

    override fun onMsgReceived(msg: String) {
        super.onMsgReceived(msg)
        if (msg == "event_bus_account_month_change") {
            // A total like "3￥120.00" splits into "3" and "120.00". The amount is shown only when
            // the chart's currentPosition is 2, that is month 3 minus one. A total without the
            // symbol is shown whole.
            if (monthTotal.contains("￥")) {
                val list = monthTotal.split("￥")
                if (accountChartFragment.currentPosition == Integer.parseInt(list[0]) - 1) {
                    tvOnlyAmount.text = list[1]
                }
            } else {
                tvOnlyAmount.text = monthTotal
            }
        }
    }

    fun getYearMonthList(): List<AccountChartTimelineBean.Month> {
        return timelineBean?.month_list ?: emptyList()
    }

    /**
     * Returns year_list when it is non-empty; otherwise it returns one Year holding the current
     * calendar year.
     */
    fun getYearList(): List<AccountChartTimelineBean.Year> {
        val calendar = Calendar.getInstance()
        timelineBean?.year_list?.takeIf {
            it.isNotEmpty()
        }?.apply {
            return timelineBean?.year_list ?: emptyList()
        }
        return mutableListOf(AccountChartTimelineBean.Year().apply {
            year = calendar.get(Calendar.YEAR)
        })
    }

    /**
     * Updates the buttons, the in-memory type and the label, and saves the type before posting the
     * event. Listeners that call getType therefore already see the new value.
     */
    private fun changeState(isOutput: Boolean) {
        if (isOutput) {
            rbOutput.background = getDrawableById(R.drawable.indicator_round_background_tran)
            rbInCome.background = null
            tongJiType = TYPE_OUTPUT
            tvType.text = getString(R.string.string_account_total_output)
        } else {
            rbInCome.background = getDrawableById(R.drawable.indicator_round_background_tran)
            rbOutput.background = null
            tongJiType = TYPE_INCOME
            tvType.text = getString(R.string.string_account_total_income)
        }
        putType(tongJiType)
        EventBus.getDefault().post("event_bus_account_type_change")
    }
}
