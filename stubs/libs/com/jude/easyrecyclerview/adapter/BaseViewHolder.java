// Stand-in for the unserved library EasyRecyclerView (package com.jude.easyrecyclerview.adapter): only the members this app calls.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for RecyclerArrayAdapter. Subclasses inflate their layout through the (parent, res)
 * constructor and fill the row in setData.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    RecyclerArrayAdapter<?> ownerAdapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    public void setData(M data) {
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * The position in the adapter's data list, that is the adapter position less the headers.
     */
    public int getDataPosition() {
        int position = getAdapterPosition();
        if (ownerAdapter != null && position != RecyclerView.NO_POSITION) {
            position -= ownerAdapter.getHeaderCount();
        }
        return position;
    }
}
