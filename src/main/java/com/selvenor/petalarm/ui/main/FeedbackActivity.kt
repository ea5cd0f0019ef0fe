/*
 * Collects a feedback message with an optional email and mobile number, shows how many of 300
 * characters are left, and posts it to the server. initData wires the counter and the length cap
 * to the content field. The commit button rejects blank content, then sends the request through
 * the IO scheduler under a progress dialog. On success the screen closes; on failure the error
 * message is shown.
 */
package com.selvenor.petalarm.ui.main

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.View

import butterknife.OnClick

import com.selvenor.petalarm.R

import kotlinx.android.synthetic.main.activity_mine_feedback.*

import module.base.BaseActivity
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.widget.listener.SimpleTextChangedListener

class FeedbackActivity : BaseActivity() {

    private val maxContentCount = 300

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("意见反馈")

        etContent.addTextChangedListener(object : SimpleTextChangedListener() {
            override fun afterTextChanged(s: Editable) {
                setCount()
            }
        })
        // The LengthFilter cuts typed or pasted text at maxContentCount, so the remaining count
        // from setCount stays between 0 and 300; for example, 280 characters shows 20 left.
        etContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxContentCount))
        // Called once directly because the listener only fires on later edits, so the label
        // reflects the field's initial text.
        setCount()
    }

    @OnClick(R.id.btnCommit)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnCommit -> commit()
            else -> {
            }
        }
    }

    private fun commit() {
        // Trimmed first, so content made only of spaces counts as empty and is rejected; email and
        // mobile may be empty and are sent as they are.
        val content = etContent.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            myToast("请输入您的问题或建议")
            return
        }
        val email = etEmail.text.toString().trim()
        val mobile = etMobile.text.toString().trim()
        getApi()
                .feedback(content, email, mobile)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(mContext, "提交中..."))
                .subscribe({
                    myToast("提交成功")
                    finish()
                }) { throwable ->
                    throwable.printStackTrace()
                    val message = throwable.message
                    if (message != null) {
                        myToast(message)
                    }
                }
    }

    private fun setCount() {
        // Uses the untrimmed length, so leading and trailing spaces use up the limit even though
        // commit trims them.
        tvContentCount.text = "还可以输入" + (maxContentCount - etContent.text.toString().length) + "个字"
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_mine_feedback
    }
}
