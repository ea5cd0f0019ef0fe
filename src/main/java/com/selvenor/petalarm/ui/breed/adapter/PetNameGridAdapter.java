/*
 * Backs a grid of pet names, with one cell for each item in the held list. Tapping a cell tints it
 * red with white text and opens a small popup above it with favorite, copy and cancel icons.
 * Favorite and copy hand the tapped item and the open popup to whichever listener the host set,
 * and leave it to the host to act and close the popup; cancel closes it directly. However the
 * popup closes, its dismiss listener restores the cell's normal background and grey text.
 */
package com.selvenor.petalarm.ui.breed.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenor.petalarm.R;

import java.util.List;

import module.bean.BreedPetNameBean;

public class PetNameGridAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Stored as given and replaced wholesale by setmList. It is read on every bind and again in
     * every popup click, so it must still hold the bound positions when a popup icon is tapped.
     */
    private List<BreedPetNameBean.ListBean> mList;

    public PetNameGridAdapter(Context mContext, List<BreedPetNameBean.ListBean> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero cells, so the grid shows nothing instead
        // of reading a null list.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }

    }

    /**
     * Swaps in the new list and asks the grid to rebind its visible cells. The reference is kept,
     * not copied, so later changes to the caller's list show up on the next bind.
     */
    public void setmList(List<BreedPetNameBean.ListBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Holder reuse: a new cell is inflated and its two views are cached in the tag once.
        // Recycled cells read them back instead of searching the layout again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_breed_petname_grid, null);

            holder.tv_pet = (TextView) convertView.findViewById(R.id.tv_pet);
            holder.rl_pet = (RelativeLayout) convertView.findViewById(R.id.rl_pet);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_pet.setText(mList.get(position).getName());

        final ViewHolder holder1 = holder;
        // The listener is replaced on every bind, so a recycled cell captures its current position
        // rather than the one it was first built for.
        holder1.rl_pet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is set before the popup opens and is undone only by the popup's
                // dismiss listener, so the cell stays red for as long as its popup is open.
                holder1.rl_pet.setBackgroundResource(R.drawable.bg_breed_name_touch_down_red);
                holder1. tv_pet.setTextColor(Color.parseColor("#FFFFFF"));

                showPop(holder1.rl_pet, position,holder1.tv_pet);
            }
        });


        return convertView;
    }


    /**
     * Builds a fresh popup for each tap. anchorView is the tapped cell's container and mText its
     * label; the dismiss listener keeps both so it can restore them.
     */
    private void showPop(final View anchorView, final int position,final TextView mText) {

        final PopupWindow mPopupWindow = new PopupWindow();
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.item_breed_petname_selector, null);
        ImageView imagvFavorite = (ImageView) popupView.findViewById(R.id.imagv_breed_name_favorite);
        ImageView imagvCopy = (ImageView) popupView.findViewById(R.id.imagv_breed_name_copy);
        ImageView imagvCancel = popupView.findViewById(R.id.imagv_breed_name_cancel);
        mPopupWindow.setContentView(popupView);
        //设置宽度
        mPopupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置高度
        mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置背景透明
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //点击外面消失
        mPopupWindow.setFocusable(true);
        //点击外界关闭自身
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // showAtLocation with NO_GRAVITY measures from the window's top-left corner, so the anchor
        // is located in window coordinates. For example, a cell at (40, 600) that is 200 px wide
        // puts the popup's corner at (140, 450).
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        //在控件水平中点上方显示
        mPopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + anchorView.getWidth() / 2, location[1] - 150);

        // If no listener is set, favorite and copy do nothing, and neither closes the popup
        // itself; the listener gets the popup so it can dismiss it.
        imagvFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (addFavoritePetNameListener != null) {
                    addFavoritePetNameListener.addFavoriteFavorite(mList.get(position), mPopupWindow);
                }

            }
        });

        imagvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (copyPetNameListener != null) {
                    copyPetNameListener.copyFavoriteName(mList.get(position), mPopupWindow);
                }
            }
        });


        imagvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check means a popup that has already closed is not dismissed
                // again.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }

            }
        });


        // Runs on every close, whether from cancel, a host listener or a tap outside, and returns
        // the cell to its unselected look.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                anchorView.setBackgroundResource(R.drawable.shape_select_pet_fff6f6f);
                mText.setTextColor(Color.parseColor("#FF666666"));


            }
        });


    }

    /**
     * Both listeners are public fields and also have setters. Either may stay null, and the popup
     * clicks check for that.
     */
    public CopyPetNameListener copyPetNameListener;

    public void setAddFavoritePetNameListener(AddFavoritePetNameListener addFavoritePetNameListener) {
        this.addFavoritePetNameListener = addFavoritePetNameListener;
    }

    public AddFavoritePetNameListener addFavoritePetNameListener;

    public void setCopyPetNameListener(CopyPetNameListener copyPetNameListener) {
        this.copyPetNameListener = copyPetNameListener;
    }

    /**
     * Called by the favorite icon with the tapped item and its still-open popup.
     */
    public interface AddFavoritePetNameListener {

        void addFavoriteFavorite(BreedPetNameBean.ListBean bean, PopupWindow popupWindow);

    }

    /**
     * Called by the copy icon with the tapped item and its still-open popup.
     */
    public interface CopyPetNameListener {

        void copyFavoriteName(BreedPetNameBean.ListBean bean, PopupWindow popupWindow);

    }

    /**
     * Caches one cell's label and its clickable container.
     */
    class ViewHolder {
        TextView tv_pet;
        RelativeLayout rl_pet;
    }
}
