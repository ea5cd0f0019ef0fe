/*
 * Declares one callback that receives the adapter position of an item to dismiss.
 */
package com.selvenor.petalarm.widget.touchhelper;

public interface ItemTouchHelperAdapter {
    void onItemDismiss(int position);
}
