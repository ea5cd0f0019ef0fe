package module.widget.drag_list_view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter of a DragListView over a mutable list; rows come from getItemView. A drag moves items
 * inside dataList, so dataList is always in the order shown.
 */
public abstract class DragListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private final List<T> dataList;

    public DragListViewAdapter(Context context, List<T> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * Moves the item at from to position to, shifting the ones between.
     */
    public void move(int from, int to) {
        dataList.add(to, dataList.remove(from));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }
}
