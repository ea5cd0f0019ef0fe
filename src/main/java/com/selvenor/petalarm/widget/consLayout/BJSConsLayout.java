/*
 * Gives a ConstraintLayout a rounded-rectangle background filled with ColorManager.beijingse, with
 * each corner's radius taken from XML attributes. Every constructor hands its AttributeSet, or
 * null, to init. init builds one GradientDrawable and installs it as the background only when
 * attributes are present.
 */
package com.selvenor.petalarm.widget.consLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.ColorManager;

public class BJSConsLayout extends ConstraintLayout {

    private GradientDrawable backgroundDrawable;

    public BJSConsLayout(Context context) {
        super(context);
        init(null);
    }

    public BJSConsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BJSConsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        backgroundDrawable = new GradientDrawable();

        if (attrs != null) {
            // The numeric indexes below are positions in the generated
            // R.styleable.CustomConstraintLayout array. getDimension returns pixels, and it
            // returns its second argument unscaled when the attribute is unset, so a missing
            // corner stays square.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomConstraintLayout);

            // 获取xml定义的圆角半径
            float topLeftRadius = typedArray.getDimension(7, 0);
            float topRightRadius = typedArray.getDimension(8, 0);
            float bottomLeftRadius = typedArray.getDimension(4, 0);
            float bottomRightRadius = typedArray.getDimension(5, 0);
            int borderColor = typedArray.getColor(0, 0xFFFFFFFF);
            // The array holds an x and a y radius per corner, in the order top-left, top-right,
            // bottom-right, bottom-left; repeating each value keeps the corners circular.
            backgroundDrawable.setCornerRadii(new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
            });

            backgroundDrawable.setColor(ColorManager.beijingse);
            setBackground(backgroundDrawable);

            // Every attribute read must happen before this call.
            typedArray.recycle();
        }
    }
}
