/*
 * Dims the whole view except a centred window of the camera size, and marks the window's four
 * corners with bright L-shaped bars. The window is recomputed into bounds when the camera size or
 * the view size changes, and onDraw paints the cover first and the corners over it with one shared
 * Paint.
 */
package module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CameraView extends View {

    /**
     * Window size in pixels from setCameraSize; both stay zero until it is called, which leaves an
     * empty window.
     */
    int cameraWidth, cameraHeight;
    int mHeight, mWidth;
    Rect bounds = new Rect();

    int coverColor = 0xCC000000;
    int cornerColor = 0xFFFFFFFF;
    int cornerLength;
    int cornerThickness;
    int cornerRadius;
    RectF cornerBounds = new RectF();
    int marginBottom = 0;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Corner marks are fixed in dp and converted once here; a radius of half the thickness
        // gives each bar fully rounded short ends.
        cornerLength = dp2px(context, 25);
        cornerThickness = dp2px(context, 4);
        cornerRadius = cornerThickness / 2;
    }

    public void setCameraSize(int width, int height) {
        cameraWidth = width;
        cameraHeight = height;
        resetCameraBounds();
        invalidate();
    }

    /**
     * The margin is used only when the window is next recomputed, by setCameraSize or a size
     * change, and no redraw is requested here.
     */
    public void setMarginBottom(int bottom) {
        marginBottom = bottom;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        resetCameraBounds();
    }

    /**
     * Integer division centres the window; a 1080 by 1920 view, an 800 by 600 camera and a 200
     * margin give left 140, right 940, top (1920 - 200 - 600) / 2 = 560 and bottom 1160.
     */
    private void resetCameraBounds() {
        bounds.left = (mWidth - cameraWidth) / 2;
        bounds.right = (mWidth + cameraWidth) / 2;
        bounds.top = (mHeight - marginBottom - cameraHeight) / 2;
        bounds.bottom = (mHeight - marginBottom + cameraHeight) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw cover
        drawCover(canvas);
        drawCorner(canvas);
    }

    Paint paint = new Paint() {{
        setDither(true);
        setAntiAlias(true);
    }};

    /**
     * Top and bottom strips span the full width and the side strips fill only between them, so the
     * four never overlap and the partly transparent cover is not doubled anywhere.
     */
    private void drawCover(Canvas canvas) {
        paint.setColor(coverColor);
        canvas.drawRect(0, 0, mWidth, bounds.top, paint);
        canvas.drawRect(0, bounds.bottom, mWidth, mHeight, paint);
        canvas.drawRect(0, bounds.top, bounds.left, bounds.bottom, paint);
        canvas.drawRect(bounds.right, bounds.top, mWidth, bounds.bottom, paint);
    }

    /**
     * Each corner is a horizontal and a vertical bar, cornerLength by cornerThickness, lying just
     * outside the window and overlapping at the tip; with left 140, top 560, thickness 12 and
     * length 75, the top-left horizontal bar spans x 128 to 203 and y 548 to 560.
     */
    private void drawCorner(Canvas canvas) {
        paint.setColor(cornerColor);
        // left - top
        drawCornerPiece(canvas,
                bounds.left - cornerThickness,
                bounds.top - cornerThickness,
                bounds.left - cornerThickness + cornerLength,
                bounds.top);
        drawCornerPiece(canvas,
                bounds.left - cornerThickness,
                bounds.top - cornerThickness,
                bounds.left,
                bounds.top - cornerThickness + cornerLength);

        // right - top
        drawCornerPiece(canvas,
                bounds.right + cornerThickness - cornerLength,
                bounds.top - cornerThickness,
                bounds.right + cornerThickness,
                bounds.top);
        drawCornerPiece(canvas,
                bounds.right,
                bounds.top - cornerThickness,
                bounds.right + cornerThickness,
                bounds.top - cornerThickness + cornerLength);

        // left - bottom
        drawCornerPiece(canvas,
                bounds.left - cornerThickness,
                bounds.bottom,
                bounds.left - cornerThickness + cornerLength,
                bounds.bottom + cornerThickness);
        drawCornerPiece(canvas,
                bounds.left - cornerThickness,
                bounds.bottom + cornerThickness - cornerLength,
                bounds.left,
                bounds.bottom + cornerThickness);

        // right - bottom
        drawCornerPiece(canvas,
                bounds.right + cornerThickness - cornerLength,
                bounds.bottom,
                bounds.right + cornerThickness,
                bounds.bottom + cornerThickness);
        drawCornerPiece(canvas,
                bounds.right,
                bounds.bottom + cornerThickness - cornerLength,
                bounds.right + cornerThickness,
                bounds.bottom + cornerThickness);
    }

    private void drawCornerPiece(Canvas canvas, float left, float top, float right, float bottom) {
        cornerBounds.set(left, top, right, bottom);
        canvas.drawRoundRect(cornerBounds, cornerRadius, cornerRadius, paint);
    }

    /**
     * The result is truncated, so at a density of 2.75, 25dp gives 68.75 and becomes 68.
     */
    public static int dp2px(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
