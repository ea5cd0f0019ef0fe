/*
 * Shows a paged, pull-to-refresh list of posts, requested from postNearList with the device's
 * latitude and longitude and optionally narrowed by user id or search keyword. On first lazy init
 * it obtains location, asking for permission through a dialog unless a saved preference says it
 * was granted. A successful fix triggers a refresh; otherwise it loads with empty coordinates.
 * Rows open detail or edit screens under request codes 30 and 40, and itemPosition remembers which
 * row so onActivityResult can update or remove it. Event bus messages keep follow flags in step
 * and drop rows from shielded posts or users.
 */
package com.selvenor.petalarm.ui.social.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.tbruyelle.rxpermissions2.RxPermissions
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.PostDetailActivity
import com.selvenor.petalarm.ui.social.PostQaEditActivity
import com.selvenor.petalarm.ui.social.holder.PostViewHolder

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import module.base.BaseListFragment
import module.bean.FollowChangeBean
import module.bean.PostBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.showPermissionDialog
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.LocationUtils
import module.util.SharedPreferencesUtil
import module.widget.LinearItemDecoration
import module.widget.dialog.DialogUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class PostNearListFragment : BaseListFragment<PostBean>() {

    private var isCreate = false
    private var isMine = false // 是否是显示自己的
    private var isSearch = false
    private var lastId = 0

    private var la = ""
    private var lo = ""

    /**
     * Setting a different keyword reloads the list; assigning the same value returns early, so
     * repeated identical searches cost nothing.
     */
    var keyword: String = ""
        set(value) {
            if (value == field) return
            field = value

            // 有变化了，刷新！
            rvList.setRefreshing(true, true)
        }

    /**
     * Adapter index of the row whose detail or edit screen was last opened; it stays -1 until a
     * row is clicked.
     */
    private var itemPosition = -1

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceived(list: ArrayList<FollowChangeBean>) {
        // The tab is registered before its list is built; until then there are no rows to update.
        if (!isInit) return
        // A user can own several rows, so every row is scanned for each change rather than
        // stopping at the first match.
        for (changeBean in list) {
            for (i in 0 until mListAdapter.count) {
                val bean = mListAdapter.getItem(i)
                if (changeBean.id == bean.user_info.id) {
                    bean.user_info.is_follow = changeBean.isFollow
                }
            }
        }
        mListAdapter.notifyDataSetChanged()
    }

    override fun onMsgReceived(msg: String) {
        super.onMsgReceived(msg)
        if (msg.startsWith("event_bus_shield_interest")) {
            // The id follows the prefix, which is 25 characters long; for example
            // "event_bus_shield_interest42" yields 42. The people branch below uses 23 for its
            // shorter prefix in the same way.
            val id = msg.substring(25).toInt()

            // 从后往前删除，避免删除后下标错位
            for (index in mListAdapter.getAllData().size - 1 downTo 0) {
                val data = mListAdapter.getAllData()[index]
                if (data is PostBean) {
                    if (id == data.info.id) {
                        mListAdapter.remove(index)
                    }
                }
            }

            mListAdapter.notifyDataSetChanged()
        } else if (msg.startsWith("event_bus_shield_people")) {
            val userId = msg.substring(23).toInt()

            for (index in mListAdapter.getAllData().size - 1 downTo 0) {
                val data = mListAdapter.getAllData()[index]
                if (data is PostBean) {
                    if (userId == data.user_info.id) {
                        mListAdapter.remove(index)
                    }
                }
            }

            mListAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateVH(parent: ViewGroup, type: Int): PostViewHolder {
        return object : PostViewHolder(parent, isMine) {
            override fun onItemClick(position: Int) {
                // Recorded before launching so the result handler knows which row to update;
                // request code 30 selects the detail branch there.
                itemPosition = dataPosition
                this@PostNearListFragment.startActivityForResult(
                    AnkoInternals.createIntent(
                        requireActivity(),
                        PostDetailActivity::class.java,
                        arrayOf("key_id" to mData!!.info.id)
                    ),
                    30
                )
            }

            /**
             * The post is sent as JSON; request code 40 makes onActivityResult reload the whole
             * list instead of patching one row.
             */
            override fun edit() {
                itemPosition = dataPosition
                this@PostNearListFragment.startActivityForResult(
                    AnkoInternals.createIntent(
                        requireActivity(),
                        PostQaEditActivity::class.java,
                        arrayOf(
                            "bean" to JSON.toJSONString(mData!!),
                            "isPost" to true
                        )
                    ),
                    40
                )
            }

            override fun editPrivate() {
                with(mListAdapter) {
                    remove(dataPosition)
                    notifyItemRemoved(dataPosition)
                }
            }
        }.apply {
            // Requires a "url" argument; lists whose url starts with "other" get holders with
            // hasFollow off.
            hasFollow = !arguments!!.getString("url")!!.startsWith("other")
            this@PostNearListFragment.activity?.also {
                setActivity(it)
            }

        }
    }

    override fun useEventBus(): Boolean = true

    /**
     * With auto refresh off, the first request comes from the location flow in initDataLazy.
     */
    override fun autoRefresh(): Boolean = false

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)

        // Absent arguments or keys keep the current false defaults.
        isMine = arguments?.getBoolean("isMine", isMine) ?: isMine
        isSearch = arguments?.getBoolean("search", isSearch) ?: isSearch
    }

    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)

        rvList.apply {
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            setBackgroundColor(getColorById(R.color.color_page_default))
            addItemDecoration(
                LinearItemDecoration()
                    .lineWidth(10f.dp2px())
            )

            if (isSearch) {
                emptyView.findViewById<TextView>(R.id.tvEmptyView)!!.textSize = 16f
                setEmptyView("输入关键词查找动态")
            } else {
                setEmptyView("暂时没有动态哟~")
            }

            // Only runs while no coordinates are known yet.
            if (la.isEmpty() && lo.isEmpty()) {
                // A stored value above 0 means permission was granted before, so no explanation
                // dialog is shown again.
                val code: Int = SharedPreferencesUtil.get("key_permission_location_dialog", 0)
                if (code > 0) {
                    // 有权限就直接获取
                    locate()
                    // 开始获取数据
                    if (la.isEmpty() && lo.isEmpty()) getData(false)
                } else {
                    DialogUtil.showMsgDialog(
                        mContext,
                        mContext.resources.getString(R.string.permission_purpose_location),
                        mContext.resources.getString(R.string.permission_negative),
                        mContext.resources.getString(R.string.permission_positive)
                    ) { dialog, button ->
                        dialog.dismiss()
                        // Only button 1 requests permissions; any other button dismisses the
                        // dialog and no data request is issued from this path.
                        if (button == 1) {
                            // 点击了申请按钮
                            val permissionList = listOf(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            )
                            val rxPermissions = RxPermissions(this@PostNearListFragment)
                            // The single Boolean is true only when both coarse and fine location
                            // are granted.
                            rxPermissions.request(*permissionList.toTypedArray())
                                .subscribe { boolean ->
                                    if (boolean) {
                                        locate()
                                        if (la.isEmpty() && lo.isEmpty()) getData(false)
                                        SharedPreferencesUtil.put(
                                            "key_permission_location_dialog",
                                            1
                                        )

                                    } else {
                                        mContext.showPermissionDialog(
                                            "该功能要定位权限才能使用，如您已选择不再提示，则需要自行到系统对应的权限页面开启权限"
                                        )
                                    }
                                }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the current page; a refresh first resets page to 1 and scrolls up, and each success
     * advances page by one.
     */
    override fun getData(isRefresh: Boolean) {
        // 刷新就从第一页开始
        if (isRefresh) {
            page = 1
            rvList.scrollToPosition(0)
        }
        if (isSearch) {
            // An empty search keyword clears the list and returns without a network call.
            if (TextUtils.isEmpty(keyword)) {
                setEmptyView(getString(R.string.string_put_in_key_word))
                mListAdapter.clear()
                mListAdapter.notifyDataSetChanged()
                return
            } else {
                setEmptyView(getString(R.string.string_search_empty_found_post))
            }
        }

        val params = mutableMapOf<String, String>()
        val userId = arguments!!.getInt("key_user_id", 0)
        if (userId != 0) {
            // 个人主页的动态
            params["user_id"] = userId.toString()
        }

        if (!TextUtils.isEmpty(keyword)) {
            params["keywords"] = keyword
        }
        // Coordinates are always sent, as empty strings when location was not obtained.
        params["la"] = la
        params["lo"] = lo

        getApi().postNearList(page, 1, params)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                rvList.setRefreshing(false)
            }
            .subscribe({
                // 根据page来确定是否是添加数据
                if (page == 1) {
                    mListAdapter.clear()
                }

                it?.also {
                    if (it.isNotEmpty()) {
                        mListAdapter.addAll(it)
                        val bean = mListAdapter.getItem(mListAdapter.count - 1)
                        lastId = bean.info.id
                    }
                }
                // Fewer than 10 results ends load-more; for example 7 items on page 2 stops
                // paging, while exactly 10 moves page to 3 and allows another load.
                if (it.size < 10) {
                    mListAdapter.stopMore()
                }
                page++
                mListAdapter.notifyDataSetChanged()
            }, {
                // A failed request pauses load-more rather than stopping it, and page keeps its
                // value so the same page is asked for again.
                it.printStackTrace()
                mListAdapter.pauseMore()
            })
    }

    /**
     * 设置空页面的内容
     */
    private fun setEmptyView(msg: String) {
        // Writes into the tvEmptyView text inside the list's empty view.
        rvList.emptyView.findViewById<TextView>(R.id.tvEmptyView)!!.text = msg
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Result of the detail screen; a "delete" flag removes the remembered row,
                // otherwise "count" is added to its comment total, so 0 leaves it unchanged.
                30 -> {
                    data?.also {
                        if (it.getBooleanExtra("delete", false)) {
                            mListAdapter.remove(itemPosition)
                            mListAdapter.notifyItemRemoved(itemPosition)
                        } else {
                            val item = mListAdapter.getItem(itemPosition)
                            item.info.comment_num += it.getIntExtra("count", 0)
                            mListAdapter.notifyItemChanged(itemPosition)
                        }
                    }
                }
                40 -> {
                    // After an edit the list is reloaded from the first page rather than patched
                    // in place.
                    rvList.setRefreshing(true, true)
                }
            }
        }
    }


    /**
     * Reads the last known location; on success it stores formatted coordinates and refreshes, on
     * failure it only logs and leaves la and lo unchanged.
     */
    private fun locate() {
        val locations = LocationUtils.getInstance().getLocations(mContext)
        if (locations == null) {
            Log.e("javaClass", "没有获取到locations")
        } else {
            // Locale.US forces a dot decimal separator and four decimals, so 116.40739 becomes
            // "116.4074" and 39.9 becomes "39.9000".
            val format = DecimalFormat("#####0.0000", DecimalFormatSymbols(Locale.US))
            lo = format.format(locations.longitude.toDouble())
            la = format.format(locations.latitude.toDouble())

            getData(true)
        }
    }
}
