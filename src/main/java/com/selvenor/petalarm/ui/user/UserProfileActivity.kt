/*
 * Shows a user's profile page: a collapsing header with avatar, counts and follow button, a
 * horizontal pet list, and a tabbed pager of fragments. initData reads the viewed user id from the
 * intent and builds five tabs for the logged-in user or four for anyone else. It then links the
 * pager to the custom tab layout and calls getData. getData fetches the profile, and for other
 * users also their pet list, stores the profile in profileData and hands off to upDateUI. Event
 * bus messages about follow changes or user info changes run getData again.
 */
package com.selvenor.petalarm.ui.user

import android.os.Bundle
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jaeger.library.StatusBarUtil
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.MyFanListActivity
import com.selvenor.petalarm.ui.social.MyFollowListActivity
import com.selvenor.petalarm.ui.social.toggleFollow
import com.selvenor.petalarm.ui.social.fragment.CommentListFragment
import com.selvenor.petalarm.ui.social.fragment.MyLikeListFragment
import com.selvenor.petalarm.ui.social.fragment.PostListFragment
import com.selvenor.petalarm.ui.social.fragment.QAListFragment
import com.selvenor.petalarm.ui.user.fragment.AlbumRootFragment
import com.selvenor.petalarm.ui.user.fragment.IndividuationFragment
import com.selvenor.petalarm.ui.user.fragment.VisitorFragment
import com.selvenor.petalarm.widget.ViewPager1Delegate

import kotlinx.android.synthetic.main.activity_user_profile.*

import kotlin.math.abs

import module.base.BaseActivity
import module.base.BaseFragment
import module.bean.FollowChangeBean
import module.bean.OtherPetListBean
import module.bean.UserProfileBean
import module.ext.dp2px
import module.ext.isSelf
import module.ext.isVip
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.ext.viewLargeImage
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.NumberUtil
import module.util.SharedPreferencesUtil
import module.util.SpannableStringUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyPagerAdapter
import module.widget.MyRVAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * 用户个人主页的Activity
 */
class UserProfileActivity : BaseActivity() {

    /**
     * Turns on event bus registration so that onMsgReceived and onEvent receive their events.
     */
    override fun useEventBus(): Boolean = true
    override fun getContentViewId(): Int = R.layout.activity_user_profile
    /**
     * Stays 0 if the intent has no key_user_id. isSelf(user_id) decides the tab set, the API
     * called and which parts of the header are shown.
     */
    private var user_id: Int = 0
    /**
     * Null until the first profile response arrives, so until then an avatar tap does nothing and
     * upDateUI skips every data field.
     */
    var profileData: UserProfileBean? = null
    /**
     * 宠物列表
     */
    @BindView(R.id.recyclerViewLovePet)
    lateinit var rvLovePet: RecyclerView
    /**
     * Assigned near the end of initData, after getData has already been called.
     */
    private lateinit var mLovePetListAdapter: MyRVAdapter<OtherPetListBean.PetlistBean>

    private lateinit var mVpAdapter: MyPagerAdapter
    /**
     * The order must match the title list passed to MyPagerAdapter, because tab index, title index
     * and page index are the same number.
     */
    private val mFragments = mutableListOf<BaseFragment>()

    @BindView(R.id.ivAvatarBig)
    lateinit var ivAvatarBig: ImageView
    @BindView(R.id.tvUserId)
    lateinit var tvUserId: TextView
    @BindView(R.id.tvFollowNum)
    lateinit var tvFollowNum: TextView
    @BindView(R.id.tvFansNum)
    lateinit var tvFansNum: TextView
    @BindView(R.id.tvDynamicNum)
    lateinit var tvDynamicNum: TextView
    @BindView(R.id.collapsingToolbar)
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout


    /**
     * 关注列表变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgReceived(list: ArrayList<FollowChangeBean>) {
        // The list contents are not used; any follow change simply reloads the whole profile.
        getData()
    }

    override fun initStatusBar() {
        StatusBarUtil.setDarkMode(this)
        //折叠过半时隐藏顶部信息栏
        app_bar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            val scale = -i / appBarLayout.totalScrollRange.toFloat()
            // The offset i is 0 when expanded and negative when collapsing. With totalScrollRange
            // 400 and i = -250, scale is 0.625, so the info layout is hidden.
            if (scale > 0.5f) {
                consLayout.visibility = View.INVISIBLE
            } else {
                consLayout.visibility = View.VISIBLE
            }
        })
    }

    @OnClick(R.id.ivAvatarBig, R.id.ivBtnBackSmall, R.id.tvFollow, R.id.tvFans)
    fun onClick(view: View) {
        when (view.id) {
            // Opens the viewer with a single-image list made of the avatar, starting at index 0.
            R.id.ivAvatarBig -> profileData?.let { viewLargeImage(this, listOf(it.avatar), 0) }
            R.id.ivBtnBackSmall -> onBackPressed()//返回
            R.id.tvFans -> {
                // The fan and follow lists only open on the user's own profile. On another user's
                // profile these taps do nothing.
                if (isSelf(user_id))
                    startActivity<MyFanListActivity>()
            }
            R.id.tvFollow -> {
                if (isSelf(user_id))
                    startActivity<MyFollowListActivity>()
            }
        }
    }


    override fun initData(savedInstanceState: Bundle?) {
        initView()
        //从上一个页面传递过来的userId，被点击查看的用户id
        user_id = intent.getIntExtra("key_user_id", user_id)
        toolbar.setNavigationIcon(null)
        if (isSelf(user_id)) {
            //如果是登录用户本人，展示五个标签页
            mFragments.add(PostListFragment()
                    .put("url", "interact/someonepost")
                    .put("key_user_id", user_id))
            mFragments.add(AlbumRootFragment())
            mFragments.add(IndividuationFragment())
            mFragments.add(MyLikeListFragment())
            mFragments.add(VisitorFragment())
        } else {
            //如果是别的用户，展示四个标签页
            //帖子
            mFragments.add(PostListFragment()
                    .put("url", "interact/someonepost")
                    .put("key_user_id", user_id)
                    .put("isOtherProfile", true)
            )
            //问答
            mFragments.add(QAListFragment()
                    .put("url", "interact/someonepost")
                    .put("key_user_id", user_id)
                    .put("type", 2))
            //评论
            mFragments.add(CommentListFragment()
                    .put("url", "comment/someonecomment")
                    .put("key_user_id", user_id)
                    .put("type", 2))
            //点赞
            mFragments.add(MyLikeListFragment().put("key_user_id", user_id).put("isOtherProfile", true))
        }

        val titles = listOf(
                listOf(
                        getString(R.string.string_post),//帖子
                        getString(R.string.string_album),//影集
                        getString(R.string.string_ge_xing_hua),//个性化
                        getString(R.string.string_my_like),//点赞
                        getString(R.string.string_visitor)//访客
                ),
                listOf(
                        getString(R.string.string_his_post),//他/她的帖子
                        getString(R.string.string_his_question),//他/她的提问
                        getString(R.string.string_his_answer),//他/她的回答
                        getString(R.string.string_his_like)//他/她的喜欢
                )
        )
        // Titles are chosen by the same isSelf check as the fragments, giving 5 titles for 5 pages
        // or 4 for 4.
        mVpAdapter = MyPagerAdapter(supportFragmentManager, mFragments, if (isSelf(user_id))
            titles[0] else titles[1])
        vpList.adapter = mVpAdapter
        // Keeps every page alive. With 5 pages the limit is 4, so switching tabs never recreates a
        // fragment.
        vpList.offscreenPageLimit = mFragments.size - 1

        // Each title becomes one centered TextView child with 10dp side padding, so child index
        // matches page index.
        tabLayout.removeAllViews()
        (if (isSelf(user_id)) titles[0] else titles[1]).forEach {
            tabLayout.addView(TextView(tabLayout.context).apply {
                text = it
                gravity = Gravity.CENTER
                setPadding(dp2px(10f), 0, dp2px(10f), 0)
            })
        }

        // Gives the indicator a 12dp by 12dp drawable.
        tabLayout.configTabLayoutConfig {
            tabLayout.tabIndicator.apply {
                indicatorWidth = dp2px(12f)
                indicatorHeight = dp2px(12f)
                indicatorDrawable = mContext.getDrawable(R.drawable.icon_tab_indicator_1)
            }
        }
        // Tab selection drives the pager through setOnSelectIndexChange, which uses the first
        // selected index. The empty view-change callback adds no behavior.
        tabLayout.configTabLayoutConfig {
            setOnSelectViewChange { _, _, _, _ ->

            }
            //关联ViewPager，切换tab时同步页面
            setOnSelectIndexChange { fromIndex, selectIndexList, reselect, fromUser ->
                vpList.setCurrentItem(selectIndexList.first())
            }
        }
        // The delegate receives both the pager and the tab layout.
        ViewPager1Delegate(vpList, tabLayout)
        // Starts the network loads, which complete on a later callback after the adapter below has
        // been set.
        getData()
        mLovePetListAdapter = object : MyRVAdapter<OtherPetListBean.PetlistBean>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LovePetViewHolder {
                return LovePetViewHolder(parent)
            }

        }
        // Pets scroll horizontally with 4dp between items.
        rvLovePet.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvLovePet.addItemDecoration(LinearItemDecoration().lineWidth(dp2px(4f)))
        rvLovePet.adapter = mLovePetListAdapter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: String) {
        // Only this exact string triggers a reload. Any other String event is ignored.
        if (msg == "event_bus_user_info_change")
            getData()
    }


    fun initView() {

        setTitle(getString(R.string.string_user_profile))


        // Lets the header layout and toolbar draw behind a transparent status bar.
        StatusBarUtil.setTransparentForImageView(this, consLayout)
        StatusBarUtil.setTransparentForImageView(this, toolbar)
        //收缩时不显示头像
        app_bar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            val scale = abs(i) * 1.0f / appBarLayout.totalScrollRange
            // abs(i) equals -i here because the offset is never positive. The avatar hides only
            // past 90 percent collapse: with range 400 it hides at i = -370 (0.925), later than
            // the info layout's 0.5.
            if (scale > 0.9f) {
                ivAvatarBig.visibility = View.INVISIBLE
            } else {
                ivAvatarBig.visibility = View.VISIBLE
            }
        })

    }


    override fun getData() {
        // The own profile comes from userProfile() without an id. Only other users get a pet list
        // request, so on one's own page the pet list is never filled here.
        if (isSelf(user_id)) {
            getApi().userProfile().compose(ioScheduler())
                    .compose(ErrorTransformer()).compose(rxDialog(mContext)).subscribe({
                        // Every success path stores the bean first, because upDateUI reads
                        // profileData rather than taking a parameter.
                        profileData = it
                        upDateUI()
                    }, {
                        // On failure the stack trace is printed and the message, if not null, is
                        // shown as a toast.
                        it.printStackTrace()
                        it.message?.let { it1 -> myToast(it1) }
                    })
        } else {
            getApi().userOtherProfile(user_id).compose(ioScheduler())
                    .compose(ErrorTransformer()).compose(rxDialog(mContext)).subscribe({
                        profileData = it
                        upDateUI()
                    }, {
                        it.printStackTrace()
                        it.message?.let { it1 -> myToast(it1) }
                    })
            getApi().otherPetList(user_id).compose(ioScheduler())
                    .compose(ErrorTransformer()).compose(rxDialog(mContext)).subscribe({
                        // Clearing first means a reload replaces the list instead of appending
                        // duplicates.
                        mLovePetListAdapter.clear()
                        if (it.isNotEmpty()) {
                            mLovePetListAdapter.addAll(it)
                            mLovePetListAdapter.notifyDataSetChanged()
                        }
                    }, {
                        it.printStackTrace()
                        it.message?.let { it1 -> myToast(it1) }
                    })
        }
    }

    override fun finish() {
        super.finish()
    }


    private fun upDateUI() {
        if (isSelf(user_id)) {
            // Users cannot follow themselves, so the button is hidden on the own profile.
            btnFollow.visibility = View.GONE
        } else {
            btnFollow.visibility = View.VISIBLE
        }
        profileData?.let { data ->
            btnFollow.updateState(data.relation)
            // Set again on every update. It reads profileData when clicked, so it passes the
            // latest fetched id and follow flag to toggleFollow.
            btnFollow.setOnClickListener {
                toggleFollow(mContext, profileData!!.id, profileData!!.isIs_follow)
            }
            ImageManager.loadCircleImage(data.avatar, ivAvatarBig)
            // The pendant frame is optional. Without one its view is removed from layout.
            if (data.pendant != null) {
                ivInfoPendant.visibility = View.VISIBLE
                ImageManager.load(data.pendant, ivInfoPendant)
            } else {
                ivInfoPendant.visibility = View.GONE
            }
            // Caches the logged-in user's avatar under the key userHeader.
            if (isSelf(user_id))
                SharedPreferencesUtil.put("userHeader", data.avatar)
            tvUserId.text = "ID:" + data.id
            // Follow, fan and post counts go through formatToKByString, while zan_num is converted
            // to Long for formatToK.
            tvFollowNum.text = NumberUtil.formatToKByString(data.follow_num).toString()
            tvFansNum.text = NumberUtil.formatToKByString(data.fans_num).toString()
            tvDynamicNum.text = NumberUtil.formatToK(data.zan_num.toLong()).toString()
            tvPostNum.text = NumberUtil.formatToKByString(data.post_feed_num).toString()

            if (isSelf(user_id)) {
                // Builds the nickname followed by the markers #1 and #2. SpannableStringUtil.image
                // is given each marker with a drawable: the checked or unchecked VIP flag,
                // depending on isVip(), and an edit icon.
                val spannableStr = SpannableString(data.nickname + " #1 #2")
                SpannableStringUtil.image(spannableStr, "#1", if (isVip()) getDrawableById(R.drawable.ic_flag_vip_checked)
                else getDrawableById(R.drawable.ic_flag_vip), 1)

                SpannableStringUtil.image(spannableStr, "#2", getDrawableById(R.drawable.ic_edit), 1)
            }
            tvNameBig.text = data.nickname
            // Only level 1 counts as VIP for both the badge and its background. Any other level
            // shows the non-VIP images.
            ivVip.setImageResource(if (data.level == 1) R.drawable.ic_vip_yes else R.drawable.ic_vip_no)
            ivVipBg.setImageResource(if (data.level == 1) R.drawable.icon_vip_yes_bg else R.drawable.icon_vip_no_bg)
            // Shows the clevel value with a lv. prefix, for example lv.3.
            tvLevel.text = "lv." + data.clevel
        }
    }

    /**
     * Binds one pet card: the pet type name and a gender icon, female when sex is 2 and male for
     * any other value.
     */
    inner class LovePetViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<OtherPetListBean.PetlistBean>(
            parent, R.layout.item_rv_header_love_pet_profile) {

        private val petType: TextView = itemView.findViewById(R.id.tvPetType)
        private val ivGender: ImageView = itemView.findViewById(R.id.ivGender)
        override fun setData(position: Int, data: OtherPetListBean.PetlistBean) {
            petType.text = data.pet_type_name
            ivGender.setImageResource(if (data.sex == 2) R.drawable.ic_gender_female else R.drawable.ic_gender_male)
        }
    }


}
