/*
 * Holds the app-wide in-memory pet list in a companion object and answers lookups by id. Every
 * lookup returns a PetBean and never null. autoAddPet acts as a gate: it sends the user to log in,
 * or prompts them to add a pet, before running the caller's action.
 */
package com.selvenor.petalarm.ui.main.model

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.login.LoginActivity
import com.selvenor.petalarm.ui.pet.PetEditActivity
import com.selvenor.petalarm.widget.dialog.PetTipDialog

import module.base.BaseActivity
import module.bean.PetBean
import module.ext.isLogin
import module.util.SharedPreferencesUtil

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class PetModel {
    companion object {
        var requestCode = 1001
        /**
         * petList returns this same instance as a read-only view, so changes made through
         * setPetList or addPet show up immediately.
         */
        var _petList = mutableListOf<PetBean>()

        val petList: List<PetBean>
            get() = _petList

        /**
         * Replaces the contents in place instead of assigning a new list, so existing references
         * to petList stay valid.
         */
        fun setPetList(newList: List<PetBean>) {
            _petList.clear()
            _petList.addAll(newList)
        }

        /**
         * Returns the first pet in the given list whose id matches, or a new empty PetBean when
         * there is no match.
         */
        fun getPetBeanById(petId: Int, petList: List<PetBean>): PetBean {
            if (petList.isNotEmpty()) {
                petList.forEach {
                    if (petId == it.id) {
                        return it
                    }
                }
            }

            return PetBean()
        }

        /**
         * Unlike the overload above, a miss in a non-empty list falls back to the first pet. For
         * ids [3, 5] and petId 9 the result is pet 3. An empty list gives a new PetBean.
         */
        fun getPetBeanById(petId: Int): PetBean {
            if (petList.isNotEmpty()) {
                petList.forEach {
                    if (petId == it.id) {
                        return it
                    }
                }
            } else {
                return PetBean()
            }

            return when {
                petList.isEmpty() -> {
                    PetBean()
                }
                else -> {
                    petList[0]
                }
            }
        }

        fun addPet(petBean: PetBean) {
            _petList.add(petBean)
        }

        fun getPetBean(): PetBean {
            // The selected id is read from preferences under "pet_id", with a default of 0. If no
            // pet matches, the first pet is returned, or an empty PetBean when the list is empty.
            val petId: Int? = SharedPreferencesUtil.get("pet_id", 0)

            if (petList.isNotEmpty()) {
                petList.forEach {
                    val id = it.id
                    if (petId != null && petId == id) {
                        return it
                    }
                }
            }

            return if (petList.isEmpty()) {
                PetBean()
            } else {
                petList[0]
            }
        }

        /**
         * When the user is not logged in, LoginActivity opens and block is not run. With no pets,
         * a dialog offers to open PetEditActivity with requestCode, and cancelling does nothing.
         * block runs only when the user is logged in and at least one pet exists.
         */
        fun autoAddPet(context: BaseActivity, block: () -> Unit) {
            if (!isLogin()) {
                context.startActivity<LoginActivity>()
                return
            }
            if (petList.isEmpty()) {
                PetTipDialog(context).run {
                    setTipTitle(context.getString(R.string.string_null_pet))
                    setTipContent(context.getString(R.string.string_to_add_pet))
                    setOnlyConfirm(true, context.getString(R.string.string_add_pet))
                    setClickListener(object : PetTipDialog.OnClickListener {
                        override fun onConfirm() {
                            context.startActivityForResult<PetEditActivity>(requestCode)
                        }

                        override fun onCancel() {
                        }

                    })
                    show()
                }
            } else {
                block()
            }
        }
    }
}
