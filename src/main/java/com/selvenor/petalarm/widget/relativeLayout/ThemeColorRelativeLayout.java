/*
 * Paints a relative layout's background with a rounded GradientDrawable whose corner radii, stroke
 * and fill come from XML attributes. Color type codes map to ColorManager colors or white. The
 * same drawable is kept in a field and changed in place by the public setters, each of which
 * requests a redraw.
 */
package com.selvenor.petalarm.widget.relativeLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.ColorManager;

/**
 * Support background color change style RelativeLayout
 */
public class ThemeColorRelativeLayout extends RelativeLayout {

    /**
     * One drawable per view; every setter changes this object rather than building a new one.
     */
    private GradientDrawable backgroundDrawable;

    public ThemeColorRelativeLayout(Context context) {
        super(context);
        init(null);
    }

    public ThemeColorRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ThemeColorRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        backgroundDrawable = new GradientDrawable();

        // With attrs the drawable is installed as background here; otherwise setBackgroundColor
        // installs it, and until then the other setters change a drawable that is not shown.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomConstraintLayout);

            // Indices 7, 8, 5 and 4 become the top-left, top-right, bottom-right and bottom-left
            // radii in the array below. Each missing attribute gives 0, a square corner.
            float radius1 = ta.getDimension(7, 0);
            float radius2 = ta.getDimension(8, 0);
            float radius3 = ta.getDimension(4, 0);
            float radius4 = ta.getDimension(5, 0);
            float radiusAll = ta.getDimension(6, 0);
            int backgroundColorType = ta.getInteger(1, 0);
            int borderColorType = ta.getInteger(10, 0);
            ta.getColor(0, -132630);
            // Defaults to 1 pixel and is truncated to an int for setStroke, so 2.7 becomes 2.
            float borderWidth = ta.getDimension(3, 1);

            // GradientDrawable reads the array as x,y pairs clockwise from top-left: top-left,
            // top-right, bottom-right, bottom-left.
            backgroundDrawable.setCornerRadii(new float[]{radius1, radius1, radius2, radius2, radius4, radius4, radius3, radius3});
            if(radiusAll != 0){
                // A nonzero overall radius replaces the per-corner values with one radius for
                // every corner.
                backgroundDrawable.setCornerRadius(radiusAll);
            }

            switch (borderColorType) {
                case 1:
                    backgroundDrawable.setStroke((int) borderWidth, ColorManager.zhuse);
                    break;
                case 2:
                    backgroundDrawable.setStroke((int) borderWidth, ColorManager.zhuse2);
                    break;
                case 3:
                    backgroundDrawable.setStroke((int) borderWidth, ColorManager.zhuse3);
                    break;
                case 4:
                    backgroundDrawable.setStroke((int) borderWidth, ColorManager.zhuse4);
                    break;
                case 5:
                    backgroundDrawable.setStroke((int) borderWidth, ColorManager.zhuse5);
                    break;
                case 6:
                    backgroundDrawable.setStroke((int) borderWidth, ColorManager.beijingse);
                    break;
                default:
                    // Unmatched border codes, including the default 0, set no stroke. The color
                    // set here is overwritten by the background switch that always follows.
                    backgroundDrawable.setColor(Color.TRANSPARENT);
                    break;
            }

            switch (backgroundColorType) {
                case 1:
                    // 使用主题色1
                    backgroundDrawable.setColor(ColorManager.zhuse);
                    break;
                case 2:
                    // 使用主题色2
                    backgroundDrawable.setColor(ColorManager.zhuse2);
                    break;
                case 3:
                    // 使用主题色3
                    backgroundDrawable.setColor(ColorManager.zhuse3);
                    break;
                case 4:
                    // 使用主题色4
                    backgroundDrawable.setColor(ColorManager.zhuse4);
                    break;
                case 5:
                    // 使用主题色5
                    backgroundDrawable.setColor(ColorManager.zhuse5);
                    break;
                case 1001:
                    backgroundDrawable.setColor(Color.WHITE);
                    break;
                default:
                    // 默认使用背景色
                    backgroundDrawable.setColor(ColorManager.beijingse);
                    break;
            }

            // Installed only after the corners, stroke and fill are configured.
            setBackground(backgroundDrawable);
            ta.recycle();
        }
    }

    /**
     * The parameters come in a different order from the drawable's array, so bottomRight is placed
     * before bottomLeft: passing 1, 2, 3, 4 yields 1,1,2,2,4,4,3,3.
     */
    public void setCornerRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        backgroundDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        invalidate();
    }

    /**
     * Sets the fill on the shared drawable instead of calling the superclass. It reinstalls the
     * drawable when another background has replaced it or none was set, so the corners and stroke
     * survive a color change.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundDrawable.setColor(color);
        if (getBackground() != backgroundDrawable) {
            setBackground(backgroundDrawable);
        }
        invalidate();
    }

    /**
     * The width is in pixels, and the call replaces any stroke set from attributes.
     */
    public void setStokeColor(int width,int color){
        backgroundDrawable.setStroke(width,color);
        invalidate();
    }

}
