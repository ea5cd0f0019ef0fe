/*
 * Draws a filled circle, with an optional ring on its edge, behind the children of a relative
 * layout. init reads a background color type, a border color type and a border width from XML
 * attributes, and maps each type code to a ColorManager color or a fixed color. onDraw paints the
 * circle from those fields, and the three setters change them and request a redraw.
 */
package com.selvenor.petalarm.widget.relativeLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.ColorManager;

public class CircleBorderRelativeLayout extends RelativeLayout {

    /**
     * Shared by both circles; onDraw resets its color and style before drawing each one.
     */
    private Paint paint;
    private float borderWidth;
    private int borderColor;
    private int backgroundColor;

    public CircleBorderRelativeLayout(Context context) {
        super(context);
        init(null);
    }

    public CircleBorderRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircleBorderRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Without attrs the fields keep their zero defaults: a width of 0 means no ring, and a
        // background of 0 is a fully transparent fill.
        int defaultBackgroundColor = 0;
        float defaultBorderWidth = 0;

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomConstraintLayout);

            // 背景色类型与边框色类型
            int zhuse2Bg = ta.getInteger(1, 0);
            // The border type defaults to 5 when the attribute is absent, which picks
            // ColorManager.zhuse5. This local shadows the field, so the switch below writes the
            // field through this.
            int borderColor = ta.getInteger(10, 5);

            // 边框宽度
            borderWidth = ta.getDimension(3, defaultBorderWidth);

            // 获取默认的 backgroundColor
            defaultBackgroundColor = ta.getColor(0, defaultBackgroundColor);

            // 根据类型值设置 backgroundColor
            switch (zhuse2Bg) {
                case 1:
                    backgroundColor = ColorManager.zhuse;
                    break;
                case 2:
                    backgroundColor = ColorManager.zhuse2;
                    break;
                case 3:
                    backgroundColor = ColorManager.zhuse3;
                    break;
                case 4:
                    backgroundColor = ColorManager.zhuse4;
                    break;
                case 5:
                    backgroundColor = ColorManager.zhuse5;
                    break;
                case 6:
                    backgroundColor = ColorManager.beijingse;
                    break;
                case 1001:
                    backgroundColor = Color.WHITE;
                    break;
                default:
                    // Unmatched codes, including the default 0, fall back to the color attribute
                    // at index 0, which itself defaults to 0.
                    backgroundColor = defaultBackgroundColor;
                    break;
            }

                // 根据类型值设置 borderColor
                switch (borderColor) {
                    case 1:
                        this.borderColor = ColorManager.zhuse;
                        break;
                    case 2:
                        this.borderColor = ColorManager.zhuse2;
                        break;
                    case 3:
                        this.borderColor = ColorManager.zhuse3;
                        break;
                    case 4:
                        this.borderColor = ColorManager.zhuse4;
                        break;
                    case 5:
                        this.borderColor = ColorManager.zhuse5;
                        break;
                    case 6:
                        this.borderColor = ColorManager.titleZhuse;
                        break;
                    case 7:
                        this.borderColor = ColorManager.titleZhuse2;
                        break;
                    case 15:
                        this.borderColor = ColorManager.beijingse;
                        break;
                    case 16:
                        this.borderColor = Color.BLACK;
                        break;
                    case 1001:
                        this.borderColor = Color.WHITE;
                        break;
                    default:
                        // Any other code leaves the border color field at its initial 0.
                        break;
                }

            // Returns the TypedArray to the shared pool, so it must not be read after this.
            ta.recycle();
        }

        paint.setColor(backgroundColor);
        // ViewGroups skip onDraw by default, and clearing this flag is what makes the circle
        // appear.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Children are drawn after onDraw returns, so the circle sits beneath them.
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The largest centred circle that fits: a 100 by 80 view gives a radius of 40.
        float radius = Math.min(width, height) / 2f;

        // Draw the background circle
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawCircle(width / 2f, height / 2f, radius, paint);

        // Draw the border circle
        if (borderWidth > 0) {
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so shrinking the radius by half the width keeps the
            // ring inside the bounds. With radius 40 and width 4, the ring is drawn at 38 and
            // covers 36 to 40.
            canvas.drawCircle(width / 2f, height / 2f, radius - borderWidth / 2f, paint);
        }


    }

    /**
     * Takes effect on the next draw, and the ring shows only while borderWidth is above 0.
     */
    public void setBorderColor(int color) {
        this.borderColor = color;
        invalidate();
    }

    /**
     * A width of 0 or less hides the ring, since onDraw then skips it.
     */
    public void setBorderWidth(float width) {
        this.borderWidth = width;
        invalidate();
    }

    /**
     * Stores the color for onDraw instead of calling the superclass. The view's background
     * drawable is left untouched, and only the circle's fill changes.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }
}
