/*
 * Drives the account and settings screen: the signed-in user's profile and VIP status, a
 * horizontal strip of the user's pets, and a four-column grid of menu shortcuts. initData wires
 * the click handlers and attaches both adapters. Only when logged in does it start two network
 * calls, whose results fill the header and the pet strip. The profile result is stored in the
 * companion's userData, and upDateUI draws from that shared field rather than from the callback
 * argument. The menu grid depends on two parallel resource lists being read at the same position.
 */
package com.selvenor.petalarm.ui.user.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tbruyelle.rxpermissions2.RxPermissions
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.card.CardMainActivity
import com.selvenor.petalarm.ui.gallery.GalleryMainActivity
import com.selvenor.petalarm.ui.login.LoginActivity
import com.selvenor.petalarm.ui.main.CustomerServiceActivity
import com.selvenor.petalarm.ui.main.MainActivity
import com.selvenor.petalarm.ui.main.UserInfoActivity
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.ui.pet.PetListActivityNew
import com.selvenor.petalarm.ui.share_account.ShareAccountActivity
import com.selvenor.petalarm.ui.user.AboutUsActivity
import com.selvenor.petalarm.ui.vip.VipActivity
import com.selvenor.petalarm.widget.dialog.ChangeLanguageDialog

import module.base.App
import module.base.BaseFragment
import module.bean.PetBean
import module.bean.UserInfoEditBean
import module.common.activity.WebViewActivity
import module.ext.isLogin
import module.ext.ioScheduler
import module.ext.rxDialog
import module.ext.myToast
import module.ext.dp2px
import module.ext.showPermissionDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.AgreementUtil
import module.util.IntentUtil
import module.util.SDCardUtil
import module.util.SharedPreferencesUtil
import module.util.TextUtil
import module.util.TimeUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter
import module.widget.dialog.DialogUtil

import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.intentFor
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.startActivityForResult

class SettingFragment : BaseFragment() {

    /**
     * Holds the pets from getPetList; each successful fetch replaces its whole content.
     */
    private lateinit var mPetListAdapter: MyRVAdapter<PetBean>
    /**
     * Its items are the icon resource ids, but only their count matters, since
     * MenuViewHolder.setData ignores the item and reads both lists by position.
     */
    private lateinit var mMenuListAdapter: MyRVAdapter<Any>

    /**
     * requireView() is used throughout, so this must run only after the fragment's view exists;
     * otherwise requireView throws IllegalStateException.
     */
    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        mPetListAdapter = object : MyRVAdapter<PetBean>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                LovePetViewHolder(parent)
        }

        mMenuListAdapter = object : MyRVAdapter<Any>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                MenuViewHolder(parent)
        }
        // Ten icons give ten grid cells; itemTextIds must keep the same length and order, or a
        // cell shows the wrong label, triggers the wrong action, or indexes past the end.
        mMenuListAdapter.addAll(itemIconIds)


        //用户名字 点击  去编辑用户信息
        requireView().findViewById<ConstraintLayout>(R.id.cl_name).setOnClickListener {
            if (isLogin()) {
                // Request code 30 is the one onActivityResult handles, refetching the profile when
                // the edit screen returns RESULT_OK.
                startActivityForResult<UserInfoActivity>(30)
            } else {
                myToast(getString(R.string.string_please_login))
                startActivity<LoginActivity>()
            }
        }

        //vip区域
        requireView().findViewById<ConstraintLayout>(R.id.cl_vip).setOnClickListener {
            if (isLogin()) {
                // Request code 50 has no branch in onActivityResult, so returning from the VIP
                // screen does not refresh the profile here.
                startActivityForResult<VipActivity>(50)
            } else {
                myToast(getString(R.string.string_please_login))
                startActivity<LoginActivity>()
            }
        }


        // Pets scroll horizontally with a 10 dp line between items.
        val rvPetList: RecyclerView = requireView().findViewById(R.id.rv_pet_list)
        rvPetList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvPetList.addItemDecoration(LinearItemDecoration().lineWidth(dp2px(10f)))
        rvPetList.adapter = mPetListAdapter
        // Hidden for guests; getPetList may hide it again if the server returns no pets.
        rvPetList.visibility = if (isLogin()) VISIBLE else GONE

        requireView().findViewById<ImageView>(R.id.iv_more).setOnClickListener {
            startActivity<PetListActivityNew>()
        }

        val rvMenu: RecyclerView = requireView().findViewById(R.id.rv_menu)
        // Four columns, so the ten menu entries fill two full rows and two cells of a third.
        rvMenu.layoutManager = GridLayoutManager(mContext, 4)
        rvMenu.adapter = mMenuListAdapter

        requireView().findViewById<TextView>(R.id.tv_logout).setOnClickListener {
            // logout
            if (isLogin()) {
                // A logged-in user must confirm first; a guest goes straight to the login screen.
                DialogUtil.showMsgDialog(
                    mContext,
                    getString(R.string.string_setting_logout_sure),
                    getString(R.string.btn_cancel),
                    getString(R.string.btn_ok)
                ) { di: DialogInterface, i: Int ->
                    di.dismiss()
                    // Only the button reported as index 1 logs out; any other choice just closes
                    // the dialog.
                    if (i == 1) {
                        val intent = intentFor<MainActivity>()
                        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so the
                        // user lands on a fresh MainActivity and cannot go back to screens from
                        // the signed-in session.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                        // Deleting the WorkManager database discards work stored for the previous
                        // account before the logout call runs.
                        App.get().deleteDatabase("androidx.work.workdb")
                        App.get().logout(mContext)
                    }
                }
            } else {
                startActivity<LoginActivity>()
            }
        }

        // The login state is read once here at setup; nothing later in this class re-checks it, so
        // the fetches and the button label reflect only the state when the view was built.
        if (isLogin()) {
            getUserProfile()
            getPetList()
            requireView().findViewById<TextView>(R.id.tv_logout).text =
                getString(R.string.string_setting_logout)
        } else {
            requireView().findViewById<TextView>(R.id.tv_logout).text =
                getString(R.string.string_to_login)
        }
    }


    /**
     * The request passes through ioScheduler, ErrorTransformer and rxDialog in that order. On
     * success the profile is stored in the shared userData and then drawn. On failure the stack
     * trace is printed and the message, if any, is shown as a toast.
     */
    private fun getUserProfile() {
        getApi().userInfo()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe({
                // upDateUI reads userData rather than a parameter, so this assignment must come
                // before the call.
                userData = it
                upDateUI()
            }, {
                it.printStackTrace()
                it.message?.let { it1 -> myToast(it1) }
            })
    }

    /**
     * Uses the same transformer chain and error handling as getUserProfile.
     */
    private fun getPetList() {
        getApi().petList()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe({
                // A null result leaves the current list and visibility untouched.
                if (it != null) {
                    // Clearing before adding replaces the list instead of appending to it, so
                    // repeated fetches do not duplicate pets.
                    mPetListAdapter.clear()
                    mPetListAdapter.addAll(it)
                    mPetListAdapter.notifyDataSetChanged()
                    // An empty list hides the strip. A non-empty one shows iv_more but does not
                    // set the strip visible again, so the strip keeps whatever visibility it
                    // already had.
                    if (it.isEmpty()) {
                        requireView().findViewById<RecyclerView>(R.id.rv_pet_list).visibility = GONE
                    } else {
                        requireView().findViewById<ImageView>(R.id.iv_more).visibility = VISIBLE
                    }
                }

            }, {
                it.printStackTrace()
                it.message?.let { it1 -> myToast(it1) }
            })
    }


    /**
     * Does nothing while userData is null.
     */
    private fun upDateUI() {
        userData?.let {
            requireView().findViewById<TextView>(R.id.tv_name).text = it.nickname
            // For example, id 42 shows as "ID:42".
            requireView().findViewById<TextView>(R.id.tv_id).text = "ID:${it.id}"
            requireView().findViewById<ImageView>(R.id.ivEdit).visibility = VISIBLE
            if (!TextUtil.isEmpty(it.avatar)) {
                ImageManager.loadCircleImage(
                    it.avatar,
                    requireView().findViewById<ImageView>(R.id.iv_header)
                )
            }
            if (!TextUtils.isEmpty(it.pendant)) {
                ImageManager.load(
                    it.pendant,
                    requireView().findViewById<ImageView>(R.id.ivPendant)
                )
                requireView().findViewById<ImageView>(R.id.ivPendant).visibility = VISIBLE
            }
            // Only level 1 counts as VIP; any other value hides the VIP block and shows the
            // non-member text instead.
            if (it.level == 1) {
                requireView().findViewById<ConstraintLayout>(R.id.consLayoutVip).visibility =
                    VISIBLE
                // vip_end is multiplied by 1000, so it is treated as seconds and converted to
                // milliseconds before formatting. For example, 86400 becomes 86400000, then
                // formatted with the yyyy-MM-dd pattern.
                requireView().findViewById<TextView>(R.id.tvVipEnd).text =
                    getString(R.string.string_valid_until) + "：" + TimeUtil.long2String(
                        "yyyy-MM-dd",
                        it.vip_end * 1000L
                    )
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.consLayoutVip).visibility = GONE
                requireView().findViewById<TextView>(R.id.tvVipEnd).text =
                    getString(R.string.string_home_vip_you_are_not_vip)
            }
            // Stores the avatar and a VIP flag under these keys; the flag is true only for level
            // 1.
            SharedPreferencesUtil.put("userHeader", it.avatar)
            SharedPreferencesUtil.put("vip", it.level == 1)
        }
    }

    companion object {
        /**
         * This order decides both the label and the click action of each grid cell, and it must
         * match itemIconIds entry by entry.
         */
        private val itemTextIds = listOf(
            R.string.string_setting_change_language,
            R.string.string_setting_share,
            R.string.string_setting_edit,
            R.string.string_album,
            R.string.string_setting_card,
            R.string.string_setting_feedback,
            R.string.string_setting_evaluate,
            R.string.string_setting_agreement,
            R.string.string_setting_about_us,
            R.string.string_setting_privacy
        )
        private val itemIconIds = listOf(
            R.drawable.ic_setting_change_language,//换语言
            R.drawable.ic_setting_share,
            R.drawable.ic_setting_edit,
            R.drawable.ic_setting_album,
            R.drawable.ic_setting_card,
            R.drawable.ic_setting_feedback,
            R.drawable.ic_setting_evaluate,
            R.drawable.ic_setting_agreement,
            R.drawable.ic_setting_about_us,
            R.drawable.ic_setting_agreement
        )
        /**
         * Because it lives in the companion, the last fetched profile is shared by every
         * SettingFragment instance and outlives any one of them; nothing in this class resets it
         * to null.
         */
        var userData: UserInfoEditBean? = null
    }

    override fun getContentViewId(): Int = R.layout.fragment_setting

    // header
    inner class LovePetViewHolder(parent: ViewGroup) :
        MyRVAdapter.MyBaseViewHolder<PetBean>(parent, R.layout.item_rv_header_love_pet) {
        private val avatar = itemView.find<ImageView>(R.id.ivAvatar)
        private val petName = itemView.find<TextView>(R.id.petName)
        private val petType = itemView.find<TextView>(R.id.tvPetType)
        private val tvGender = itemView.find<TextView>(R.id.tvGender)
        private val container = itemView.find<ConstraintLayout>(R.id.container)


        override fun setData(position: Int, data: PetBean) {

            // An item with id 0 keeps its cell but hides the content, so it takes a slot in the
            // strip without showing a pet.
            if (data.id == 0) {
                container.visibility = GONE
            } else {
                container.visibility = VISIBLE
                ImageManager.loadCircleImage(data.avatar, avatar)
                petName.text = data.name
                petType.text = data.pet_type_name
                // Any sex value other than 2 shows "GG".
                tvGender.text = if (data.sex == 2) "MM" else "GG"
            }
        }
    }


    // menu
    inner class MenuViewHolder(parent: ViewGroup) :
        MyRVAdapter.MyBaseViewHolder<Any>(parent, R.layout.item_rv_setting_menu) {

        private val ivMenu = itemView.find<ImageView>(R.id.iv_item_menu)
        private val tvMenu = itemView.find<TextView>(R.id.tv_item_menu)

        /**
         * The listener is attached once per holder. Reading adapterPosition at click time lets a
         * recycled holder act for the item it currently shows.
         */
        init {
            itemView.setOnClickListener {
                // The action is chosen by the label at the clicked position, not by the item data,
                // so reordering itemTextIds moves each action with its label.
                when (itemTextIds[adapterPosition]) {
                    R.string.string_setting_agreement -> {
                        AgreementUtil.gotoUserAgreement(mContext)
                    }
                    R.string.string_setting_privacy -> {
                        AgreementUtil.gotoPrivacyAgreement(mContext)
                    }
                    R.string.string_setting_about_us -> {
                        startActivity<AboutUsActivity>()
                    }
                    R.string.string_setting_share -> {
                        if (isLogin()) {
                            startActivity<ShareAccountActivity>()
                        } else {
                            myToast(getString(R.string.string_please_login))
                            startActivity<LoginActivity>()
                        }
                    }
                    R.string.string_setting_edit -> {
                        if (isLogin()) {
                            // autoAddPet receives a callback that opens the pet list; when, or
                            // whether, it runs is decided inside autoAddPet.
                            PetModel.autoAddPet(mContext) {
                                mContext.startActivity<PetListActivityNew>()
                            }
                        } else {
                            myToast(getString(R.string.string_please_login))
                            startActivity<LoginActivity>()
                        }
                    }
                    R.string.string_setting_change_language -> {
                        ChangeLanguageDialog(mContext).show()
                    }
                    R.string.string_setting_card -> {
                        startActivity<CardMainActivity>()
                    }
                    R.string.string_setting_feedback -> {
                        startActivity<CustomerServiceActivity>()
                    }
                    R.string.string_setting_evaluate -> {
                        // A false return from toMarket is reported with a toast.
                        if (!IntentUtil.toMarket(mContext, mContext.packageName)) {
                            myToast(getString(R.string.string_setting_no_market))
                        }
                    }
                    R.string.string_setting_publicize -> {
                        WebViewActivity.start(
                            mContext,
                            getString(R.string.string_setting_publicize),
                            "http://pets.example/static/index.html",
                            true,
                            false
                        )
                    }
                    R.string.string_album -> {
                        if (isLogin()) {
                            startActivity<GalleryMainActivity>()
                        } else {
                            myToast(getString(R.string.string_please_login))
                            startActivity<LoginActivity>()
                        }
                    }
                }
            }
        }

        /**
         * The data argument is ignored; the position alone picks both the icon and the label.
         */
        override fun setData(position: Int, data: Any) {
            ivMenu.setImageResource(itemIconIds[position])
            tvMenu.text = mContext.getString(itemTextIds[position])
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, and any request code except 30, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                30 -> {
                    getUserProfile()
                }
            }
        }
    }


    @SuppressLint("CheckResult")
    private fun requestCameraPermission() {
        try {
            RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe {
                    if (it) {
                        SDCardUtil.init(mContext)
                        SharedPreferencesUtil.put("key_permission_camera_dialog", true)
                    } else {
                        showPermissionDialog(
                            mContext,
                            mContext.getString(R.string.string_need_permission_to_user_feature)
                        )
                    }
                }
        } catch (e: Exception) {
        }
    }

}
