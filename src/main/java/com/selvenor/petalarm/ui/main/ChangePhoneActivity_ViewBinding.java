/*
 * Fills eight view fields of the phone-change screen: the two phone inputs, the code input, the
 * next and save buttons, the send-code text and the two sections. It also routes taps on next,
 * send-code and save to the activity's single onClick. unbind clears the fields first and then
 * detaches the three listeners.
 */
package com.selvenor.petalarm.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ChangePhoneActivity, as ButterKnife would generate it. */
public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;
    private View viewbtnNext;
    private View viewtvSendAuthCode;
    private View viewbtnSave;

    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is not of the named class; for
        // example, etOldPhone must be an EditText and llPhone a LinearLayout.
        target.etOldPhone = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.etOldPhone, "field 'etOldPhone'", android.widget.EditText.class);
        target.etNewPhone = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.etNewPhone, "field 'etNewPhone'", android.widget.EditText.class);
        // btnNext is fetched as a TextView, so the activity's field has to accept a TextView for
        // this assignment to compile.
        target.btnNext = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.btnNext, "field 'btnNext'", android.widget.TextView.class);
        target.llPhone = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.llPhone, "field 'llPhone'", android.widget.LinearLayout.class);
        target.tvSendAuthCode = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.tvSendAuthCode, "field 'tvSendAuthCode'", android.widget.TextView.class);
        target.etAuthCode = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.etAuthCode, "field 'etAuthCode'", android.widget.EditText.class);
        target.btnSave = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.btnSave, "field 'btnSave'", android.widget.TextView.class);
        target.llAuthCode = Utils.findRequiredViewAsType(source, com.selvenor.petalarm.R.id.llAuthCode, "field 'llAuthCode'", android.widget.LinearLayout.class);
        View view;
        // btnNext, tvSendAuthCode and btnSave are looked up a second time for their listeners. The
        // lookup finds the same view, and this private copy is what unbind uses to detach it.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnNext, "method 'onClick'");
        viewbtnNext = view;
        // Debouncing drops a tap that arrives before the previous tap's re-enable has run, so a
        // fast double tap on save reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.tvSendAuthCode, "method 'onClick'");
        viewtvSendAuthCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnSave, "method 'onClick'");
        viewbtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After this the activity's eight fields are null, so code running after unbind cannot
        // reach these views through them.
        target.etOldPhone = null;
        target.etNewPhone = null;
        target.btnNext = null;
        target.llPhone = null;
        target.tvSendAuthCode = null;
        target.etAuthCode = null;
        target.btnSave = null;
        target.llAuthCode = null;
        viewbtnNext.setOnClickListener(null);
        viewbtnNext = null;
        viewbtnSave.setOnClickListener(null);
        viewbtnSave = null;
        viewtvSendAuthCode.setOnClickListener(null);
        viewtvSendAuthCode = null;
    }
}
