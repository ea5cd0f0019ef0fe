/*
 * A plain ViewPager subclass whose two constructors only pass through to ViewPager, adding no
 * behaviour.
 */
package module.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Base ViewPager of NoScrollViewPager.
 */
public class DurationViewPager extends ViewPager {

    public DurationViewPager(Context context) {
        super(context);
    }

    public DurationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
