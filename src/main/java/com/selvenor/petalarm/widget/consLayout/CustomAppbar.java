/*
 * Builds an AppBarLayout background from two stacked layers: a rounded GradientDrawable filled
 * from attribute index 0, and a tiled grid bitmap drawn over it. The boolean at attribute index 9
 * decides whether either layer is built. Without attributes, that flag keeps its Java default of
 * false and no background is installed. The layers get their size during construction, before
 * layout, so onSizeChanged resizes both once the real size is known. setCornerRadii later reshapes
 * the bottom layer in place.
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

import com.google.android.material.appbar.AppBarLayout;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.ColorManager;

import module.util.DimenUtil;

public class CustomAppbar extends AppBarLayout {
    private BitmapDrawable gridDrawable;
    private GradientDrawable backgroundDrawable; // 背景Drawable
    /**
     * Read from index 9 with a default of true, but it stays false for code-only construction,
     * which skips both the shape setup and the layers.
     */
    private boolean isDrawGrid;
    public CustomAppbar(Context context) {
        super(context);
        init(null);
    }

    public CustomAppbar(Context context, AttributeSet attrs) {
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
            // The bottom corners default to DimenUtil.dp2px(getContext(), 18) while the top
            // corners default to 0. An element with no radius attributes therefore still gets a
            // rounded lower edge.
            float bottomLeftRadius = typedArray.getDimension(4, DimenUtil.dp2px(getContext(),18));
            float bottomRightRadius = typedArray.getDimension(5, DimenUtil.dp2px(getContext(),18));
            int borderColor = typedArray.getColor(0, ColorManager.zhuse3);
            isDrawGrid = typedArray.getBoolean(9,true);

            // With the flag off, the shape gets neither radii nor color. The layer block below is
            // skipped too, so setBackground is never called.
            if(isDrawGrid){
                backgroundDrawable.setCornerRadii(new float[]{
                        topLeftRadius, topLeftRadius,
                        topRightRadius, topRightRadius,
                        bottomRightRadius, bottomRightRadius,
                        bottomLeftRadius, bottomLeftRadius
                });
                backgroundDrawable.setColor(borderColor);
            }

            typedArray.recycle();
        }

        // initGridDrawable must run first, because combineBackgrounds reads gridDrawable.
        if(isDrawGrid){
            initGridDrawable();
            combineBackgrounds();
        }

    }

    private void initGridDrawable() {
        // The bitmap resource is decoded again for each new view. REPEAT on both axes tiles copies
        // across the layer instead of stretching one.
        gridDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.bg_grid_rect_white_small));
        gridDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    private void combineBackgrounds() {
        // Layer 0 is drawn first, so the grid at index 1 is painted on top of the rounded fill.
        Drawable[] layers = new Drawable[2];
        layers[0] = backgroundDrawable;
        layers[1] = gridDrawable;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Inside the constructor the view has not been laid out, so getWidth() and getHeight() are
        // 0 here; onSizeChanged later supplies the real size.
        layerDrawable.setLayerSize(0, getWidth(), getHeight());
        layerDrawable.setLayerSize(1, getWidth(), getHeight());
        setBackground(layerDrawable);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a LayerDrawable background is resized, so a background replaced later through
        // setBackground is left alone. For example, going from 0x0 to 1080x200 sets both layers to
        // 1080x200.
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
     * backgroundDrawable is the object placed as layer 0, so new radii appear under the grid. The
     * parameter order is top-left, top-right, bottom-left, bottom-right, while the array stores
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
