/*
 * Builds a ConstraintLayout background from a GradientDrawable filled with ColorManager.beijingse
 * and outlined in ColorManager.zhuse3, with corners from XML attributes. init configures and
 * installs the shape only when an AttributeSet is passed. The public setCornerRadii later edits
 * that same drawable and requests a redraw.
 */
package com.selvenor.petalarm.widget.consLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.ColorManager;

public class BJSMain3StrokeConsLayout extends ConstraintLayout {

    private GradientDrawable backgroundDrawable;

    public BJSMain3StrokeConsLayout(Context context) {
        super(context);
        init(null);
    }

    public BJSMain3StrokeConsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BJSMain3StrokeConsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        backgroundDrawable = new GradientDrawable();

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomConstraintLayout);

            // 获取xml定义的圆角半径
            float topLeftRadius = typedArray.getDimension(7, 0);
            float topRightRadius = typedArray.getDimension(8, 0);
            float bottomLeftRadius = typedArray.getDimension(4, 0);
            float bottomRightRadius = typedArray.getDimension(5, 0);
            float cornerRadius = typedArray.getDimension(6, 0);
            // The stroke width defaults to 1 pixel, because getDimension returns its default
            // unscaled.
            float borderStroke = typedArray.getDimension(3, 1);
            // The corners go in as x and y pairs in the order top-left, top-right, bottom-right,
            // bottom-left.
            backgroundDrawable.setCornerRadii(new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
            });

            backgroundDrawable.setColor(ColorManager.beijingse);
            // The cast truncates, so a 2.75px width from XML draws a 2px outline.
            backgroundDrawable.setStroke((int)borderStroke, ColorManager.zhuse3);
            // A non-zero uniform radius replaces the per-corner radii set above, because
            // setCornerRadius clears the radii array. For example, 12px at index 6 rounds all four
            // corners by 12, even if index 7 gave 4.
            if (cornerRadius != 0) {
                backgroundDrawable.setCornerRadius(cornerRadius);
            }
            setBackground(backgroundDrawable);

            typedArray.recycle();
        }
    }

    /**
     * Returns the shape to per-corner radii and discards any uniform radius from index 6. The
     * parameters come in as top-left, top-right, bottom-left, bottom-right, but the array stores
     * bottom-right before bottom-left.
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
