/*
 * Backs an expandable list in which each group is a name category and its single child is a grid
 * of up to nine names from that category. The child grid shows a window of the category's name
 * list bounded by the bean's startIndex and endIndex. A change icon moves that window forward one
 * page at a time. The position is stored on the bean, so a rebound child view resumes where it
 * was. Copy and add-to-favorite taps from the inner PetNameGridAdapter are forwarded to listeners
 * set on this adapter.
 */
package com.selvenor.petalarm.ui.breed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.daily_record.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import module.bean.BreedPetNameBean;

public class BreedPetNameChineseAdapter extends BaseExpandableListAdapter {

    private Context ctx;
    private List<BreedPetNameBean> list;

    int page = 0 ;

    /**
     * Page length used only by getChild; the paging in getChildView uses the literal 9.
     */
    int pageSize = 9 ;


    /**
     * Read when a tap happens, not when the child view is bound, so setting it after binding still
     * takes effect.
     */
    public CopyPetNameListener copyPetNameListener;

    public AddFavoritePetNameListener addFavoritePetNameListener;

    public BreedPetNameChineseAdapter(Context ctx, List<BreedPetNameBean> list) {
        this.ctx = ctx;
        this.list = list;
    }

    /**
     * Replaces the backing list by reference and redraws; paging indices live on each bean, so a
     * new list brings its own positions.
     */
    public void setList(List<BreedPetNameBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<BreedPetNameBean> getList() {
        return this.list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the grid of its current page.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns a subList view of the group's first pageSize names, independent of the current
        // page window.
        return list.get(groupPosition).getList().subList(0,pageSize);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        PViewHolder holder;
        if (view == null) {
            holder = new PViewHolder();
            view = View.inflate(ctx, R.layout.item_breed_petname_chinese_list, null);
            holder.mNameTYpe = view.findViewById(R.id.textview_breed_petname_type);
            view.setTag(holder);
        } else {
            holder = (PViewHolder) view.getTag();
        }
        // Appending "" turns a null category name into the text "null" instead of throwing.
        holder.mNameTYpe.setText(list.get(groupPosition).getName() + "");

        return view;
    }

    private class PViewHolder {
        private TextView mNameTYpe;

    }

    private class ViewHolder {
        private GridView mGridViewDetialName;

        private PetNameGridAdapter mPetGridAdapter;

        private ImageView mImageViewChange;

        private ImageView img;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        // Final because the change-icon listener below swaps the list of this holder's grid
        // adapter.
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(ctx, R.layout.item_breed_petname_chinese_detail_list, null);
            holder.mGridViewDetialName = view.findViewById(R.id.gridview__pet_name);
            holder.mImageViewChange = view.findViewById(R.id.imagv_change_name);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        final BreedPetNameBean petNameBean = this.list.get(groupPosition);

        List<BreedPetNameBean.ListBean> mList;

        // Clamps the window end to the list size, so the last page may hold fewer than nine names;
        // with 20 names, start 18 and end 27 show indices 18 and 19. The subList is a view over
        // the bean's list, not a copy.
        if (petNameBean.getEndIndex()<=petNameBean.getList().size()){
            mList = this.list.get(groupPosition).getList().subList(petNameBean.getStartIndex(), petNameBean.getEndIndex());
        }else{
            mList = this.list.get(groupPosition).getList().subList(petNameBean.getStartIndex(), petNameBean.getList().size());
        }

        // A new grid adapter is made on every bind, so a recycled child view never keeps the
        // previous group's names.
        holder.mPetGridAdapter = new PetNameGridAdapter(ctx, mList);
        holder.mGridViewDetialName.setAdapter(holder.mPetGridAdapter);

        // These wrappers forward to the outer listeners at tap time, so those may still be null
        // while binding.
        holder.mPetGridAdapter.setCopyPetNameListener(new PetNameGridAdapter.CopyPetNameListener() {
            @Override
            public void copyFavoriteName(BreedPetNameBean.ListBean breedPetNameFavoriteBean, PopupWindow popupWindow) {
                if (copyPetNameListener != null) {
                    copyPetNameListener.copyFavoriteName(breedPetNameFavoriteBean,popupWindow);
                }
            }
        });

        holder.mPetGridAdapter.setAddFavoritePetNameListener(new PetNameGridAdapter.AddFavoritePetNameListener() {
            @Override
            public void addFavoriteFavorite(BreedPetNameBean.ListBean breedPetNameFavoriteBean, PopupWindow popupWindow) {
                if (addFavoritePetNameListener != null) {
                    addFavoritePetNameListener.Favorite(breedPetNameFavoriteBean,popupWindow);
                }
            }
        });

        // Shows the next page of up to 9 names, wrapping back to the first page at the end
        holder.mImageViewChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fresh copy of the page, unlike the subList view used at bind time.
                List<BreedPetNameBean.ListBean> list = new ArrayList<>();

                    // clickType 1 means the window was just reset, so this click shows indices 0
                    // to 8 again instead of skipping past them; otherwise the window advances from
                    // the old endIndex. With 20 names, clickType 0, start 0 and end 9: the first
                    // click shows 9 to 17, the second shows 18 and 19 and resets with clickType 1,
                    // and the third shows 0 to 8 and clears clickType.
                    if (petNameBean.getClickType() == 1) {
                        petNameBean.setStartIndex(petNameBean.getStartIndex());
                        petNameBean.setEndIndex(petNameBean.getStartIndex() + 9);
                        petNameBean.setPage(petNameBean.getPage() + 1);
                    } else {
                        petNameBean.setStartIndex(petNameBean.getEndIndex());
                        petNameBean.setEndIndex(petNameBean.getStartIndex() + 9);
                        petNameBean.setPage(petNameBean.getPage() + 1);
                    }

                     if (petNameBean.getEndIndex()<=petNameBean.getList().size()) {

                    for (int l = petNameBean.getStartIndex(); l < petNameBean.getEndIndex(); l++) {
                        list.add(petNameBean.getList().get(l));
                    }
                     }else {
                         for (int l = petNameBean.getStartIndex(); l <  petNameBean.getList().size(); l++) {
                             list.add(petNameBean.getList().get(l));
                         }
                     }

                // The reset only prepares the next click; the page built above from the old
                // indices is still what gets shown.
                if (petNameBean.getEndIndex()>= petNameBean.getList().size()) {
                    petNameBean.setStartIndex(0);
                    petNameBean.setEndIndex(9);
                    petNameBean.setPage(1);
                    petNameBean.setClickType(1);
               }else {

                // In clickType 1 mode the window stays on the page just shown, and the next click
                // steps forward from endIndex.
                if (petNameBean.getClickType() == 1) {
                    petNameBean.setPage(petNameBean.getPage());
                    petNameBean.setClickType(0);
                  }
                }
                // Only the inner grid's list changes; this adapter's notifyDataSetChanged is not
                // called.
                holder.mPetGridAdapter.setmList(list);
                }
        });


        return view;
    }




    /**
     * Implemented by the host to copy a name; it receives the popup so it can dismiss it.
     */
    public interface CopyPetNameListener {
        void copyFavoriteName(BreedPetNameBean.ListBean breedPetNameFavoriteBean, PopupWindow popupWindow);
    }

    public void setCopyPetNameListener(CopyPetNameListener copyPetNameListener) {
        this.copyPetNameListener = copyPetNameListener;
    }

    /**
     * Called with the tapped name and its popup when the add-to-favorite action is chosen.
     */
    public interface AddFavoritePetNameListener {
        void Favorite(BreedPetNameBean.ListBean breedPetNameFavoriteBean, PopupWindow popupWindow);
    }

    public void setAddFavoritePetNameListener(AddFavoritePetNameListener addFavoritePetNameListener) {
        this.addFavoritePetNameListener = addFavoritePetNameListener;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps are handled by the inner grid's own listeners.
        return false;
    }
}
