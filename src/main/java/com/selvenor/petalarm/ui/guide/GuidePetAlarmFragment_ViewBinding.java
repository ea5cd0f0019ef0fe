/*
 * Routes taps on the alarm date and alarm time rows to the fragment's single onClick and keeps
 * both views so unbind can remove their listeners; calling unbind twice throws.
 */
package com.selvenor.petalarm.ui.guide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @OnClick method of GuidePetAlarmFragment, as ButterKnife would generate it. */
public class GuidePetAlarmFragment_ViewBinding implements Unbinder {
    private GuidePetAlarmFragment target;
    private View viewrl_alarm_date;
    private View viewrl_alarm_time;

    public GuidePetAlarmFragment_ViewBinding(final GuidePetAlarmFragment target, View source) {
        this.target = target;
        View view;
        // Both rows go to the same onClick, which gets the tapped view p as its way to tell date
        // from time.
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.rl_alarm_date, "method 'onClick'");
        viewrl_alarm_date = view;
        // Debouncing drops a tap that arrives before the previous tap's re-enable has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.rl_alarm_time, "method 'onClick'");
        viewrl_alarm_time = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        GuidePetAlarmFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Listeners are set to null so the views stop holding the fragment after unbind.
        viewrl_alarm_date.setOnClickListener(null);
        viewrl_alarm_date = null;
        viewrl_alarm_time.setOnClickListener(null);
        viewrl_alarm_time = null;
    }
}
