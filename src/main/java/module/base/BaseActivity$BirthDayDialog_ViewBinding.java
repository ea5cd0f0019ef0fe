/*
 * Binds the pet avatar and name views of BaseActivity.BirthDayDialog into its ivAvatar and tvName
 * fields, from the ids ivPetAvatar and tvPetName, and nulls both in unbind; no click handlers are
 * bound.
 */
package module.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of BirthDayDialog, as ButterKnife would generate it. */
public class BaseActivity$BirthDayDialog_ViewBinding implements Unbinder {
    private BaseActivity.BirthDayDialog target;

    public BaseActivity$BirthDayDialog_ViewBinding(final BaseActivity.BirthDayDialog target, View source) {
        this.target = target;
        target.ivAvatar = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.ivPetAvatar, "field 'ivAvatar'", android.widget.ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvPetName, "field 'tvName'", android.widget.TextView.class);
        View view;
    }

    @Override
    public void unbind() {
        BaseActivity.BirthDayDialog target = this.target;
        // Bindings can be released only once; a repeat call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivAvatar = null;
        target.tvName = null;
    }
}
