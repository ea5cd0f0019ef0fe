/*
 * Backs a ConstraintLayout with a rounded GradientDrawable filled with ColorManager.zhuse5, with
 * each corner's radius read from XML attributes. Each constructor passes its AttributeSet, or
 * null, to init, which installs the shape only when attributes exist. setCornerRadii later changes
 * the corners of that same drawable.
 */
package com.selvenor.petalarm.widget.consLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.ColorManager;

public class MainColor5ConsLayout extends ConstraintLayout {

    private GradientDrawable backgroundDrawable;

    public MainColor5ConsLayout(Context context) {
        super(context);
        init(null);
    }

    public MainColor5ConsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MainColor5ConsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        backgroundDrawable = new GradientDrawable();

        if (attrs != null) {
            // The numeric indexes are positions in the generated
            // R.styleable.CustomConstraintLayout array. getDimension gives pixels, and an unset
            // corner falls back to 0, a square corner.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomConstraintLayout);

            // 获取xml定义的圆角半径
            float topLeftRadius = typedArray.getDimension(7, 0);
            float topRightRadius = typedArray.getDimension(8, 0);
            float bottomLeftRadius = typedArray.getDimension(4, 0);
            float bottomRightRadius = typedArray.getDimension(5, 0);
            int borderColor = typedArray.getColor(0, 0xFFFFFFFF);
            // The eight values are x and y radii for top-left, top-right, bottom-right and
            // bottom-left, in that order.
            backgroundDrawable.setCornerRadii(new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
            });
            // The fill color comes from ColorManager rather than from any attribute.
            backgroundDrawable.setColor(ColorManager.zhuse5);
            setBackground(backgroundDrawable);

            typedArray.recycle();
        }
    }

    /**
     * The parameters arrive as top-left, top-right, bottom-left, bottom-right, but the array
     * stores bottom-right before bottom-left.
     */
    public void setCornerRadii(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {

        backgroundDrawable.setCornerRadii(new float[]{
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
        });
        invalidate(); // 重新绘制视图
    }

}
