/*
 * Collects a quantity and a date for a stored item and saves them through one of three API calls
 * chosen by type. Type 1 records usage with a date, type 2 records restocking without a date, and
 * type 3 edits a usage record with a date. The init block shows today's date and, for type 2,
 * switches the titles to restocking wording; setDataEdit can prefill an existing record. Save runs
 * inputCheck, which also stores the parsed weight, and on success it toasts, dismisses and calls
 * onSave, which subclasses can override.
 */
package com.selvenor.petalarm.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.selvenor.petalarm.R
import com.selvenor.petalarm.widget.editText.ThemeColorEditText

import java.util.Calendar

import module.ext.ConfigExt
import module.ext.initDatePicker
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.TimeUtil
import module.widget.dialog.DialogWrapperKotlin

import wheelpicker.picker.DatePicker

open class StockEditDialog(val context: Context, val store_id:Int,val type:Int) : DialogWrapperKotlin(context) {

    @BindView(R.id.etWeight)
    lateinit var etWeight: ThemeColorEditText

    @BindView(com.torvivan.keepPet.R.id.tvDate)
    lateinit var tvDate: TextView

    @BindView(R.id.tvDateTitle)
    lateinit var tvDateTitle: TextView

    @BindView(R.id.tvNumTitle)
    lateinit var tvNumTitle: TextView

    /**
     * inputCheck sets this on every save attempt, and the request that follows reads it, so it is
     * only meaningful after a passing check.
     */
    private var weight:Double = 0.0
    /**
     * date holds the chosen date and is changed by the picker and by setDataEdit. now is a
     * separate copy taken at construction and stays fixed as the upper bound used by inputCheck.
     */
    private val date = Calendar.getInstance()
    private val now = Calendar.getInstance().also {
        it.timeInMillis=date.timeInMillis
    }

    init {
        val view = View.inflate(context, R.layout.dialog_stock_edit, null)
        ButterKnife.bind(this, view)

        contentView(view)
                .width(1f)
                .gravity(Gravity.BOTTOM)
                .animations(R.style.dialog_anim_bottom)
        // The label starts from now, and at this point now holds the same instant as date.
        tvDate.text  =TimeUtil.long2String("yyyy-MM-dd", now.timeInMillis)
        if (type == 2){
            tvDateTitle.text = context.getString(R.string.string_stock_restocking_date)
            tvNumTitle.text = context.getString(R.string.string_stock_restocking_num)
        }
    }

    @OnClick( com.torvivan.keepPet.R.id.btnSave, R.id.llChoseDate)
    fun onClick(view: View) {
        when(view.id){
            com.torvivan.keepPet.R.id.btnSave->{
                // A type other than 1, 2 or 3 passes the check but sends nothing.
                if (!inputCheck())return
                when(type){
                    1->{
                        getApi().storeGoodsUse(store_id,weight,tvDate.text.toString())
                                .compose(ioScheduler()).compose(ErrorTransformer())
                                .subscribe({
                                    myToast(context.getString(R.string.string_save_success))
                                    dismiss()
                                    // onSave runs after dismiss and only on a successful response.
                                    // A failure prints the trace, toasts the message if there is
                                    // one, and leaves the dialog open.
                                    onSave()
                                },{
                                    it.printStackTrace()
                                    it.message?.let { myToast( it) }
                                })
                    }
                    2->{
                        // Restocking sends only the id and the weight; the shown date is not sent.
                        getApi().storeGoodsBuhuo(store_id,weight)
                                .compose(ioScheduler()).compose(ErrorTransformer())
                                .subscribe({
                                    myToast(context.getString(R.string.string_save_success))
                                    dismiss()
                                    onSave()
                                },{
                                    it.printStackTrace()
                                    it.message?.let { myToast( it) }
                                })
                    }
                    3->{
                        // The date is sent as the yyyy-MM-dd text from tvDate, which the picker
                        // and setDataEdit both write in that format.
                        getApi().storeEditGoodsUse(store_id,weight,tvDate.text.toString())
                                .compose(ioScheduler()).compose(ErrorTransformer())
                                .subscribe({
                                    myToast(context.getString(R.string.string_save_success))
                                    dismiss()
                                    onSave()
                                },{
                                    it.printStackTrace()
                                    it.message?.let { myToast( it) }
                                })
                    }
                }
            }

            R.id.llChoseDate->{
                // The cast requires that the dialog was built with an Activity as its context.
                DatePicker(context as Activity).apply {
                    //未设置日期时选中今天
                    val today = if (date.timeInMillis==0L){
                        Calendar.getInstance()
                    }else{
                        date
                    }
                    initDatePicker(today,
                            ConfigExt.getCalendar()) { year, month, day ->
                                date[Calendar.YEAR] = year
                                date[Calendar.MONTH] = month
                                date[Calendar.DATE] = day
                                tvDate.text = TimeUtil.long2String("yyyy-MM-dd",date.timeInMillis)
                            }
                }.show()
            }
        }
    }

    fun setDataEdit(weight: Double, time: Long) {
        // Prefills the weight field and the date for editing. It must be called after
        // construction, because the views are bound in init.
        etWeight.setText(weight.toString())
        date.timeInMillis = time
        tvDate.text = TimeUtil.long2String("yyyy-MM-dd", date.timeInMillis)
    }


    /**
     * Parses the trimmed weight, so " 2.5 " gives 2.5, while "abc" or an empty field fails with a
     * format toast. It then rejects zero or negative values and a date later than the construction
     * instant. For type 1 it also rejects a date label that still shows the placeholder string.
     */
    private fun inputCheck():Boolean{
        weight = try {
            etWeight.text.toString().trim().toDouble()
        }catch (e: Exception){
            myToast("请输入格式正确的数")
            return false
        }
        if (weight <=0){
            myToast("请输入大于0的数")
            return false
        }
        // This compares full instants, so a prefilled 23:00 today is rejected against a dialog
        // opened at 10:00, even though the day is the same.
        if (date.after(now)){
            myToast("时间不能大于今天")
            return false
        }
        if (type == 1 && tvDate.text == context.getString(R.string.string_please_put_in) ){
            myToast( "请选择日期")
            return false
        }
        return true
    }


    open fun onSave(){}
}
