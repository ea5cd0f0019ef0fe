/*
 * Gives a ConstraintLayout a background of two layers: a GradientDrawable filled from attribute
 * index 0 (default ColorManager.zhuse3), and a tiled grid bitmap drawn over it. init reads the
 * shape's corners and color when attributes exist, then always builds the grid and stacks the two
 * layers. onSizeChanged resizes both layers after layout, and setCornerRadii changes the shape
 * layer later.
 */
package com.selvenor.petalarm.widget.consLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.ColorManager;

import module.util.DimenUtil;

public class GridLineConsLayout extends ConstraintLayout {

    private GradientDrawable backgroundDrawable;
    private BitmapDrawable gridDrawable;

    public GridLineConsLayout(Context context) {
        super(context);
        init(null);
    }

    public GridLineConsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        backgroundDrawable = new GradientDrawable();

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomConstraintLayout);

            // 获取背景相关属性
            float topLeftRadius = typedArray.getDimension(7, 0);
            float topRightRadius = typedArray.getDimension(8, 0);
            // Unset bottom corners default to DimenUtil.dp2px(getContext(), 18) and unset top
            // corners to 0, so the default look rounds only the bottom edge.
            float bottomLeftRadius = typedArray.getDimension(4, DimenUtil.dp2px(getContext(),18));
            float bottomRightRadius = typedArray.getDimension(5, DimenUtil.dp2px(getContext(),18));
            int borderColor = typedArray.getColor(0, ColorManager.zhuse3);

            backgroundDrawable.setCornerRadii(new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
            });
            backgroundDrawable.setColor(borderColor);

            typedArray.recycle();
        }

        // Both calls run with or without attributes; without them the shape has no radii or color
        // set. The grid is built first because combineBackgrounds puts gridDrawable into the layer
        // array.
        initGridDrawable();
        combineBackgrounds();
    }

    private void initGridDrawable() {
        gridDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.bg_grid_rect_white_small));
        // Tiling on both axes repeats the bitmap to fill whatever size the layer is given.
        gridDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    private void combineBackgrounds() {
        // The grid at index 1 is drawn after, and so above, the shape at index 0.
        Drawable[] layers = new Drawable[2];
        layers[0] = backgroundDrawable;
        layers[1] = gridDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // getWidth() and getHeight() are still 0 while the constructor runs, so the real layer
        // size arrives only through onSizeChanged.
        layerDrawable.setLayerSize(0, getWidth(), getHeight());
        layerDrawable.setLayerSize(1, getWidth(), getHeight());
        setBackground(layerDrawable);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The instanceof check skips any non-layer background set later. For example, a resize
        // from 0x0 to 1080x400 sets both layers to 1080x400.
        if (w != oldw || h != oldh) {
            Drawable background = getBackground();
            if (background instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) background;
                layerDrawable.setLayerSize(0, w, h);
                layerDrawable.setLayerSize(1, w, h);
            }
        }
    }

    /**
     * The shape edited here is the same object stacked as layer 0, so the grid stays above the new
     * corners. The parameters are top-left, top-right, bottom-left, bottom-right, but the array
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
