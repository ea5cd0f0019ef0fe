/*
 * Looks up the tabs RadioGroup and the vpList MyViewPager of a TextEditDialog in the source view
 * and stores them on the dialog; unbind clears both and the held target. No click is wired here,
 * so there is no listener to remove. A second unbind throws IllegalStateException, because target
 * is already null.
 */
package com.selvenor.petalarm.ui.camera.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of TextEditDialog, as ButterKnife would generate it. */
public class TextEditDialog_ViewBinding implements Unbinder {
    private TextEditDialog target;

    public TextEditDialog_ViewBinding(final TextEditDialog target, View source) {
        this.target = target;
        target.tabs = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tabs, "field 'tabs'", android.widget.RadioGroup.class);
        target.vpList = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.vpList, "field 'vpList'", module.widget.MyViewPager.class);
        View view;
    }

    @Override
    public void unbind() {
        TextEditDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tabs = null;
        target.vpList = null;
    }
}
