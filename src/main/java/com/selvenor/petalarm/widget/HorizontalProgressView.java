/*
 * Draws a rounded horizontal progress bar: a background rectangle across the whole view in a fixed
 * resource color, then a filled rectangle whose width is the view width times progress.
 * setProgress stores the value and redraws at once. startAnim drives the same value from 0 up to
 * the current progress with an ObjectAnimator bound to the property name "progress". Radius and
 * duration are only read later, at the next draw or the next startAnim.
 */
package com.selvenor.petalarm.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selvenor.petalarm.R;

public class HorizontalProgressView extends View {
    /**
     * Fraction of the width to fill, with no clamping: 0.5 on a 300px view fills 150px, and values
     * above 1 run past the right edge.
     */
    private float progress = 0f;
    private Paint paint;
    private Paint bgPaint;
    private Context context;
    /**
     * 0 means no color has been chosen, so onDraw leaves the progress paint at whatever color it
     * already has.
     */
    private int color; //进度条颜色
    private float radius = 10; //圆角弧度
    private ObjectAnimator animator;
    private long duration = 1000; //动画时长，默认1000

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HorizontalProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public HorizontalProgressView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        animator = new ObjectAnimator();
        // The animator finds setProgress/getProgress by reflection from this name, so renaming
        // those methods silently stops the animation.
        animator.setPropertyName("progress");
        animator.setTarget(this);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //背景
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(context.getResources().getColor(R.color.color_page_default));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStrokeWidth(1);
        RectF oval = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(oval, radius, radius, bgPaint);

        //进度
        paint.setAntiAlias(true);
        // Because 0 counts as unset, the fully transparent value 0x00000000 can never be applied
        // here.
        if (color != 0) paint.setColor(color);//设置画笔的颜色
        paint.setStyle(Paint.Style.FILL);//设置画笔为实心
        paint.setStrokeWidth(1); //设置画笔的宽度

        // Only the right edge scales with progress, and both bars use the same corner radius.
        RectF oval1 = new RectF(0, 0, getWidth() * progress, getHeight());
        canvas.drawRoundRect(oval1, radius, radius, paint); //画圆角矩形
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * No invalidate here, so a new radius shows only at the next redraw.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setDuration(long duration) {
        // Used only by the next startAnim; a running animation keeps its old duration.
        this.duration = duration;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public ObjectAnimator getAnimator() {
        return animator;
    }

    /**
     * Set the target with setProgress first, because the run goes from 0 up to whatever progress
     * holds when this is called.
     */
    public void startAnim() {
        if (animator.isRunning()) {
            // end() jumps a running animation to its final value and writes it to progress before
            // the next line reads it.
            animator.end();
        }
        animator.setFloatValues(0, progress);
        animator.setDuration(duration);
        animator.start();
    }

}
