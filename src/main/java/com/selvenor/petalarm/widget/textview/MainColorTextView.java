/*
 * A text view whose text color is chosen once, at inflation, from a set of shared color values in
 * ColorManager. The choice is driven by an integer attribute read from the view's XML attributes.
 * Each constructor delegates to the matching superclass constructor and then runs the same init
 * step. Callers can replace the color later through setMainColor.
 */
package com.selvenor.petalarm.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.ColorManager;

/**
 * 自定义主色调的TextView
 * 字体颜色取自 ColorManager，由 type 属性决定
 */
public class MainColorTextView extends AppCompatTextView {


    /**
     * With no attribute set, init gets null and skips the attribute lookup, so the color stays as
     * the superclass constructor set it.
     */
    public MainColorTextView(Context context) {
        super(context);
        init(null);
    }

    public MainColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MainColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Reads the styleable's first entry by index 0 as an integer. It then maps the values 1 to 8
     * onto eight ColorManager colors. Any other value, including the default 0, leaves the current
     * text color unchanged.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // 获取自定义属性
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MainColorTextView);
            // 获取 type 属性值，默认为 0
            int type = a.getInteger(0, 0);
            // The TypedArray is recycled as soon as the single integer is read, because only that
            // plain value is needed afterwards.
            a.recycle();
            // 根据 type 设置不同的字体颜色
            switch (type) {
                // Example: type 3 selects ColorManager.titleTishixingwenzi. Type 9 matches no
                // case, so the color is left as it is.
                case 1:
                    setTextColor(ColorManager.titleZhuse);
                    break;
                case 2:
                    setTextColor(ColorManager.titleZhuse2);
                    break;
                case 3:
                    setTextColor(ColorManager.titleTishixingwenzi);
                    break;
                case 4:
                    setTextColor(ColorManager.titleFuzhuse);
                    break;
                case 5:
                    setTextColor(ColorManager.titleFuzhuse2);
                    break;
                case 6:
                    setTextColor(ColorManager.titleWeiyuqi);
                    break;
                case 7:
                    setTextColor(ColorManager.zhuse);
                    break;
                case 8:
                    setTextColor(ColorManager.zhuse2);
                    break;
            }
        }
    }

    /**
     * 设置字体颜色为指定的主色调
     */
    public void setMainColor(int color) {
        // Overrides whatever color init picked from the XML type.
        setTextColor(color);
    }
}
