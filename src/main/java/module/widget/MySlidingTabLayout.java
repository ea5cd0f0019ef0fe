package module.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * The app's scrolling tab strip (Flyco SlidingTabLayout), titled from the ViewPager adapter's page
 * titles through setViewPager.
 */
public class MySlidingTabLayout extends SlidingTabLayout {

    public MySlidingTabLayout(Context context) {
        super(context);
    }

    public MySlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
