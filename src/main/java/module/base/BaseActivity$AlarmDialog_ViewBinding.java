/*
 * Fills seven view fields of BaseActivity.AlarmDialog from its layout and clears them again in
 * unbind. No click handlers are bound, so unbind only nulls fields. Each lookup checks both
 * presence and type, so a layout change that removes or retypes one of these views fails at bind
 * time rather than later.
 */
package module.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of AlarmDialog, as ButterKnife would generate it. */
public class BaseActivity$AlarmDialog_ViewBinding implements Unbinder {
    private BaseActivity.AlarmDialog target;

    public BaseActivity$AlarmDialog_ViewBinding(final BaseActivity.AlarmDialog target, View source) {
        this.target = target;
        target.ivAvatar = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.ivAvatar, "field 'ivAvatar'", android.widget.ImageView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvGender, "field 'tvGender'", android.widget.TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvName, "field 'tvName'", android.widget.TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.ivIcon, "field 'ivIcon'", android.widget.ImageView.class);
        target.tvType = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvType, "field 'tvType'", android.widget.TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvTime, "field 'tvTime'", android.widget.TextView.class);
        // The dialog's btnSave field is bound to the view with id btnOk, which must be a
        // ThemeColorButton.
        target.btnSave = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.btnOk, "field 'btnSave'", com.selvenor.petalarm.widget.button.ThemeColorButton.class);
        View view;
    }

    @Override
    public void unbind() {
        BaseActivity.AlarmDialog target = this.target;
        // Clearing target first makes any second call to unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivAvatar = null;
        target.tvGender = null;
        target.tvName = null;
        target.ivIcon = null;
        target.tvType = null;
        target.tvTime = null;
        target.btnSave = null;
    }
}
