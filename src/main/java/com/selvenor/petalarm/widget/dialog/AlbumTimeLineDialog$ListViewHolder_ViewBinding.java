/*
 * Attaches the ListViewHolder's time text and connecting line fields to views found by id in the
 * row view, and clears them on unbind. The lookup happens in the constructor, so the fields are
 * usable once it returns. unbind can run only once per instance.
 */
package com.selvenor.petalarm.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.linearLayout.ThemeColorLinearLayout;

public final class AlbumTimeLineDialog$ListViewHolder_ViewBinding implements Unbinder {
    private AlbumTimeLineDialog.ListViewHolder target;

    public AlbumTimeLineDialog$ListViewHolder_ViewBinding(AlbumTimeLineDialog.ListViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in its message.
        target.tvTime =
                Utils.findRequiredViewAsType(source, R.id.tvTimeLine, "field 'tvTime'", TextView.class);
        target.llLine = Utils.findRequiredViewAsType(
                source,
                R.id.llLine,
                "field 'llLine'",
                ThemeColorLinearLayout.class
        );
    }

    @Override
    public void unbind() {
        AlbumTimeLineDialog.ListViewHolder target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTime = null;
        target.llLine = null;
    }
}
