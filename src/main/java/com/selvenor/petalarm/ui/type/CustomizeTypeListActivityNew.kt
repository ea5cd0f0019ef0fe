/*
 * Shows a pet's custom types as one reorderable list split by a divider row, with used types above
 * it and unused ones below. getList fetches the types for the stored pet id and the current type,
 * then rebuilds the list as used, divider, unused and hands it to the adapter. Dragging a row, or
 * tapping a row's delete or add button, turns the current order into two id/rank lists and posts
 * them as JSON through customizeTypeSort. On success it reloads with getList. Returning from the
 * edit screen with RESULT_OK also reloads and marks the page changed, so finish reports RESULT_OK
 * to its caller.
 */
package com.selvenor.petalarm.ui.type

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.google.gson.Gson
import com.selvenor.petalarm.R

import kotlinx.android.synthetic.main.activity_customize_type_list_new.*

import module.base.BaseActivity
import module.bean.CustomizeTypeBean
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.SharedPreferencesUtil
import module.widget.dialog.DialogUtil

import org.jetbrains.anko.startActivityForResult

/**
 *  自定义列表
 */
class CustomizeTypeListActivityNew : BaseActivity() {


    private var adapter: CustomizeTypeAdapter? = null
    /**
     * Set only in onActivityResult and read only in finish.
     */
    private var changed = false //是否改动信息

    /**
     * Stays 1 when the intent has no "type" extra; it is sent with every list and sort request and
     * passed on to the edit screen.
     */
    private var type: Int = 1

    override fun getContentViewId(): Int = R.layout.activity_customize_type_list_new

    @OnClick(R.id.btnAdd)
    fun onClick(v: View) {
        when (v.id) {
            R.id.btnAdd -> {
                // Request code 30 is the only one onActivityResult reacts to.
                startActivityForResult<CustomizeTypeEditActivity>(30, "type" to type)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = getString(R.string.string_custom_type)

        type = intent.getIntExtra("type", type)

        // The request starts before the adapter is built; its result is applied through
        // adapter?.setNewData.
        getList()

        adapter = CustomizeTypeAdapter(null)

        adapter!!.run {
            // The same ItemTouchHelper is attached to the RecyclerView and given to
            // enableDragItem, so a drag moves rows inside the adapter's data.
            val callback = ItemDragAndSwipeCallback(this)
            val itemTouchHelper = ItemTouchHelper(callback)
            itemTouchHelper.attachToRecyclerView(this@CustomizeTypeListActivityNew.recyclerView)
            enableDragItem(itemTouchHelper)
            setOnItemDragListener(object : OnItemDragListener {
                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    // 拖动结束时发送排序请求
                    val data: List<CustomizeTypeBean> = this@CustomizeTypeListActivityNew.adapter!!.data
                    // When the drag ends, the adapter data already holds the new order, divider
                    // included, so the side of the divider a row lands on decides its use state.
                    val (usedRankList, unUsedRankList) = generateRankListsByMove(data)

                    // 将map转换为JSON字符串
                    val gson = Gson()
                    val usedRankJson = gson.toJson(usedRankList)
                    val unUsedRankJson = gson.toJson(unUsedRankList)

                    // Same request and callbacks as submitSortRequest, so a successful sort
                    // reloads the list from the server.
                    getApi().customizeTypeSort(type, usedRankJson, unUsedRankJson)
                        .compose(ioScheduler())
                        .compose(ErrorTransformer())
                        .subscribe({
                            myToast(getString(R.string.string_success_commit))
                            getList()
                        }, {
                            it.printStackTrace()
                            it.message?.let { msg -> myToast(msg) }
                        })
                }

                override fun onItemDragMoving(source: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int) {
                }

                override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                }
            })

            // toMutableList copies only references, so setting is_use on item also changes the row
            // held by the adapter before the reload arrives.
            setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as CustomizeTypeBean
                // 将 adapter 数据转换为可变列表
                @Suppress("UNCHECKED_CAST")
                val mutableList = adapter.data.toMutableList() as MutableList<CustomizeTypeBean>
                when (view.id) {
                    com.torvivan.keepPet.R.id.btnDelete -> {
                        DialogUtil.showMsgDialog(mContext, getString(R.string.string_sure_to_stop_use),
                            getString(R.string.btn_cancel), getString(R.string.btn_ok), { dialog, which ->
                                dialog.dismiss()
                                // Only which == 1 stops using the type; any other button just
                                // closes the dialog.
                                if (which == 1) {
                                    item.is_use = 0
                                    mutableList[position] = item

                                    // 生成新的ID列表和使用状态列表
                                    val (usedRankList, unUsedRankList) = generateRankLists(mutableList)

                                    // 发送请求
                                    submitSortRequest(type, usedRankList, unUsedRankList)
                                }
                            })
                    }
                    R.id.btnAdd -> {
                        item.is_use = 1
                        mutableList[position] = item

                        // 生成新的ID列表和使用状态列表
                        val (usedRankList, unUsedRankList) = generateRankLists(mutableList)

                        // 发送请求
                        submitSortRequest(type, usedRankList, unUsedRankList)
                    }
                }
            }
        }

        // getList always adds at least the divider row, so a loaded list is never empty.
        val v = inflater.inflate(R.layout.empty_view, null)

        v?.run {
            adapter?.setEmptyView(this)
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    /**
     * 生成排序请求用的ID列表和使用状态列表
     */
    private fun generateRankLists(dataList: List<CustomizeTypeBean>): Pair<List<Map<String, Any>>, List<Map<String, Any>>> {
        // 已使用的ID列表（按在整个列表中的位置编号）
        val usedRankList = mutableListOf<Map<String, Any>>()
        // Rows whose is_use is neither 1 nor 0 land in neither list. For [A used, B unused, C
        // used] this gives used A→0, C→2 and unused B→1, so ranks within one list can have gaps.
        dataList.forEachIndexed { index, item ->
            if (item.is_use == 1) usedRankList.add(mapOf("id" to item.id, "rank" to index))
        }

        // 未使用的ID列表（按在整个列表中的位置编号）
        val unUsedRankList = mutableListOf<Map<String, Any>>()
        dataList.forEachIndexed { index, item ->
            if (item.is_use == 0) unUsedRankList.add(mapOf("id" to item.id, "rank" to index))
        }

        return Pair(usedRankList, unUsedRankList)
    }

    /**
     * 根据拖动后的位置生成排序请求用的ID列表和使用状态列表
     */
    private fun generateRankListsByMove(dataList: List<CustomizeTypeBean>): Pair<List<Map<String, Any>>, List<Map<String, Any>>> {
        // 找到分隔符的索引
        var dividerIndex = -1
        // Stops at the first row carrying the divider's sentinel id set in getList.
        for (i in dataList.indices) {
            if (dataList[i].id == -10086) {
                dividerIndex = i
                break
            }
        }

        // 如果找不到分隔符，直接返回空列表
        if (dividerIndex == -1) {
            // The drag-end handler still posts these two empty lists.
            return Pair(emptyList(), emptyList())
        }

        // 分隔符之前的为已使用的项目（is_use=1）
        val usedItems = dataList.take(dividerIndex)
        // For [A, B, divider, C] this yields used A→1, B→2 and unused C→1; each list is numbered
        // on its own from 1.
        val usedRankList = usedItems.mapIndexed { index, item ->
            mapOf("id" to item.id, "rank" to index + 1) // 从1开始编号
        }

        // 分隔符之后的为未使用的项目（is_use=0）
        val unUsedItems = dataList.drop(dividerIndex + 1)
        val unUsedRankList = unUsedItems.mapIndexed { index, item ->
            mapOf("id" to item.id, "rank" to index + 1) // 从1开始编号
        }

        return Pair(usedRankList, unUsedRankList)
    }

    /**
     * 提交排序请求
     */
    private fun submitSortRequest(type: Int, usedRankList: List<Map<String, Any>>, unUsedRankList: List<Map<String, Any>>) {
        // 将map转换为JSON字符串
        val gson = Gson()
        val usedRankJson = gson.toJson(usedRankList)
        val unUsedRankJson = gson.toJson(unUsedRankList)

        getApi().customizeTypeSort(type, usedRankJson, unUsedRankJson)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({
                myToast(getString(R.string.string_success_commit))
                getList()
            }, {
                it.printStackTrace()
                it.message?.let { msg -> myToast(msg) }
            })
    }

    private fun getList() {
        // Pet id comes from the "pet_id" preference, or 0 when it is absent.
        val id: Int = SharedPreferencesUtil.get(
            "pet_id",
            0
        )

        getApi().customizeTypeList(type, id)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({
                // 区分使用中和未使用的数据
                val usingList = mutableListOf<CustomizeTypeBean>()
                val unUsingList = mutableListOf<CustomizeTypeBean>()

                // Rows with id 0 are dropped, and any is_use other than 1 counts as unused.
                it.filter { item -> item.id != 0 }.forEach { item ->
                    if (item.is_use == 1) {
                        usingList.add(item)
                    } else {
                        unUsingList.add(item)
                    }
                }

                // 创建分隔线对象
                val divider = CustomizeTypeBean().apply {
                    // generateRankListsByMove finds the divider by this id, so both must stay
                    // equal.
                    this.id = -10086
                }

                // 合并数据：使用中 + 分隔线 + 未使用
                val combinedList = mutableListOf<CustomizeTypeBean>().apply {
                    addAll(usingList)
                    // The divider is added even when one or both sides are empty, so drag sorting
                    // can always find it.
                    add(divider)
                    addAll(unUsingList)
                }

                adapter?.setNewData(combinedList)
            }, {
                it.printStackTrace()
                it.message?.let { msg -> myToast(msg) }
            })
    }

    /**
     * intent 回调处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 30 from the add button is handled; other codes are ignored.
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            30 -> {
                if (resultCode == Activity.RESULT_OK) {
                    changed = true
                    getList()
                }
            }
        }
    }

    /**
     * 结束页面回调信息
     */
    override fun finish() {
        if (changed)
            // setResult must run before super.finish so the caller receives the result.
            setResult(Activity.RESULT_OK)
        super.finish()
    }
}
