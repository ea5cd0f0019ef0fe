/*
 * Fills a ConstraintLayout with a rounded GradientDrawable whose color comes from attribute index
 * 0, falling back to ColorManager.zhuse3. Its corners come either from four per-corner attributes
 * or from one uniform radius. init installs the shape only when attributes are supplied, and
 * setCornerRadii later reshapes that same drawable.
 */
package com.selvenor.petalarm.widget.consLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.ColorManager;

public class MainColor2ConsLayout extends ConstraintLayout {

    private GradientDrawable backgroundDrawable;

    public MainColor2ConsLayout(Context context) {
        super(context);
        init(null);
    }

    public MainColor2ConsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MainColor2ConsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        backgroundDrawable = new GradientDrawable();

        if (attrs != null) {
            // Indexes are positions in the generated R.styleable.CustomConstraintLayout array; an
            // unset corner defaults to 0 pixels, which leaves it square.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomConstraintLayout);

            // 获取xml定义的圆角半径
            float topLeftRadius = typedArray.getDimension(7, 0);
            float topRightRadius = typedArray.getDimension(8, 0);
            float bottomLeftRadius = typedArray.getDimension(4, 0);
            float bottomRightRadius = typedArray.getDimension(5, 0);
            float mCornerRadius = typedArray.getDimension(6, 0);
            int borderColor = typedArray.getColor(0, ColorManager.zhuse3);
            // Each corner appears as an x and y pair, ordered top-left, top-right, bottom-right,
            // bottom-left.
            backgroundDrawable.setCornerRadii(new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
            });
            backgroundDrawable.setColor(borderColor);
            // A non-zero uniform radius wins, because setCornerRadius clears the per-corner array.
            // For example, 8px at index 6 rounds every corner by 8, even if index 4 gave 20.
            if(mCornerRadius != 0){
                backgroundDrawable.setCornerRadius(mCornerRadius);
            }

            setBackground(backgroundDrawable);

            typedArray.recycle();
        }
    }

    /**
     * Re-enables per-corner radii, dropping any uniform radius from index 6. The parameter order
     * differs from the array, which places bottom-right before bottom-left.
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
