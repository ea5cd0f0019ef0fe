/*
 * Gives a Toolbar a two-layer background: a GradientDrawable filled from attribute index 0
 * (default ColorManager.zhuse3), with a tiled grid bitmap on top. init sets up the shape from
 * attributes when they are present, then always builds the grid and the LayerDrawable.
 * onSizeChanged keeps both layers at the view's size, and setCornerRadii reshapes the bottom layer
 * afterwards.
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

import androidx.appcompat.widget.Toolbar;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.ColorManager;

import module.util.DimenUtil;

public class CustomToolbar extends Toolbar {

    private GradientDrawable backgroundDrawable;
    private BitmapDrawable gridDrawable;

    public CustomToolbar(Context context) {
        super(context);
        init(null);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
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
            // The bottom corners fall back to DimenUtil.dp2px(getContext(), 18) and the top
            // corners to 0, so unset XML still rounds only the lower edge.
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

        // This runs even without attributes; in that case the shape layer has no radii or color
        // set. The grid must exist before combineBackgrounds reads it.
        initGridDrawable();
        combineBackgrounds();
    }

    private void initGridDrawable() {
        gridDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.bg_grid_rect_white_small));
        // REPEAT on both axes tiles the bitmap across the layer rather than stretching a single
        // copy.
        gridDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    private void combineBackgrounds() {
        // Index 0 is painted first, so the grid overlays the filled shape.
        Drawable[] layers = new Drawable[2];
        layers[0] = backgroundDrawable;
        layers[1] = gridDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // The view has no size yet during construction, so both layers are 0 by 0 until
        // onSizeChanged applies the laid-out size.
        layerDrawable.setLayerSize(0, getWidth(), getHeight());
        layerDrawable.setLayerSize(1, getWidth(), getHeight());
        setBackground(layerDrawable);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a LayerDrawable background is resized, so one swapped in later via setBackground is
        // untouched. A change from 0x0 to 720x168 sets both layers to 720x168.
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
     * backgroundDrawable is layer 0 of the installed LayerDrawable, so new radii show beneath the
     * unchanged grid. The array puts bottom-right before bottom-left, unlike the parameter order.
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
