/*
 * Renders food category tiles with a name and an icon loaded by Glide, and reports a tap on a tile
 * to a listener set by the host. The image shown depends on the item's isCheck flag and on which
 * of its two image fields is set.
 */
package com.selvenor.petalarm.ui.breed.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvenor.petalarm.R;

import module.base.BaseAdapter;

public class FoodTypeAdapter extends BaseAdapter<FoodTypeAdapter.Item> {

    public FoodTypeAdapter() {
        super(R.layout.item_breed_food_type);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Item item) {
        helper.setText(R.id.textview_name, item.name);
        // A checked item shows its drawable when one is set. Otherwise the icon string is loaded.
        // If neither applies, the ImageView is cleared.
        if (item.isCheck && item.drawable != null) {
            Glide.with(mContext).load(item.drawable).into((ImageView) helper.getView(R.id.imagv_icon));
        }else{
            if (item.icon != null) {
                Glide.with(mContext).load(item.icon).into((ImageView) helper.getView(R.id.imagv_icon));
            } else {
                // Loading a null model makes Glide clear the ImageView, so a recycled row never
                // keeps the previous item's image.
                Glide.with(mContext).load((String) null).into((ImageView) helper.getView(R.id.imagv_icon));
            }
        }
        helper.setOnClickListener(R.id.linearlayout_all ,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectFoodTypeListener != null) {
                    // Sends the item's id and name with the holder's current position; the
                    // listener is looked up on each tap, so it may be set after binding.
                    selectFoodTypeListener.selectFoodType(item.id,item.name,helper.getPosition());
                }
            }
        });
    }

    public SelectFoodTypeListener selectFoodTypeListener;

    public interface SelectFoodTypeListener{
        void selectFoodType(int id ,String name,int position);
    }

    public void setSelectFoodTypeListener(SelectFoodTypeListener selectFoodTypeListener){
        this.selectFoodTypeListener = selectFoodTypeListener;
    }

    public static class Item {
        public int id;
        public String name;
        /**
         * Model passed to Glide when the item is unchecked or has no drawable.
         */
        public String icon;

        public Drawable drawable;

        /**
         * Makes drawable win over icon, but only while drawable is non-null.
         */
        public boolean isCheck;
    }
}
