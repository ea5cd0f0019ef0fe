/*
 * Fills each row of the food list with an item's name and its icon drawable, using the
 * item_breed_food_list layout.
 */
package com.selvenor.petalarm.ui.breed.adapter;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selvenor.petalarm.R;

import module.base.BaseAdapter;

public class FoodListAdapter extends BaseAdapter<FoodListAdapter.Item> {
    public FoodListAdapter() {
        super(R.layout.item_breed_food_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Item item) {
        helper.setText(R.id.textview_breed_food_name, item.name);
        helper.setImageDrawable(R.id.imagv_breed_islike, item.icon);
    }

    public static class Item {

        /**
         * Not read by convert; only name and icon appear in the row.
         */
        public int id;
        public String name;
        public Drawable icon;

    }
}
