/*
 * Describes the home screen's function entries and opens the screen behind each one. The grid
 * entries are built by pairing three parallel lists by position. funcClick takes an entry's type
 * and starts the matching activity, passing details of the given pet where that screen needs them.
 * allDialogList is a separate fixed list of three "add" entries, each with a description text.
 */
package com.selvenor.petalarm.ui.main.model

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.account.AccountMainActivity
import com.selvenor.petalarm.ui.daily_record.DailyRecordMainActivity
import com.selvenor.petalarm.ui.food.FoodMainActivity
import com.selvenor.petalarm.ui.growth.GrowthListActivity
import com.selvenor.petalarm.ui.main.fragment.HomeFragment
import com.selvenor.petalarm.ui.medical.MedicalMainActivity
import com.selvenor.petalarm.ui.plan.PlanMainActivity
import com.selvenor.petalarm.ui.stock.StockMainActivity

import module.base.BaseActivity
import module.bean.FuncBean
import module.bean.PetBean

import org.jetbrains.anko.startActivity

class FunctionModel {
    companion object {
        private const val KEY = "main_more_key"

        /**
         * These three lists are parallel: position i in each one describes the same entry. For
         * example, index 2 is FOOD, string_pet_food and ic_pet_gallery. The mapping walks
         * itemTexts, so all three lists must stay the same length (eight) and in the same order. A
         * shorter itemTypes or itemIconIds would throw IndexOutOfBoundsException.
         */
        private val itemTypes = arrayOf(FuncBean.FunctionType.TX, FuncBean.FunctionType.JZ,
                FuncBean.FunctionType.FOOD, FuncBean.FunctionType.TH,
                FuncBean.FunctionType.JS, FuncBean.FunctionType.TZ,
                FuncBean.FunctionType.BL, FuncBean.FunctionType.CAMERA)
                .toList()
        private val itemTexts = listOf(R.string.string_plan_title, R.string.account_title,
                R.string.string_pet_food,
                R.string.string_stock_title,
                R.string.string_js_title,
                R.string.string_growth_title,
                R.string.string_medical_title,
                R.string.string_vip_pet_camera)
        private val itemIconIds = listOf(R.drawable.ic_pet_alarm, R.drawable.ic_pet_account,
                R.drawable.ic_pet_gallery,
                R.drawable.ic_pet_stock,
                R.drawable.ic_pet_daily_record,
                R.drawable.ic_pet_weight,
                R.drawable.ic_pet_medical_record,
                R.drawable.ic_pet_card)

        /**
         * Built once when the companion is initialised, so every reader shares the same FuncBean
         * instances.
         */
        val allList: List<FuncBean> = itemTexts.mapIndexed { index, _ ->
            FuncBean().apply {
                id = itemTypes[index]
                name = itemTexts[index]
                icon = itemIconIds[index]
            }
        }

        /**
         * Builds fresh FuncBean objects on every call, so a caller can change its copy without
         * affecting allList or other callers.
         */
        fun funcList(): List<FuncBean> = itemTexts.mapIndexed { index, _ ->
            FuncBean().apply {
                id = itemTypes[index]
                name = itemTexts[index]
                icon = itemIconIds[index]
            }
        }

        /**
         * A null type, or any type not listed here, falls to the else branch and does nothing. JZ
         * passes the pet id under "key_id". JS passes the id, name and avatar. The other screens
         * are started with no extras. CAMERA hands the HomeFragment class name to
         * startImageTakeActivity.
         */
        fun funcClick(context: BaseActivity, type: FuncBean.FunctionType?, petBean: PetBean) {
            when (type) {
                FuncBean.FunctionType.JZ -> {
                    context.startActivity<AccountMainActivity>("key_id" to petBean.id)
                }
                FuncBean.FunctionType.TX -> {
                    context.startActivity<PlanMainActivity>()
                }
                FuncBean.FunctionType.BL -> {
                    context.startActivity<MedicalMainActivity>()
                }
                FuncBean.FunctionType.TZ -> {
                    context.startActivity<GrowthListActivity>()
                }
                FuncBean.FunctionType.JS -> {
                    context.startActivity<DailyRecordMainActivity>("key_id" to petBean.id,
                            "nickname" to petBean.name,
                            "avatar" to petBean.avatar)
                }
                FuncBean.FunctionType.TH -> {
                    context.startActivity<StockMainActivity>()
                }
                FuncBean.FunctionType.FOOD -> {
                    context.startActivity<FoodMainActivity>()
                }
                FuncBean.FunctionType.CAMERA -> {
                    context.startImageTakeActivity(HomeFragment::class.java.name)
                }
                else -> {}
            }
        }

        /**
         * Three entries in the fixed order TX, JS, TZ. They reuse the grid's type values and icons
         * but have their own name and des strings.
         */
        val allDialogList: List<FuncBean> = run {
            val list = mutableListOf<FuncBean>()

            FuncBean().apply {
                id = FuncBean.FunctionType.TX
                name = R.string.string_plan_add
                icon = R.drawable.ic_pet_alarm
                des = R.string.string_plan_add_des
            }.let {
                list.add(it)
            }

            FuncBean().apply {
                id = FuncBean.FunctionType.JS
                name = R.string.string_js_add
                icon = R.drawable.ic_pet_daily_record
                des = R.string.string_js_add_des
            }.let {
                list.add(it)
            }

            FuncBean().apply {
                id = FuncBean.FunctionType.TZ
                name = R.string.string_growth_weight_record
                icon = R.drawable.ic_pet_weight
                des = R.string.string_growth_add_des
            }.let {
                list.add(it)
            }
            list
        }
    }
}
