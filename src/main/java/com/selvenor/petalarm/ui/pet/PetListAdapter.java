/*
 * Shows a swipeable, reorderable list of pets in a RecyclerView and reports row actions to a
 * SelectTypeListener by position. setData installs the list and redraws everything.
 * onBindViewHolder fills each row and attaches listeners: the delete view calls onDelete, while
 * the more view, avatar, name, gender and type all call onEdit. The ItemTouchActionCallback
 * methods give the touch helper the row's content layout and menu width, and reorder entries in
 * the shared list during a drag.
 */
package com.selvenor.petalarm.ui.pet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.qiaomu.lib.itemtouchhelper.ItemTouchActionCallback;
import com.selvenor.petalarm.R;

import java.util.Collections;
import java.util.List;

import module.bean.PetBean;
import module.util.image.ImageManager;

public class PetListAdapter extends RecyclerView.Adapter<PetListAdapter.MessageHolder>
        implements ItemTouchActionCallback {
    /**
     * Holds the caller's list itself, not a copy, so drag swaps in onMove reorder that same list;
     * it is null until setData is called.
     */
    private List<PetBean> mList;
    private Context mContext;
    private SelectTypeListener selectTypeListener;

    public PetListAdapter(Context context, SelectTypeListener listener) {
        mContext=context;
        selectTypeListener = listener;
    }

    /**
     * Passing null empties the view, since getItemCount then returns 0.
     */
    public void setData(List<PetBean> lists) {
        mList = lists;
        notifyDataSetChanged();
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MessageHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_rv_pet_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, final int pos) {
        holder.tvName.setText(mList.get(pos).getName());
        ImageManager.loadCircleImage(mList.get(pos).getAvatar(),holder.ivAvatar);
        holder.tvType.setText(mList.get(pos).getPet_type_name());
        // Gender shows GG for sex 1 and MM for every other value, including 0.
        holder.tvGender.setText(mList.get(pos).getSex() == 1 ? "GG" : "MM");
        // The listeners report the row's current adapter position at the time of the click.
        holder.deleteTv.setOnClickListener(view -> {
            if (selectTypeListener != null) {
                // The position can be RecyclerView.NO_POSITION (-1) if the row is being removed
                // when tapped; it is passed on unchanged.
                selectTypeListener.onDelete(holder.getAdapterPosition());
            }
        });
        holder.moreTv.setOnClickListener(view -> {
            if (selectTypeListener != null) {
                selectTypeListener.onEdit(holder.getAdapterPosition());
            }
        });
        holder.ivAvatar.setOnClickListener(view -> {
            if (selectTypeListener != null) {
                selectTypeListener.onEdit(holder.getAdapterPosition());
            }
        });
        holder.tvName.setOnClickListener(view -> {
            if (selectTypeListener != null) {
                selectTypeListener.onEdit(holder.getAdapterPosition());
            }
        });
        holder.tvGender.setOnClickListener(view -> {
            if (selectTypeListener != null) {
                selectTypeListener.onEdit(holder.getAdapterPosition());
            }
        });
        holder.tvType.setOnClickListener(view -> {
            if (selectTypeListener != null) {
                selectTypeListener.onEdit(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public View getContentView(RecyclerView.ViewHolder viewHolder) {
        // Hands the touch callback the pet_container layout as the row's content view, separate
        // from the more and delete menu views.
        return ((MessageHolder) viewHolder).petLayout;
    }

    @Override
    public int getMenuWidth(RecyclerView.ViewHolder viewHolder) {
        MessageHolder holder = (MessageHolder) viewHolder;
        // Menu width is the sum of both action views: for example, 90 px for more plus 90 px for
        // delete gives 180. getWidth is 0 for a view not yet laid out.
        return holder.moreTv.getWidth() + holder.deleteTv.getWidth();
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Swaps the entries, then notifies the view so the row moves without rebinding.
        // fromPosition and toPosition must be valid indices into mList.
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {

    }

    /**
     * Package-private, so only classes in this package can implement it; the adapter's listener
     * may be null, in which case taps are ignored.
     */
    interface SelectTypeListener {
        void onDelete(int position);

        void onEdit(int position);

        void onDetail(int position);
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout petLayout;
        public TextView moreTv;
        public TextView deleteTv;
        public ImageView ivAvatar;
        public TextView tvName;
        public TextView tvGender;
        public TextView tvType;

        /**
         * Views are looked up once per holder and reused across binds; an id missing from
         * item_rv_pet_list leaves its field null and makes binding fail.
         */
        public MessageHolder(View view) {
            super(view);
            petLayout = (ConstraintLayout) view.findViewById(R.id.pet_container);
            ivAvatar = view.findViewById(com.torvivan.keepPet.R.id.ivAvatar);
            tvName = view.findViewById(com.torvivan.keepPet.R.id.tvName);
            tvGender = view.findViewById(com.torvivan.keepPet.R.id.tvGender);
            tvType = view.findViewById(com.torvivan.keepPet.R.id.tvType);
            deleteTv = (TextView) view.findViewById(R.id.delete);
            moreTv = (TextView) view.findViewById(R.id.more);
        }
    }
}
