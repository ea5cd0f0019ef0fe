/*
 * A text view styled as a button, whose background is a rounded-rectangle GradientDrawable with a
 * 1dp stroke. Colors come from XML attributes read from the MainColorButton styleable. Each is
 * given either as a direct color or as a numeric type code that maps to a ColorManager color. The
 * drawable is kept in a field so that setBackgroundColor and setCornerRadius can change it later
 * without losing the stroke or corners.
 */
package com.selvenor.petalarm.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.ColorManager;

import module.util.DimenUtil;

public class ThemeColorButton extends AppCompatTextView {
    private GradientDrawable backgroundDrawable;
    private int borderColor;
    private float borderWidth;

    public ThemeColorButton(Context context) {
        super(context);
        init(null);
    }

    public ThemeColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ThemeColorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // 初始化 GradientDrawable
        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE); // 设置形状为矩形

        // 解析自定义属性（按 MainColorButton 中的属性下标读取）
        if (attrs != null) {
            // Attributes are read by position: 0 is the background type, 1 the background color, 2
            // the corner radius, 3 the border type and 4 the text type. The indices therefore
            // depend on the attribute order of MainColorButton.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MainColorButton);

            // A color of 0 counts as not set, so a fully transparent background cannot be given
            // this way and falls back to the type code.
            int backgroundColor = a.getColor(1, 0);
            // Without the attribute, the radius is 12dp converted to pixels by DimenUtil.
            float cornerRadius = a.getDimension(2, DimenUtil.dp2px(getContext(), 12));
            int backgroundColorType=a.getInteger(0,1);
            int textColorType=a.getInteger(4,2);
            int borderColorType=a.getInteger(3,3);
            if (backgroundColor!=0){
                backgroundDrawable.setColor(backgroundColor); // 设置背景颜色
            }else {
                // Type 1, the default of 1 and any unknown code all give zhuse; for example, a
                // type of 9 also yields zhuse.
                switch (backgroundColorType){
                    case 1:
                    default:
                        backgroundDrawable.setColor(ColorManager.zhuse);
                        break;
                    case 2:
                        backgroundDrawable.setColor(ColorManager.zhuse2);
                        break;
                    case 3:
                        backgroundDrawable.setColor(ColorManager.zhuse3);
                        break;
                    case 4:
                        backgroundDrawable.setColor(ColorManager.zhuse4);
                        break;
                    case 5:
                        backgroundDrawable.setColor(ColorManager.zhuse5);
                        break;
                }
            }
            // With no border attribute, the default of 3 gives zhuse3. An unmatched code leaves
            // borderColor at its field value, which is 0 on the first init.
            switch (borderColorType){
                case 1:
                    borderColor =ColorManager.zhuse;
                    break;
                case 2:
                    borderColor =ColorManager.zhuse2;
                    break;
                case 3:
                    borderColor =ColorManager.zhuse3;
                    break;
                case 4:
                    borderColor =ColorManager.zhuse4;
                    break;
                case 5:
                    borderColor =ColorManager.zhuse5;
                    break;
                case 6:
                    borderColor =ColorManager.titleZhuse;
                    break;
                case 7:
                    borderColor =ColorManager.titleZhuse2;
                    break;
                case 15:
                    borderColor =ColorManager.beijingse;
                    break;
                case 16:
                    borderColor =Color.BLACK;
                    break;
                case 1001:
                    borderColor =Color.WHITE;
                    break;
                default:
                    break;
            }

            // The default code 2 gives titleZhuse2. Any code other than 2, 102 or 7 uses
            // titleZhuse.
            switch (textColorType){
                case 2:
                    setTextColor(ColorManager.titleZhuse2);
                    break;
                case 102:
                    setTextColor(ColorManager.zhuse2);
                    break;
                case 7:
                    setTextColor(Color.WHITE);
                    break;
                default:
                    setTextColor(ColorManager.titleZhuse);
                    break;


            }
            backgroundDrawable.setCornerRadius(cornerRadius); // 设置圆角
            backgroundDrawable.setStroke(DimenUtil.dp2px(getContext(), 1), borderColor);
            setElevation(0f);
            setGravity(Gravity.CENTER);
            a.recycle();
        }
        // This is set even when attrs is null. In that case the drawable has no fill, stroke or
        // radius, and the text color is left as inherited.
        setBackground(backgroundDrawable);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundDrawable.setColor(color);
        invalidate();
    }

    public void setCornerRadius(float radius) {
        backgroundDrawable.setCornerRadius(radius);
        invalidate();
    }

}
