// Stand-in for the unserved library itemtouchhelper (package com.qiaomu.lib.itemtouchhelper): only the members this app calls.
package com.qiaomu.lib.itemtouchhelper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implemented by an adapter whose rows slide over a menu and can be dragged: the row's sliding
 * content view, the width of the menu behind it, and the moves while and after dragging.
 */
public interface ItemTouchActionCallback {
    View getContentView(RecyclerView.ViewHolder viewHolder);

    int getMenuWidth(RecyclerView.ViewHolder viewHolder);

    void onMove(int fromPosition, int toPosition);

    void onMoved(int fromPosition, int toPosition);
}
