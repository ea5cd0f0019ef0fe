/*
 * Connects a DailyRecordEditDialog to its form. Seven views (the type, date and pet texts, the
 * remark input, the save button, the type icon and an image list) become fields. llDate,
 * llChoseType, llChosePet and btnSave forward taps to the dialog's onClick. btnSave is both the
 * tvSave field and a click target. The constructor must run before unbind, which clears all of it
 * and works only once.
 */
package com.selvenor.petalarm.ui.daily_record.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of DailyRecordEditDialog, as ButterKnife would generate it. */
public class DailyRecordEditDialog_ViewBinding implements Unbinder {
    private DailyRecordEditDialog target;
    /**
     * Views kept for unbind; each listener captures the dialog, so unbind detaches them.
     */
    private View viewllDate;
    private View viewllChoseType;
    private View viewllChosePet;
    private View viewbtnSave;

    public DailyRecordEditDialog_ViewBinding(final DailyRecordEditDialog target, View source) {
        this.target = target;
        target.tvType = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvType, "field 'tvType'", android.widget.TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvDate, "field 'tvDate'", android.widget.TextView.class);
        target.tvChosePet = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvChosePet, "field 'tvChosePet'", android.widget.TextView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.etRemark, "field 'etRemark'", android.widget.EditText.class);
        // The field is named tvSave but holds the btnSave view, which must be a ThemeColorButton,
        // or the type check throws IllegalStateException.
        target.tvSave = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.btnSave, "field 'tvSave'", com.selvenor.petalarm.widget.button.ThemeColorButton.class);
        target.ivType = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.ivType, "field 'ivType'", android.widget.ImageView.class);
        target.rvListImage = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.rvListImage, "field 'rvListImage'", androidx.recyclerview.widget.RecyclerView.class);
        View view;
        // The rows llDate, llChoseType and llChosePet are looked up only for taps; the text fields
        // above use separate ids.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llDate, "method 'onClick'");
        viewllDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llChoseType, "method 'onClick'");
        viewllChoseType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.llChosePet, "method 'onClick'");
        viewllChosePet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        // This second lookup of btnSave returns the view already stored in tvSave, so the listener
        // is set on that same button.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnSave, "method 'onClick'");
        viewbtnSave = view;
        // Debouncing drops a tap that arrives while another debounced tap is still being handled,
        // so a double tap on save reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        DailyRecordEditDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With target cleared first, a repeated unbind throws at the check above instead of
        // running again.
        this.target = null;
        target.tvType = null;
        target.tvDate = null;
        target.tvChosePet = null;
        target.etRemark = null;
        target.tvSave = null;
        target.ivType = null;
        target.rvListImage = null;
        viewbtnSave.setOnClickListener(null);
        viewbtnSave = null;
        viewllChosePet.setOnClickListener(null);
        viewllChosePet = null;
        viewllChoseType.setOnClickListener(null);
        viewllChoseType = null;
        viewllDate.setOnClickListener(null);
        viewllDate = null;
    }
}
