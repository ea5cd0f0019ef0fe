/*
 * Loads the bean from the extra and fills the text box with its remark. On save it sends id,
 * pet_id and the trimmed text. Success finishes with RESULT_OK; failure keeps the screen open with
 * the typed text.
 */
package com.selvenor.petalarm.ui.breed

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.alibaba.fastjson.JSON
import com.selvenor.petalarm.R
import module.base.BaseActivity
import module.bean.BreedBean
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi

/**
 * Edits the remark of a breeding record (extra "bean" = BreedBean as JSON) and saves it with
 * saveBreed; RESULT_OK tells the detail screen to reload.
 */
class BreedRemarkActivity : BaseActivity() {

    private lateinit var breedBean: BreedBean
    private lateinit var etRemark: EditText

    override fun getContentViewId(): Int = R.layout.activity_breed_remark

    override fun initData(savedInstanceState: Bundle?) {
        title = "备注"
        // Only id, pet_id and remark of the parsed bean are used here.
        breedBean = JSON.parseObject(intent.getStringExtra("bean"), BreedBean::class.java)
        etRemark = findViewById(R.id.etBreedRemark)
        etRemark.setText(breedBean.remark)
    }

    /**
     * Clearing only empties the box; nothing reaches the server until save.
     */
    fun onClick(v: View) {
        when (v.id) {
            com.torvivan.keepPet.R.id.btnClear -> etRemark.setText("")
            com.torvivan.keepPet.R.id.btnSave -> save()
        }
    }

    private fun save() {
        // The text is trimmed, so input of only spaces is sent as an empty remark, which the
        // detail screen shows as its placeholder prompt.
        val map = mapOf(
            "id" to breedBean.id.toString(),
            "pet_id" to breedBean.pet_id.toString(),
            "remark" to etRemark.text.toString().trim()
        )
        getApi().saveBreed(map)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe({
                setResult(RESULT_OK)
                finish()
            }, {
                it.printStackTrace()
                it.message?.myToast()
            })
    }
}
