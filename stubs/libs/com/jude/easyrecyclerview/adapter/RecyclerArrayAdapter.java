// Stand-in for the unserved library EasyRecyclerView (package com.jude.easyrecyclerview.adapter): only the members this app calls.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter with header and footer views and a paging footer. The paging footer shows the
 * "more" view while more pages may come (its first showing calls OnMoreListener.onMoreShow), the
 * "no more" view after stopMore() and the error view after pauseMore(). It stays empty while the
 * list holds no data.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int STATE_MORE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_NO_MORE = 2;
    private static final int STATE_ERROR = 3;

    protected List<T> mObjects = new ArrayList<>();
    private final Context context;
    private final ArrayList<ItemView> headers = new ArrayList<>();
    private final ArrayList<ItemView> footers = new ArrayList<>();
    private boolean mNotifyOnChange = true;
    private OnItemClickListener itemClickListener;

    private StatusFooter statusFooter;
    private int state = STATE_MORE;
    private int moreRes, noMoreRes, errorRes;
    private View moreView, noMoreView, errorView;
    private OnMoreListener moreListener;
    private OnNoMoreListener noMoreListener;
    private OnErrorListener errorListener;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public int getViewType(int position) {
        return 0;
    }

    // ---- data ----

    public void add(T object) {
        mObjects.add(object);
        dataAdded(1);
        if (mNotifyOnChange) notifyItemInserted(headers.size() + mObjects.size() - 1);
    }

    public void addAll(Collection<? extends T> collection) {
        int n = collection == null ? 0 : collection.size();
        if (n > 0) mObjects.addAll(collection);
        dataAdded(n);
        if (mNotifyOnChange) notifyItemRangeInserted(headers.size() + mObjects.size() - n, n);
    }

    public void remove(int position) {
        mObjects.remove(position);
        if (mNotifyOnChange) notifyItemRemoved(headers.size() + position);
    }

    public void clear() {
        mObjects.clear();
        state = STATE_MORE;
        refreshStatusFooter(false);
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /**
     * The adapter's own list: changes made to it change the adapter's data.
     */
    public List<T> getAllData() {
        // This stub hands out its live list, so edits made through it change the adapter's data
        // without any notify call; EasyRecyclerView's getAllData returns a new copy instead.
        return mObjects;
    }

    public int getCount() {
        return mObjects.size();
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    // ---- headers and footers ----

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headers.clear();
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    // ---- paging footer ----

    public void setMore(int res, OnMoreListener listener) {
        moreRes = res;
        moreView = null;
        moreListener = listener;
        ensureStatusFooter();
    }

    public void setNoMore(int res) {
        noMoreRes = res;
        noMoreView = null;
        ensureStatusFooter();
    }

    /**
     * A null view leaves the "no more" state blank.
     */
    public void setNoMore(View view, OnNoMoreListener listener) {
        noMoreRes = 0;
        noMoreView = view;
        noMoreListener = listener;
        ensureStatusFooter();
    }

    public void setError(int res, OnErrorListener listener) {
        errorRes = res;
        errorView = null;
        errorListener = listener;
        ensureStatusFooter();
    }

    /** No further pages: the footer shows the "no more" view. */
    public void stopMore() {
        state = STATE_NO_MORE;
        refreshStatusFooter(false);
    }

    /** Loading failed: the footer shows the error view until resumed. */
    public void pauseMore() {
        state = STATE_ERROR;
        refreshStatusFooter(false);
    }

    /** Puts the "more" view back; once it is on screen outside a bind, the next page is asked for. */
    public void resumeMore() {
        state = STATE_MORE;
        boolean onScreen = statusFooter != null && statusFooter.container != null
                && statusFooter.container.isAttachedToWindow();
        refreshStatusFooter(onScreen && !statusFooter.binding);
    }

    private void dataAdded(int count) {
        state = count > 0 ? STATE_MORE : STATE_NO_MORE;
        refreshStatusFooter(false);
    }

    private void ensureStatusFooter() {
        if (statusFooter == null) {
            statusFooter = new StatusFooter();
            footers.add(statusFooter);
            notifyDataSetChanged();
        }
    }

    private void refreshStatusFooter(boolean fire) {
        if (statusFooter != null) statusFooter.show(fire);
    }

    private View stateView(ViewGroup parent) {
        if (mObjects.isEmpty()) return null;
        switch (state) {
            case STATE_MORE:
            case STATE_LOADING:
                if (moreView == null && moreRes != 0) {
                    moreView = inflate(parent, moreRes);
                    moreView.setOnClickListener(v -> {
                        if (moreListener != null) moreListener.onMoreClick();
                    });
                }
                return moreView;
            case STATE_NO_MORE:
                if (noMoreView == null && noMoreRes != 0) noMoreView = inflate(parent, noMoreRes);
                if (noMoreView != null) {
                    noMoreView.setOnClickListener(v -> {
                        if (noMoreListener != null) noMoreListener.onNoMoreClick();
                    });
                }
                return noMoreView;
            default:
                if (errorView == null && errorRes != 0) {
                    errorView = inflate(parent, errorRes);
                    errorView.setOnClickListener(v -> {
                        if (errorListener != null) errorListener.onErrorClick();
                    });
                }
                return errorView;
        }
    }

    private static View inflate(ViewGroup parent, int res) {
        return LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
    }

    /** The footer that holds the more / no more / error view of the current state. */
    private final class StatusFooter implements ItemView {
        FrameLayout container;
        boolean binding;

        @Override
        public View onCreateView(ViewGroup parent) {
            container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return container;
        }

        @Override
        public void onBindView(View headerView) {
            container = (FrameLayout) headerView;
            binding = true;
            try {
                show(true);
            } finally {
                binding = false;
            }
        }

        /** Puts the current state's view in place; with fire, tells the listener it is shown. */
        void show(boolean fire) {
            if (container == null) return;
            int shown = state;
            place();
            if (!fire || mObjects.isEmpty()) return;
            if (shown == STATE_MORE && moreListener != null) {
                state = STATE_LOADING;
                moreListener.onMoreShow();
            } else if (shown == STATE_NO_MORE && noMoreListener != null) {
                noMoreListener.onNoMoreShow();
            } else if (shown == STATE_ERROR && errorListener != null) {
                errorListener.onErrorShow();
            }
            // A listener may have changed the state (e.g. resumeMore() from onErrorShow).
            if (state != shown) place();
        }

        private void place() {
            View view = stateView(container);
            if (container.getChildCount() == 1 && container.getChildAt(0) == view) return;
            container.removeAllViews();
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                container.addView(view);
            }
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return headers.size() + mObjects.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        ItemView itemView = headerOrFooter(position);
        if (itemView != null) return itemView.hashCode();
        return getViewType(position - headers.size());
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemView itemView = findItemView(viewType);
        BaseViewHolder holder = itemView != null
                ? new BaseViewHolder(itemView.onCreateView(parent))
                : OnCreateViewHolder(parent, viewType);
        holder.ownerAdapter = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.ownerAdapter = this;
        ItemView itemView = headerOrFooter(position);
        if (itemView != null) {
            itemView.onBindView(holder.itemView);
            return;
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int p = holder.getDataPosition();
                if (p >= 0 && itemClickListener != null) itemClickListener.onItemClick(p);
            });
        }
        holder.setData(getItem(position - headers.size()));
    }

    /** Headers and footers span the full width of a grid. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        fullSpanForHeadersAndFooters(recyclerView.getLayoutManager());
    }

    /**
     * Makes headers and footers span a whole row of a GridLayoutManager that still has the default
     * span lookup.
     */
    public void fullSpanForHeadersAndFooters(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof GridLayoutManager)) return;
        final GridLayoutManager grid = (GridLayoutManager) layoutManager;
        if (!(grid.getSpanSizeLookup() instanceof GridLayoutManager.DefaultSpanSizeLookup)) return;
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return headerOrFooter(position) != null ? grid.getSpanCount() : 1;
            }
        });
    }

    private ItemView headerOrFooter(int position) {
        if (position < headers.size()) return headers.get(position);
        int footer = position - headers.size() - mObjects.size();
        if (footer >= 0 && footer < footers.size()) return footers.get(footer);
        return null;
    }

    private ItemView findItemView(int viewType) {
        for (ItemView h : headers) if (h.hashCode() == viewType) return h;
        for (ItemView f : footers) if (f.hashCode() == viewType) return f;
        return null;
    }
}
