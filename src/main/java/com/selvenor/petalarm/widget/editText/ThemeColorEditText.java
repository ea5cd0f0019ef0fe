/*
 * Sets an EditText's text, hint and selection-highlight colours from ColorManager at construction.
 * When its layout attributes carry a fill or stroke code, it also swaps in a rounded
 * GradientDrawable background. colorOf turns the attribute codes into colours. Without attributes,
 * or with neither code set, the platform's default EditText background stays.
 */
package com.selvenor.petalarm.widget.editText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.ColorManager;

/**
 * EditText in the theme's text colours. When the layout gives a fill or stroke code of the
 * CustomConstraintLayout attributes, it also gets a rounded GradientDrawable background from
 * ColorManager, like ThemeColorRelativeLayout.
 */
public class ThemeColorEditText extends AppCompatEditText {

    public ThemeColorEditText(Context context) {
        super(context);
        init(null);
    }

    public ThemeColorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ThemeColorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setTextColor(ColorManager.titleZhuse);
        setHintTextColor(ColorManager.titleTishixingwenzi);
        setHighlightColor(ColorManager.zhuse4);
        if (attrs == null) return;
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomConstraintLayout);
        // Index 1 feeds the fill colour and index 10 the stroke colour below; the background is
        // replaced only when the layout sets one of them.
        if (ta.hasValue(1) || ta.hasValue(10)) {
            GradientDrawable drawable = new GradientDrawable();
            float tl = ta.getDimension(7, 0);
            float tr = ta.getDimension(8, 0);
            float bl = ta.getDimension(4, 0);
            float br = ta.getDimension(5, 0);
            float all = ta.getDimension(6, 0);
            // GradientDrawable takes eight values, an x and y radius per corner, in the order
            // top-left, top-right, bottom-right, bottom-left.
            drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
            if (all != 0) {
                // A non-zero uniform radius overrides the four per-corner radii set above.
                drawable.setCornerRadius(all);
            }
            int stroke = colorOf(ta.getInteger(10, 0), 0);
            // A stroke code that is absent, unknown or 1000 (transparent) yields 0, so no border
            // is drawn; when there is one, its width defaults to 1 px.
            if (stroke != 0) {
                drawable.setStroke((int) ta.getDimension(3, 1), stroke);
            }
            drawable.setColor(colorOf(ta.getInteger(1, 0), ColorManager.beijingse));
            setBackground(drawable);
        }
        ta.recycle();
    }

    /** Codes 1 to 5 are zhuse to zhuse5, 6 beijingse, 1000 transparent, 1001 white. */
    private static int colorOf(int code, int def) {
        switch (code) {
            case 1: return ColorManager.zhuse;
            case 2: return ColorManager.zhuse2;
            case 3: return ColorManager.zhuse3;
            case 4: return ColorManager.zhuse4;
            case 5: return ColorManager.zhuse5;
            case 6: return ColorManager.beijingse;
            case 1000: return 0x00000000;
            case 1001: return 0xFFFFFFFF;
            default: return def;
        }
    }
}
