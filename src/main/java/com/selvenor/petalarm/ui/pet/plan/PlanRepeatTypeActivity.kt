/*
 * Lets the user pick a plan's repeat type from a fixed list, or hand off to a custom screen for a
 * repeat every N units. The incoming repeatType and frequency extras seed the fields. A frequency
 * above 1 marks the custom entry as the active choice; otherwise the list row whose position
 * equals repeatType is checked. Tapping a row returns that position with frequency 1, and a result
 * from the custom screen is forwarded unchanged, so the caller reads the same two extras either
 * way.
 */
package com.selvenor.petalarm.ui.pet.plan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.selvenor.petalarm.R
import module.base.BaseActivity
import module.ext.ConfigExt
import module.ext.dp2px
import module.util.ViewUtil
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import org.jetbrains.anko.startActivityForResult

class PlanRepeatTypeActivity : BaseActivity() {

    private lateinit var mListAdapter: MyRVAdapter<String>
    /**
     * Index into the repeat type list, and also the position of the checked row.
     */
    private var repeatType = 1
    /**
     * Values above 1 mean a custom interval is in effect rather than a plain list choice.
     */
    private var frequency = 1

    override fun getContentViewId(): Int {
        return R.layout.activity_pet_plan_repeat_type
    }

    @OnClick(com.torvivan.keepPet.R.id.tvDiy)
    fun onClick(view: View) {
        when (view.id) {
            // Request code 30 is matched in onActivityResult to relay the custom screen's answer.
            com.torvivan.keepPet.R.id.tvDiy -> startActivityForResult<PlanRepeatTypeDiyActivity>(
                30,
                "repeatType" to repeatType,
                "frequency" to frequency
            )
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("重复")

        val i = intent
        repeatType = i.getIntExtra("repeatType", repeatType)
        frequency = i.getIntExtra("frequency", frequency)

        mListAdapter = object : MyRVAdapter<String>() {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyRVAdapter.MyBaseViewHolder<String> {
                return ListViewHolder(parent)
            }
        }
        mListAdapter.addAll(ConfigExt.repeatTypeList())

        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.addItemDecoration(
            LinearItemDecoration(getColorById(R.color.divider_default))
                .paddingLeft(dp2px(36f))
        )
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = mListAdapter

        val tvDiy = findViewById<TextView>(R.id.tvDiy)
        // Example: repeatType 2 with frequency 3 checks only this entry and no list row.
        ViewUtil.setDrawableRight(tvDiy, if (frequency > 1) getDrawableById(R.drawable.ic_check) else null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, i: Intent?) {
        super.onActivityResult(requestCode, resultCode, i)

        // Pass the custom repeat setting straight back to the caller
        if (resultCode == RESULT_OK && requestCode == 30) {
            setResult(RESULT_OK, i)
            finish()
        }
    }

    inner class ListViewHolder constructor(parent: ViewGroup) :
        MyRVAdapter.MyBaseViewHolder<String>(parent, R.layout.item_rv_common_text) {
        private val tvText: TextView = itemView as TextView

        /**
         * A row is checked only when no custom interval is set, so the list rows and the custom
         * entry never show a mark at the same time.
         */
        override fun setData(position: Int, data: String) {
            tvText.text = data
            ViewUtil.setDrawableRight(
                tvText,
                if (frequency <= 1 && repeatType == position) getDrawableById(R.drawable.ic_check) else null
            )
        }

        override fun onItemClick(position: Int) {
            repeatType = position
            // A plain list choice drops any custom interval that was passed in.
            frequency = 1

            setResult(
                Activity.RESULT_OK,
                Intent().putExtra("repeatType", repeatType).putExtra("frequency", frequency)
            )
            finish()
        }
    }
}
