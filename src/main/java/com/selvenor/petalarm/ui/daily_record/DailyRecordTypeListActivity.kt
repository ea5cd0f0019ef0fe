/*
 * Lets the user pick a daily-record note type from a four-column grid and returns it to the
 * caller. A tap on any item except the one with id 0 sends that TypeBean back as fastjson JSON
 * under "bean" with RESULT_OK and closes the screen. A tap on the item with id 0 opens
 * CustomizeTypeListActivityNew under request code 30 instead. When that screen returns RESULT_OK,
 * the list refreshes, which runs getData again. Each load replaces the whole list and ends
 * load-more, so the list is a single page.
 */
package com.selvenor.petalarm.ui.daily_record

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.fastjson.JSON
import com.selvenor.petalarm.ui.type.CustomizeTypeListActivityNew

import module.base.BaseListActivity
import module.bean.TypeBean
import module.common.viewholder.TypeViewHolder
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.ext.ConfigExt

import org.jetbrains.anko.startActivityForResult

class DailyRecordTypeListActivity : BaseListActivity<TypeBean>() {

    /**
     * Load-more is never ended here; getData ends it with stopMore after each successful load.
     */
    override fun hasNoMore(): Boolean {
        return false
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setTitle("添加记事类型")

        mListAdapter.setOnItemClickListener { position ->
            // Item with id 0 opens the custom type list instead of returning a type
            if (mListAdapter.getItem(position).id == 0){
                // Request code 30 must match the check in onActivityResult, or the list will not
                // reload after the types are customized.
                startActivityForResult<CustomizeTypeListActivityNew>(30, "type" to ConfigExt.ICON_TYPE_JS)
            }else{
                // The caller gets the whole TypeBean as a JSON string and must parse it back.
                setResult(RESULT_OK, Intent().putExtra("bean", JSON.toJSONString(mListAdapter.getItem(position))))
                finish()
            }
        }
        (rvList.layoutParams as ViewGroup.MarginLayoutParams).topMargin = dp2px(10f)
        rvList.setBackgroundColor(Color.WHITE)
        rvList.layoutManager = GridLayoutManager(mContext, 4)
    }

    override fun getData(isRefresh: Boolean) {
        getApi().getDailyRecordTypes()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                // doFinally runs after both success and error, so the refresh indicator is turned
                // off in either case.
                rvList.isRefreshing = false
            }
            .subscribe({ data ->
                mListAdapter.clear()
                // Clearing first makes a refresh replace the items rather than append a duplicate
                // set.
                mListAdapter.addAll(data)
                // All types come in one response, so no further page is requested.
                mListAdapter.stopMore()
                mListAdapter.notifyDataSetChanged()
            }, { e ->
                e.printStackTrace()
                // A toast appears only when the error carries a message; the stack trace is
                // printed either way.
                e.message?.run { myToast(this) }
                mListAdapter.pauseMore()
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 30 && resultCode == RESULT_OK){
            // Reloads the types so that changes made on the customize screen show up.
            rvList.setRefreshing(true, true)
        }
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): TypeViewHolder {
        return TypeViewHolder(parent)
    }
}
