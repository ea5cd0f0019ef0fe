/*
 * Shows the user's pets in a draggable list, lets the user filter it by name, and saves the new
 * order to the server after a drag. getData loads the server list into petList, which holds the
 * full, unfiltered set and feeds the adapter. setKeyword gives the adapter either a name-filtered
 * subset or petList itself. When a drag ends, the adapter's current ids are joined into a
 * comma-separated string and posted through petSort. Opening or closing the search bar, and
 * returning from the edit screen with request code 30, both reload from the server and so show the
 * full list again.
 */
package com.selvenor.petalarm.ui.pet

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.selvenor.petalarm.R

import kotlinx.android.synthetic.main.activity_pet_list_new.*

import module.base.BaseActivity
import module.bean.PetBean
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.InputUtil
import module.util.SpannableStringUtil
import module.util.TextUtil
import module.widget.listener.SimpleTextChangedListener

class PetListActivityNew : BaseActivity() {

    //标识是否代码设置关键字
    private var isCodeSetKeyword = false

    /**
     * 第一个关键字输入:1，关键字清除:0
     */
    private var mItemPosition = 0
    private var adapter: ItemDragAdapter? = null


    /**
     * The full list as last loaded by getData. setKeyword filters from it and never changes it;
     * the adapter shows either this list or a new filtered list built from it.
     */
    private val petList: MutableList<PetBean> = mutableListOf()

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.string_edit_pet))

        getData()

        // Closing search restores the title bar and back icon and reloads, so the full list is
        // shown again even though etSearch keeps its text.
        tv_cancel_search.setOnClickListener{ //取消搜索
            ll_title.visibility = View.VISIBLE
            ll_search.visibility = View.GONE
            toolbar.setNavigationIcon(R.drawable.ic_back)
            getData()
        }

        // Opening search hides the title and removes the navigation icon. The reload means
        // filtering starts from the current server list.
        iv_search.setOnClickListener { //开始搜索
            ll_title.visibility = View.GONE
            ll_search.visibility = View.VISIBLE
            toolbar.navigationIcon = null
            getData()
        }

        adapter = ItemDragAdapter(petList).apply {
            //重排
            val listener = object : OnItemDragListener
            {
                override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int)
                {
                }

                override fun onItemDragMoving(source: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int)
                {
                }

                // adapter.data is the order the user now sees, so if a filter is active only the
                // visible pets are sent. Example: ids 3, 7 and 5 in that order give "3,7,5", with
                // no trailing comma because the last id is appended without one.
                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int)
                {
                    //重排列表
                    val list = adapter!!.data
                    val stringBuilder = StringBuilder()
                    for (i in list.indices){
                        if(i == list.size - 1) {
                            stringBuilder.append(list[i].id.toString())
                        }else {
                            stringBuilder.append(list[i].id.toString() + ",")
                        }
                    }
                    val petIds = stringBuilder.toString()
                    petSort(petIds)
                }

            }
            // The callback is built from this adapter, and the helper is attached to recylerView
            // before enableDragItem receives it, so drags in the list are routed to the adapter.
            val callback = ItemDragAndSwipeCallback(this)
            val helper = ItemTouchHelper(callback)

            helper.attachToRecyclerView(recylerView)
            callback.setSwipeMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)
            this.enableDragItem(helper)
            this.setOnItemDragListener(listener)

            // Request code 30 is shared with the add link in the empty view; onActivityResult
            // reloads on it whatever the result code.
            setOnItemClickListener { adapter, _, position ->
                PetEditActivity.start(mThis, adapter.data[position] as PetBean, 30)
            }

            //No data view
            val noDataView = inflater.inflate(R.layout.empty_view, null)
            if(noDataView != null){
                val ivEmpty = noDataView.findViewById<ImageView>(R.id.ivEmpty)
                ivEmpty.setImageResource(R.drawable.ic_empty_data_petlist)
                val tvEmptyView = noDataView.findViewById<TextView>(R.id.tvEmptyView)
                tvEmptyView.text =  getString(R.string.string_null_pet)
                val tvEmptyViewBottom = noDataView.findViewById<TextView>(R.id.tvEmptyViewBottom)
                val btnAdd = getString(R.string.btn_add)
                // The sentence joins three strings, and only the btnAdd part is made clickable and
                // coloured. Tapping it opens PetEditActivity with no pet.
                val text = getString(R.string.string_go) + btnAdd + getString(R.string.string_add_first_pet)
                val spanStr = SpannableString(text)

                SpannableStringUtil.clickable(spanStr, btnAdd, object : ClickableSpan()
                {
                    override fun onClick(widget: View)
                    {
                        PetEditActivity.start(mThis, null, 30)
                    }
                })
                SpannableStringUtil.foregroundColor(spanStr, btnAdd, getColorById(R.color.colorPrimary))
                tvEmptyViewBottom.text = spanStr
                SpannableStringUtil.clickableFinish(tvEmptyViewBottom)

                this.emptyView = noDataView
            }

        }


        recylerView.layoutManager = LinearLayoutManager(this)
        recylerView.adapter = adapter

        etSearch.addTextChangedListener(object : SimpleTextChangedListener()
        {
            override fun afterTextChanged(s: Editable?)
            {
                // While the flag is set, exactly one text change is ignored and the flag is
                // cleared, so that change does not trigger filtering.
                if (isCodeSetKeyword)
                {
                    isCodeSetKeyword = false
                    return
                }
                val keyword = s.toString().trim()

                // A keyword that is empty after trim restores the full list; btnClear reaches this
                // branch by setting the text to "".
                if (TextUtils.isEmpty(keyword))
                {//关键字为空时显示全部
                    mItemPosition = 0
                    setKeyword(keyword)
                }
                else
                { //关键字不为空时
                    // mItemPosition only records whether a keyword is active. setKeyword runs in
                    // both branches, so every edit refilters at once.
                    if (mItemPosition == 0)
                    {//第一个关键字
                        mItemPosition = 1
                    }
                    setKeyword(keyword)
                }

            }
        })
        etSearch.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            var isConsumed = false
            // Search, Done, Send or an Enter key-down all count; checking ACTION_DOWN means one
            // Enter press filters once. Returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                InputUtil.hideInputManager(mContext, etSearch)
                setKeyword(etSearch.text.toString().trim())
                isConsumed = true
            }
            isConsumed
        })
        btnClear.setOnClickListener{
            etSearch.setText("")
        }
    }

    /**
     * Matching is a case-sensitive substring test on name: keyword "ma" matches "Emma" but not
     * "Max". For an empty keyword the adapter gets petList itself rather than a new list.
     */
    private fun setKeyword(keyword: String)
    {
        var newList: MutableList<PetBean> = mutableListOf()
        if (TextUtil.isEmpty(keyword)){
            newList = petList
        }else{
            newList.clear()
            for (bean in petList){
                if (bean.name!!.indexOf(keyword) != -1){
                    newList.add(bean)
                }
            }
        }
        adapter?.setNewData(newList)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_pet_list_new
    }

    /**
     * On success petList is refilled in place and handed to the adapter. On failure the stack
     * trace is printed and the error message, if any, is shown as a toast.
     */
    override fun getData() {
        getApi().petList().compose(ioScheduler()).compose(ErrorTransformer())
                .subscribe({ petBeans ->
                    petList.clear()
                    petList.addAll(petBeans)
                    adapter?.setNewData(petList)
                }, {
                    throwable -> throwable.printStackTrace()
                    throwable.message?.let { myToast(it) }
                })
    }

    /**
     * Sends the comma-separated id order. Success needs no handling because the adapter already
     * shows the dragged order, and errors are reported as in getData.
     */
    @SuppressLint("CheckResult")
    private fun petSort(petIds: String){
        val observable = getApi().petSort(petIds).compose(ioScheduler())
                .compose(ErrorTransformer())
        observable.compose(rxDialog(mContext)).subscribe(
                {

                },
                {
                    throwable -> throwable.printStackTrace()
                    throwable.message?.let { myToast(it) }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)

        // 30 is the request code used when PetEditActivity is started from this screen, so any
        // return from editing or adding reloads the list.
        if (requestCode == 30)
        {
            getData()
        }
    }
}
