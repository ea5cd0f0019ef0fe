/*
 * Fragment form of the paged list: builds an EasyRecyclerView adapter with load-more, no-more and
 * error footers, attaches it to the bound rvList and requests pages through getData. getData(true)
 * runs on refresh and getData(false) runs when the load-more footer shows. Setup lives in
 * initDataLocal, which either initData or initDataLazy calls, depending on initLazy(). The error
 * footer is picked once from the login state: a retry footer when logged in, otherwise a footer
 * that opens login.
 */
package module.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.BindView
import com.torvivan.keepPet.R
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.widget.ColorManager
import com.selvenor.petalarm.widget.LoginHeaderView
import module.common.viewholder.ItemType
import module.ext.isLogin
import module.util.SharedPreferencesUtil

abstract class BaseListFragment<M> : BaseFragment() {
    lateinit var mListAdapter: RecyclerArrayAdapter<M>
    /**
     * Built lazily on first use; a click on it calls gotoLogin.
     */
    val loginHeader: LoginHeaderView by lazy {
        LoginHeaderView {
            gotoLogin()
        }
    }


    /**
     * Becomes true at the end of initDataLocal; until then refresh() does nothing, because rvList
     * is not yet set up with the adapter.
     */
    var isInit = false
    override fun getContentViewId(): Int {
        return R.layout.easyrecyclerview_default
    }

    override fun initData(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.initData(
            view,
            savedInstanceState
        )
        // Setup runs here only when initLazy() returns false; otherwise initDataLazy does it. If
        // initLazy() gives the same answer both times, the list is built once.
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

    private fun showLoginHeader() {
        mListAdapter.run {
            clear()
            addHeader(loginHeader)
        }
    }

    /**
     * ButterKnife fills this from the view with that id, and it must be bound before initDataLocal
     * reads it.
     */
    @BindView(R.id.rvList)
    lateinit var rvList: EasyRecyclerView
        protected set

    @BindView(R.id.tvEmptyView)
    protected lateinit var tvEmptyView: TextView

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
                            getData(false)
                        }

                        override fun onMoreClick() {

                        }
                    })
            }

            if (hasNoMore()) {
                setNoMore(R.layout.item_easyrecyclerview_no_more)
            }

            // Login is read only here, so a later login keeps the no-login footer until
            // initDataLocal runs again.
            if (isLogin()) {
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
            } else {
                // Tapping this footer opens login instead of retrying the page.
                setError(R.layout.item_easyrecyclerview_no_login, object : RecyclerArrayAdapter.OnErrorListener {
                    override fun onErrorClick() {
                        gotoLogin()
                    }

                    override fun onErrorShow() {

                    }

                })
            }


            setNotifyOnChange(false)

        }
        rvList.run {
            setBackgroundColor(ColorManager.beijingse)
            setLayoutManager(LinearLayoutManager(mContext))
            adapter = mListAdapter

            if (hasRefresh()) {
                setRefreshListener {
                    // Unlike the activity, this listener does not check login, so every refresh
                    // fetches.
                    getData(true)
                }
                if (autoRefresh()) {
                    // The second true also fires the listener, so the first page loads without a
                    // pull.
                    setRefreshing(true, true)
                }
            }

        }

        rvList.isVerticalScrollBarEnabled = false

        isInit = true
    }

    /**
     * A stored "1" under key_router makes this return false, so setup runs at once in initData.
     * Any other value, including the default "0" when the key is unset, defers setup to
     * initDataLazy.
     */
    open fun initLazy(): Boolean {
        //判断是不是从Router跳转
        val key_router = SharedPreferencesUtil.get("key_router", "0")
        return "1" != key_router
    }

    /**
     * 回调函数中用item的getType调用
     */
    open fun getViewTypeCustom(position: Int): Int {
        // ItemType items return their own type and anything else returns 0, so an item with type 5
        // gets view type 5.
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
        if (isInit) {
            rvList.setRefreshing(true, true )
        }
    }
}
