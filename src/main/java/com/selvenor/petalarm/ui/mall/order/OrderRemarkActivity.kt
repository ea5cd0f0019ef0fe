/*
 * Edits an order remark. The input is prefilled from the "remark" extra, limited to `MAX_COUNT`
 * characters with a live count, and returned under "remark" on save. A chip list shows history
 * phrases stored in SharedPreferences. A chip is highlighted while the input contains its text,
 * and tapping one appends it after a space if it fits. Each text change refreshes the count and
 * rebinds every chip. `addHistory` keeps the stored list newest first without duplicates, as a
 * JSON string array.
 */
package com.selvenor.petalarm.ui.mall.order

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.torvivan.keepPet.R
import com.jaeger.library.StatusBarUtil
import com.jude.easyrecyclerview.decoration.SpaceDecoration
import module.base.BaseActivity
import module.ext.dp2px
import module.ext.myToast
import module.util.SharedPreferencesUtil
import module.widget.MyRVAdapter
import module.widget.listener.SimpleTextChangedListener
import android.os.Bundle
import android.view.View

class OrderRemarkActivity : BaseActivity() {

    @android.annotation.SuppressLint("NonConstantResourceId")
    @OnClick(R.id.btnSave)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnSave -> {
                setResult(
                    RESULT_OK,
                    Intent().putExtra(
                        "remark",
                        findViewById<EditText>(R.id.etInput).text.toString().trim())
                )
                finish()
            }
        }
    }


    private lateinit var mListAdapter: MyRVAdapter<String>

    override fun initStatusBar() {
        super.initStatusBar()
        StatusBarUtil.setDarkMode(mContext as Activity)
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = "添加备注"

        // A null extra leaves the field empty.
        findViewById<EditText>(R.id.etInput).setText(intent?.getStringExtra("remark"))
        // Called once here because the listener is attached later and won't fire for this prefill.
        setCount()

        findViewById<EditText>(R.id.etInput).run {
            filters = arrayOf(InputFilter.LengthFilter(MAX_COUNT))

            addTextChangedListener(object : SimpleTextChangedListener() {
                override fun afterTextChanged(s: Editable?) {
                    setCount()
                    // The listener is added after the prefill, so it first fires on user edits,
                    // and by then `mListAdapter` has been assigned below.
                    mListAdapter.notifyDataSetChanged()
                }
            })
        }

        mListAdapter = object : MyRVAdapter<String>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                return ListViewHolder(parent)
            }
        }.apply {
            // The history is read once, so entries added while this screen is open show up only
            // the next time it opens.
            addAll(getHistories())
        }

        findViewById<RecyclerView>(R.id.rvList).run {
            addItemDecoration(SpaceDecoration(12f.dp2px()))
            // Gives 12dp spacing between the chips.
            addItemDecoration(SpacingItemDecoration(0, 12f.dp2px()))

            layoutManager = ChipsLayoutManager.newBuilder(mContext).build()
            adapter = mListAdapter
        }
    }

    private fun setCount() {
        // 12 characters typed gives "12/50".
        findViewById<TextView>(R.id.tvCount).text = findViewById<EditText>(R.id.etInput).text.toString().length.toString() + "/" + MAX_COUNT
    }


    override fun getContentViewId() = R.layout.activity_mall_order_remark

    inner class ListViewHolder constructor(
        parent: ViewGroup
    ) : MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_mall_order_remark) {
        private val tvText = itemView as TextView

        override fun setData(position: Int, data: String) {
            // A plain substring test, so the chip "ok" also lights up when the input contains
            // "looking".
            val isSelected = findViewById<EditText>(R.id.etInput).text.toString().contains(data)

            tvText.setBackgroundResource(
                if (isSelected) R.drawable.shape_rect_r13dp_solid_primary else R.drawable.shape_rect_r13dp_stroke_w1dp_999999
            )
            tvText.text = data
            tvText.setTextColor(
                if (isSelected) Color.WHITE else getColorById(R.color.color_999999)
            )
        }

        override fun onItemClick(position: Int) {
            " ${mListAdapter.getItem(position)}".run {
                if (findViewById<EditText>(R.id.etInput).text.toString().length + length > MAX_COUNT) {
                    myToast("最多${MAX_COUNT}个字哦~")
                } else {
                    findViewById<EditText>(R.id.etInput).append(this)
                }
            }
        }
    }

    companion object {
        // SharedPreferences key of the saved remark history
        private const val KEY = "order_remark_keyword"
        private const val MAX_COUNT = 50
        fun addHistory(keyword: String) {
            // Empty or null keywords aren't stored.
            if (TextUtils.isEmpty(keyword)) {
                return
            }
            val histories = getHistories().apply {
                // Moves an existing entry to the front: [a, b, c] plus b gives [b, a, c].
                if (contains(keyword)) {
                    remove(keyword)
                }
                add(0, keyword)
            }

            // The whole list is written back as one JSON array string under `KEY`.
            SharedPreferencesUtil.put(KEY, JSON.toJSONString(histories))
        }

        // Saved history, empty when nothing is stored or it can't be parsed
        private fun getHistories(): MutableList<String> {
            return ArrayList<String>().apply {
                try {
                    val json = SharedPreferencesUtil.get(KEY, "")
                    addAll(JSONObject.parseObject(json, object : TypeReference<List<String>>() {}))
                } catch (e: Exception) {
                }
            }
        }
    }
}
