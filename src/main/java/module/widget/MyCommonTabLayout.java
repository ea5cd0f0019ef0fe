/*
 * Adds nothing to CommonTabLayout. Its three constructors pass straight through, so it can be
 * built in code or inflated from XML, with or without a default style attribute.
 */
package module.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.CommonTabLayout;

/**
 * The app's fixed tab bar (Flyco CommonTabLayout): setTabData and setOnTabSelectListener.
 */
public class MyCommonTabLayout extends CommonTabLayout {

    public MyCommonTabLayout(Context context) {
        super(context);
    }

    public MyCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
