/*
 * Supplies list rows for time options in the same way the pet list does, reusing the pet row
 * layout and its view ids. Each row shows the item's name and a highlighted or plain style
 * according to its check flag. Taps go to the listener with the item and its position. The adapter
 * never changes the flags itself, so the caller updates them, for example through the list
 * returned by getmList, and then refreshes the adapter.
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

import module.bean.TimeBean;

public class SelectTimeAdapter extends BaseAdapter {

    private List<TimeBean> mList;
    private Context mContext;
    public interface SelectTimeListener {
        void select(TimeBean timeBean, int position);
    }

    /**
     * Public and also settable through setSelectTimeListener; while it is null, taps do nothing.
     */
    public SelectTimeListener selectTimeListener;
    private int selected = -1;

    public SelectTimeAdapter(Context context, List<TimeBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    public void setmList(List<TimeBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list reference, so changes to its items show up after the next
     * notifyDataSetChanged.
     */
    public List<TimeBean> getmList() {
        return mList;
    }

    @Override
    public int getCount() {
        // A null or empty list both yield zero rows. getItem and getView index mList directly.
        if(mList != null && mList.size() > 0){
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // This reuses the pet row layout, so the holder fields keep the pet names while
            // showing time items.
            convertView = View.inflate(mContext, R.layout.item_select_pet, null);
            viewHolder.tv_pet = convertView.findViewById(R.id.tv_pet);
            viewHolder.rl_pet = convertView.findViewById(R.id.rl_pet);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_pet.setText(mList.get(position).getName());
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // previous row's state.
        if(mList.get(position).isCheck()){
            viewHolder.rl_pet.setBackgroundResource(R.drawable.shape_select_pet_ffeb4f3f);
            viewHolder.tv_pet.setTextColor(Color.parseColor("#FFEB4F3F"));
        }else {
            viewHolder.rl_pet.setBackgroundResource(R.drawable.shape_select_pet_fff6f6f);
            viewHolder.tv_pet.setTextColor(Color.parseColor("#FF222222"));
        }

        // A new listener is made on every bind, capturing this position. The item is looked up
        // when clicked, so it reflects the list current at that time.
        viewHolder.rl_pet.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if(selectTimeListener != null){
                   selectTimeListener.select(mList.get(position),position);
               }
           }
        });
        return convertView;
    }

    public void setSelectTimeListener(SelectTimeListener selectTimeListener) {
        this.selectTimeListener = selectTimeListener;
    }

    class ViewHolder {
        TextView tv_pet;
        RelativeLayout rl_pet;
    }
}
