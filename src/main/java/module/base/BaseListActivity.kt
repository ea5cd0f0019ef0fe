/*
 * Builds a paged, pull-to-refresh list screen on an EasyRecyclerView, leaving subclasses to supply
 * items through getData and rows through onCreateVH. initData creates the adapter, wires its
 * load-more, no-more and error footers, attaches it to rvList and, by default, starts a refresh at
 * once. The open hasRefresh, autoRefresh, hasNoMore and needLoadMore methods switch those parts
 * off. A refresh calls getData(true) and reaching the load-more footer calls getData(false).
 * Without a login, the list is cleared and a header that opens LoginActivity is shown instead.
 */
package module.base

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.torvivan.keepPet.R
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.ui.login.LoginActivity
import com.selvenor.petalarm.widget.ColorManager
import com.selvenor.petalarm.widget.LoginHeaderView
import module.common.viewholder.ItemType
import module.ext.isLogin
import org.jetbrains.anko.startActivity

abstract class BaseListActivity<M> : BaseActivity() {
    /**
     * Created on first use, when initData finds no login; a click on it opens the login screen.
     */
    private val loginHeader: LoginHeaderView by lazy {
        LoginHeaderView {
            gotoLogin()
        }
    }

    /**
     * Assigned in initData, so reading it earlier throws; only subclasses may replace it.
     */
    lateinit var mListAdapter: RecyclerArrayAdapter<M>
        protected set
    /**
     * Set last in initData; refresh() checks it so rvList is never read before it is assigned.
     */
    var isInit = false

    override fun getContentViewId(): Int {
        return R.layout.common_toolbar_list
    }

    override fun initData(savedInstanceState: Bundle?) {
        mListAdapter = object : RecyclerArrayAdapter<M>(mContext) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
                return onCreateVH(parent, viewType)
            }

            override fun getViewType(position: Int): Int {
                return getViewTypeCustom(position)
            }
        }.apply {
            if (needLoadMore()) {
                setMore(
                    R.layout.item_easyrecyclerview_load_more,
                    object : RecyclerArrayAdapter.OnMoreListener {
                        // Runs each time the load-more footer comes into view, so getData(false)
                        // is asked for the next page.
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

            // Tapping the error footer calls resumeMore(), which puts the load-more footer back.
            // Showing it does not, or a failing page would be asked for again and again.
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

            // With notifying off, adding or removing items does not update the list by itself.
            setNotifyOnChange(false)

        }
        rvList = findViewById(R.id.rvList)
        rvList.run {
            setBackgroundColor(ColorManager.beijingse)
            setLayoutManager(LinearLayoutManager(mContext))
            this.isVerticalScrollBarEnabled = false
            this.isHorizontalScrollBarEnabled = false
            adapter = mListAdapter

            if (hasRefresh()) {
                setRefreshListener {
                    // Without a login the listener only stops the spinner, so the automatic
                    // refresh below ends at once and nothing is fetched.
                    if (isLogin()) {
                        getData(true)
                    } else {
                        setRefreshing(false)
                    }
                }
                if (autoRefresh()) {
                    // The second true also fires the refresh listener, so the first load passes
                    // the same login check as a manual pull.
                    setRefreshing(true, true)
                }
            }
        }

        // Needs mListAdapter from above: it is cleared and the login header is put on top.
        if (!isLogin()) {
            showLoginHeader()
        }

        isInit = true
    }

    /**
     * 回调函数中用item的getType调用
     */
    open fun getViewTypeCustom(position: Int): Int {
        // Items that implement ItemType give their own type and any other item gives 0, so an item
        // with type 2 uses view type 2.
        return (mListAdapter.getItem(position) as? ItemType)?.type ?: 0
    }

    abstract fun getData(isRefresh: Boolean)

    /**
     * Starts at 1 and is never changed in this class; advancing it is left to getData.
     */
    protected var page: Int = 1
    protected open fun hasRefresh(): Boolean {
        return true
    }

    protected open fun autoRefresh(): Boolean {
        return true
    }

    protected open fun hasNoMore(): Boolean {
        return true
    }

    protected open fun needLoadMore(): Boolean {
        return true
    }

    abstract fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<M>

    /**
     * 设置背景颜色
     */
    protected open fun backgroundColor(): Int {
        return 0
    }

    private fun showLoginHeader() {
        mListAdapter.run {
            clear()
            addHeader(loginHeader)
        }
    }

    open fun refresh() {
        if (isInit) {
            // Shows the spinner and fires the listener, the same path as the automatic first
            // refresh.
            rvList.setRefreshing(true, true)
        }
    }

    internal fun gotoLogin() {
        startActivity<LoginActivity>()
    }

    lateinit var rvList: EasyRecyclerView
        protected set
}
