/*
 * Shows the stock screen: a tab strip and ViewPager with one list page per stock type loaded from
 * the server, a capacity fragment in vip_container, and two filter labels. initData attaches the
 * capacity fragment first. Only for logged-in users does it then load the types and build the
 * pager; logged-out users see the rlNotLogin panel instead, and tapping it opens login. For
 * non-VIP users the add button checks the capacity fragment's isEnough. The filter labels restyle
 * themselves and broadcast the choice as EventBus strings. Subclasses swap the layout through
 * getContentViewId and reuse initData.
 */
package com.selvenor.petalarm.ui.stock

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import butterknife.OnClick

import com.selvenor.petalarm.R
import com.selvenor.petalarm.manager.LanguageUtils
import com.selvenor.petalarm.ui.gallery.fragment.RongLiangFragment
import com.selvenor.petalarm.ui.login.LoginActivity
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.widget.ColorManager

import module.base.BaseActivity
import module.base.BaseFragment
import module.bean.TypeBean
import module.ext.isLogin
import module.ext.isVip
import module.ext.myToast
import module.ext.ioScheduler
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.widget.MyPagerAdapter
import module.widget.MySlidingTabLayout

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

@Suppress("DEPRECATION")
open class StockMainActivity : BaseActivity() {
    /**
     * Subclasses override this so the same initData runs against another layout, which must still
     * contain every view id this class looks up.
     */
    override fun getContentViewId(): Int {
        return R.layout.activity_stock_main
    }

    private var mVpAdapter: MyPagerAdapter? = null
    /**
     * Filled only inside the alarmList success callback, so it stays empty until the response
     * arrives; each kept type adds one page here and one title at the same index.
     */
    private val mFragments = mutableListOf<BaseFragment>()


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_1, menu)
        // The search icon is set up only when logged in; logged-out users get the menu exactly as
        // inflated.
        if (isLogin()) {
            menu.findItem(R.id.item_1).apply {
                setActionView(R.layout.toolbar_action_view_image)
                actionView.findViewById<ImageView>(R.id.image).apply {
                    this.setImageResource(R.drawable.ic_toolbar_search)
                    this.setOnClickListener {
                        startActivity(Intent(mContext, StockSearchActivity::class.java))
                    }
                }
            }

        }
        return super.onCreateOptionsMenu(menu)
    }

    private lateinit var rongLiangFragment: RongLiangFragment
    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.string_stock_title))
        rongLiangFragment = RongLiangFragment()
        // This must be assigned before any click can reach the ivAdd branch, which reads
        // rongLiangFragment.isEnough.
        addChildFragment(R.id.vip_container, rongLiangFragment)

        if (isLogin()) {
            findViewById<RelativeLayout>(R.id.rlNotLogin).visibility = View.GONE
            //标签列表
            getApi().alarmList(5)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose<List<TypeBean>>(rxDialog(this))
                .subscribe({
                    // Type id 0 is skipped and gets neither a page nor a tab, so ids [0, 3, 7]
                    // give two pages, for 3 and 7, in that order; each title is picked by
                    // LanguageUtils from the three name fields.
                    val list = mutableListOf<String>()
                    for (pb in it) {
                        if (pb.id != 0) {
                            mFragments.add(StockListFragment(pb.id))
                            list.add(LanguageUtils.getLocalizedString(pb.name,pb.nameft,pb.nameen))
                        }
                    }
                    mVpAdapter = MyPagerAdapter(supportFragmentManager, mFragments, list)
                    findViewById<ViewPager>(R.id.vpList).adapter = mVpAdapter
                    // A limit of size - 1 keeps every page alive off screen, so 4 types give a
                    // limit of 3 and no list is rebuilt while swiping.
                    findViewById<ViewPager>(R.id.vpList).offscreenPageLimit = mFragments.size - 1
                    findViewById<MySlidingTabLayout>(R.id.tabs).setViewPager(findViewById(R.id.vpList))


                }, {
                    // On failure the stack trace is only printed; the pager gets no adapter and
                    // the user sees no message.
                    it.printStackTrace()
                    it.message
                })
        } else {
            findViewById<RelativeLayout>(R.id.rlNotLogin).visibility = View.VISIBLE
        }


    }

    @OnClick(R.id.ivAdd, R.id.rlNotLogin, R.id.tvNotUseUp, R.id.tvUseUp)
    fun onClick(view: View) {
        when (view.id) {

            R.id.ivAdd -> {

                // VIP users skip the capacity check; others may add only while the capacity
                // fragment reports isEnough, and otherwise they get a toast and nothing more
                // happens.
                if (!isVip()) {
                    if (!rongLiangFragment.isEnough) {
                        myToast(getString(R.string.string_vip_can_do_more))
                        return
                    }
                }
                // The edit screen is started from the callback passed to PetModel.autoAddPet, not
                // directly, and receives an empty string.
                PetModel.autoAddPet(mContext) {
                    StockEditActivity.start(mThis, "")
                }
            }

            R.id.rlNotLogin -> {
                startActivity<LoginActivity>()

            }

            // The two labels act as a toggle: the tapped one turns bold, 18sp and
            // ColorManager.titleZhuse, the other normal, 16sp and a fixed colour, and then a
            // string event announces the chosen filter.
            R.id.tvNotUseUp -> {
                findViewById<TextView>(R.id.tvNotUseUp).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                findViewById<TextView>(R.id.tvNotUseUp).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                findViewById<TextView>(R.id.tvNotUseUp).setTextColor(ColorManager.titleZhuse)

                findViewById<TextView>(R.id.tvUseUp).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                findViewById<TextView>(R.id.tvUseUp).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                findViewById<TextView>(R.id.tvUseUp).setTextColor(Color.parseColor("#B1B6C2"))
                EventBus.getDefault().post("event_bus_stock_not_use_up")
            }

            // Mirrors the branch above with the roles swapped; the posted strings are the only
            // link to any receivers, so they must match exactly on both sides.
            R.id.tvUseUp -> {
                findViewById<TextView>(R.id.tvNotUseUp).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                findViewById<TextView>(R.id.tvNotUseUp).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                findViewById<TextView>(R.id.tvNotUseUp).setTextColor(Color.parseColor("#B1B6C2"))

                findViewById<TextView>(R.id.tvUseUp).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                findViewById<TextView>(R.id.tvUseUp).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                findViewById<TextView>(R.id.tvUseUp).setTextColor(ColorManager.titleZhuse)
                EventBus.getDefault().post("event_bus_stock_use_up")
            }


        }
    }

}
