/*
 * Shows one breeding record and lets the user answer its pregnancy or birth prompt, edit its
 * remark, open the knowledge screen or delete it. initData parses the passed bean for its id,
 * builds the four stage pages from that id, and calls getData. getData replaces breedBean with the
 * server's copy and redraws through showBreed. A prompt answer, or a remark saved under request
 * code 31, ends in another getData, so the screen is redrawn from the server rather than from
 * local edits.
 */
package com.selvenor.petalarm.ui.breed

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.google.android.material.tabs.TabLayout
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.breed.fragment.BreedClassesListFragment
import com.selvenor.petalarm.widget.dialog.BreedPetDialog
import module.base.BaseActivity
import module.bean.BreedBean
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.TimeUtil
import module.util.image.ImageManager
import module.widget.MyPagerAdapter
import module.widget.dialog.DialogUtil
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

/**
 * One breeding record (extra "bean" = BreedBean as JSON, only its id is read): the pet, mating
 * and expected dates, where the pregnancy stands, the remark, and the articles of each stage.
 * When the server flags the record (is_pop 1) it asks whether the pet is pregnant, or once due,
 * whether the birth went well.
 */
class BreedDetailActivity : BaseActivity() {

    /**
     * Starts as an empty bean, so id can be read even when the extra is absent; getData overwrites
     * it with the full record.
     */
    private var breedBean = BreedBean()
    private val stageTitles = listOf("孕早期", "孕中期", "孕晚期", "产后")

    private lateinit var ivAvatar: ImageView
    private lateinit var tvPetName: TextView
    private lateinit var tvMateAt: TextView
    private lateinit var tvExpected: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvRemark: TextView
    private lateinit var tabs: TabLayout
    private lateinit var vpStage: ViewPager

    override fun getContentViewId(): Int = R.layout.activity_breed_detail

    override fun initData(savedInstanceState: Bundle?) {
        title = "孕育详情"
        intent.getStringExtra("bean")?.let {
            breedBean = JSON.parseObject(it, BreedBean::class.java)
        }
        ivAvatar = findViewById(R.id.ivBreedAvatar)
        tvPetName = findViewById(R.id.tvBreedPetName)
        tvMateAt = findViewById(R.id.tvBreedMateAt)
        tvExpected = findViewById(R.id.tvBreedExpected)
        tvStatus = findViewById(R.id.tvBreedStatus)
        tvRemark = findViewById(R.id.tvBreedRemark)
        tabs = findViewById(R.id.tabBreedStage)
        vpStage = findViewById(R.id.vpBreedStage)

        // Stages are 1-based: page 0 gets stage 1 and page 3 gets stage 4. Each page gets the id
        // of the parsed extra, since the fetch has not returned yet.
        val fragments = (1..stageTitles.size).map { stage ->
            BreedClassesListFragment().apply {
                arguments = Bundle().apply {
                    putInt("id", breedBean.id)
                    putInt("stage", stage)
                }
            } as Fragment
        }
        vpStage.adapter = MyPagerAdapter(supportFragmentManager, fragments, stageTitles)
        // With a limit equal to the page count, all four stage fragments stay alive, so switching
        // tabs does not rebuild a page.
        vpStage.offscreenPageLimit = fragments.size
        tabs.setupWithViewPager(vpStage)

        tvRemark.setOnClickListener {
            // Request code 31 is matched in onActivityResult. The bean sent is whatever getData
            // last stored, so the remark screen gets the current id, pet_id and remark.
            startActivityForResult<BreedRemarkActivity>(31, "bean" to JSON.toJSONString(breedBean))
        }
        findViewById<View>(R.id.tvBreedKnowledge).setOnClickListener {
            startActivity<BreedKnowLedgeActivity>("bean" to JSON.toJSONString(breedBean))
        }
        findViewById<View>(R.id.btnBreedDelete).setOnClickListener { delete() }

        getData()
    }

    override fun getData() {
        getApi().breedDetail(breedBean.id)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe({
                showNormalPage()
                breedBean = it
                showBreed()
                // The prompt appears after the view is redrawn, and again on every reload while
                // the server keeps is_pop at 1.
                if (it.is_pop == 1) {
                    askBreedState()
                }
            }, {
                it.printStackTrace()
                it.message?.myToast()
                showErrorPage()
            })
    }

    private fun showBreed() {
        breedBean.petBean?.let {
            ImageManager.loadCircleImage(it.avatar, ivAvatar)
            tvPetName.text = it.name
        }
        // mate_at is in seconds and is multiplied by 1000 for a millisecond timestamp;
        // expected_date is shown as the server sends it.
        tvMateAt.text = "配种日期：" + TimeUtil.long2String("yyyy-MM-dd", breedBean.mate_at * 1000)
        tvExpected.text = "预产期：" + breedBean.expected_date
        // The birth outcome is checked first: a record with is_birth 1 shows the birth text
        // whatever is_pregnant holds. An is_pregnant value other than 0 or 1, such as 2, falls to
        // the pending text.
        tvStatus.text = when {
            breedBean.is_birth == 1 -> "已安全生产"
            breedBean.is_birth == 0 -> "生产失败"
            // The stage is clamped into the list: stage 0 shows the first title, stage 2 the
            // second, and stage 7 the last.
            breedBean.is_pregnant == 1 -> "已怀孕 · " + stageTitles[(breedBean.stage - 1).coerceIn(0, stageTitles.size - 1)]
            breedBean.is_pregnant == 0 -> "未怀孕"
            else -> "待确认怀孕"
        }
        tvRemark.text = if (breedBean.remark.isEmpty()) "添加备注" else breedBean.remark
        if (breedBean.stage in 1..stageTitles.size) {
            vpStage.currentItem = breedBean.stage - 1
        }
    }

    /**
     * Type 1 asks about the pregnancy while it is unconfirmed, type 2 about the birth.
     */
    private fun askBreedState() {
        // Only is_pregnant 2 selects type 1; 0, 1 or any other value selects type 2.
        val type = if (breedBean.is_pregnant == 2) 1 else 2
        val dialog = BreedPetDialog(mContext)
        dialog.setType(type)
        // t is the type the dialog reports, so the field saved follows the dialog's own type
        // rather than being worked out again from breedBean.
        dialog.onItemClick = { t, choice ->
            dialog.dismiss()
            // choice 1 is the yes button, 2 the no button.
            val answer = if (choice == 1) "1" else "0"
            val map = mutableMapOf("id" to breedBean.id.toString(), "pet_id" to breedBean.pet_id.toString())
            if (t == 1) {
                map["is_pregnant"] = answer
            } else {
                map["is_birth"] = answer
                // The birth time is the device's local time at the moment the user answers.
                map["birth_at"] = TimeUtil.long2String("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis())
            }
            getApi().saveBreed(map)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(mContext))
                .subscribe({ getData() }, {
                    it.printStackTrace()
                    it.message?.myToast()
                })
        }
        dialog.show()
    }

    private fun delete() {
        DialogUtil.showMsgDialog(mContext, "确定删除这条孕育记录吗？", getString(R.string.btn_cancel), getString(R.string.btn_ok)) { di, which ->
            di.dismiss()
            // Only which == 1 deletes; any other value just closes the dialog.
            if (which == 1) {
                getApi().deletePetBreed(breedBean.id)
                    .compose(ioScheduler())
                    .compose(ErrorTransformer())
                    .compose(rxDialog(mContext))
                    .subscribe({
                        // RESULT_OK tells the opening screen that the record is gone; on failure
                        // the screen stays open with a toast.
                        setResult(RESULT_OK)
                        finish()
                    }, {
                        it.printStackTrace()
                        it.message?.myToast()
                    })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a saved remark reloads; backing out of the remark screen changes nothing.
        if (requestCode == 31 && resultCode == RESULT_OK) {
            getData()
        }
    }
}
