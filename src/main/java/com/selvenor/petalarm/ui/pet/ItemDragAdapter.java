/*
 * Renders each pet as a draggable list row through the BaseItemDraggableAdapter base, which calls
 * convert for each item it shows.
 */
package com.selvenor.petalarm.ui.pet;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvenor.petalarm.R;

import java.util.List;

import module.bean.PetBean;
import module.util.image.ImageManager;

public class ItemDragAdapter extends BaseItemDraggableAdapter<PetBean, BaseViewHolder> {
    /**
     * Takes a raw List, so its elements must be PetBean or convert fails with a
     * ClassCastException.
     */
    public ItemDragAdapter(List data) {
        super(R.layout.item_rv_pet_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PetBean item) {
        ImageManager.loadCircleImage(item.getAvatar(),(ImageView) helper.getView(com.torvivan.keepPet.R.id.ivAvatar));
        helper.setText(com.torvivan.keepPet.R.id.tvName ,item.getName());
        helper.setText(com.torvivan.keepPet.R.id.tvType ,item.getPet_type_name());
        // Sex code 1 shows GG, 2 shows MM, and any other value, such as 0, leaves the gender
        // blank.
        helper.setText(com.torvivan.keepPet.R.id.tvGender ,item.getSex()==1? "GG":item.getSex()==2?"MM":"");
    }
}
