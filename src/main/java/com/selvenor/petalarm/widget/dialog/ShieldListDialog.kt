/*
 * Offers a bottom sheet with two actions for a post: shield the post, or shield its author. The
 * init block inflates and binds the layout, then labels the author row. onClick maps the tapped
 * row to a shield type and an id, and shieldPost sends the request. On success it toasts, posts a
 * string event on EventBus built from a prefix and the id, and dismisses.
 */
package com.selvenor.petalarm.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.selvenor.petalarm.R

import module.bean.PostBean
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.widget.dialog.DialogWrapperKotlin

import org.greenrobot.eventbus.EventBus

open class ShieldListDialog(val context: Context, val postBean: PostBean):DialogWrapperKotlin(context) {

    @BindView(R.id.llShieldUnInterest)
    lateinit var llShieldUnInterest: LinearLayout
    @BindView(R.id.llShieldPeople)
    lateinit var llShieldPeople: LinearLayout
    @BindView(R.id.tvShieldPeople)
    lateinit var tvShieldPeople: TextView


    private var listener: DialogInterface.OnClickListener?=null


    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_shield_list, null)
        ButterKnife.bind(this, view)

        contentView(view)
                .width(1f)
                .height(0f)
                .gravity(Gravity.BOTTOM)
                .animations(R.style.dialog_anim_bottom)

        // The nickname is appended only when user_info exists and the nickname is non-empty;
        // otherwise the label shows no name.
        if (postBean.user_info!=null&&postBean.user_info.nickname.length>0){
            tvShieldPeople.text = "不看此博主:"+postBean.user_info.nickname
        }else{
            tvShieldPeople.text ="不看此博主"
        }
    }

    @OnClick( R.id.llShieldUnInterest, R.id.llShieldPeople)
    fun onClick(view: View) {
        when (view.id) {
            // Type 1 shields the post itself by its info id. Type 2 shields the author by user id,
            // and it is skipped silently when the post has no user_info.
            R.id.llShieldUnInterest->shieldPost(1,postBean.info.id)

            R.id.llShieldPeople->postBean.user_info?.let { shieldPost(2,it.id) }
        }
    }



    fun setOnItemClickListener(l: DialogInterface.OnClickListener): ShieldListDialog{
        listener = l
        return this
    }

    /**
     * The type selects both the request and the success branch: 1 or 2 shows a toast and posts an
     * event, while any other value only dismisses.
     */
    private fun shieldPost(type:Int, id:Int ){
        getApi().shield(type,id)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(context))
                .subscribe({
                    when(type){
                        1->{
                            myToast("已屏蔽此帖子")
                            // The event is the prefix with the id appended as text, so post id 57
                            // gives "event_bus_shield_interest57". Receivers must match this exact
                            // string.
                            EventBus.getDefault().post("event_bus_shield_interest"+postBean.info.id)
                        }
                        2->{
                            myToast( "已屏蔽此博主")
                            EventBus.getDefault().post("event_bus_shield_people"+postBean.user_info.id)
                        }
                    }
                    // The dialog is dismissed only on success; after a failure it stays open.
                    dismiss()

                },{
                    it.printStackTrace()
                    // The error toast appears only when the throwable carries a message.
                    it.message?.let { myToast(it) }
                })
    }
}
