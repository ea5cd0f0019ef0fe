/*
 * Hosts an AcousticsListFragment below a horizontal row of category tabs: all, cat, dog and other,
 * with types 0 to 3. Tapping a tab stores its type in selectType, redraws the row so only that tab
 * is highlighted, and passes the type to the fragment. Whether the screen closes through back or
 * through finish(), it returns RESULT_OK with an "isChange" extra when the fragment's isChange
 * flag is set. The holder is an inner class, so it reads selectType, adapter and fragment straight
 * from the activity.
 */
package com.selvenor.petalarm.ui.camera

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.language.MultiLanguages
import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.ColorManager
import com.selvenor.petalarm.widget.relativeLayout.ThemeColorRelativeLayout

import module.base.BaseActivity
import module.bean.CommonTypeBean
import module.ext.dp2px
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter

class AcousticsMainActivity : BaseActivity() {
    private var fragment: AcousticsListFragment? = null
    /**
     * Starts at 0, the type of the "all" tab, so that tab is drawn highlighted on first bind.
     */
    var selectType = 0
    private var adapter: MyRVAdapter<CommonTypeBean>? = null
    override fun getContentViewId(): Int = R.layout.activity_acoustics_main

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.string_acoustics_select))
        // Only the "en" app language swaps in the English artwork; every other language keeps the
        // layout's default image.
        if ("en" == MultiLanguages.getAppLanguage(mContext).language) {
            findViewById<ImageView>(R.id.ivPetParent).setImageResource(R.drawable.ic_js_pic_english)
        }
        fragment = AcousticsListFragment()
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.layout_replace, fragment!!)
                .commit()
        // Each row is a ListViewHolder, which handles its own click, so the adapter needs no
        // listener.
        adapter = object : MyRVAdapter<CommonTypeBean>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                return ListViewHolder(parent)
            }
        }
        val list = ArrayList<CommonTypeBean>()
        list.add(CommonTypeBean(getString(R.string.string_all), 0))
        list.add(CommonTypeBean(getString(R.string.string_acoustics_cat), 1))
        list.add(CommonTypeBean(getString(R.string.string_acoustics_dog), 2))
        list.add(CommonTypeBean(getString(R.string.string_acoustics_other), 3))
        adapter!!.addAll(list)
        findViewById<RecyclerView>(R.id.rvAcoustics).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvAcoustics).addItemDecoration(LinearItemDecoration().lineWidthV(dp2px(20f)))
        findViewById<RecyclerView>(R.id.rvAcoustics).adapter = adapter
    }

    /**
     * Calls finish(), whose override sets the same result, so the result is set whichever way the
     * screen closes.
     */
    override fun onBackPressedSupport() {
        if (fragment != null && fragment!!.isChange) {
            setResult(RESULT_OK, Intent().putExtra("isChange", true))
        }
        finish()
    }

    override fun finish() {
        if (fragment != null && fragment!!.isChange) {
            setResult(RESULT_OK, Intent().putExtra("isChange", true))
        }
        super.finish()
    }

    inner class ListViewHolder(parent: ViewGroup) :
            MyRVAdapter.MyBaseViewHolder<CommonTypeBean>(parent, R.layout.item_rv_common_type_list) {
        private val tvType: TextView = itemView.findViewById(com.torvivan.keepPet.R.id.tvType)
        private val rlBg: ThemeColorRelativeLayout = itemView.findViewById(R.id.rlBg)

        override fun setData(position: Int, data: CommonTypeBean) {
            tvType.text = data.name
            // The row whose type equals selectType gets the zhuse background and bold text; all
            // others get zhuse3 and normal text.
            if (selectType == data.type) {
                rlBg.setBackgroundColor(ColorManager.zhuse)
                tvType.setTypeface(null, Typeface.BOLD)
            } else {
                rlBg.setBackgroundColor(ColorManager.zhuse3)
                tvType.setTypeface(null, Typeface.NORMAL)
            }
        }

        override fun onItemClick(position: Int) {
            selectType = adapter!!.getItem(position).type
            // setData is the only place the colours are applied, so every row must rebind for the
            // previously selected tab to lose its highlight.
            adapter?.notifyDataSetChanged()
            fragment?.setType(selectType)
        }
    }
}
