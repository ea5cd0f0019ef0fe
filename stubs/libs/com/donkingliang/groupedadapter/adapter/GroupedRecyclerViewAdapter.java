// Stand-in for the unserved library GroupedRecyclerViewAdapter (package com.donkingliang.groupedadapter.adapter): only the members this app calls.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * A list of groups, each laid out as an optional header row, its child rows and an optional footer
 * row. With showEmptyView(true) and nothing to show, the single row is getEmptyView().
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;
    public static final int TYPE_EMPTY = 4;

    protected Context mContext;
    private boolean showEmptyView;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /** The row shown when the list is empty and showEmptyView(true) was called. */
    public View getEmptyView(ViewGroup parent) {
        // This stub gives a blank FrameLayout, whereas the library inflates its own default
        // empty-data view.
        return new FrameLayout(mContext);
    }

    public void showEmptyView(boolean show) {
        if (show != showEmptyView) {
            showEmptyView = show;
            notifyDataSetChanged();
        }
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    private int countRows() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += (hasHeader(g) ? 1 : 0) + getChildrenCount(g) + (hasFooter(g) ? 1 : 0);
        }
        return count;
    }

    private boolean isEmptyShown() {
        return showEmptyView && countRows() == 0;
    }

    /** {type, group, child} of a row. */
    private int[] locate(int position) {
        int start = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            if (hasHeader(g)) {
                if (position == start) return new int[]{TYPE_HEADER, g, -1};
                start++;
            }
            int children = getChildrenCount(g);
            if (position < start + children) return new int[]{TYPE_CHILD, g, position - start};
            start += children;
            if (hasFooter(g)) {
                if (position == start) return new int[]{TYPE_FOOTER, g, -1};
                start++;
            }
        }
        return new int[]{TYPE_EMPTY, -1, -1};
    }

    @Override
    public int getItemCount() {
        return isEmptyShown() ? 1 : countRows();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) return TYPE_EMPTY;
        // Every row type is one of the four constants, because the library's per-group view-type
        // hooks for headers, footers and children are absent here, so getHeaderLayout and the
        // others always receive those constants.
        return locate(position)[0];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_HEADER:
                view = inflate(parent, getHeaderLayout(viewType));
                break;
            case TYPE_FOOTER:
                view = inflate(parent, getFooterLayout(viewType));
                break;
            case TYPE_CHILD:
                view = inflate(parent, getChildLayout(viewType));
                break;
            default:
                view = getEmptyView(parent);
                break;
        }
        return new BaseViewHolder(view);
    }

    private static View inflate(ViewGroup parent, int res) {
        return LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int[] at = locate(position);
        switch (at[0]) {
            case TYPE_HEADER:
                onBindHeaderViewHolder(holder, at[1]);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder(holder, at[1]);
                break;
            case TYPE_CHILD:
                // Only child rows get a click handler here; the library also forwards header and
                // footer clicks to their own listeners when those are set.
                holder.itemView.setOnClickListener(v -> {
                    if (mOnChildClickListener == null) return;
                    int p = holder.getAdapterPosition();
                    if (p == RecyclerView.NO_POSITION) return;
                    int[] now = locate(p);
                    if (now[0] == TYPE_CHILD) mOnChildClickListener.onChildClick(this, holder, now[1], now[2]);
                });
                onBindChildViewHolder(holder, at[1], at[2]);
                break;
            default:
                break;
        }
    }
}
