/*
 * Shows a user's pets in a drag-reorderable list and, for the user's own pets, lets them be
 * reordered and a per-pet switch be toggled. initData builds the adapter over mDataList and calls
 * getData, which fills that shared list from otherPetList. The adapter reads isSelf and isEdit on
 * every bind to choose which controls show. The toolbar text action is added only when the is_self
 * extra is set; it flips isEdit and, when leaving edit mode, sends the adapter's order through
 * petSort. Switch clicks go through petSetup, which reloads the list when it succeeds.
 */
package com.selvenor.petalarm.ui.user

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.github.iielse.switchbutton.SwitchView
import com.selvenor.petalarm.R
import module.base.BaseActivity
import module.bean.OtherPetListBean
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.TimeUtil
import module.util.image.ImageManager
import module.widget.drag_list_view.DragListView
import module.widget.drag_list_view.DragListViewAdapter
import org.greenrobot.eventbus.EventBus

class LovePetListActivity : BaseActivity() {
    private lateinit var mListAdapter: MyAdapter
    /**
     * Backing list shared with the adapter; getData changes it in place, and the adapter shows the
     * new rows after notifyDataSetChanged.
     */
    private lateinit var mDataList: ArrayList<OtherPetListBean.PetlistBean>
    /**
     * In edit mode the drag handles show, the switches hide and dragging is enabled, but dragging
     * only applies when isSelf is also true.
     */
    private var isEdit = false
    private var isSelf = false

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        isSelf = intent.getBooleanExtra("is_self", false)
        if (isSelf) {
            menuInflater.inflate(R.menu.menu_1, menu)
            val item = menu.findItem(R.id.item_1)
            item?.setActionView(R.layout.toolbar_action_view_text)
            val tvTop = item.actionView.findViewById<TextView>(R.id.text)
            tvTop.text = "排序"
            tvTop.setOnClickListener {
                isEdit = !isEdit
                // The label still shows the state from before this click, so the save label means
                // the user is leaving edit mode and the order should be sent.
                if (tvTop.text == "保存") {
                    // The order is read from the adapter's list, and an empty list sends nothing.
                    val dataList = mListAdapter.dataList
                    if (dataList == null || dataList.size == 0) {
                        return@setOnClickListener
                    }
                    val builder = StringBuilder()
                    val size: Int = dataList.size
                    if (size > 0) {
                        var i = 0
                        // Joins the ids with commas and puts no comma after the last one; for
                        // example, ids 5, 9 and 2 give "5,9,2".
                        while (true) {
                            val i1 = i + 1
                            if (i == dataList.size - 1) {
                                builder.append(dataList[i].id.toString())
                            } else {
                                builder.append(
                                    dataList[i].id.toString() + ","
                                )
                            }
                            if (i1 >= size) {
                                break
                            }
                            i = i1
                        }
                    }
                    petSort(builder.toString())
                } else {
                    myToast(
                        "长按右侧按钮拖拽排序"
                    )
                }
                // The label follows the already-flipped isEdit, so it alternates between the sort
                // and save labels.
                tvTop.text = if (isEdit) "保存" else "排序"
                mListAdapter.notifyDataSetChanged()
                // Dragging is turned on only for the user's own pets while in edit mode.
                findViewById<DragListView>(R.id.dragListView).setCanDrag(isSelf && isEdit)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }


    override fun initData(savedInstanceState: Bundle?) {
        isSelf = intent.getBooleanExtra("is_self", false)
        title = if (isSelf) "我的爱宠" else "ta的爱宠"
        mDataList = ArrayList()
        mListAdapter = MyAdapter(this, mDataList)
        findViewById<DragListView>(R.id.dragListView).adapter = mListAdapter
        // isEdit starts false, so dragging stays off until the sort action is used.
        findViewById<DragListView>(R.id.dragListView).setCanDrag(isSelf && isEdit)
        getData()
    }

    override fun getData() {
        super.getData()
        // user_id falls back to 0 when the extra is absent.
        val userId = intent.getIntExtra("user_id",0)
        getApi()
            .otherPetList(userId)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe({
                // An empty result leaves the rows already shown in place instead of clearing them.
                if (it.isNotEmpty()) {
                    mDataList.clear()
                    mDataList.addAll(it)
                    mListAdapter.notifyDataSetChanged()
                }
            }, {
                it.printStackTrace()
                it.message?.let { es -> myToast(es) }
            })
    }

    private fun petSort(pets_ids: String) {
        getApi()
            .petSort(pets_ids)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe({
                // On success this only posts a string event for subscribers elsewhere; the list
                // here is not reloaded.
                EventBus.getDefault().post("event_bus_user_info_change")
            }, {
                it.printStackTrace()
                it.message?.let { es -> myToast(es) }
            })
    }

    private fun petSetup(pet_id: String?, unother: String?) {
        // Does nothing when either argument is null.
        if (pet_id == null || unother == null) return
        getApi()
            .petSetup(pet_id, unother)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .compose(rxDialog(mContext))
            .subscribe({
                myToast("设置成功")
                // Reloads the list so the switches match the server's state.
                getData()
            }, {
                it.printStackTrace()
                it.message?.let { es -> myToast(es) }
            })
    }


    override fun getContentViewId(): Int {
        return R.layout.item_love_pet_list
    }

    inner class MyAdapter(context: Context, dataList: List<OtherPetListBean.PetlistBean>) : DragListViewAdapter<OtherPetListBean.PetlistBean>(context, dataList) {

        /**
         * Reuses convertView when given and keeps the ViewHolder in the view's tag, so
         * findViewById runs only for newly inflated rows.
         */
        override fun getItemView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View?
            val holder: ViewHolder
            if (convertView == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_header_love_pet_hor, parent, false)
                holder = ViewHolder()
                holder.avatar = view.findViewById(com.torvivan.keepPet.R.id.ivAvatar)
                holder.petName = view.findViewById(R.id.petName)
                holder.petType = view.findViewById(com.torvivan.keepPet.R.id.tvPetType)
                holder.tvBirthday = view.findViewById(com.torvivan.keepPet.R.id.tvBirthday)
                holder.tvDuration = view.findViewById(com.torvivan.keepPet.R.id.tvDuration)
                holder.ivGender = view.findViewById(R.id.ivGender)
                holder.ivDraw = view.findViewById(R.id.iv_draw)
                holder.switchButton = view.findViewById(R.id.sb_default)

                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }

            ImageManager.loadCircleImage(dataList[position].avatar, holder.avatar)
            holder.petName?.text = dataList[position].name

            holder.petType?.text = dataList[position].pet_type_name

            holder.ivGender?.setImageResource(
                if (dataList[position].sex == 1) R.drawable.ic_gender_male else R.drawable.ic_gender_female
            )
            // The switch shows as opened when unother is 0.
            holder.switchButton?.setOpened(dataList?.get(position)?.unother == 0)
            holder.switchButton?.setOnClickListener {
                val b = holder.switchButton!!.isOpened
                // Sends the pet id as a string with "0" when the switch reports opened at click
                // time and "1" otherwise.
                petSetup(dataList?.get(position)?.id.toString(),if (b) "0" else "1")
            }

            holder.ivDraw?.visibility = if (isEdit) View.VISIBLE else View.GONE
            // Switches show only for the user's own pets and only outside edit mode.
            holder.switchButton?.visibility = if (isSelf && !isEdit) View.VISIBLE else View.GONE
            // birth_at is in seconds and is multiplied by 1000 to get milliseconds.
            val days =
                TimeUtil.calcDayCount(dataList[position].birth_at * 1000L, System.currentTimeMillis())
            // For example, -3 days gives the not-born text, 0 gives the newborn text, 42 gives
            // "42天", and 100 or more uses TimeUtil.getAgeDetail.
            holder.tvBirthday?.text = when {
                days < 0 -> "未出生"
                days == 0 -> "刚出生的小宝宝"
                days < 100 -> "$days" + "天"
                else -> TimeUtil.getAgeDetail(dataList[position].birth_at * 1000L, System.currentTimeMillis())
            }

            val text = if (isSelf) "已与你相伴" else "已与ta相伴"
            // home_at is also in seconds; the label adds the day count to the prefix chosen above
            // and ends with a suffix.
            holder.tvDuration?.text = text + TimeUtil.calcDayCount(dataList[position].home_at * 1000L, System.currentTimeMillis()) + "天~"


            return view!!
        }

        /**
         * Caches the row's child views; each field is set once, when the row is inflated.
         */
        inner class ViewHolder {
            var avatar: ImageView? = null
            var petName: TextView? = null
            var petType: TextView? = null
            var switchButton: SwitchView? = null
            var tvBirthday: TextView? = null
            var tvDuration: TextView? = null
            var ivGender: ImageView? = null
            var ivDraw: ImageView? = null

        }
    }

}
