package com.selvenor.petalarm.ui.breed.view.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The breed screens' pager: module.widget.NoScrollViewPager under the name their layouts use.
 */
public class NoScrollViewPager extends module.widget.NoScrollViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
