/*
 * Runs a seven-step pet creation wizard, showing one fragment and one header image per step in a
 * shared container. The fragment for the current step registers a NextStepListener, and the next
 * button only advances when its nextStep returns true. Answers are read from the PetInfoModel
 * singleton. On the final step the avatar is uploaded first, and its returned string is passed to
 * addPet together with the other model values. A successful add posts a change event and opens
 * either the notification permission guide or the main screen.
 */
package com.selvenor.petalarm.ui.guide

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.guide.model.PetInfoModel
import com.selvenor.petalarm.ui.main.MainActivity
import kotlinx.android.synthetic.main.activity_guide_pet.*
import module.base.BaseActivity
import module.base.BaseFragment
import module.ext.ConfigExt
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.UploadFileManager
import module.net.exception.ErrorTransformer
import module.util.NotificationUtils
import module.util.TextUtil
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class GuidePetActivity : BaseActivity() {

    /**
     * Assigned in initData from PetInfoModel.getInstance(), and commit reads every pet field from
     * it, so it must be set before the last step is reached.
     */
    lateinit var model: PetInfoModel

    /**
     * Only one listener is held, and each registration replaces the previous one; while it is
     * null, nextStep() == true is false and the next button does nothing.
     */
    private var nextStepListener: NextStepListener? = null

    fun setNextStepClickListener(listener: NextStepListener) {
        nextStepListener = listener
    }

    override fun getContentViewId(): Int = R.layout.activity_guide_pet

    private val fragments: MutableList<BaseFragment> = mutableListOf()

    private val imageResource: MutableList<Int> = mutableListOf()

    override fun initData(savedInstanceState: Bundle?) {
        if (null != supportActionBar) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            supportActionBar!!.setHomeAsUpIndicator(null)
        }
        // Steps are filled once per activity instance. Both lists must keep the same length and order,
        // with one image per step.
        if (fragments.isEmpty()) {
            fragments.add(GuidePetTypeFragment())
            fragments.add(GuidePetVarietyFragment())
            fragments.add(GuidePetAvatarFragment())
            fragments.add(GuidePetBirthDayFragment())
            fragments.add(GuidePetSexFragment())
            fragments.add(GuidePetWeightFragment())
            fragments.add(GuidePetAlarmFragment())

            imageResource.add(R.drawable.ic_guide_pet_type)
            imageResource.add(R.drawable.ic_guide_pet_variety)
            imageResource.add(R.drawable.ic_guide_pet_avatar)
            imageResource.add(R.drawable.ic_guide_pet_birthday)
            imageResource.add(R.drawable.ic_guide_pet_sex)
            imageResource.add(R.drawable.ic_guide_pet_weight_title)
            imageResource.add(R.drawable.ic_guide_pet_alarm)
        }
        model = PetInfoModel.getInstance()

        loadFragment(0)

        btn_back.setOnClickListener {
            goToPreviousStep()
        }
        btn_skip.setOnClickListener {
            finish()
        }

        tv_next_step.setOnClickListener {
            if (nextStepListener?.nextStep() == true)
                goToNextStep()
        }
    }


    /**
     * Index into both fragments and imageResource, kept between 0 and fragments.size - 1 (0 to 6
     * here).
     */
    private var currentStep = 0

    /**
     * Each call replaces the container's fragment, pushes a back stack entry tagged with the
     * position, swaps the header image and relabels the controls for the final step.
     */
    private fun loadFragment(position: Int) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragments[position], "Fragment$position")
            .addToBackStack("Fragment$position")
            .commit()

        iv_type.setImageResource(imageResource[position])

        // With seven fragments, only position 6 gets the finish label and hides the skip button.
        if (position == fragments.size - 1) {
            tv_next_step.text = "完成"
            btn_skip.visibility = View.GONE
        } else {
            tv_next_step.text = "下一步"
            btn_skip.visibility = View.VISIBLE
        }
    }


    /**
     * On step 0 this closes the wizard; otherwise it steps back one and reloads that fragment.
     */
    private fun goToPreviousStep() {
        if (currentStep > 0) {
            currentStep--
            loadFragment(currentStep)
        } else {
            finish()
        }

        // The next row is hidden only on the first step, for example after returning from step 1
        // to step 0.
        ll_next.visibility = if (currentStep > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * On the last step currentStep is not advanced; the upload starts instead and the wizard stays
     * on step 6 until commit finishes it.
     */
    fun goToNextStep() {

        if (currentStep == fragments.size - 1) {
            uploadAvatar()
        } else {
            currentStep++
            loadFragment(currentStep)
        }

        ll_next.visibility = if (currentStep > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * commit runs only when the upload returns a non-empty string.
     */
    private fun uploadAvatar() {
        // The dialog stays up until one of the two upload callbacks dismisses it.
        showProgressDialog(getString(R.string.string_avatar_uploading))
        UploadFileManager.get().uploadImage(model.getAvatar(),
            {
                if (!TextUtil.isEmpty(it)) {
                    commit(it)
                    // commit only subscribes to the request, so the dialog is dismissed right away
                    // and does not cover the addPet call.
                    dismissProgressDialog()
                }
            },
            {
                // upload failure closes the dialog and shows a message
                dismissProgressDialog()
                "头像上传失败".myToast()
            }
        )
    }

    /**
     * Numeric model values are sent as strings; the state is sent as its index in the state list.
     */
    @SuppressLint("CheckResult")
    private fun commit(avatar: String) {
        // the first parameter of addPet keeps its default value
        getApi().addPet(
            name = model.getName(),
            ppType = model.getPPType(),
            petType = model.getTypeId(),
            avatar = avatar,
            sex = model.getSex().toString(),
            birthAt = model.getBirthDay().toString(),
            homeAt = model.getComeHomeDay().toString(),
            isSterilized = model.getIs_sterilized().toString(),
            isDeath = maxOf(0, ConfigExt.stateList().indexOf(model.state))
        )
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({

                getString(R.string.string_success_add).myToast()

                // Subscribers that listen for this string event are notified that the pet list
                // changed.
                EventBus.getDefault().post("event_bus_pet_change")

                // The permission guide is shown only when notifications are off for this app;
                // otherwise the user goes straight to MainActivity.
                if (!NotificationUtils.isNotificationEnabled(mContext)) {
                    startActivity<GuideAlarmPermissionActivity>()
                } else {
                    startActivity<MainActivity>()
                }

                // Called after the next screen is started, so the wizard does not stay on the back
                // stack.
                finish()

            }, {
                // On failure the wizard stays on the last step, and a toast appears only when the
                // error has a message.
                it.printStackTrace()
                it.message?.myToast()
            })
    }

    /**
     * Back at step 0 falls through to the default handling; on any later step it moves back one
     * step instead of leaving.
     */
    override fun onBackPressedSupport() {
        if (currentStep == 0) {
            super.onBackPressedSupport()
        } else {
            goToPreviousStep()
        }
    }

    /**
     * Implemented by the step fragments, which return false to block moving forward.
     */
    interface NextStepListener {
        fun nextStep(): Boolean
    }

}
