/*
 * Supplies a list view with one row per TypeBean, showing its name and drawing the row with a red
 * background and text when the bean's isCheck is true, and a grey style otherwise. Tapping a row
 * only reports the bean and its position to the registered SelectTypeListener. The adapter never
 * changes any check state itself, so the listener must update the beans and then call setmList or
 * notifyDataSetChanged for the highlight to move.
 */
package com.selvenor.petalarm.ui.daily_record.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenor.petalarm.R;

import java.util.List;

import module.bean.TypeBean;

public class SelectTypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<TypeBean> mList;
    public SelectTypeListener selectTypeListener;
    private int selected = -1;

    public SelectTypeAdapter(Context mContext, List<TypeBean> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    /**
     * A null list and an empty list both yield zero rows, so the view asks for no rows until a
     * list is supplied.
     */
    public int getCount() {
        List<TypeBean> list = this.mList;
        if (list == null || list.size() <= 0) {
            return 0;
        }
        return this.mList.size();
    }

    public List<TypeBean> getmList() {
        return this.mList;
    }

    /**
     * Keeps the given list by reference and redraws all rows; later edits made directly to that
     * list also need a notifyDataSetChanged call to show.
     */
    public void setmList(List<TypeBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return this.mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled: a row is inflated and its holder stored as the tag only when convertView
     * is null, otherwise the holder is read back from the tag.
     */
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(this.mContext, R.layout.item_select_pet,null);
            holder.tv_pet = (TextView) convertView.findViewById(R.id.tv_pet);
            holder.rl_pet = (RelativeLayout) convertView.findViewById(R.id.rl_pet);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_pet.setText(((TypeBean) this.mList.get(position)).getName());
        if (this.mList.get(position).isCheck()) {
            holder.rl_pet.setBackgroundResource(R.drawable.shape_select_pet_ffeb4f3f);
            holder.tv_pet.setTextColor(Color.parseColor("#FFEB4F3F"));
        } else {
            holder.rl_pet.setBackgroundResource(R.drawable.shape_select_pet_fff6f6f);
            holder.tv_pet.setTextColor(Color.parseColor("#FF222222"));
        }
        // The click listener is set again on every bind because a recycled row may last have shown
        // another position; each new listener captures the current position.
        holder.rl_pet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener is read at click time, so one registered after the rows were drawn
                // still receives the clicks.
                if (selectTypeListener != null) {
                    selectTypeListener.select((TypeBean) mList.get(position), position);
                }
            }
        });
        return convertView;
    }

    public void setSelectTypeListener(SelectTypeListener selectTypeListener) {
        this.selectTypeListener = selectTypeListener;
    }

    class ViewHolder {
        RelativeLayout rl_pet;
        TextView tv_pet;

    }

    public interface SelectTypeListener {
        void select(TypeBean typeBean, int position);
    }
}
