/*
 * Paints a ConstraintLayout with a rounded GradientDrawable, colored from attribute index 0 with
 * ColorManager.zhuse3 as the fallback. The corners come either from four per-corner attributes or
 * from a single uniform radius at index 6. init sets the background only when an AttributeSet is
 * passed, and setCornerRadii later modifies the same shape.
 */
package com.selvenor.petalarm.widget.consLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.ColorManager;

public class MainColor3ConsLayout extends ConstraintLayout {

    private GradientDrawable backgroundDrawable;

    public MainColor3ConsLayout(Context context) {
        super(context);
        init(null);
    }

    public MainColor3ConsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MainColor3ConsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        backgroundDrawable = new GradientDrawable();

        if (attrs != null) {
            // The indexes refer to positions in the generated R.styleable.CustomConstraintLayout
            // array; corners default to 0 pixels, meaning square.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomConstraintLayout);

            // 获取xml定义的圆角半径
            float topLeftRadius = typedArray.getDimension(7, 0);
            float topRightRadius = typedArray.getDimension(8, 0);
            float bottomLeftRadius = typedArray.getDimension(4, 0);
            float bottomRightRadius = typedArray.getDimension(5, 0);
            float mCornerRadius = typedArray.getDimension(6, 0);
            int borderColor = typedArray.getColor(0, ColorManager.zhuse3);
            // GradientDrawable takes eight values, an x and a y radius for top-left, top-right,
            // bottom-right and bottom-left in that order.
            backgroundDrawable.setCornerRadii(new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
            });
            backgroundDrawable.setColor(borderColor);
            // Zero means the attribute is unset, so the per-corner radii stay. Any other value
            // overwrites all four, because setCornerRadius clears the radii array: 10px here turns
            // every corner into a 10px curve.
            if(mCornerRadius != 0){
                backgroundDrawable.setCornerRadius(mCornerRadius);
            }

            setBackground(backgroundDrawable);

            typedArray.recycle();
        }
    }

    /**
     * Returns to per-corner radii and overrides any uniform radius. The arguments arrive as
     * top-left, top-right, bottom-left, bottom-right, but they are stored with bottom-right first.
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
