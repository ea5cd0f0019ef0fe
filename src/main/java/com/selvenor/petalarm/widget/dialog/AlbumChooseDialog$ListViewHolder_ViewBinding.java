/*
 * Fills the four row views of AlbumChooseDialog.ListViewHolder from an inflated item view, and
 * clears them again on unbind; the ids and field names match the holder's @BindView annotations.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;

public final class AlbumChooseDialog$ListViewHolder_ViewBinding implements Unbinder {
    private AlbumChooseDialog.ListViewHolder target;

    public AlbumChooseDialog$ListViewHolder_ViewBinding(AlbumChooseDialog.ListViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when an id is missing from source or its view is not of the
        // requested type, and the quoted field name goes into that error message.
        target.ivCover = Utils.findRequiredViewAsType(
                source,
                R.id.ivAlbumCover,
                "field 'ivCover'",
                ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(
                source,
                R.id.tvAlbumTitle,
                "field 'tvTitle'",
                TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(
                source,
                R.id.tvAlbumNum,
                "field 'tvNum'",
                TextView.class);
        target.ivChoose = Utils.findRequiredViewAsType(
                source,
                R.id.ivAlbumChoose,
                "field 'ivChoose'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        AlbumChooseDialog.ListViewHolder target = this.target;
        // Unbind works only once, because target is set to null on the first call and a second
        // call then throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivCover = null;
        target.tvTitle = null;
        target.tvNum = null;
        target.ivChoose = null;
    }
}
