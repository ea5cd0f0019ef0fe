/*
 * Shows the signed-in user's profile header above five tabbed pages and keeps it current. initData
 * builds the pager and tab strip, wires the header's avatar, fans and follow entries, then calls
 * getData. getData fetches the profile off the main thread and hands it to upDateUI, which fills
 * the header views. profileData holds the last loaded profile for the avatar preview, and a
 * user-info-change bus message repeats the fetch.
 */
package com.selvenor.petalarm.ui.user

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.angcyo.tablayout.DslTabLayout
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.MyFanListActivity
import com.selvenor.petalarm.ui.social.MyFollowListActivity
import com.selvenor.petalarm.ui.social.fragment.MyLikeListFragment
import com.selvenor.petalarm.ui.social.fragment.PostListFragment
import com.selvenor.petalarm.ui.user.fragment.AlbumRootFragment
import com.selvenor.petalarm.ui.user.fragment.IndividuationFragment
import com.selvenor.petalarm.ui.user.fragment.VisitorFragment

import module.base.BaseFragment
import module.bean.UserProfileBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.viewLargeImage
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.NumberUtil
import module.util.SharedPreferencesUtil
import module.util.image.ImageManager
import module.widget.MyPagerAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

/**
 * The signed-in user's own profile as the "personal" tab of SquareActivity: the header of
 * UserProfileActivity (userProfile) over its five own tabs.
 */
class UserProfileFragment : BaseFragment() {

    override fun getContentViewId(): Int = R.layout.fragment_user_profile

    override fun useEventBus(): Boolean = true

    /**
     * Null until the first successful load, so until then a tap on the avatar does nothing.
     */
    private var profileData: UserProfileBean? = null

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        // Falls back to 0 when no user id is stored, and the post page receives whatever this call
        // yields.
        val userId = SharedPreferencesUtil.get("key_user_id", 0)
        val fragments = listOf<BaseFragment>(
            PostListFragment().put("url", "interact/someonepost").put("key_user_id", userId),
            AlbumRootFragment(),
            IndividuationFragment(),
            MyLikeListFragment(),
            VisitorFragment()
        )
        // The titles follow the same order as the fragments, so tab i and page i describe the same
        // content.
        val titles = listOf(
            getString(R.string.string_post),
            getString(R.string.string_album),
            getString(R.string.string_ge_xing_hua),
            getString(R.string.string_my_like),
            getString(R.string.string_visitor)
        )
        val vpList = view.findViewById<ViewPager>(R.id.vpProfile)
        val tabLayout = view.findViewById<DslTabLayout>(R.id.tabProfile)
        vpList.adapter = MyPagerAdapter(childFragmentManager, fragments, titles)
        // With five pages the limit is 4, so every page stays alive once created and swiping back
        // does not rebuild it.
        vpList.offscreenPageLimit = fragments.size - 1
        titles.forEach {
            tabLayout.addView(TextView(tabLayout.context).apply {
                text = it
                gravity = Gravity.CENTER
                setPadding(dp2px(10f), 0, dp2px(10f), 0)
            })
        }
        tabLayout.configTabLayoutConfig {
            // A tab tap moves the pager to the first selected index; on a swipe, the page listener
            // below moves the tab back without animation.
            onSelectIndexChange = { _, selectIndexList, _, _ ->
                vpList.currentItem = selectIndexList.first()
            }
        }
        vpList.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabLayout.setCurrentItem(position, false)
            }
        })
        // Selects the first tab to match the pager's starting page 0.
        tabLayout.setCurrentItem(0, false)

        view.findViewById<View>(R.id.ivProfileAvatar).setOnClickListener {
            profileData?.let { viewLargeImage(mContext, listOf(it.avatar), 0) }
        }
        view.findViewById<View>(R.id.llProfileFans).setOnClickListener { startActivity<MyFanListActivity>() }
        view.findViewById<View>(R.id.llProfileFollow).setOnClickListener { startActivity<MyFollowListActivity>() }
        getData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: String) {
        // Any other string message is ignored.
        if (msg == "event_bus_user_info_change")
            getData()
    }

    override fun getData() {
        // The call runs through ioScheduler and ErrorTransformer. On success the bean is both kept
        // in profileData and drawn; on failure its message, if any, is shown as a toast.
        getApi().userProfile().compose(ioScheduler())
            .compose(ErrorTransformer())
            .subscribe({
                profileData = it
                upDateUI(it)
            }, {
                it.printStackTrace()
                it.message?.let { it1 -> myToast(it1) }
            })
    }

    private fun upDateUI(data: UserProfileBean) {
        // If the response arrives after the view is gone, the result is dropped here, although the
        // caller has already stored it in profileData.
        val root = view ?: return
        ImageManager.loadCircleImage(data.avatar, root.findViewById(R.id.ivProfileAvatar))
        val pendant = root.findViewById<ImageView>(R.id.ivProfilePendant)
        // The pendant image shows only when the profile has one; otherwise GONE removes the view
        // from the layout.
        if (data.pendant != null) {
            pendant.visibility = View.VISIBLE
            ImageManager.load(data.pendant, pendant)
        } else {
            pendant.visibility = View.GONE
        }
        // Writes the avatar value to shared preferences under userHeader on every load.
        SharedPreferencesUtil.put("userHeader", data.avatar)
        root.findViewById<TextView>(R.id.tvProfileName).text = data.nickname
        // For example, id 1024 shows as ID:1024, and the level line below reads lv.3 for clevel 3.
        root.findViewById<TextView>(R.id.tvProfileId).text = "ID:" + data.id
        root.findViewById<TextView>(R.id.tvProfileFollowNum).text = NumberUtil.formatToKByString(data.follow_num).toString()
        root.findViewById<TextView>(R.id.tvProfileFansNum).text = NumberUtil.formatToKByString(data.fans_num).toString()
        root.findViewById<TextView>(R.id.tvProfileZanNum).text = NumberUtil.formatToK(data.zan_num.toLong()).toString()
        root.findViewById<TextView>(R.id.tvProfilePostNum).text = NumberUtil.formatToKByString(data.post_feed_num).toString()
        // Only level 1 gets the VIP icon; any other value, including 0 or 2, gets the non-VIP one.
        root.findViewById<ImageView>(R.id.ivProfileVip)
            .setImageResource(if (data.level == 1) R.drawable.ic_vip_yes else R.drawable.ic_vip_no)
        root.findViewById<TextView>(R.id.tvProfileLevel).text = "lv." + data.clevel
    }
}
