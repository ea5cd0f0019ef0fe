/*
 * Shows the usage history of one stock item as a timeline list, fetched from the API by the stock
 * id passed in the intent. getData loads the records and puts synthetic summary rows ahead of
 * them: a first-use row (type 1) and, when the stock is marked used up, a used-up row (type 2).
 * ListViewHolder draws each row by its type. A toolbar delete icon turns on delete mode:
 * editStateChange flips isDelete, rebuilds the options menu and redraws every row, so each
 * record's button changes between edit and delete. Both editing and deleting finish by calling
 * getData again, which also leaves delete mode.
 */
package com.selvenor.petalarm.ui.stock

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.ColorManager
import com.selvenor.petalarm.widget.button.ThemeColorButton
import com.selvenor.petalarm.widget.linearLayout.ThemeColorLinearLayout
import com.selvenor.petalarm.widget.relativeLayout.CircleBorderRelativeLayout
import com.selvenor.petalarm.widget.textview.MainColorTextView
import com.selvenor.petalarm.widget.dialog.StockEditDialog

import module.base.BaseActivity
import module.bean.StockHistoryBean
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.TimeUtil
import module.widget.MyRVAdapter
import module.widget.dialog.DialogUtil

class StockHistoryListActivity : BaseActivity(){

    /**
     * Created in initData before getData runs, because getData calls editStateChange, and both of
     * them use the adapter.
     */
    private lateinit var mListAdapterHistory:MyRVAdapter<StockHistoryBean>
    /**
     * True while in delete mode. onCreateOptionsMenu reads it to hide the delete icon, and each
     * record row reads it to choose its button's colour, label and click action.
     */
    private var isDelete = false
    private var stockUnit : String? = null
    private var stock_id = 0
    private var firstUseDate="" //首次使用日期
    private var lastUseDate=""  //最后使用日期
    /**
     * Decides whether getData adds the used-up row and sets lastUseDate.
     */
    private var isUseComplete = false
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is only inflated outside delete mode, so the invalidateOptionsMenu call in
        // editStateChange removes the delete icon while deleting and brings it back afterwards.
        if (!isDelete) {
            menuInflater.inflate(R.menu.menu_1, menu)
            val menuItem = menu.findItem(R.id.item_1)
            menuItem.setActionView(R.layout.toolbar_action_view_image)
            menuItem.actionView.findViewById<ImageView>(R.id.image)
                    .setImageResource(R.drawable.ic_toolbar_delete)
            // The item has a custom action view, which takes the clicks itself, so the listener
            // goes on the image rather than in onOptionsItemSelected.
            menuItem.actionView.findViewById<ImageView>(R.id.image).setOnClickListener {
                editStateChange(isEdit = true)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * 状态改变
     */
    private fun editStateChange(isEdit: Boolean) {
        this.isDelete = isEdit
        // Delete mode hides the back arrow and shows cancel and complete. Both of them only leave
        // delete mode, because each row's deletion is sent to the server as soon as it is
        // confirmed.
        if (isEdit) {
            title =getString(R.string.string_album_edit)
            toolbar.navigationIcon=null
            this.findViewById<TextView>(R.id.toolbarCancel).visibility = View.VISIBLE
            this.findViewById<ThemeColorButton>(R.id.toolbarComplete).visibility = View.VISIBLE
            this.findViewById<TextView>(R.id.toolbarCancel).setOnClickListener {
                // 取消
                editStateChange(isEdit = false)
            }
            this.findViewById<ThemeColorButton>(R.id.toolbarComplete).setOnClickListener {
                // 完成
                editStateChange(isEdit = false)
            }
        } else {
            title = "使用记录"
            toolbar.navigationIcon=getDrawableById(R.drawable.ic_back)
            findViewById<TextView>(R.id.toolbarCancel).visibility = View.GONE
            findViewById<ThemeColorButton>(R.id.toolbarComplete).visibility = View.GONE
        }
        // Re-running onCreateOptionsMenu shows or hides the delete icon for the new mode, and
        // rebinding the rows updates every edit/delete button.
        invalidateOptionsMenu()
        mListAdapterHistory.notifyDataSetChanged()
    }
    override fun initData(savedInstanceState: Bundle?) {
        stock_id=intent.getIntExtra("stock_id", 0)
        stockUnit=intent.getStringExtra("stock_unit")
        isUseComplete=intent.getBooleanExtra("is_use_complete", false)
        title = "使用记录"
        // openTime holds seconds as a string and is scaled to milliseconds before formatting; for
        // example "1700000000" becomes 1700000000000.
        if (intent.getStringExtra("openTime")!=null){
            val openTime=intent.getStringExtra("openTime")!!
            val openTimeStr = TimeUtil.long2String("yyyy-MM-dd", (openTime.toLong()) * 1000L)
            this.findViewById<TextView>(R.id.tv_open_time)?.let{
                it.setText("开封时间："+openTimeStr)
            }
        }else{
            this.findViewById<TextView>(R.id.tv_open_time)?.let{
                it.visibility= View.GONE
            }
        }

        // The anonymous adapter only supplies holder creation; all binding logic is in
        // ListViewHolder.
        mListAdapterHistory = object : MyRVAdapter<StockHistoryBean>(){
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)= ListViewHolder(parent)
        }
        findViewById<RecyclerView>(R.id.rvHisTory).run {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(mContext)
            adapter = mListAdapterHistory
        }
        getData()
    }

    override fun getData() {
        super.getData()
        // Every load resets to normal mode, so after a delete or an edit the rows show edit
        // buttons again.
        editStateChange(false)
        getApi().stockHistoryList(stock_id)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally { }
            .subscribe({

                // Cleared on each load so that a previous result's first-use date cannot carry
                // over into the day count.
                firstUseDate=""
                mListAdapterHistory.clear()
                // The code takes last() as the first use and element 0 as the latest use, so it
                // treats the response as ordered newest first.
                if (!it.isNullOrEmpty()){
                    findViewById<LinearLayout>(R.id.llContainer).visibility=View.VISIBLE
                    val useDateList=ArrayList<StockHistoryBean>()
                    // For a response [C, B, A] the adapter receives [first-use row with A's date,
                    // used-up row with C's date (only when complete), C, B, A].
                    StockHistoryBean().let { bean->
                        bean.type=1
                        bean.use_date=it.last().use_date
                        useDateList.add(bean)
                        firstUseDate=it.last().use_date
                    }
                    if(isUseComplete){
                        StockHistoryBean().let { bean->
                            bean.type=2
                            bean.use_date=it[0].use_date
                            useDateList.add(bean)
                            lastUseDate=it[0].use_date
                        }
                    }
                    useDateList.addAll(it)
                    mListAdapterHistory.addAll(useDateList)
                }else{
                    // With no records the list container is hidden and the empty view is shown.
                    findViewById<LinearLayout>(R.id.llContainer).visibility=View.GONE
                    findViewById<View>(R.id.emptyViewHistory).visibility=View.VISIBLE
                }
                mListAdapterHistory.notifyDataSetChanged()
            }){
                // On failure the stack trace is printed, and the message is toasted only when it
                // is non-null.
                it.printStackTrace()
                it.message?.myToast()
            }
    }


    private fun deleteHistory(id:Int){
        DialogUtil.showMsgDialog(mContext,
            getString(R.string.string_stock_sure_to_delete_this_record),
            getString(R.string.btn_cancel),
            getString(R.string.btn_ok),
            DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                // The record is only deleted when the listener receives which == 1; any other
                // button just closes the dialog.
                if (which == 1) {
                    getApi().storeDeleteHistory(id)
                        .compose(ioScheduler())
                        .compose(ErrorTransformer())
                        .subscribe({
                            getString(R.string.string_success_delete).myToast()
                            // Reloading rebuilds the whole list, including the summary rows, and
                            // leaves delete mode.
                            getData()
                        }) { e ->
                            e.printStackTrace()
                            e.message?.myToast()
                        }
                }
            })
    }

    override fun getContentViewId()= R.layout.activity_stock_history

    /**
     * Binds one of three row styles chosen by the bean's type: first use, used up, or a real usage
     * record.
     */
    inner class ListViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<StockHistoryBean>(parent, R.layout.item_rv_stock_history){
        private val tvUseNum:TextView=itemView.findViewById(R.id.tv_use_num)
        private val tvUseDate:MainColorTextView=itemView.findViewById(R.id.tv_use_date)
        private val ivEditButton=itemView.findViewById<ThemeColorButton>(R.id.iv_edit_button)
        private val ivIcon=itemView.findViewById<ImageView>(R.id.ivStockHistory)
        private val circlePoint=itemView.findViewById<CircleBorderRelativeLayout>(R.id.rlCircle)
        private val llLine=itemView.findViewById<com.selvenor.petalarm.widget.linearLayout.ThemeColorLinearLayout>(R.id.llLine)
        private val tvTitle=itemView.findViewById<TextView>(com.torvivan.keepPet.R.id.tvTitle)
        private val tvUseDays=itemView.findViewById<TextView>(R.id.tv_use_days)
        override fun setData(position: Int, data: StockHistoryBean?) {
            super.setData(position, data)
            // The connecting line is hidden under the final row. The size includes the synthetic
            // rows, so with two summary rows and three records the line is hidden only at position
            // 4.
            llLine.visibility=if(position==mListAdapterHistory.size-1) View.INVISIBLE else View.VISIBLE
            data?.let {
                // Type 1 and type 2 are the synthetic rows built in getData; any other type is
                // treated as a real record with an id.
                when (data.type) {
                    1 -> {
                        ivIcon.visibility = View.VISIBLE
                        circlePoint.visibility = View.GONE
                        tvTitle.visibility = View.VISIBLE
                        tvUseDays.visibility = View.GONE
                        tvUseDate.visibility = View.GONE
                        tvUseNum.visibility = View.GONE
                        ivEditButton.visibility = View.GONE
                        tvTitle.text="初次使用时间，"+data.use_date
                    }
                    2 -> {
                        ivIcon.visibility = View.VISIBLE
                        circlePoint.visibility = View.GONE
                        tvTitle.visibility = View.VISIBLE
                        tvUseDays.visibility = View.VISIBLE
                        tvUseDate.visibility = View.GONE
                        tvUseNum.visibility = View.GONE
                        ivEditButton.visibility = View.GONE
                        tvTitle.text="使用完毕时间，"+data.use_date
                        // Uses the activity fields set in getData before notifyDataSetChanged, not
                        // this row's own date.
                        val useDays = TimeUtil.calculateDaysBetween(firstUseDate, lastUseDate)
                        tvUseDays.text = "共计使用"+useDays+"天"
                    }
                    else -> {
                        ivIcon.visibility = View.GONE
                        circlePoint.visibility = View.VISIBLE
                        tvTitle.visibility = View.GONE
                        tvUseDays.visibility = View.GONE
                        tvUseDate.visibility = View.VISIBLE
                        tvUseNum.visibility = View.VISIBLE
                        ivEditButton.visibility = View.VISIBLE
                        // The unit is appended with no separator, and a null unit adds nothing; a
                        // number of 2 with unit "g" shows "使用数量：2g".
                        tvUseNum.text="使用数量："+data.number+(data.unit?:"")
                        tvUseDate.text=data.use_date
                        // The colour and label are recomputed on every bind, because holders are
                        // reused and isDelete can change between binds.
                        ivEditButton.setBackgroundColor(
                            if (isDelete) {
                                ColorManager.zhuse
                            } else {
                                ColorManager.zhuse3
                            }
                        )
                        ivEditButton.text = getString(
                            if (isDelete) {
                                R.string.btn_delete
                            } else {
                                R.string.btn_edit
                            }
                        )
                        // isDelete is read when the button is clicked, not when the row was bound.
                        ivEditButton.setOnClickListener {
                            if (isDelete) {
                                //删除
                                deleteHistory(data.id)
                            } else {
                                // Saving in the edit dialog reloads the list through getData.
                                object :StockEditDialog(mContext, data.id, 3){
                                    override fun onSave() {
                                        getData()
                                    }
                                }.show()
                            }
                        }
                    }
                }
            }
        }
    }
}
