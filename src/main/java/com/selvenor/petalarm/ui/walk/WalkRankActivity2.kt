/*
 * Shows a walking-distance leaderboard with two tabs, a daily ranking and an overall ranking.
 * Picking a tab sets type and calls getData, which fetches the ranking for that tab. Each result
 * fills three header slots for the top three places and puts every later entry into a RecyclerView
 * list. Each call clears the adapter first. A failed call or an empty result resets all three
 * header slots to placeholders and leaves the list empty. Tapping a filled header slot or a list
 * row opens UserProfileActivity with that user's id.
 */
package com.selvenor.petalarm.ui.walk

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.torvivan.keepPet.R
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jaeger.library.StatusBarUtil
import com.selvenor.petalarm.ui.user.UserProfileActivity
import kotlinx.android.synthetic.main.activity_walk_rank.*
import module.base.BaseActivity
import module.bean.RankBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.rxDialog
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DataUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyCommonTabLayout
import module.widget.MyRVAdapter
import module.widget.TabEntity
import org.jetbrains.anko.startActivity

class WalkRankActivity2 : BaseActivity() {
    @OnClick(R.id.btnBack)
    fun onClick(view: View) {
        if (view.id == R.id.btnBack) {
            onBackPressedSupport()
        }
    }

    /**
     * 0日排行榜;1总排行榜
     */
    private var type = 0

    override fun getContentViewId(): Int {
        return com.selvenor.petalarm.R.layout.activity_walk_rank
    }

    override fun initStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, llHeader)
        StatusBarUtil.setTransparentForImageView(this, topBar)
        StatusBarUtil.setDarkMode(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        toolbar.navigationIcon = null
        title = "运动排行榜"
        // Tab positions follow the order of tabTexts, so position 0 is the daily tab and 1 the
        // total tab, matching the values of type. tabTexts is declared at the bottom but is
        // initialised at construction, so it is ready here.
        tabs.setTabData(ArrayList<CustomTabEntity>().apply {
            tabTexts.forEach {
                add(TabEntity(it, 0, 0))
            }
        })
        tabs.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                type = position
                getData()
            }

            // Reselecting the current tab also refetches, so tapping it again reloads the ranking.
            override fun onTabReselect(position: Int) {
                type = position
                getData()
            }
        })

        // The adapter must be assigned before the first getData call at the end of this method,
        // because both result handlers use the lateinit mListAdapter.
        mListAdapter = object : MyRVAdapter<RankBean>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                return ListViewHolder(parent)
            }
        }
        rvList.addItemDecoration(LinearItemDecoration().lineWidth(1f.dp2px()))
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = mListAdapter
        getData()
    }

    /**
     * The API value is derived from the tab: the daily tab (type 0) sends 2 and the total tab
     * (type 1) sends 1.
     */
    override fun getData() {
        getApi()
                .walkRankList(2 - type)
                .compose(ioScheduler())
                .compose(ErrorTransformer())
                .compose(rxDialog(mContext))
                .subscribe({
                    // Clearing first means switching tabs replaces the rows instead of appending
                    // to the previous tab's rows.
                    mListAdapter.clear()
                    if (null == it?.rank_list || it.rank_list.isEmpty()) {
                        setChampionData(null)
                        setThirdData(null)
                        setRunnersUpData(null)
                    } else {
                        // All three slots are reset before filling, so with a short list the
                        // unused slots show placeholders and not the previous tab's users. For
                        // example, two entries fill champion and runner-up, third stays a
                        // placeholder, and the loop below adds nothing.
                        setChampionData(null)
                        setRunnersUpData(null)
                        setThirdData(null)
                        if (it.rank_list.isNotEmpty()) {
                            setChampionData(it.rank_list[0])
                        }
                        if (it.rank_list.size > 1) {
                            setRunnersUpData(it.rank_list[1])
                        }
                        if (it.rank_list.size > 2) {
                            setThirdData(it.rank_list[2])
                        }
                        // Entries from index 3 onward go to the list. For example, a list of 10
                        // gives 7 rows, ranked 4 to 10.
                        for (i in 3 until it.rank_list.size) {
                            mListAdapter.add(it.rank_list[i])
                        }
                    }
                    mListAdapter.notifyDataSetChanged()
                }, {
                    // A toast appears only when the error has a message. The headers and list are
                    // emptied either way, so a failed tab switch does not leave the old tab's
                    // ranking on screen.
                    it.printStackTrace()
                    it.message?.let { it1 -> myToast(it1) }
                    setChampionData(null)
                    setRunnersUpData(null)
                    setThirdData(null)
                    mListAdapter.clear()
                    mListAdapter.notifyDataSetChanged()
                })
    }

    /**
     * Fills the second-place slot from data, or resets it to the placeholder when data is null.
     * The reset also removes the click listener, so an empty slot opens no profile. Distance is
     * shown in km: 2345 m becomes 2.345 before DataUtil scales it to two decimals.
     */
    private fun setRunnersUpData(data: RankBean?) {
        if (null != data) {
            ImageManager.loadCircleImage(data.user_info.avatar, ivAvatar2st)
            tvName2st.text = data.user_info.nickname
            tvDistance2st.text = "${DataUtil.scaleDoubleString(data.total_distance / 1000.0, 2)}km"
            llTowHeader.setOnClickListener {
                startActivity<UserProfileActivity>("key_user_id" to data.user_info.id)
            }
        } else {
            ivAvatar2st.setImageDrawable(null)
            tvName2st.text = "虚位以待"
            tvDistance2st.text = "**"
            llTowHeader.setOnClickListener(null)
        }
    }

    /**
     * Same pattern as setRunnersUpData, for the third-place slot.
     */
    private fun setThirdData(data: RankBean?) {
        if (null != data) {
            ImageManager.loadCircleImage(data.user_info.avatar, ivAvatar3st)
            tvName3st.text = data.user_info.nickname
            tvDistance3st.text = "${DataUtil.scaleDoubleString(data.total_distance / 1000.0, 2)}km"
            llThirdHeader.setOnClickListener {
                startActivity<UserProfileActivity>("key_user_id" to data.user_info.id)
            }
        } else {
            ivAvatar3st.setImageDrawable(null)
            tvName3st.text = "虚位以待"
            tvDistance3st.text = "**"
            llThirdHeader.setOnClickListener(null)
        }
    }

    /**
     * Same pattern as setRunnersUpData, for the first-place slot in llHeader.
     */
    private fun setChampionData(data: RankBean?) {
        if (null != data) {
            ImageManager.loadCircleImage(data.user_info.avatar, ivAvatar1st)
            tvName1st.text = data.user_info.nickname
            tvDistance1st.text = "${DataUtil.scaleDoubleString(data.total_distance / 1000.0, 2)}km"
            llHeader.setOnClickListener {
                startActivity<UserProfileActivity>("key_user_id" to data.user_info.id)
            }
        } else {
            ivAvatar1st.setImageDrawable(null)
            tvName1st.text = "虚位以待"
            tvDistance1st.text = "**"
            llHeader.setOnClickListener(null)
        }
    }

    private lateinit var mListAdapter: MyRVAdapter<RankBean>

    /**
     * Declared inner so that it can reach mListAdapter and the activity's startActivity.
     */
    inner class ListViewHolder(parent: ViewGroup) : MyRVAdapter.MyBaseViewHolder<RankBean>(
            parent, com.selvenor.petalarm.R.layout.item_rv_walk_rank) {
        private val tvRank = itemView.findViewById<TextView>(com.selvenor.petalarm.R.id.tvRank)
        private val ivAvatar = itemView.findViewById<ImageView>(R.id.ivAvatar)
        private val tvName = itemView.findViewById<TextView>(R.id.tvName)
        private val tvDistance = itemView.findViewById<TextView>(com.selvenor.petalarm.R.id.tvDistance)

        init {
            itemView.setOnClickListener {
                // A holder that is being removed or is not yet bound reports NO_POSITION. getItem
                // must not be called with that value.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                startActivity<UserProfileActivity>(
                        "key_user_id" to mListAdapter.getItem(adapterPosition).user_info.id)
            }
        }

        override fun setData(position: Int, data: RankBean) {
            // The first three places are shown in the header, so the list starts at rank 4
            tvRank.text = (adapterPosition + 4).toString()
            tvRank.setTextColor(getColorById(com.selvenor.petalarm.R.color.text_default))
            ImageManager.loadCircleImage(data.user_info.avatar, ivAvatar)
            tvName.text = data.user_info.nickname
            tvDistance.text = "${DataUtil.scaleDoubleString(data.total_distance / 1000.0, 2)}km"
        }
    }

    /**
     * The labels mean daily ranking and overall ranking. Their order decides which type each tab
     * sets.
     */
    private var tabTexts = listOf("每日排行", "总排行")
}
