/*
 * Lets the user build a custom category by choosing one icon from a grid loaded from the server
 * and typing a name, then sends both to the server. initData reads the category kind and an
 * optional JSON bean from the intent. getData fills the grid and preselects its first icon. The
 * view holders highlight the cell whose icon matches the icon field, and the toolbar's complete
 * action checks the input before posting. That icon field is the one selection state read by the
 * holders, the check and the submit call.
 */
package com.selvenor.petalarm.ui.type

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import butterknife.BindView
import butterknife.ButterKnife

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.ColorManager
import com.selvenor.petalarm.widget.relativeLayout.CircleBorderRelativeLayout

import module.base.BaseListActivity
import module.bean.CustomizeTypeBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.image.ImageManager

class CustomizeTypeEditActivity: BaseListActivity<CustomizeTypeBean>() {

    private var dataId = 0
    /**
     * Category kind sent with both the icon list request and the edit request; it stays 1 when the
     * intent has no "type" extra.
     */
    private var type = 1
    private var icon = ""
    private var name = ""
    private var span = 4

    override fun getContentViewId(): Int {
        return R.layout.activity_customize_type_edit
    }

    override fun hasNoMore(): Boolean {
        return false
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_1, menu)
        val item1 = menu.findItem(R.id.item_1)
        item1.setActionView(R.layout.toolbar_action_view_text)
        val view: TextView = item1.actionView.findViewById(R.id.text)
        view.setText(R.string.btn_complete)
        // The request is sent only after inputCheck passes. On success the screen returns
        // RESULT_OK and closes; on failure it shows the error message and stays open.
        view.setOnClickListener { v: View? ->
            if (!inputCheck()) return@setOnClickListener

            getApi()
                .customizeTypeEdit(type, icon, name)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(mContext))
                .subscribe({
                    myToast("添加成功")
                    setResult(RESULT_OK)
                    finish()
                }, {
                    it.printStackTrace()
                    it.message?.let {
                        myToast(it)
                    }
                })
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setTitle(getString(R.string.string_add_customize_type))

        type = intent?.getIntExtra("type", type)!!

        val bean = intent.getStringExtra("bean")
        if (!TextUtils.isEmpty(bean)) {
            // When a bean is passed, its id, icon and name prefill the screen; an empty or missing
            // extra leaves the defaults.
            val dataBean = JSONObject.parseObject(bean, object : TypeReference<CustomizeTypeBean>() {})

            dataId = dataBean.id
            setIcon(dataBean.icon)
            findViewById<EditText>(R.id.etName).setText(dataBean.name)
        }

        rvList.layoutManager = GridLayoutManager(mContext, span)
    }

    override fun getData(isRefresh: Boolean) {
        getApi().customizeTypeIconList(type)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                rvList.setRefreshing(false)
            }.subscribe({
                // Each successful load selects the first icon, so an icon taken from the bean is
                // replaced once the list arrives. An empty list keeps the current icon.
                if(!it.isNullOrEmpty()) {
                    setIcon(it.first().icon)
                }
                mListAdapter.clear()
                mListAdapter.addAll(it)
                mListAdapter.stopMore()
                mListAdapter.notifyDataSetChanged()
            },{
                it.printStackTrace()
                it.message?.let {
                    myToast(it)
                }
                mListAdapter.pauseMore()
            })
    }

    private fun setIcon(icon: String) {
        this.icon = icon
        // Stores the choice that setData and inputCheck read, then shows it in the preview image.
        ImageManager.load(icon, findViewById<ImageView>(R.id.ivIcon))
        findViewById<ImageView>(R.id.ivIcon).visibility = View.VISIBLE
    }

    override fun inputCheck(): Boolean {
        if (TextUtils.isEmpty(icon)) {
            myToast("请选择图标")
            return false
        }
        // The name is trimmed, so "  Cat " is sent as "Cat" and a name made only of spaces fails
        // the check.
        name = findViewById<EditText>(R.id.etName).text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            myToast("请输入类别名称")
            return false
        }
        return true
    }

    inner class ListViewHolder(parent: ViewGroup) : BaseViewHolder<CustomizeTypeBean>(parent, R.layout.item_rv_customize_type) {

        @BindView(com.torvivan.keepPet.R.id.ivIcon)
        lateinit var ivIcon: ImageView

        @BindView(R.id.circleRlIcon)
        lateinit var circleRl: CircleBorderRelativeLayout

        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener {
                // Choosing an icon redraws every cell, which clears the old highlight and draws
                // the new one.
                setIcon(mListAdapter.getItem(dataPosition).icon)
                mListAdapter.notifyDataSetChanged()
            }
        }

        override fun setData(data: CustomizeTypeBean) {
            ImageManager.load(data.icon, ivIcon)
            // A matching icon gets a colored 1dp border and a white fill. Every other cell gets
            // color 0, which is fully transparent, so only the selected cell appears framed.
            circleRl.setBorderColor(if(icon == data.icon) ColorManager.zhuse3 else 0)
            circleRl.setBorderWidth(dp2px(1f).toFloat())
            circleRl.setBackgroundColor(if(icon == data.icon) Color.WHITE else 0)
        }
    }

}
