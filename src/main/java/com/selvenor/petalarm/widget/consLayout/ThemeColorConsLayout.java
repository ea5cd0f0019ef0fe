/*
 * Builds a ConstraintLayout background from layout attributes: corner radii, an optional uniform
 * radius, a stroke and a fill. The fill and stroke can be chosen by type codes that map to
 * ColorManager colors. Every constructor calls init, which fills one GradientDrawable and installs
 * it as the background. setCornerRadii and setStokeColor later mutate that drawable and redraw.
 * ColorManager values are copied in at inflation, so changing them afterwards does not recolor an
 * existing view.
 */
package com.selvenor.petalarm.widget.consLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.ColorManager;

public class ThemeColorConsLayout extends ConstraintLayout {

    /**
     * Created on every constructor path, so the two setters never see null. It is shown only when
     * attributes were supplied.
     */
    private GradientDrawable backgroundDrawable;

    public ThemeColorConsLayout(Context context) {
        super(context);
        init(null);
    }

    public ThemeColorConsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ThemeColorConsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        backgroundDrawable = new GradientDrawable();
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomConstraintLayout);
            // indices into R.styleable.CustomConstraintLayout
            float tl = typedArray.getDimension(7, 0);
            float tr = typedArray.getDimension(8, 0);
            float bl = typedArray.getDimension(4, 0);
            float br = typedArray.getDimension(5, 0);
            float all = typedArray.getDimension(6, 0);

            // Defaults to 0, which reaches the default branch of the fill switch below and gives
            // ColorManager.beijingse.
            int colorType = typedArray.getInteger(1, 0);

            typedArray.getColor(0, Color.WHITE);

            int strokeColor = typedArray.getInteger(2, 0);

            int strokeColortype = typedArray.getInteger(10, 0);

            // The stroke width defaults to 2 pixels and is truncated by each (int) cast, so 2.7
            // draws as 2.
            float strokeWidth = typedArray.getDimension(3, 2);

            backgroundDrawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
            // A zero uniform radius keeps the per-corner values. For example, all=0 with tl=8
            // leaves the top-left at 8, while all=6 replaces every corner with 6.
            if (all != 0) {
                backgroundDrawable.setCornerRadius(all);
            }
            if (strokeColor != Color.TRANSPARENT) {
                backgroundDrawable.setStroke((int) strokeWidth, strokeColor);
            }

            // This runs after the strokeColor stroke, so codes 1 to 6 replace it. For example,
            // strokeColor set with strokeColortype=2 ends with a zhuse2 outline of the same width.
            switch (strokeColortype) {
                case 1:
                    backgroundDrawable.setStroke((int) strokeWidth, ColorManager.zhuse);
                    break;
                case 2:
                    backgroundDrawable.setStroke((int) strokeWidth, ColorManager.zhuse2);
                    break;
                case 3:
                    backgroundDrawable.setStroke((int) strokeWidth, ColorManager.zhuse3);
                    break;
                case 4:
                    backgroundDrawable.setStroke((int) strokeWidth, ColorManager.zhuse4);
                    break;
                case 5:
                    backgroundDrawable.setStroke((int) strokeWidth, ColorManager.zhuse5);
                    break;
                case 6:
                    backgroundDrawable.setStroke((int) strokeWidth, ColorManager.beijingse);
                    break;
                default:
                    backgroundDrawable.setColor(Color.TRANSPARENT);
                    break;
            }

            // The fill is set last, so the outcome is: 1 to 5 give zhuse to zhuse5, 1001 gives
            // white, 1000 gives transparent, and any other value, including an unset 0, gives
            // beijingse.
            switch (colorType) {
                case 1:
                    backgroundDrawable.setColor(ColorManager.zhuse);
                    break;
                case 2:
                    backgroundDrawable.setColor(ColorManager.zhuse2);
                    break;
                case 3:
                    backgroundDrawable.setColor(ColorManager.zhuse3);
                    break;
                case 4:
                    backgroundDrawable.setColor(ColorManager.zhuse4);
                    break;
                case 5:
                    backgroundDrawable.setColor(ColorManager.zhuse5);
                    break;
                case 1001:
                    backgroundDrawable.setColor(Color.WHITE);
                    break;
                case 1000:
                    backgroundDrawable.setColor(Color.TRANSPARENT);
                    break;
                default:
                    backgroundDrawable.setColor(ColorManager.beijingse);
                    break;
            }
            setBackground(backgroundDrawable);
            typedArray.recycle();
        }
    }


    /**
     * The parameters run tl, tr, bl, br, but the array puts br before bl. invalidate redraws with
     * the new shape.
     */
    public void setCornerRadii(float tl, float tr, float bl, float br) {
        backgroundDrawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        invalidate();
    }

    /**
     * Replaces both the width in pixels and the color of the outline, overriding whatever init
     * chose.
     */
    public void setStokeColor(int strokeWidth, int color) {
        backgroundDrawable.setStroke(strokeWidth, color);
        invalidate();
    }
}
