/*
 * Draws a ConstraintLayout background as a rounded GradientDrawable filled with
 * ColorManager.zhuse4 and outlined in ColorManager.zhuse5. The per-corner radii and the stroke
 * width come from XML attributes. init builds the shape and installs it only when attributes are
 * supplied. setCornerRadii later reshapes the same drawable and requests a redraw.
 */
package com.selvenor.petalarm.widget.consLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.ColorManager;

public class MainColor4_5ConsLayout extends ConstraintLayout {
    private GradientDrawable backgroundDrawable;

    public MainColor4_5ConsLayout(Context context) {
        super(context);
        init(null);
    }

    public MainColor4_5ConsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MainColor4_5ConsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        backgroundDrawable = new GradientDrawable();

        if (attrs != null) {
            // The indexes are positions in R.styleable.CustomConstraintLayout; corners left unset
            // default to 0 pixels.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomConstraintLayout);

            // 获取xml定义的圆角半径
            float topLeftRadius = typedArray.getDimension(7, 0);
            float topRightRadius = typedArray.getDimension(8, 0);
            float bottomLeftRadius = typedArray.getDimension(4, 0);
            float bottomRightRadius = typedArray.getDimension(5, 0);
            int backgroundColor = typedArray.getColor(0, 0xFFFFEBC2);
            int borderColor = typedArray.getColor(2, 0xFFFFF1D3);
            // The stroke width is read from index 3 and defaults to 2 pixels, because getDimension
            // returns its default unscaled.
            float mBorderWidth = typedArray.getDimension(3, 2);
            // Corner pairs go in the order top-left, top-right, bottom-right, bottom-left, with x
            // and y equal so each curve is circular.
            backgroundDrawable.setCornerRadii(new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
            });
            backgroundDrawable.setColor(ColorManager.zhuse4);
            // The cast drops the fraction, so a 3.5px width from XML gives a 3px outline.
            backgroundDrawable.setStroke((int)mBorderWidth, ColorManager.zhuse5);
            setBackground(backgroundDrawable);

            typedArray.recycle();
        }
    }

    /**
     * Reshapes the same drawable that init installed. The parameters are top-left, top-right,
     * bottom-left, bottom-right, while the array stores bottom-right before bottom-left.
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
