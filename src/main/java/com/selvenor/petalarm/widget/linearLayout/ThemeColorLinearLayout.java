/*
 * A LinearLayout that owns one GradientDrawable for its background, so the fill, stroke and corner
 * radii from the layout attributes stay together. init fills the drawable from the attribute codes
 * through colorOf. setBackgroundColor and setBorderWidthAndColor later change that same drawable
 * instead of replacing the background, which keeps its rounded corners.
 */
package com.selvenor.petalarm.widget.linearLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.ColorManager;

/**
 * LinearLayout with a rounded GradientDrawable background whose fill and stroke come from
 * ColorManager by the codes of the CustomConstraintLayout attributes, as ThemeColorRelativeLayout.
 */
public class ThemeColorLinearLayout extends LinearLayout {

    /**
     * Created in init before any other use; the two setters below rely on it being non-null.
     */
    private GradientDrawable backgroundDrawable;

    public ThemeColorLinearLayout(Context context) {
        super(context);
        init(null);
    }

    public ThemeColorLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ThemeColorLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        backgroundDrawable = new GradientDrawable();
        // Without attributes the drawable is built but not installed; the first call to either
        // setter installs it.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomConstraintLayout);
            float tl = ta.getDimension(7, 0);
            float tr = ta.getDimension(8, 0);
            float bl = ta.getDimension(4, 0);
            float br = ta.getDimension(5, 0);
            float all = ta.getDimension(6, 0);
            int colorType = ta.getInteger(1, 0);
            int strokeType = ta.getInteger(10, 0);
            float strokeWidth = ta.getDimension(3, 1);
            // Radii come in x and y pairs per corner, in the order top-left, top-right,
            // bottom-right, bottom-left, and a non-zero uniform radius then overrides them.
            backgroundDrawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
            if (all != 0) {
                backgroundDrawable.setCornerRadius(all);
            }
            int stroke = colorOf(strokeType, 0);
            if (stroke != 0) {
                backgroundDrawable.setStroke((int) strokeWidth, stroke);
            }
            backgroundDrawable.setColor(colorOf(colorType, ColorManager.beijingse));
            // With attributes this always replaces any background given in the layout, even when
            // no fill code is set; the fill then falls back to beijingse.
            setBackground(backgroundDrawable);
            ta.recycle();
        }
    }

    /** Codes 1 to 5 are zhuse to zhuse5, 6 beijingse, 1000 transparent, 1001 white. */
    private static int colorOf(int code, int def) {
        switch (code) {
            case 1: return ColorManager.zhuse;
            case 2: return ColorManager.zhuse2;
            case 3: return ColorManager.zhuse3;
            case 4: return ColorManager.zhuse4;
            case 5: return ColorManager.zhuse5;
            case 6: return ColorManager.beijingse;
            case 1000: return 0x00000000;
            case 1001: return 0xFFFFFFFF;
            default: return def;
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundDrawable.setColor(color);
        // Reinstalls the drawable if another background was set in the meantime, so the colour
        // change lands on the drawable actually shown.
        if (getBackground() != backgroundDrawable) {
            setBackground(backgroundDrawable);
        }
        invalidate();
    }

    public void setBorderWidthAndColor(int width, int color) {
        backgroundDrawable.setStroke(width, color);
        if (getBackground() != backgroundDrawable) {
            setBackground(backgroundDrawable);
        }
        invalidate();
    }
}
