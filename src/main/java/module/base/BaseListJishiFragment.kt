/*
 * A list fragment whose layout also carries a date TextView and a CalendarView, built around the
 * same paged EasyRecyclerView adapter with load-more, no-more and retry footers. Because
 * initLazy() returns true by default, initDataLocal is reached from initDataLazy rather than
 * initData. getData(true) runs on refresh and getData(false) runs when the load-more footer shows.
 * There is no login handling or background color here.
 */
package module.base

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.BindView
import com.torvivan.keepPet.R
import com.haibin.calendarview.CalendarView
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import module.common.viewholder.ItemType

abstract class BaseListJishiFragment<M> : BaseFragment() {
    private val TAG = BaseListJishiFragment::class.java.simpleName

    /**
     * Set at the end of initDataLocal, so refresh() waits until rvList has its adapter.
     */
    var isInit = false
    lateinit var mListAdapter: RecyclerArrayAdapter<M>
    override fun initData(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.initData(
            view,
            savedInstanceState
        )
        // With the default initLazy() of true this branch is skipped, and setup waits for
        // initDataLazy.
        if (!initLazy()) {
            initDataLocal()
        }
    }

    override fun initDataLazy(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.initDataLazy(
            view,
            savedInstanceState
        )
        if (initLazy()) {
            initDataLocal()
        }
    }

    /**
     * These three views come from the easyrecyclerview_jishi layout and must be bound before
     * initDataLocal reads rvList.
     */
    @BindView(R.id.rvList)
    protected lateinit var rvList: EasyRecyclerView

    @BindView(R.id.tv_dates)
    protected lateinit var tv_dates: TextView

    @BindView(R.id.calender_jishi)
    protected lateinit var calender_jishi: CalendarView

    private fun initDataLocal() {

        mListAdapter = object : RecyclerArrayAdapter<M>(mContext) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
                return onCreateVH(parent, viewType)
            }

            override fun getViewType(position: Int): Int {
                return getViewTypeCustom(position)
            }
        }.apply {
            if (hasMore()) {
                setMore(
                    R.layout.item_easyrecyclerview_load_more,
                    object : RecyclerArrayAdapter.OnMoreListener {
                        override fun onMoreShow() {
                            // Fires each time the load-more footer comes into view, loading the
                            // next page.
                            getData(false)
                        }

                        override fun onMoreClick() {

                        }
                    })
            }

            if (hasNoMore()) {
                setNoMore(R.layout.item_easyrecyclerview_no_more)
            }

            // Unlike BaseListFragment, the error footer ignores login. Tapping it always calls
            // resumeMore().
            setError(
                R.layout.item_easyrecyclerview_error,
                object : RecyclerArrayAdapter.OnErrorListener {
                    override fun onErrorShow() {
                    }

                    override fun onErrorClick() {
                        resumeMore()
                    }
                }
            )

            // Adding or removing items no longer updates the list by itself.
            setNotifyOnChange(false)

        }
        rvList.run {
            setLayoutManager(LinearLayoutManager(mContext))
            adapter = mListAdapter
            if (hasRefresh()) {
                setRefreshListener {
                    // Logs each refresh at error level before the first page is reloaded.
                    Log.e(TAG,"-----rvList-----------------")
                    getData(true)
                }
                if (autoRefresh()) {
                    // The second true also fires the listener above, so the first page loads
                    // without a pull.
                    setRefreshing(true, true)
                }
            }
        }
        isInit = true
    }

    open fun initLazy(): Boolean {
        return true
    }

    /**
     * 回调函数中用item的getType调用
     */
    open fun getViewTypeCustom(position: Int): Int {
        // ItemType items supply their own type and any other item gets 0, so an item with type 1
        // gets view type 1.
        return (mListAdapter.getItem(position) as? ItemType)?.type ?: 0
    }

    abstract fun getData(isRefresh: Boolean)

    /**
     * Starts at 1 and is never changed here; advancing it is left to getData.
     */
    var page: Int = 1
    open fun hasMore(): Boolean {
        return true
    }

    open fun hasRefresh(): Boolean {
        return true
    }

    open fun autoRefresh(): Boolean {
        return true
    }

    open fun hasNoMore(): Boolean {
        return true
    }

    abstract fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<M>

    open fun refresh() {
        // Does nothing before setup finishes; after that it shows the spinner and reloads through
        // the refresh listener.
        if (isInit) {
            rvList.setRefreshing(true, true)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.easyrecyclerview_jishi
    }
}
