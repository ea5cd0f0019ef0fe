/*
 * Picks the current pet and routes home-function clicks: with no pets in PetModel.petList the user
 * is sent to PetEditActivity, otherwise the mapped function type and the selected pet go to
 * FunctionModel.funcClick.
 */
package com.selvenor.petalarm.manager

import com.selvenor.petalarm.ui.main.model.FunctionModel
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.ui.pet.PetEditActivity

import module.base.BaseActivity
import module.bean.FuncBean
import module.bean.PetBean
import module.util.SharedPreferencesUtil

import org.jetbrains.anko.startActivity

/**
 * 对宠物的各种操作
 */
class FunctionUtil {

    val petList: MutableList<PetBean> = mutableListOf()

    fun getPetBean(): PetBean {
        val petId = SharedPreferencesUtil.get("pet_id", 0)
        // A stored id that matches no pet falls back to the first pet (stored 0, pets 5 and 9
        // gives pet 5); an empty list yields a new PetBean.
        return PetModel.petList.find { it.id == petId } ?: PetModel.petList.getOrElse(0) { PetBean() }
    }

    /** Opens a home function for a task: 1 the reminders, 2 the weight records. */
    fun onFunctionClick(activity: BaseActivity, itemId: Int) {
        val type = when (itemId) {
            1 -> FuncBean.FunctionType.TX
            2 -> FuncBean.FunctionType.TZ
            else -> null
        }
        autoAddPet(activity) { FunctionModel.funcClick(activity, type, getPetBean()) }
    }

    private fun autoAddPet(context: BaseActivity, block: () -> Unit) {
        // 跳转创建宠物页面
        if (PetModel.petList.size == 0) {
            context.startActivity<PetEditActivity>()
        } else block()
    }
}
