/*
 * Fetches user level data and task lists and sends a sign request through five separate API calls.
 * Each call runs through ioScheduler and ErrorTransformer and is subscribed right away. On
 * success, the bean goes to the matching callback on the view. On failure, the stack trace is
 * printed and the message goes to ShowDataFailure. The presenter keeps no state of its own, so the
 * calls can be made in any order.
 */
package com.selvenor.petalarm.ui.user.presenter

import com.selvenor.petalarm.ui.daily_record.BasePresenter
import com.selvenor.petalarm.ui.user.view.UserLevelDetailView

import module.bean.GrowthTaskBean
import module.bean.LimitTimeTaskBean
import module.bean.OnceTaskBean
import module.bean.SignBean
import module.bean.UserProfileBean
import module.ext.ioScheduler
import module.net.exception.ErrorTransformer
import module.net.getApi

class UserLevelInfoPresenter(v:UserLevelDetailView) : BasePresenter<UserLevelDetailView>(v){

    fun getUserLevelInfo(){
        getApi().userProfile()
                .compose(ioScheduler())
                .compose(ErrorTransformer<UserProfileBean>())
                .doFinally {  }
                .subscribe({ v.ShowUserLevelInfoSuccess(it) }, { it.printStackTrace(); v.ShowDataFailure(it.message?:return@subscribe)})
    }

    fun sign(){
        getApi().userSign()
                .compose(ioScheduler())
                .compose(ErrorTransformer<SignBean>())
                .doFinally {  }
                .subscribe({ v.SignSuccess(it) }, { it.printStackTrace(); v.ShowDataFailure(it.message?:return@subscribe)})
    }

    fun getLimitTimeTask(){
        getApi().getLimitTimeTask()
                .compose(ioScheduler())
                .compose(ErrorTransformer<LimitTimeTaskBean>())
                .doFinally {  }
                .subscribe({ v.ShowLimitTimeTask(it) }, { it.printStackTrace(); v.ShowDataFailure(it.message?:return@subscribe)})
    }

    fun getGrowthTask(){
        getApi().getGrowthTask()
                .compose(ioScheduler())
                .compose(ErrorTransformer<GrowthTaskBean>())
                .doFinally {  }
                .subscribe({ v.ShowGrowthTask(it) }, { it.printStackTrace(); v.ShowDataFailure(it.message?:return@subscribe)})
    }

    fun getOnceTask(){
        getApi().getOnceTask()
                .compose(ioScheduler())
                .compose(ErrorTransformer<OnceTaskBean>())
                .doFinally {  }
                .subscribe({ v.ShowOnceTask(it) }, { it.printStackTrace(); v.ShowDataFailure(it.message?:return@subscribe)})
    }
}
