/*
 * Gives a ConstraintLayout a white-filled rounded-rectangle background outlined in
 * ColorManager.zhuse. Every constructor calls init, which reads corner radii and stroke width from
 * the layout attributes into one GradientDrawable, and setCornerRadii later edits that same
 * drawable.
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

public class MainColorStrokeWhiteSolidConsLayout extends ConstraintLayout {


    /**
     * Created on every constructor path, so setCornerRadii never sees null. It becomes the
     * background only when attributes were supplied.
     */
    private GradientDrawable backgroundDrawable;


    public MainColorStrokeWhiteSolidConsLayout(Context context) {
        super(context);
        init(null);
    }

    public MainColorStrokeWhiteSolidConsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MainColorStrokeWhiteSolidConsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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

            // getDimension returns pixels, defaulting to 1 here, and the (int) cast truncates, so
            // 1.5px draws as 1px.
            float strokeWidth = typedArray.getDimension(3, 1);
            // GradientDrawable takes x/y pairs clockwise from top-left, so br comes before bl.
            backgroundDrawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});

            backgroundDrawable.setColor(Color.WHITE);
            backgroundDrawable.setStroke((int) strokeWidth, ColorManager.zhuse);
            // Tested with hasValue rather than the number, so even an explicit 0 runs last and
            // replaces all four per-corner radii with one.
            if (typedArray.hasValue(6)) {
                backgroundDrawable.setCornerRadius(all);
            }
            setBackground(backgroundDrawable);
            typedArray.recycle();
        }
    }

    /**
     * The parameters run tl, tr, bl, br, but the array puts br before bl.
     */
    public void setCornerRadii(float tl, float tr, float bl, float br) {
        backgroundDrawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        invalidate();
    }


}
