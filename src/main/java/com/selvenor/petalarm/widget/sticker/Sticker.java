package com.selvenor.petalarm.widget.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * Base of the stickers drawn on a picture: a content of getWidth × getHeight placed on the canvas
 * by its matrix. The sticker model tells the kind (1 text, 3 background).
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private int stickerModel;

    public int getStickerModel() {
        return stickerModel;
    }

    public void setStickerModel(int stickerModel) {
        this.stickerModel = stickerModel;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Sticker setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        return this;
    }

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getMinWidth();

    public abstract int getMinHeight();

    public abstract Drawable getDrawable();

    public abstract Sticker setDrawable(Drawable drawable);

    public abstract Sticker setAlpha(int alpha);

    /**
     * Whether the canvas point (x, y) falls on the sticker, its matrix applied.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= getWidth() && p[1] >= 0 && p[1] <= getHeight();
    }

    public void release() {
    }
}
