/*
 * Base for list fragments that builds an EasyRecyclerView adapter with load-more, no-more, error
 * and pull-to-refresh footers. The adapter is created either in initData or in initDataLazy,
 * depending on initLazy(), and isInit records that this has happened. Subclasses supply getData
 * for both refresh and paging, along with the view holders. The hook methods let them turn each
 * footer or refresh behaviour off.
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

/**
 * 列表基类
 * <M> 列表项类型
 */
abstract class BaseList1Fragment<M> : BaseFragment() {
    private val TAG = BaseList1Fragment::class.java.simpleName

    @BindView(R.id.rvList)
    protected lateinit var rvList: EasyRecyclerView
    @BindView(R.id.calender)
    protected lateinit var calender: CalendarView
    @BindView(R.id.tv_dates)
    protected lateinit var tv_dates: TextView

    /**
     * Assigned only in initDataLocal; reading it before that throws, so code that may run earlier
     * must check isInit.
     */
    lateinit var mListAdapter: RecyclerArrayAdapter<M>

    //是否延迟初始化
    open fun initLazy(): Boolean {
        return true
    }

    var isInit = false




    override fun getContentViewId(): Int {
        return R.layout.easyrecyclerview_default1
    }

    /**
     * Items that implement ItemType choose their own view type; all other items use type 0.
     */
    open fun getViewTypeCustom(position: Int): Int {
        if (mListAdapter.getItem(position) is ItemType){
            return (mListAdapter.getItem(position) as ItemType).type
        }else return 0
    }

    override fun initData(view: View, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        if (!initLazy()) {//不是Lazy情况则立即初始化
            initDataLocal()
        }
    }

    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        if (initLazy()) {//允许Lazy情况则延迟初始化
            initDataLocal()
        }
    }

    private fun initDataLocal() {
        // The adapter sends view type and holder creation to this fragment's overridable methods,
        // so subclasses never subclass the adapter themselves.
        mListAdapter = object : RecyclerArrayAdapter<M>(mContext) {
            override fun getViewType(position: Int): Int {
                return getViewTypeCustom(position)
            }

            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
                return onCreateVH(parent, viewType)
            }
        }
        if (hasMore()) {
            mListAdapter.setMore(R.layout.item_easyrecyclerview_load_more, object : RecyclerArrayAdapter.OnMoreListener {
                override fun onMoreShow() {
                    // Shown when the load-more footer scrolls into view; getData(false) is
                    // expected to fetch the next page.
                    getData(false)
                }
                override fun onMoreClick() {
                }
            })
        }
        if (hasNoMore()) {
            mListAdapter.setNoMore(R.layout.item_easyrecyclerview_no_more)
        }
        val adapter = mListAdapter
        mListAdapter.setError(R.layout.item_easyrecyclerview_error, object : RecyclerArrayAdapter.OnErrorListener {
            override fun onErrorShow() {
            }

            override fun onErrorClick() {
                // Tapping the error footer resumes load-more, which shows the more footer again
                // and so calls getData(false) once more.
                adapter.resumeMore()
            }
        })
        // Adding items to the adapter does not redraw the list by itself.
        mListAdapter.setNotifyOnChange(false)
        rvList.run {
            setLayoutManager(LinearLayoutManager(mContext))
            setAdapter(mListAdapter)
            if (hasRefresh()) {
                rvList.setRefreshListener {
                    Log.e(TAG,"-----rvList-----------------")
                    getData(true)
                }
                if (autoRefresh()) {
                    // The second true also runs the refresh listener, so the first getData(true)
                    // starts as soon as the list is set up.
                    setRefreshing(true, true)
                }
            }
        }
        isInit = true
    }

    open fun refresh() {
        // Ignored until the list exists; otherwise rvList could not be refreshed yet.
        if (isInit) {
            rvList.setRefreshing(true, true)
        }
    }

    open fun hasRefresh(): Boolean {
        return true
    }

    open fun autoRefresh(): Boolean {
        return true
    }

    open fun hasMore(): Boolean {
        return true
    }

    open fun hasNoMore(): Boolean {
        return true
    }


    //通过复写此方法 添加 网络 数据填充EasyRecyclerView
    abstract fun getData(isRefresh: Boolean)

    abstract fun onCreateVH(parent: ViewGroup, viewType: Int): BaseViewHolder<M>

    /**
     * A page counter for subclasses, starting at 1.
     */
    var page = 1

}
