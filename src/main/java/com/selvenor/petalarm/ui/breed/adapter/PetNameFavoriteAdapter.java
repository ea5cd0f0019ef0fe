/*
 * Shows favorited pet names as a grid of cells. Tapping a cell highlights it and opens a small
 * popup above it with favorite, copy and close icons. The favorite and copy icons hand the tapped
 * bean and the popup to listeners set by the host, which decides what the action does and
 * dismisses the popup. However the popup closes, its dismiss listener restores the cell's normal
 * background and text color.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenor.petalarm.R;

import java.util.List;

import module.bean.BreedPetNameFavoriteBean;

public class PetNameFavoriteAdapter extends BaseAdapter {
    private List<BreedPetNameFavoriteBean> mList;
    private Context mContext;

    public CancelPetNameListener cancelPetNameListener;

    public CopyPetNameListener copyPetNameListener;

    public PetNameFavoriteAdapter(Context mContext, List<BreedPetNameFavoriteBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid can be attached before data arrives.
        return (mList != null && mList.size() > 0) ? mList.size() : 0;
    }

    /**
     * Replaces the list by reference; positions captured by an open popup now index into the new
     * list.
     */
    public void setmList(List<BreedPetNameFavoriteBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_breed_petname_grid, null);
            holder.tv_pet = view.findViewById(R.id.tv_pet);
            holder.rl_pet = view.findViewById(R.id.rl_pet);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_pet.setText(mList.get(i).getName());
        // A new listener is set on each bind so it captures this row's position i, not the one a
        // recycled view last showed.
        holder.rl_pet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pressed look stays until the popup is dismissed, when onDismiss restores it.
                holder.rl_pet.setBackgroundResource(R.drawable.bg_breed_name_touch_down_red);
                holder.tv_pet.setTextColor(Color.parseColor("#FFFFFF"));
                showPop(holder.rl_pet,i,holder.tv_pet);
            }
        });

        return view;
    }

    class ViewHolder {
        TextView tv_pet;

        RelativeLayout rl_pet;
    }

    private void showPop(final View mView,final int position,final TextView mText) {
        // A new popup is created per tap; the icon listeners and the dismiss listener all close
        // over this instance and the tapped cell.
        final PopupWindow mPopupWindow = new PopupWindow();

        View popupWindowView = LayoutInflater.from(mContext).inflate(R.layout.item_breed_petname_selector, null);

        ImageView mImageViewFavorite = popupWindowView.findViewById(R.id.imagv_breed_name_favorite);
        ImageView mImageViewCopy = popupWindowView.findViewById(R.id.imagv_breed_name_copy);
        ImageView mImageViewCancel = popupWindowView.findViewById(R.id.imagv_breed_name_cancel);

        mPopupWindow.setContentView(popupWindowView);

        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A transparent background together with focusable and outside-touchable lets a tap
        // outside the popup or the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        mPopupWindow.setFocusable(true);

        mPopupWindow.setTouchable(true);

        mPopupWindow.setOutsideTouchable(true);

        int[] location = new int[2];

        mView.getLocationInWindow(location); //获取在当前窗口内的绝对坐标

      // With NO_GRAVITY, x and y place the popup's top-left corner in window coordinates: for a
      // 200 px wide cell at (100, 400), the popup opens at (200, 250), its left edge at the cell's
      // center and 150 px above the cell's top.
      mPopupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, location[0] + mView.getWidth() / 2, location[1] - 150); // 设置popupWindow显示的位置

        mImageViewFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The favorite icon calls the cancel listener, so on this grid it removes the name
                // from favorites; mList is read at tap time.
                if (cancelPetNameListener != null){
                    cancelPetNameListener.cancelFavorite(mList.get(position),mPopupWindow);
                }
            }
        });

        mImageViewCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (copyPetNameListener != null){
                    copyPetNameListener.copyFavoriteName(mList.get(position),mPopupWindow);
                }
            }
        });

        mImageViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing here also runs onDismiss, which restores the cell.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });


        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal path, including dismissals done by the host's listeners
                // and by outside touches.
                mView.setBackgroundResource(R.drawable.shape_select_pet_fff6f6f);
                mText.setTextColor(Color.parseColor("#FF666666"));
            }
        });
    }

    /**
     * Receives the popup so the host can dismiss it after acting, since this adapter does not
     * dismiss it for the favorite or copy icons.
     */
    public interface CancelPetNameListener{
        void cancelFavorite(BreedPetNameFavoriteBean breedPetNameFavoriteBean,PopupWindow popupWindow);
    }

    public void setCancelPetNameListener(CancelPetNameListener cancelPetNameListener) {
        this.cancelPetNameListener = cancelPetNameListener;
    }

    public interface CopyPetNameListener{
        void copyFavoriteName(BreedPetNameFavoriteBean breedPetNameFavoriteBean,PopupWindow popupWindow);
    }

    public void setCopyPetNameListener(CopyPetNameListener copyPetNameListener) {
        this.copyPetNameListener = copyPetNameListener;
    }

}
