/*
 * Shows the pet's records on three pages (list, day and month) in a ViewPager that stays in step
 * with a tab strip, and starts new records. The add button or a record EventBus event opens a
 * flow: PetModel.autoAddPet, then an icon type picker, then the edit dialog, which receives
 * selectPetId and, when set, addDate. Fragments get plain string EventBus posts telling them to
 * refresh, toggle edit mode or select all. Tapping a pet sets selectPetId, which this activity
 * passes to the filter screen and the edit dialog. Images picked for a record go to the last edit
 * dialog opened.
 */
package com.selvenor.petalarm.ui.daily_record

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import butterknife.OnClick

import com.angcyo.tablayout.DslTabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.daily_record.dialog.DailyRecordEditDialog
import com.selvenor.petalarm.ui.daily_record.fragment.CalendarViewPagerFragment
import com.selvenor.petalarm.ui.daily_record.fragment.DailyRecordFragment
import com.selvenor.petalarm.ui.daily_record.fragment.RecordAllFragment
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.widget.PetListRecyclerView
import com.selvenor.petalarm.widget.ViewPager1Delegate
import com.selvenor.petalarm.widget.dialog.IconListDialog
import com.selvenor.petalarm.manager.LanguageUtils

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import com.hjq.language.MultiLanguages

import module.base.BaseActivity
import module.base.BaseFragment
import module.bean.DailyRecordListBeanNew
import module.bean.EventBusRecordBean
import module.bean.PetBean
import module.bean.TypeBean
import module.ext.showChooseImageDialog
import module.widget.MyPagerAdapter
import module.ext.ConfigExt

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class DailyRecordMainActivity : BaseActivity() {
    private var title: String? = null
    /**
     * Flipped only by changeEdit; true hides the toolbar and shows the rlEdit bar.
     */
    private var isEdit = false

    /**
     * Date text in the "yyyy-M-d" pattern read by parseDateToCalendar; while null, the edit dialog
     * keeps its own default date.
     */
    var addDate: String? = null
    /**
     * Stays 0 until a pet is tapped; it also replaces a record's pet_id of 0 in
     * showRecordEditDialog.
     */
    var selectPetId = 0
    private val mFragments: MutableList<BaseFragment> = ArrayList()
    internal var mBaseFragments: List<Fragment> = ArrayList()

    private var allFragment: RecordAllFragment? = null
    private var dailyFragment: DailyRecordFragment? = null
    private var monthFragment: CalendarViewPagerFragment? = null

    private lateinit var mVpAdapter: MyPagerAdapter

    /**
     * Set only after showRecordEditDialog shows a dialog, so onImageSelected adds images to the
     * most recently shown dialog.
     */
    private var editDialog: DailyRecordEditDialog? = null
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBusBean: EventBusRecordBean?) {
        // The date is read only when a type is picked in the icon dialog, a later user click, so
        // assigning it after opening still applies to this record. It is cleared when the add
        // button is used, so later adds from that button start from today.
        addRecord()
        // A null event or a null date leaves addDate null, so the record uses the dialog's default
        // date.
        addDate = eventBusBean?.date
        Log.d("DailyRecordMainActivity", "==============addDate: $addDate")
    }

    @OnClick(
        R.id.icAdd,
        R.id.ivEdit,
        R.id.ivSlide,
        R.id.btnAllSelect,
        R.id.tvCancel
    )
    fun onClick(view: View) {
        when (view.id) {
            R.id.icAdd -> {
                addDate = null
                addRecord()
            }

            R.id.ivEdit -> {
                changeEdit()
            }

            R.id.ivSlide -> {
                startActivity<DailyRecordFilterListActivity>(
                    "key_id" to selectPetId
                )
            }

            R.id.tvCancel -> {
                changeEdit()
            }

            R.id.btnAllSelect -> {
                // Receivers must match this exact string; nothing else is sent with it.
                EventBus.getDefault().post("event_bus_js_all_select")
            }

        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Only the English app language swaps the header picture; every other language keeps the
        // layout's image.
        if ("en" == MultiLanguages.getAppLanguage(mContext).language) {
            findViewById<ImageView>(R.id.ivPetParent)
                .setImageResource(R.drawable.ic_js_pic_english)
        }
        title = intent.getStringExtra("nickname")

        allFragment = RecordAllFragment()
        dailyFragment = DailyRecordFragment()
        monthFragment = CalendarViewPagerFragment()
        val titles: MutableList<CharSequence> =
            mutableListOf(
                getString(R.string.string_js_model_list),
                getString(R.string.string_js_model_day),
                getString(R.string.string_js_model_month)
            )
        // The list order must match titles: 0 is the list, 1 the day and 2 the month. The tab
        // callback hides the edit button for index 2 on this basis.
        mFragments.add(allFragment!!)
        mFragments.add(dailyFragment!!)
        mFragments.add(monthFragment!!)
        mVpAdapter = MyPagerAdapter(supportFragmentManager, mFragments, titles)
        findViewById<ViewPager>(R.id.vpList).adapter = mVpAdapter
        // With three pages, a limit of 1 keeps both neighbours of the middle page loaded, so the
        // day page holds all three.
        findViewById<ViewPager>(R.id.vpList).offscreenPageLimit = 1
        val tabLayout = findViewById<DslTabLayout>(R.id.tabLayout)
        // One TextView is added per title in the same order, so tab index equals page index.
        tabLayout.removeAllViews()
        for (mTitle in titles) {
            val textView = TextView(tabLayout.context)
            textView.text = mTitle
            textView.gravity = Gravity.CENTER
            tabLayout.addView(textView)
        }
        findViewById<DslTabLayout>(R.id.tabLayout).configTabLayoutConfig {
            onSelectViewChange = { oldSelectViewList, selectViewList, reselect, fromUser -> }
            // Only the first selected index is used; it moves the pager and sets the edit button's
            // visibility.
            onSelectIndexChange = { fromIndex, selectIndexList, reselect, fromUser ->
                val index = selectIndexList.first()
                findViewById<ViewPager>(R.id.vpList).currentItem =
                    index
                // the edit button is hidden on the month tab
                findViewById<ImageView>(R.id.ivEdit).visibility =
                    if (index == 2) View.GONE else View.VISIBLE
            }
        }
        ViewPager1Delegate(findViewById(R.id.vpList), findViewById(R.id.tabLayout))

        setTitle(title)

        showPetList()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_record_main
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onImageSelected(
        paths: List<String>,
        list: List<LocalMedia>
    ) {
        super.onImageSelected(paths, list)
        editDialog?.addImages(paths)
    }

    private fun addRecord() {
        // The picker opens only inside autoAddPet's callback.
        PetModel.autoAddPet(mContext) {
            IconListDialog(
                this,
                ConfigExt.ICON_TYPE_JS,
                object : IconListDialog.OnItemClickListener {
                    override fun onItemClick(bean: TypeBean) {
                        // Only the type fields are set here; the edit dialog supplies the pet, the
                        // date and the rest.
                        val record = DailyRecordListBeanNew()
                        // Picks one of the type's three name fields for the app language.
                        val name = LanguageUtils.getLocalizedString(
                            bean.name, bean.nameft, bean.nameen
                        )
                        record.note_type = (bean.id)
                        record.note_type_icon = (bean.icon)
                        record.note_type_name = (name)
                        showRecordEditDialog(record)
                    }
                }).show()
        }
    }

    private fun showPetList() {
        findViewById<PetListRecyclerView>(R.id.recyclerViewPet).setOnItemClickListener(object :
            PetListRecyclerView.OnItemClickListener {
            override fun onItemClick(item: PetBean) {
                selectPetId = item.id
                // Listeners that receive the refresh string reload; selectPetId is already updated
                // when they do.
                EventBus.getDefault().post("event_bus_js_refresh")
            }
        })
    }

    /**
     * Called by both ivEdit and tvCancel. Each call flips the mode and posts the same edit event
     * either way, so receivers must toggle and stay in step.
     */
    fun changeEdit() {
        isEdit = !isEdit
        if (isEdit) {
            toolbar.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rlEdit).visibility = View.VISIBLE
        } else {
            toolbar.visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rlEdit).visibility = View.GONE
        }

        EventBus.getDefault().post("event_bus_js_edit")
    }

    fun showRecordEditDialog(recordBean: DailyRecordListBeanNew?) {
        val dialog = DailyRecordEditDialog(mContext, selectPetId)
        // The date is applied before setRecordBean, which runs later in this method.
        addDate?.let { dialog.setDate(parseDateToCalendar(it)) }

        // imageSize is passed only to the gallery picker; the camera path does not use it.
        dialog.setImageCallback { imageSize ->
            dialog.showChooseImageDialog(
                dialog.dContext,
                {
                    selectImageCamera()
                },
                {
                    selectImageGallery(imageSize)
                })
        }

        // After a save, the same refresh post as a pet tap makes the fragments reload.
        dialog.setSaveCallback {
            EventBus.getDefault().post("event_bus_js_refresh")
        }
        if (recordBean != null) {
            dialog.setRecordBean(recordBean)
            // A pet_id of 0 falls back to the tapped pet; if no pet was tapped either, the id
            // looked up is 0.
            dialog.petBean = PetModel.getPetBeanById(if (recordBean.pet_id == 0) selectPetId else recordBean.pet_id)
        }
        dialog.show()

        // This is assigned after show(), so a camera or gallery result that comes back adds its
        // images to this dialog.
        editDialog = dialog
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The pet list is reloaded for this request code whatever resultCode is, including a
            // cancelled result.
            PetModel.requestCode -> {
                findViewById<PetListRecyclerView>(R.id.recyclerViewPet).getPetList()
            }

        }
    }


    /**
     * SimpleDateFormat is lenient by default, so a month or day out of range rolls over into the
     * next unit and does not fail. The Calendar gets the parsed day at midnight in the default
     * time zone.
     */
    fun parseDateToCalendar(dateStr: String): Calendar {
        val formatter = SimpleDateFormat("yyyy-M-d", java.util.Locale.getDefault())
        val date = formatter.parse(dateStr) ?: return Calendar.getInstance()
        return Calendar.getInstance().apply { time = date }
    }
}
