/*
 * Background sticker that draws either a drawable resource (type 0) or a bitmap (any other type)
 * through the sticker matrix into a fixed realBounds rectangle. Size comes first from the optional
 * rect list, then from the bitmap, then from the drawable, and realBounds is built from that size
 * at construction. For bitmap stickers, draw uses filterBitmap when one is set and orginalBitmap
 * otherwise.
 */
package com.selvenor.petalarm.widget.sticker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

public class BackgroudSticker extends Sticker {

    private Drawable drawable;
    private Activity context;
    private int screenWidth;
    private Float scalSize = 0f;

    /**
     * Half of getHeight, with the same order of sources; for a rect list of 0, 0, 400, 300 this
     * gives 150.
     */
    @Override
    public int getMinHeight() {
        if (rectList != null && rectList.size() > 3) {
            return rectList.get(3) / 2;
        } else if (orginalBitmap != null) {
            return orginalBitmap.getHeight() / 2;
        } else
            return drawable.getIntrinsicHeight() / 2;
    }

    /**
     * Half of getWidth; for the same list of 0, 0, 400, 300 this gives 200.
     */
    @Override
    public int getMinWidth() {
        if (rectList != null && rectList.size() > 3) {
            return rectList.get(2) / 2;
        } else if (orginalBitmap != null) {
            return orginalBitmap.getWidth() / 2;
        } else
            return drawable.getIntrinsicWidth() / 2;
    }

    /**
     * Drawing rectangle from (0,0) to the sticker size, fixed by the constructor and used by every
     * draw.
     */
    private Rect realBounds;

    /*是否生成了滤镜图*/
    private boolean isFilter = false;
    /*滤镜图*/
    private Bitmap filterBitmap;

    public void setFilter(boolean filter) {
        isFilter = filter;
    }

    public boolean isFilter() {
        return isFilter;
    }

    public Bitmap getFilterBitmap() {
        return filterBitmap;
    }

    /**
     * A non-null bitmap here takes the place of orginalBitmap in draw for non-zero types; setting
     * null switches back to the original.
     */
    public void setFilterBitmap(Bitmap filterBitmap) {
        this.filterBitmap = filterBitmap;
    }

    /**
     * Indices 2 and 3 are read as width and height, and only when the list holds at least four
     * entries.
     */
    private List<Integer> rectList;

    private String stickerPath;
    private Bitmap orginalBitmap;
    private int type;

    /**
     * realBounds is built last because getWidth and getHeight read the drawable or bitmap assigned
     * just above.
     */
    public BackgroudSticker(Activity context, int type, String stickerPath, int id, int screenWidth) {
        setStickerModel(3);
        this.context = context;
        this.screenWidth = screenWidth;
        this.type = type;
        if (type == 0) {
            drawable = context.getResources().getDrawable(id);
        } else {
            this.stickerPath = stickerPath;
            this.orginalBitmap = BitmapFactory.decodeFile(stickerPath);
        }
        this.realBounds = new Rect(0, 0, getWidth(), getHeight());

    }

    /**
     * The list must hold at least four entries, since realBounds reads indices 2 and 3 directly.
     */
    public BackgroudSticker(Activity context, int type, String stickerPath, int id, int screenWidth, List<Integer> rect) {
        setStickerModel(3);
        this.context = context;
        this.screenWidth = screenWidth;
        this.type = type;
        if (type == 0) {
            drawable = context.getResources().getDrawable(id);
        } else {
            this.stickerPath = stickerPath;
            this.orginalBitmap = BitmapFactory.decodeFile(stickerPath);
        }
        this.rectList = rect;
        this.realBounds = new Rect(0, 0, rect.get(2), rect.get(3));

    }

    /**
     * Takes an already decoded bitmap, so stickerPath stays null; for type 0 the bitmap is
     * ignored.
     */
    public BackgroudSticker(Activity context, int type, Bitmap bitmap, int id, int screenWidth, List<Integer> rect) {
        setStickerModel(3);
        this.context = context;
        this.screenWidth = screenWidth;
        this.type = type;
        if (type == 0) {
            drawable = context.getResources().getDrawable(id);
        } else {
            this.orginalBitmap = bitmap;
        }
        this.rectList = rect;
        this.realBounds = new Rect(0, 0, rect.get(2) , rect.get(3) );

    }


    @Override
    public Drawable getDrawable() {
        return drawable;
    }


    @Override
    public BackgroudSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }


    /**
     * Bitmaps are drawn with a new Paint on each call, so this alpha reaches only the drawable.
     */
    @Override
    public BackgroudSticker setAlpha(int alpha) {
        if (getDrawable() != null) {
            getDrawable().setAlpha(alpha);
        }
        return this;
    }


    /**
     * Example: with a list of 0, 0, 400, 300 the width is 400 whatever the bitmap size.
     */
    @Override
    public int getWidth() {
        if (rectList != null && rectList.size() > 3) {
            return rectList.get(2);
        } else if (orginalBitmap != null) {
            return orginalBitmap.getWidth();
        } else
            return drawable.getIntrinsicWidth();
    }


    @Override
    public int getHeight() {
        if (rectList != null && rectList.size() > 3) {
            return rectList.get(3);
        } else if (orginalBitmap != null) {
            return orginalBitmap.getHeight();
        } else
            return drawable.getIntrinsicHeight();
    }

    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            drawable = null;
        }
    }


    /**
     * Bounds are set on every draw so that a drawable replaced through setDrawable still fills
     * realBounds.
     */
    @Override
    public void draw(Canvas canvas) {
        contains(0f, 0f);
        canvas.save();
        canvas.concat(getMatrix());
        if (type == 0) {
            getDrawable().setBounds(realBounds);
            getDrawable().draw(canvas);
        }else{
            if (this.filterBitmap==null){
                canvas.drawBitmap(orginalBitmap, null, realBounds, new Paint( Paint.ANTI_ALIAS_FLAG ));
            }else{
                canvas.drawBitmap(filterBitmap, null, realBounds, new Paint( Paint.ANTI_ALIAS_FLAG ));
            }

        }
        canvas.restore();
    }

    public Rect getRealBounds() {
        return realBounds;
    }

    public Bitmap getOrginalBitmap() {
        return orginalBitmap;
    }

    public void setOrginalBitmap(Bitmap orginalBitmap) {
        this.orginalBitmap = orginalBitmap;
    }

    public List<Integer> getRectList() {
        return rectList;
    }

    /**
     * realBounds is left as is, so drawing keeps the constructed size while getWidth and getHeight
     * follow the new list.
     */
    public void setRectList(List<Integer> rectList) {
        this.rectList = rectList;
    }
}
