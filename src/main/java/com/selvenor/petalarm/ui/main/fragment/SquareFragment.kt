/*
 * Builds the square screen: search and message buttons, a banner, and a pager of four tabs. The
 * pages, pager and tab bar are created in initDataLazy, not initData. The pager and the tab bar
 * each update the other when the selection changes. The banner's three areas are filled by three
 * independent requests.
 */
package com.selvenor.petalarm.ui.main.fragment

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.angcyo.tablayout.DslTabLayout
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.MessageCenterActivity
import com.selvenor.petalarm.ui.social.SearchActivity
import com.selvenor.petalarm.ui.social.fragment.PostListFragment
import com.selvenor.petalarm.ui.social.fragment.PostNearListFragment
import com.selvenor.petalarm.ui.social.fragment.RecommendListFragment
import com.selvenor.petalarm.ui.social.fragment.TopicFragment
import com.selvenor.petalarm.widget.SquareBanner
import module.base.BaseFragment
import module.bean.SquareBannerBean
import module.ext.ioScheduler
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.widget.MyPagerAdapter
import org.jetbrains.anko.support.v4.startActivity

/**
 * 广场：顶部SquareBanner（A区默认图进入课堂），下面是推荐、关注、附近、话题四个页签。
 */
class SquareFragment : BaseFragment() {

    /**
     * The pages in tab order. Index i here must match titles[i] below.
     */
    private val mFragments = mutableListOf<BaseFragment>()
    /**
     * Assigned only in initDataLazy, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mVpAdapter: MyPagerAdapter

    override fun getContentViewId(): Int = R.layout.fragment_square

    override fun initData(view: View, savedInstanceState: Bundle?) {
        // The base initData runs before the two buttons get their click handlers.
        super.initData(view, savedInstanceState)
        view.findViewById<View>(R.id.ivSearch).setOnClickListener { startActivity<SearchActivity>() }
        view.findViewById<View>(R.id.ivMessage).setOnClickListener { startActivity<MessageCenterActivity>() }
    }

    /**
     * The tab pages, pager and banner requests are all set up here instead of in initData.
     */
    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        // Each list page receives its endpoint path under the "url" key. put returns the fragment,
        // so it can be added directly.
        mFragments += RecommendListFragment().put("url", "interact/recommendPostList")
        mFragments += PostListFragment().put("url", "interact/followpostList")
        mFragments += PostNearListFragment().put("url", "interact/nearbyfeedlist")
        mFragments += TopicFragment()
        // Titles in the same order as mFragments: recommend, follow, nearby, topic.
        val titles = listOf(
            getString(R.string.string_square_recommend),
            getString(R.string.string_square_follow),
            getString(R.string.string_square_nearby),
            getString(R.string.string_topic)
        )
        mVpAdapter = MyPagerAdapter(childFragmentManager, mFragments, titles)
        val vpList = view.findViewById<ViewPager>(R.id.vpSquare)
        val tabLayout = view.findViewById<DslTabLayout>(R.id.tabSquare)
        vpList.adapter = mVpAdapter
        // With four pages the limit is 3, so every page stays alive and switching tabs does not
        // rebuild them.
        vpList.offscreenPageLimit = mFragments.size - 1
        // A swipe on the pager moves the tab selection to the same index.
        vpList.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabLayout.setCurrentItem(position)
            }
        })
        tabLayout.configTabLayoutConfig {
            // Tab taps scroll the pager smoothly to the first selected index. first() throws
            // NoSuchElementException if the selection list is empty.
            setOnSelectIndexChange { _, selectIndexList, _, _ ->
                vpList.setCurrentItem(selectIndexList.first(), true)
            }
        }
        // Banners are requested after the pager is ready. Their responses fill the banner whenever
        // they arrive.
        loadBanners(view.findViewById(R.id.squareBanner))
    }

    /**
     * 广告位：1 = A区, 2 = B区, 3 = D区。An empty list shows the area's default image.
     */
    private fun loadBanners(banner: SquareBanner) {
        // Three separate requests run, so the areas may fill in any order. One failing does not
        // stop the others.
        listOf(1, 2, 3).forEach { space ->
            getApi().bannerList(space)
                .compose(ioScheduler())
                .compose(ErrorTransformer<List<SquareBannerBean>>())
                .subscribe({
                    // Space 1 fills area A and space 2 fills area B. Any other value, which here
                    // can only be 3, fills area D.
                    when (space) {
                        1 -> banner.setBannerAData(it)
                        2 -> banner.setBannerBData(it)
                        else -> banner.setBannerDData(it)
                    }
                }, {
                    // A failed request is only logged, and that banner area is left as it was.
                    it.printStackTrace()
                })
        }
    }
}
