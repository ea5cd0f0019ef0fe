/*
 * Shows the current pet, two tile lists taken from FunctionModel, and buttons to other screens.
 * getData puts the pet list into PetModel, or an empty list when logged out. showPet then redraws
 * the header, and showBirthday may show greetings. Pet-change, login and logout events make it run
 * again. Every tile click first passes through PetModel.autoAddPet, whose callback runs the tile's
 * action, and the quick-add tiles open the plan, record or growth dialog matching their type.
 */
package com.selvenor.petalarm.ui.main.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.daily_record.dialog.DailyRecordEditDialog
import com.selvenor.petalarm.ui.main.MainActivity
import com.selvenor.petalarm.ui.main.model.BirthDayReminderManager
import com.selvenor.petalarm.ui.main.model.FunctionModel
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.ui.mall.MallMainActivity
import com.selvenor.petalarm.ui.pet.PetEditActivity
import com.selvenor.petalarm.ui.pet.PetListActivityNew
import com.selvenor.petalarm.ui.plan.dialog.PlanEditDialog
import com.selvenor.petalarm.ui.square.SquareActivity
import com.selvenor.petalarm.ui.user.SettingActivityNew
import com.selvenor.petalarm.ui.walk.WalkHomeActivity
import com.selvenor.petalarm.widget.dialog.BirthDayDialog
import com.selvenor.petalarm.widget.dialog.GrowthAddDialog
import com.selvenor.petalarm.widget.dialog.HomePetChoseDialog
import module.base.BaseFragment
import module.bean.FuncBean
import module.bean.PetBean
import module.ext.ioScheduler
import module.ext.isLogin
import module.ext.myToast
import module.ext.showChooseImageDialog
import module.net.Const
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.SharedPreferencesUtil
import module.util.image.ImageManager
import module.widget.MyRVAdapter
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.support.v4.startActivity
import java.util.Calendar

/**
 * The home page: the current pet with its switcher, the function tiles, the quick-add list and
 * the entries to settings, the square, the mall and walks.
 */
class HomeFragment : BaseFragment() {

    override fun getContentViewId(): Int = R.layout.fragment_home

    /**
     * Turns on event-bus delivery for this fragment. onMsgReceived below depends on it to reload
     * after pet and login changes.
     */
    override fun useEventBus(): Boolean = true

    override fun initData(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.rvFunc).apply {
            // The function tiles are laid out four to a row.
            layoutManager = GridLayoutManager(context, 4)
            // The tile's action is passed to PetModel.autoAddPet as a callback.
            // FunctionModel.funcClick then receives the tile id and PetModel's current pet.
            adapter = funcAdapter(R.layout.item_home_func) { bean ->
                PetModel.autoAddPet(mContext) { FunctionModel.funcClick(mContext, bean.id, PetModel.getPetBean()) }
            }.apply { addAll(FunctionModel.allList) }
        }
        view.findViewById<RecyclerView>(R.id.rvAdd).apply {
            layoutManager = LinearLayoutManager(context)
            // A single column of quick-add rows. Tapping a row goes through the same autoAddPet
            // gate, then opens showAddDialog with that row's type.
            adapter = funcAdapter(R.layout.item_home_add) { bean ->
                PetModel.autoAddPet(mContext) { showAddDialog(bean.id) }
            }.apply { addAll(FunctionModel.allDialogList) }
        }
        view.findViewById<View>(R.id.llPet).setOnClickListener { showPetChoseDialog() }
        view.findViewById<View>(R.id.btnSetting).setOnClickListener { startActivity<SettingActivityNew>() }
        view.findViewById<View>(R.id.btnSquare).setOnClickListener { startActivity<SquareActivity>() }
        view.findViewById<View>(R.id.btnMall).setOnClickListener { startActivity<MallMainActivity>() }
        view.findViewById<View>(R.id.btnWalk).setOnClickListener { startActivity<WalkHomeActivity>() }
        // Runs only after both lists and all buttons are set up, so showPet finds its views ready.
        getData()
    }

    /**
     * Used by both lists. The layout argument decides which child views exist, and click handling
     * is the same for both.
     */
    private fun funcAdapter(layout: Int, onClick: (FuncBean) -> Unit) = object : MyRVAdapter<FuncBean>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBaseViewHolder<FuncBean> =
            object : MyBaseViewHolder<FuncBean>(parent, layout) {
                override fun setData(position: Int, item: FuncBean?) {
                    // Rows with a null item are left as the layout drew them.
                    item ?: return
                    itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(item.icon)
                    itemView.findViewById<TextView>(R.id.tvName).setText(item.name)
                    // Looked up as nullable and set with ?., so a layout without tvDes just skips
                    // the description.
                    itemView.findViewById<TextView?>(R.id.tvDes)?.setText(item.des)
                }

                override fun onItemClick(position: Int) {
                    // Passes the bound item at the clicked position to the caller's handler.
                    onClick(getItem(position))
                }
            }
    }

    /** Loads the pets into PetModel and shows the current one. */
    @SuppressLint("CheckResult")
    override fun getData() {
        // When logged out there is no network call and no birthday check. PetModel is emptied, so
        // the header shows the add-pet prompt.
        if (!isLogin()) {
            PetModel.setPetList(emptyList())
            showPet()
            return
        }
        // Runs on the io scheduler set by ioScheduler. ErrorTransformer is applied to the result
        // before it reaches the callbacks below.
        getApi().petList()
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({
                // setPetList has to come first, because showPet and showBirthday both read
                // PetModel.petList.
                PetModel.setPetList(it)
                showPet()
                showBirthday()
            }, {
                // On failure PetModel keeps its old list, and a toast appears only if the error
                // has a message.
                it.printStackTrace()
                it.message?.myToast()
            })
    }

    private fun showPet() {
        // The request may finish after the fragment's view is destroyed. In that case the header
        // update is skipped.
        val view = view ?: return
        val pet = PetModel.getPetBean()
        // An empty list shows the add-pet text instead of a name. The avatar is still loaded from
        // whatever getPetBean returns.
        view.findViewById<TextView>(R.id.tvPetName).text =
            if (PetModel.petList.isEmpty()) getString(R.string.string_to_add_pet) else pet.name
        ImageManager.loadCircleImage(pet.avatar, view.findViewById(R.id.ivPetAvatar))
    }

    private fun showPetChoseDialog() {
        // With no pets there is nothing to choose from, so autoAddPet runs with a no-op callback
        // instead of opening the dialog.
        if (PetModel.petList.isEmpty()) {
            PetModel.autoAddPet(mContext) {}
            return
        }
        HomePetChoseDialog(mContext, PetModel.petList, PetModel.getPetBean()).apply {
            // The chosen pet's id is saved under "pet_id". The dialog then closes and the header
            // is redrawn.
            setListener { pet ->
                SharedPreferencesUtil.put("pet_id", pet.id)
                dismiss()
                showPet()
            }
            // which == 1 opens PetEditActivity, and any other value opens PetListActivityNew.
            setOnClickListener { _, which ->
                if (which == 1) startActivity<PetEditActivity>() else startActivity<PetListActivityNew>()
            }
            show()
        }
    }

    private fun showAddDialog(type: FuncBean.FunctionType?) {
        val pet = PetModel.getPetBean()
        // A null type, or a type other than TX, JS and TZ, reaches the empty else branch and does
        // nothing.
        when (type) {
            FuncBean.FunctionType.TX -> PlanEditDialog(mContext).apply {
                // After a plan is saved, "event_bus_plan_refresh" is posted so subscribers can
                // reload.
                saveCallback = { EventBus.getDefault().post("event_bus_plan_refresh") }
                setPetBean(pet)
                show()
            }
            // The as cast throws ClassCastException unless mContext is a MainActivity. The dialog
            // is stored there as editDialog.
            FuncBean.FunctionType.JS -> (mContext as MainActivity).editDialog = DailyRecordEditDialog(mContext, pet.id).apply {
                setImageCallback {
                    showChooseImageDialog(mContext, { mContext.selectImageCamera() }, { mContext.selectImageGallery(it) })
                }
                setSaveCallback { EventBus.getDefault().post("event_bus_js_refresh") }
                petBean = pet
                show()
            }
            // Opens the growth dialog without passing the current pet.
            FuncBean.FunctionType.TZ -> GrowthAddDialog(mContext).show()
            else -> {}
        }
    }

    /** Greets each pet born on this day of the year, once a day, unless the greeting is turned off. */
    private fun showBirthday() {
        // The default is true, so greetings stay on until something stores false under
        // KEY_BIRTHDAY_SHOW.
        if (!SharedPreferencesUtil.get(Const.KEY_BIRTHDAY_SHOW, true)) return
        val manager = BirthDayReminderManager(mContext)
        val today = Calendar.getInstance()
        // Pets with birth_at 0 or less, and pets whose id string the manager has already marked,
        // are skipped before any date math.
        PetModel.petList.filter { it.birth_at > 0 && !manager.hasReminded(it.id.toString()) }.forEach { pet ->
            val birth = Calendar.getInstance().apply { timeInMillis = pet.birth_at * 1000 }
            // Only month and day of month are compared, both in the device's default time zone, so
            // the year never matters. A birth on the 29th of February matches only in leap years.
            if (birth.get(Calendar.MONTH) == today.get(Calendar.MONTH) && birth.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
                BirthDayDialog(mContext).apply { setPetData(pet) }.show()
                // Marked right after its own dialog, so two pets sharing a birthday each get one
                // greeting.
                manager.markAsReminded(pet.id.toString())
            }
        }
    }

    override fun onMsgReceived(message: String) {
        // These three messages reload the pets and header. Any other string is ignored.
        when (message) {
            "event_bus_pet_change", "event_bus_login", "event_bus_logout" -> getData()
        }
    }
}
