/*
 * Draws a progress bar with centered text that changes color at the progress edge. onDraw lets
 * ProgressBar draw the bar first, then draws the same string twice under two adjacent clips: cover
 * color over the filled part, default color over the rest. None of the setters requests a redraw.
 */
package module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {

    protected int mCoverColor;  // 已完成部分上的文字颜色
    protected int mDefaultColor;  // 未完成部分上的文字颜色
    protected String mText;  // 显示的文字

    protected Rect clipRect = new Rect();  // 文字裁剪区域

    protected Paint mPaint = new Paint() {
        {
            setDither(true);
            setAntiAlias(true);
            setStyle(Style.FILL);
            setTextAlign(Align.CENTER);
            setTypeface(Typeface.MONOSPACE);
        }
    };

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setIndeterminate(false); // 关闭不确定模式
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);  // 绘制进度条本身

        final String text = mText;
        // With no text set, only the bar itself is drawn.
        if (text == null) {
            return;
        }
        final int width = getWidth();
        final int height = getHeight();
        final float x = width / 2;
        // Centers the glyph box vertically: height 40, top -30, bottom 8 gives y = 20 + 11 = 31.
        final float y = height / 2 - (mPaint.getFontMetrics().top + mPaint.getFontMetrics().bottom) / 2;

        canvas.save();
        // Multiplying before dividing keeps integer precision: progress 30, max 100, width 200
        // gives a filled width of 60.
        clipRect.set(0, 0, (getProgress() * width) / getMax(), height);
        canvas.clipRect(clipRect);
        mPaint.setColor(mCoverColor);
        canvas.drawText(text, x, y, mPaint);
        canvas.restore();

        canvas.save();
        // Starts the second clip at the first clip's right edge, so the two halves meet without
        // gap or overlap.
        clipRect.left = clipRect.right;
        clipRect.right = width;
        canvas.clipRect(clipRect);   // 文字分两色显示
        mPaint.setColor(mDefaultColor);
        canvas.drawText(text, x, y, mPaint);

        canvas.restore();
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTextColor(int defaultColor, int coverColor) {
        mDefaultColor = defaultColor;
        mCoverColor = coverColor;
    }

    public void setTextSize(int textSize) {
        mPaint.setTextSize(textSize);
    }

}
