// Stand-in for the unserved library EasyRecyclerView (package com.jude.easyrecyclerview): only the members this app calls.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with an optional empty view that takes the list's
 * place while the adapter holds nothing. The empty view comes from the layout attribute
 * layout_empty (any namespace). Pull to refresh is off until a refresh listener is set.
 */
public class EasyRecyclerView extends FrameLayout {

    private SwipeRefreshLayout mPtrLayout;
    private RecyclerView mRecycler;
    private View mEmptyView;
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only layout_empty is read, while the library also takes progress and error layouts from
        // the layout and shows them through showProgress and showError.
        int emptyRes = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("layout_empty".equals(attrs.getAttributeName(i))) {
                    emptyRes = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        mPtrLayout = new SwipeRefreshLayout(context);
        mPtrLayout.setEnabled(false);
        FrameLayout content = new FrameLayout(context);
        mRecycler = new RecyclerView(context);
        mRecycler.setId(View.generateViewId());
        mRecycler.setVerticalScrollBarEnabled(super.isVerticalScrollBarEnabled());
        mRecycler.setHorizontalScrollBarEnabled(super.isHorizontalScrollBarEnabled());
        content.addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (emptyRes != 0) {
            mEmptyView = LayoutInflater.from(context).inflate(emptyRes, content, false);
            mEmptyView.setVisibility(View.GONE);
            content.addView(mEmptyView);
        }
        mPtrLayout.addView(content, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The list decides whether a pull is a refresh or a scroll back up.
        mPtrLayout.setOnChildScrollUpCallback((parent, child) ->
                mRecycler.getVisibility() == View.VISIBLE && mRecycler.canScrollVertically(-1));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The frame's own scroll bars would never show; they belong to the list.
        super.setVerticalScrollBarEnabled(false);
        super.setHorizontalScrollBarEnabled(false);
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return mPtrLayout;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    // ---- adapter and layout ----

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = mRecycler.getAdapter();
        if (old != null) old.unregisterAdapterDataObserver(observer);
        mRecycler.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            if (adapter instanceof RecyclerArrayAdapter) {
                ((RecyclerArrayAdapter) adapter).fullSpanForHeadersAndFooters(mRecycler.getLayoutManager());
            }
        }
        showRecycler();
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecycler.getAdapter();
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
        if (mRecycler.getAdapter() instanceof RecyclerArrayAdapter) {
            ((RecyclerArrayAdapter) mRecycler.getAdapter()).fullSpanForHeadersAndFooters(manager);
        }
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecycler.getLayoutManager();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    public void removeItemDecorationAt(int index) {
        mRecycler.removeItemDecorationAt(index);
    }

    public int getItemDecorationCount() {
        return mRecycler.getItemDecorationCount();
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecycler.addOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        mRecycler.scrollToPosition(position);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mRecycler.setHasFixedSize(hasFixedSize);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        if (mRecycler != null) mRecycler.setVerticalScrollBarEnabled(enabled);
        else super.setVerticalScrollBarEnabled(enabled);
    }

    @Override
    public boolean isVerticalScrollBarEnabled() {
        return mRecycler != null ? mRecycler.isVerticalScrollBarEnabled() : super.isVerticalScrollBarEnabled();
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        if (mRecycler != null) mRecycler.setHorizontalScrollBarEnabled(enabled);
        else super.setHorizontalScrollBarEnabled(enabled);
    }

    @Override
    public boolean isHorizontalScrollBarEnabled() {
        return mRecycler != null ? mRecycler.isHorizontalScrollBarEnabled() : super.isHorizontalScrollBarEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        if (mRecycler != null) mRecycler.setNestedScrollingEnabled(enabled);
    }

    // ---- refresh ----

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mRefreshListener = listener;
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mPtrLayout.setRefreshing(refreshing);
    }

    /**
     * With callListener, turning the spinner on also runs the refresh listener, as a pull would.
     */
    public void setRefreshing(boolean refreshing, boolean callListener) {
        mPtrLayout.setRefreshing(refreshing);
        if (refreshing && callListener && mRefreshListener != null) {
            // Posted, so a screen that asks for the first page in initData has read its extras
            // before the listener runs.
            new Handler(Looper.getMainLooper()).post(() -> mRefreshListener.onRefresh());
        }
    }

    public boolean isRefreshing() {
        return mPtrLayout.isRefreshing();
    }

    // ---- empty view ----

    public void showEmpty() {
        if (mEmptyView == null) {
            showRecycler();
            return;
        }
        mEmptyView.setVisibility(View.VISIBLE);
        mRecycler.setVisibility(View.GONE);
    }

    public void showRecycler() {
        if (mEmptyView != null) mEmptyView.setVisibility(View.GONE);
        mRecycler.setVisibility(View.VISIBLE);
    }

    /** Headers count as content: the empty view shows only with no data and no header. */
    private void update() {
        RecyclerView.Adapter adapter = mRecycler.getAdapter();
        if (adapter == null) return;
        int count;
        if (adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter arrayAdapter = (RecyclerArrayAdapter) adapter;
            count = arrayAdapter.getCount() + arrayAdapter.getHeaderCount();
        } else {
            count = adapter.getItemCount();
        }
        if (count == 0) showEmpty();
        else showRecycler();
    }
}
