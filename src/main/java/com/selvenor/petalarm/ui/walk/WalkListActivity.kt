/*
 * Shows a paged list of walk records grouped under month headers, with an edit mode for picking
 * and deleting records. getData loads pages from the API. Whenever a record's start month differs
 * from the previous row's, it first appends a header item (type 0), then the record item (type 1).
 * The checkedItems ids are shared by the row click handler, the check-all box and the delete
 * button. changeEditState flips isEdit, and both the row rendering and the click behavior read
 * that flag. A successful delete, or an OK result for request code 30, reloads the list from page
 * 1.
 */
package com.selvenor.petalarm.ui.walk

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.alibaba.fastjson.JSON
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.tbruyelle.rxpermissions2.RxPermissions
import com.selvenor.petalarm.R

import java.util.Calendar

import module.base.BaseListActivity
import module.bean.WalkBean
import module.common.viewholder.ItemType
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.ext.sp2px
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DataUtil
import module.util.SpannableStringUtil
import module.util.TimeUtil
import module.widget.LinearItemDecoration
import module.widget.dialog.DialogUtil

import org.jetbrains.anko.startActivity

class WalkListActivity : BaseListActivity<ItemType>() {

    private var isEdit = false // 是否编辑状态
    private var toolbarBtn: TextView? = null
    /**
     * Counts only record rows, not month headers, and is reset when page 1 loads. It is compared
     * with checkedItems.size to decide whether the check-all box shows checked.
     */
    private var itemSize = 0

    /**
     * Ids of the records selected in edit mode. Row clicks toggle them, check-all refills them,
     * delete sends them as a JSON array, and leaving edit mode clears them.
     */
    private val checkedItems = mutableListOf<Int>()

    @OnClick(com.torvivan.keepPet.R.id.btnDelete, R.id.cbCheckAll)
    fun onClick(view: View) {
        when (view.id) {
            com.torvivan.keepPet.R.id.btnDelete -> {
                if (checkedItems.isEmpty()) {
                    myToast("请选择要删除的记录")
                    return
                }
                DialogUtil.showMsgDialog(mContext, "是否删除所选记录？删除后不可恢复，请谨慎操作。",
                    getString(R.string.btn_cancel), getString(R.string.btn_delete)
                ) { dialog, which ->
                    dialog.dismiss()
                    // The delete request is sent only when the dialog callback reports which == 1.
                    // Any other button just closes the dialog.
                    if (which == 1) {
                        //执行删除操作
                        getApi().walkDelete(JSON.toJSONString(checkedItems)).compose(ioScheduler())
                            .compose(ErrorTransformer())
                            .compose(rxDialog(mContext))
                            .subscribe({
                                myToast("删除成功")
                                // Leaving edit mode clears the selection and resumes load-more
                                // before the refresh reloads the list.
                                changeEditState()
                                rvList.setRefreshing(true, true)
                            }, {
                                it.printStackTrace()
                                it.message?.let { err ->
                                    myToast(err)
                                }
                            })
                    }
                }
            }
            R.id.cbCheckAll -> {
                // Check-all rebuilds the selection from scratch, so unchecking leaves it empty.
                // Checking adds the id of every loaded type-1 item and skips headers. Records on
                // pages not yet loaded are not included.
                checkedItems.clear()
                if (findViewById<CheckBox>(R.id.cbCheckAll).isChecked) {
                    mListAdapter.allData.forEach {
                        if (it.type == 1) {
                            (it.data as WalkBean).let { data ->
                                checkedItems.add(data.id)
                            }
                        }
                    }
                }
                mListAdapter.notifyDataSetChanged()
            }
        }
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_walk_list
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.menu_1, menu)
        val menuItem = menu.findItem(R.id.item_1)
        // The menu item shows a text view rather than an icon. That view toggles edit mode and is
        // kept in toolbarBtn so its label and visibility can change later.
        menuItem.setActionView(R.layout.toolbar_action_view_text)
        val text = menuItem.actionView.findViewById<TextView>(R.id.text)
        text.setText(R.string.btn_edit)
        text.setOnClickListener {
            changeEditState()
        }
        toolbarBtn = text
        return super.onCreateOptionsMenu(menu)
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemType> {
        // View type 0 gets the header holder and any other type gets a record row, matching the
        // type values that getData assigns.
        return if (viewType == 0) TitleViewHolder(parent)
        else ListViewHolder(parent)
    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setTitle("遛宠记录")

        rvList.addItemDecoration(
            LinearItemDecoration()
                .lineWidth(dp2px(5f))
        )
        val emptyText = rvList.emptyView.findViewById<TextView>(R.id.tvEmptyView)
        val sp = SpannableString(StringBuilder().append("快来试试").append("遛宠").append("吧~").toString())
        // In the empty view, the link word inside the message is made clickable and colored.
        // Tapping it requests fine and coarse location permission, and PermissionListConsumer
        // handles the result.
        SpannableStringUtil.clickable(sp, "遛宠", object : ClickableSpan() {
            override fun onClick(widget: View) {
                listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .run {
                        RxPermissions(this@WalkListActivity).request(*this.toTypedArray())
                            .subscribe(PermissionListConsumer(this@WalkListActivity))
                    }
            }
        })
        SpannableStringUtil.foregroundColor(sp, "遛宠", getColorById(R.color.colorPrimary))
        emptyText.text = sp
        SpannableStringUtil.clickableFinish(emptyText)
    }


    override fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            // A refresh restarts at page 1, and the success handler clears the adapter for page 1.
            page = 1
        }
        getApi().walkList(page).compose(ioScheduler()).compose(ErrorTransformer())
            .doFinally { rvList.setRefreshing(false) }
            .subscribe({
                if (page == 1) {
                    mListAdapter.clear()
                    itemSize = 0
                }
                if (!it.isNullOrEmpty()) {
                    it.forEach { walkBean ->
                        var needHeader = false
                        // Header example: on an empty adapter, a March record gets a header first.
                        // A second March record gets none. A following April record differs from
                        // the last row, so a new "yyyy年MM月" header is added. Because the last
                        // adapter item carries over, the same check runs across page boundaries.
                        // start_at is multiplied by 1000 to get milliseconds.
                        if (mListAdapter.count == 0) {
                            needHeader = true
                        } else {
                            // 如果月份不同，标题itemType = 0
                            if (isDiffMonth(mListAdapter.getItem(mListAdapter.count - 1).data as WalkBean, walkBean)) {
                                needHeader = true
                            }
                        }
                        if (needHeader) {
                            mListAdapter.add(ItemType(0, TimeUtil.long2String("yyyy年MM月", walkBean.start_at * 1000L)))
                        }
                        mListAdapter.add(ItemType(1, walkBean))
                        itemSize++
                    }
                }

                // A page with fewer than 10 records is treated as the last one and load-more
                // stops. A full page of 10 allows another request.
                if (it.size < 10) {
                    mListAdapter.stopMore()
                }
                page++
                mListAdapter.notifyDataSetChanged()
                // The edit button is hidden while the list is empty, and INVISIBLE keeps its
                // toolbar space.
                toolbarBtn?.visibility = if (mListAdapter.count > 0) View.VISIBLE else View.INVISIBLE
            }, {
                it.printStackTrace()
                it.message?.let { err ->
                    myToast(err)
                }
                // On error, page is not incremented, so a resumed load asks for the same page
                // again.
                mListAdapter.pauseMore()
            })
    }

    private fun isDiffMonth(first: WalkBean, second: WalkBean): Boolean {
        val firstTime = Calendar.getInstance()
        firstTime.timeInMillis = first.start_at * 1000L
        val secondTime = Calendar.getInstance()
        secondTime.timeInMillis = second.start_at * 1000L
        // Year and month are both compared, so the same month in different years still counts as
        // different. Both Calendars use the default time zone.
        if (firstTime[Calendar.YEAR] != secondTime[Calendar.YEAR] || firstTime[Calendar.MONTH] != secondTime[Calendar.MONTH]) {
            return true
        }
        return false
    }

    /**
     * Entering edit mode stops load-more and disables swipe refresh, so the loaded items stay
     * fixed while selecting. Leaving it clears the selection and the check-all box and resumes
     * load-more. Every row is redrawn so the check icons appear or disappear.
     */
    private fun changeEditState() {
        isEdit = !isEdit
        toolbarBtn?.text = getString(if (isEdit) R.string.btn_cancel else R.string.btn_edit)
        if (isEdit) {
            mListAdapter.stopMore()
        } else {
            checkedItems.clear()
            findViewById<CheckBox>(R.id.cbCheckAll).isChecked = false
            mListAdapter.resumeMore()
        }
        rvList.swipeToRefresh.isEnabled = !isEdit
        findViewById<ConstraintLayout>(R.id.clEditFrame).visibility = if (isEdit) View.VISIBLE else View.GONE
        mListAdapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 30 triggers the reload. Other results are ignored.
        if (Activity.RESULT_OK == resultCode && requestCode == 30) {
            rvList.setRefreshing(true, true)
        }
    }

    override fun onBackPressedSupport() {
        // While editing, back leaves edit mode instead of closing the screen.
        if (isEdit) {
            changeEditState()
            return
        }
        super.onBackPressedSupport()
    }

    inner class TitleViewHolder(parent: ViewGroup) :
        BaseViewHolder<ItemType>(parent, R.layout.item_rv_walk_list_title) {
        /**
         * The header layout's root is itself a TextView, and its data is the month string built in
         * getData.
         */
        private val tvText = itemView as TextView

        override fun setData(data: ItemType) {
            tvText.text = data.data.toString()
        }
    }


    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<ItemType>(parent, R.layout.item_rv_walk_list) {

        @BindView(R.id.ivCheck)
        lateinit var ivCheck: ImageView

        @BindView(com.torvivan.keepPet.R.id.tvTime)
        lateinit var tvTime: TextView

        @BindView(R.id.tvDistance)
        lateinit var tvDistance: TextView

        @BindView(com.torvivan.keepPet.R.id.tvDuration)
        lateinit var tvDuration: TextView


        init {
            // Fills the @BindView fields through the generated binding. This must happen before
            // setData reads them.
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener {
                // dataPosition is read at click time because the holder is reused for other rows.
                // In edit mode, with 5 records loaded, checking the 5th makes check-all checked,
                // and unchecking any one clears it again.
                val walkBean = mListAdapter.getItem(dataPosition).data as WalkBean
                if (isEdit) {
                    walkBean.id.run {
                        if (checkedItems.contains(this)) {
                            checkedItems.remove(this)
                        } else {
                            checkedItems.add(this)
                        }
                        mListAdapter.notifyItemChanged(dataPosition)
                        findViewById<CheckBox>(R.id.cbCheckAll).isChecked = checkedItems.size == itemSize
                    }
                } else {
                    // Outside edit mode, the click opens the detail screen with the record id
                    // under "key_id".
                    startActivity<WalkDetailActivity>("key_id" to walkBean.id)
                }
            }
        }

        override fun setData(data: ItemType) {
            val bean = data.data as WalkBean
            tvTime.text = TimeUtil.long2String("yyyy/MM/dd", bean.start_at * 1000L)
            // distance is divided by 1000 and shown with two decimals, so 2340 becomes 2.34.
            tvDistance.text = DataUtil.scaleDoubleString(bean.distance / 1000.0, 2).toString()
            tvDuration.text = TimeUtil.formatHHmmss(bean.seconds)
            // The check icon appears only in edit mode, and its image depends on whether the
            // record's id is in checkedItems.
            ivCheck.visibility = if (isEdit) View.VISIBLE else View.GONE
            if (isEdit) {
                ivCheck.setImageResource(
                    if (checkedItems.contains(bean.id)) {
                        R.drawable.cb_default_checked
                    } else {
                        R.drawable.cb_default
                    }
                )
            }
        }

        private fun textStyle(ss: SpannableString, part:String){
            if (ss.contains(part)) {
                SpannableStringUtil.foregroundColor(ss, part, getColorById(R.color.color_666666))
                SpannableStringUtil.textSize(ss, part, sp2px(11f))
            }
        }
    }

}
