/*
 * Shows a square magnifier floating over a root ViewGroup, which is the activity's content view
 * unless the Builder supplies one. Builder collects the size, start position, zoom and border
 * color, and the Builder constructor copies them. startViewToRoot adds the view and, on the first
 * layout pass with no bitmap, moves it to its start position and takes either a snapshot of the
 * root or a supplied bitmap. moveXY records the point to magnify. onDraw crops a region around
 * that point, clamped to the bitmap edges, and stretches it into the square. closeViewToRoot
 * clears the bitmap, drops the layout listener and detaches the view.
 */
package com.selvenor.petalarm.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class MagnifierView extends View {
    // 放大镜边长
    private float magnifierLen;

    //放大镜区域坐标
    private float locationX = 0, locationY = 0;
    // 放大倍数
    private float scaleX;
    private float scaleY;
    // 要显示的bitmap
    private Bitmap bm;

    /**
     * Stays null with the two XML constructors, so startViewToRoot does nothing on views built
     * that way.
     */
    private Activity activity;

    private ViewGroup rootVg;
    private ViewTreeObserver viewTreeObserver;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    // 放大镜边框颜色
    private String magnifierColor;
    // 放大镜半透明程度
    private int magnifierAlpha;
    // 按下坐标
    private float downX = 0, downY = 0;
    // 初始位置
    private int initLeft, initTop;

    private int viewW, viewH;

    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagnifierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MagnifierView(Builder builder, Context context) {
        super(context);

        viewTreeObserver = null;

        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
        rootVg = builder.rootVg;
        if (rootVg == null) {
            // 最外部容器
            rootVg = (ViewGroup) activity.findViewById(android.R.id.content);
        }

        viewH = builder.viewH;
        viewW = builder.viewW;
        scaleX = builder.scaleX;
        scaleY = builder.scaleY;
        magnifierColor = builder.magnifierColor;
        magnifierAlpha = builder.magnifierAlpha;

        initLeft = builder.initLeft;
        initTop = builder.initTop;

        setLayoutParams(new ViewGroup.LayoutParams(viewW, viewH));
        // The lens is square with the shorter side, so viewWH(400, 300) gives a 300px lens.
        magnifierLen = viewH > viewW ? viewW : viewH;
    }

    /**
     * 添加view到根容器
     */
    public void startViewToRoot() {
        // The getParent() check makes a second call while the view is attached a no-op, so only
        // one listener is registered.
        if (activity != null && rootVg != null && getParent() == null) {
            rootVg.addView(this);
            viewTreeObserver = rootVg.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Global layout fires on every layout pass, but this acts only while bm is
                    // null, so later passes keep the current image.
                    if (bm == null) {
                        setX(initLeft);
                        setY(initTop);
                        // If the drawing cache can't be built, getScreenBm returns null and the
                        // next layout pass tries again.
                        bm = getScreenBm(rootVg);
                        invalidate();
                    }
                }
            });
        }
    }

    // 添加view到根容器
    public void startViewToRoot(final Bitmap bitmap) {
        // Same as the no-argument version, except the supplied bitmap is shown in place of a
        // snapshot of the root.
        if (activity != null && rootVg != null && getParent() == null) {
            rootVg.addView(this);
            viewTreeObserver = rootVg.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (bm == null) {
                        setX(initLeft);
                        setY(initTop);
                        bm = bitmap;
                        invalidate();
                    }
                }
            });
        }
    }

    public void setZoomBitmap(Bitmap bm) {
        this.bm = null;
        this.bm = bm;
        // postInvalidate can be called off the UI thread, unlike invalidate.
        postInvalidate();
    }

    public void closeViewToRoot() {
        // Cleared first so no further draw uses the old image while the view is being removed.
        bm = null;
        if (rootVg != null && layoutListener != null) {
            rootVg.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        if (rootVg != null && getParent() != null) {
            rootVg.removeView(this);
        }
    }

    public void resetXY() {
        setX(initLeft);
        setY(initTop);
        postInvalidate();
    }

    /**
     * The branch below reads locationX/locationY from the previous call, before they are
     * overwritten. With a 400px lens on a 1080px-wide bitmap, a previous point of (100, 200) is
     * inside 410 on both axes, so the lens jumps to x 680; otherwise it goes to x 0. Y is never
     * changed here.
     */
    public void moveXY(float x, float y) {
        if (null != bm) {
            if (locationX < magnifierLen + 10 && locationY < magnifierLen + 10)
                setX(bm.getWidth() - magnifierLen);
            else setX(0);
        }
        locationX = x;
        locationY = y;
        postInvalidate();
    }

    public void moveBitmapXY(Bitmap bm, float x, float y) {
        this.bm = null;
        this.bm = bm;
        moveXY(x, y);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bm != null) {
            // The destination is the whole lens square at the view's own origin.
            RectF rectF = new RectF(0, 0, magnifierLen, magnifierLen); // RectF是四个浮点坐标的矩形，bitmap需要使用这
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Rect rect = getBitmapRect(locationX, locationY);
            // drawBitmap scales the smaller source rectangle up to the lens, and that scaling is
            // the magnification.
            canvas.drawBitmap(bm, rect, rectF, paint);

            Paint paint1 = new Paint();
            paint1.setAntiAlias(true);
            paint1.setStyle(Paint.Style.STROKE);
            paint1.setStrokeWidth(3);
            paint1.setAlpha(128);
            // parseColor throws IllegalArgumentException for a color string it can't parse, and
            // that exception would come out of onDraw.
            paint1.setColor(Color.parseColor(magnifierColor));
            canvas.drawRect(rectF, paint1);
        }
    }

    /**
     * 获取原bitmap坐标和宽高
     *
     * @param x
     * @param y
     */
    private Rect getBitmapRect(float x, float y) {
        int left, top, right, bottom;

        // Source span is side / scale: a 400px lens at 1.5 reads a region about 266px wide.
        int with = (int) (magnifierLen / scaleX);
        int height = (int) (magnifierLen / scaleY);

        if (null == bm) return new Rect(0, 0, with, height);

        // Half of the side, so each span below is side / scale wide.
        float magnifierLen = this.magnifierLen / 2;
        // Half-span is magnifierLen / scale. With x 500, side 400 and scale 1.5, left is 366 and
        // right is 633.
        left = (int) (x - magnifierLen / scaleX);
        right = (int) (x + magnifierLen / scaleX);
        top = (int) (y - magnifierLen / scaleY);
        bottom = (int) (y + magnifierLen / scaleY);
        // Corners are tested before single edges, so a point near a corner is clamped on both axes
        // at once. Each clamped span is (int)(half / scale) * 2, cast before doubling: 200 / 1.5
        // gives 133, then 266.
        if (left <= 0 && top <= 0) { // 左、上超出边界
            left = 0;
            top = 0;
            right = (int) (magnifierLen / scaleX) * 2;
            bottom = (int) (magnifierLen / scaleY) * 2;
        } else if (right >= bm.getWidth() && top <= 0) { // 右、上超出边界
            // The span is pulled back from the right edge: on a 1080px-wide bitmap, 1080 - 266.67
            // truncates to a left of 813.
            left = (int) (bm.getWidth() - (magnifierLen / scaleX) * 2);
            right = bm.getWidth();
            top = 0;
            bottom = (int) (magnifierLen / scaleY) * 2;
        } else if (left <= 0 && bottom >= bm.getHeight()) { // 左、下超出边界
            left = 0;
            top = (int) (bm.getHeight() - (magnifierLen / scaleY) * 2);
            right = (int) (magnifierLen / scaleX) * 2;
            bottom = bm.getHeight();
        } else if (right >= bm.getWidth() && bottom >= bm.getHeight()) { // 右、下超出边界
            left = (int) (bm.getWidth() - (magnifierLen / scaleX) * 2);
            right = bm.getWidth();
            top = (int) (bm.getHeight() - (magnifierLen / scaleY) * 2);
            bottom = bm.getHeight();
        } else if (left <= 0) {// 左边超出边界
            left = 0;
            right = (int) (magnifierLen / scaleY) * 2;
            top = (int) (y - magnifierLen / scaleX);
            bottom = (int) (y + magnifierLen / scaleX);
        } else if (bottom >= bm.getHeight()) {// 下面超出边界
            left = (int) (x - magnifierLen / scaleX);
            right = (int) (x + magnifierLen / scaleX);
            bottom = bm.getHeight();
            top = (int) (bm.getHeight() - (magnifierLen / scaleY) * 2);
        } else if (right >= bm.getWidth()) {// 右边超出边界
            left = (int) (bm.getWidth() - (magnifierLen / scaleX) * 2);
            right = bm.getWidth();
            bottom = (int) (y + magnifierLen / scaleX);
            top = (int) (y - magnifierLen / scaleX);
        } else if (top <= 0) {
            left = (int) (x - magnifierLen / scaleX);
            right = (int) (x + magnifierLen / scaleX);
            top = 0;
            bottom = (int) (magnifierLen / scaleY) * 2;
        }

        // Runs on every draw and logs at error level with the tag "--".
        Log.e("--", "rectSrc:left=" + left + ",right=" + right + ",top=" + top + ",bottom=" + bottom);

        return new Rect(left, top, right, bottom);
    }

    /**
     * 获取屏幕图象
     */
    private Bitmap getScreenBm(View contentView) {
        // view 打开绘图缓存
        contentView.setDrawingCacheEnabled(true);
        // 必须调用buildDrawingCache，否则getDrawingCache()返回为null
        contentView.buildDrawingCache();
        // 屏幕图象
        Bitmap cache = contentView.getDrawingCache();
        // The cache is copied because setDrawingCacheEnabled(false) on the next line discards it,
        // and the returned bitmap must outlive that call.
        Bitmap bmpApp = cache == null ? null : cache.copy(cache.getConfig(), false);
        contentView.setDrawingCacheEnabled(false);
        return bmpApp;
    }

    /**
     * The defaults below are used for every setter the caller doesn't call: a 400x400 lens at (0,
     * 0), 1.5x zoom and a white border.
     */
    public static class Builder {
        private Context context;

        private int initLeft = 0, initTop = 0; // 初始位置x、y
        private int viewW = 400, viewH = 400; // 自定义view宽高
        private ViewGroup rootVg; // 最外层viewgroup
        private float scaleX = 1.5f, scaleY = 1.5f; // x,y轴方向放大倍数
        private String magnifierColor = "#FFFFFF";    // 放大镜边框颜色
        private int magnifierAlpha = 32; //放大镜蒙层透明度

        public Builder(Context context) {
            this.context = context;
        }

        // 初始位置x,y
        public Builder intiLT(int left, int top) {
            // Zero and negative values are ignored, so the position can't be moved above or left
            // of the root's origin.
            if (left > 0) this.initLeft = left;
            if (top > 0) this.initTop = top;
            return this;
        }

        // 放大镜宽高
        public Builder viewWH(int w, int h) {
            // Not checked; the shorter of the two becomes the lens side.
            viewW = w;
            viewH = h;
            return this;
        }

        // 放大镜最外层容器
        public Builder rootVg(ViewGroup vg) {
            this.rootVg = vg;
            return this;
        }

        // 放大镜x,y轴同步放大倍数
        public Builder scale(float parameter) {
            this.scaleX = parameter;
            this.scaleY = parameter;
            return this;
        }

        // 放大镜边框颜色
        public Builder color(String color) {
            this.magnifierColor = color;
            return this;
        }

        //放大镜蒙层透明度
        public Builder alpha(int alpha) {
            // Clamped to 0..200: 255 becomes 200 and -5 becomes 0.
            if (alpha >= 200) this.magnifierAlpha = 200;
            else if (alpha < 0) this.magnifierAlpha = 0;
            else this.magnifierAlpha = alpha;
            return this;
        }


        public MagnifierView build() {
            // The context passed to Builder must be an Activity, because the view's constructor
            // casts it.
            return new MagnifierView(this, context);
        }
    }
}
