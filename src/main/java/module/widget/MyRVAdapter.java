/*
 * Generic RecyclerView adapter that keeps its items in an in-memory list and leaves view creation
 * to subclasses, which return MyBaseViewHolder instances. Binding hands each holder its position
 * and item through setData, and item clicks reach the holder's onItemClick. The list mutators
 * change dataList only and notify nothing, so callers must call a notify method afterwards.
 */
package module.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import module.common.viewholder.ItemType;

public abstract class MyRVAdapter<M> extends RecyclerView.Adapter<MyRVAdapter.MyBaseViewHolder<M>> {

    public int itemPosition = -1;
    List<M> dataList = new ArrayList<>();

    @Override
    public void onBindViewHolder(MyBaseViewHolder<M> holder, int position) {
        // A position past dataList binds with a null item, which occurs only if a subclass reports
        // more items than the list holds.
        if(position < dataList.size()){
            holder.setData(position,dataList.get(position));
        }else {
            holder.setData(position,null);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * 数据实现了 ItemType 时，用其类型作为 viewType
     */
    @Override
    public int getItemViewType(int position)
    {
        if(getItem(position) instanceof ItemType){
            return ((ItemType) getItem(position)).getType();
        }else {
            // Items that are not ItemType fall back to the base view type 0, so one holder type
            // serves all of them.
            return super.getItemViewType(position);
        }
    }

    /**
     * 清空并添加
     */
    public void clearAndAddAll(List<M> list){
        clear();
        addAll(list);
    }

    public void addAll(List<M> list){
        // A null list or null item is ignored rather than added.
        if(list != null)
            this.dataList.addAll(list);
    }

    public void clear(){
        dataList.clear();
    }

    public void add(M data){
        if(data != null)
            dataList.add(data);
    }

    public void add(int index, M data){
        if(data != null)
            dataList.add(index,data);
    }

    public List<M> getDataList(){
        // Returns the live list, not a copy; changes made through it bypass add's null checks.
        return dataList;
    }

    public M removeAt(int index){
        return dataList.remove(index);
    }
    public M getItem(int position) {
        return dataList.get(position);
    }

    public List<M> getAllData(){
        return dataList;
    }

    public int getSize(){
        return dataList.size();
    }

    public int getCount(){
        return dataList.size();
    }


    /**
     * adapter中大量依赖这个模型来处理，在convert中只用setData()将新的数据塞进去就可以了
     */
    public static abstract class MyBaseViewHolder<M> extends RecyclerView.ViewHolder {

        public MyBaseViewHolder(View itemView) {
            super(itemView);
            // Called from the constructor before subclass fields are set, so an override must not
            // depend on them. clickListener is already set, because field initializers run before
            // the constructor body.
            if(isItemClickable()){
                itemView.setOnClickListener(clickListener);
            }
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // NO_POSITION comes back while the holder is removed or its data awaits layout, so
                // those clicks are dropped.
                if(position != RecyclerView.NO_POSITION){
                    onItemClick(position);
                }
            }
        };

        public MyBaseViewHolder(ViewGroup parent, int id){
            // attachToRoot false lets RecyclerView attach the view itself while still using the
            // parent's layout params.
            this(LayoutInflater.from(parent.getContext()).inflate(id,parent,false));
        }

        /**
         * 绑定数据
         */
        public void setData(int position,M item){}

        /**
         * 点击事件
         * 一般在 adapter 中处理
         * eg
         * @Override
         * public void onItemClick(int position) {
         *         activity.onItemClick(position,getData(position)); 转到UI层处理
         * }
         */
        public void onItemClick(int position){}

        //是否响应条目点击
        public boolean isItemClickable(){
            return true;
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }



}
