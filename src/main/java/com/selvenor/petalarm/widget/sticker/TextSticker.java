/*
 * Text sticker that lays out its text with a StaticLayout and draws it through the sticker matrix,
 * centred vertically in the full sticker or in a given region. Width and height are estimated from
 * TextPaint measurements of each newline-separated line against maxWidth, plus fixed padding, and
 * are cached until a flag is reset. Setters for text, typeface and size reset those flags, but the
 * layout itself is rebuilt only by resizeText. Sizes given in sp are turned into pixels with the
 * display's scaledDensity.
 */
package com.selvenor.petalarm.widget.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.SparseArray;

public class TextSticker extends Sticker {

    private static final String mEllipsis = "\u2026";
    private final Context context;
    private String text_origin = "";
    private int stickerWidth_origin;
    private int stickerHeight_origin;
    /**
     * Both flags are reset together, because getWidth updates text_origin and would otherwise stop
     * getHeight from seeing a text change.
     */
    private boolean isFirstGetWidth = true;
    private boolean isFirstGetHeight = true;
    private StaticLayout staticLayout;
    private final TextPaint textPaint;
    private float maxTextSizePixels;
    private float minTextSizePixels;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    private final Rect textRect;
    private Layout.Alignment alignment;
    private int maxWidth;      //最大宽度
    private String text;
    private float curTextSize = 25;//当前字体大小
    /**
     * Paint size is set before textRect is built, because getWidth and getHeight measure with that
     * paint.
     */
    public TextSticker(final Context context, String text, int maxWidth) {
        setStickerModel(1);
        this.context = context;
        this.text = text;
        this.maxWidth = maxWidth;
        // 25 sp at a scaledDensity of 2.0 becomes 50 px.
        curTextSize=convertSpToPx(curTextSize);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        minTextSizePixels = convertSpToPx(12);
        maxTextSizePixels = convertSpToPx(50);
        alignment = Layout.Alignment.ALIGN_NORMAL;
        textPaint.setTextSize(curTextSize);
        textPaint.setStyle(Paint.Style.FILL);
        this.textRect = new Rect(0, 0, getWidth(), getHeight());
        staticLayout = new StaticLayout(this.text, textPaint, textRect.width(), alignment, lineSpacingMultiplier, lineSpacingExtra, true);
    }


    public TextSticker(final Context context) {
        this(context, "", 100);
    }

    /**
     * The StaticLayout is shifted down by half the difference in heights so that its middle lines
     * up with the middle of the target box.
     */
    @Override
    public void draw(Canvas canvas) {
        final Matrix matrix = getMatrix();
        canvas.save();
        canvas.concat(matrix);
        // A width equal to getWidth means no region was given, so the full sticker height is used;
        // otherwise the text is placed inside textRect.
        if(textRect.width() == getWidth()){
            //文字居中显示
            canvas.translate(0, getHeight()/2 - staticLayout.getHeight()/2);
        }else {
            //文字居中显示
            canvas.translate(textRect.left, textRect.top + textRect.height() / 2 - staticLayout.getHeight() / 2);
        }
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Adds 18 px of padding to the widest line, with each line capped at maxWidth.
     */
    @Override
    public int getWidth() {
        int maxStickerWidth = 0;
        if(!text.equals(text_origin) || isFirstGetWidth) {
            text_origin = text;
            isFirstGetWidth = false;
            // split drops trailing empty strings, so text of "" or "a\n" counts as one line; ""
            // gives a width of 18.
            if(text_origin.split("\n").length < 2){
                //默认间距宽
                int offsetWidth = 18;
                // Example: a line measuring 80.5 px with maxWidth 200 gives 80 + 18 = 98; a line
                // of 250 px gives 218.
                if(textPaint.measureText(text) < maxWidth){
                    maxStickerWidth = (int)textPaint.measureText(text) + offsetWidth;
                }else{
                    maxStickerWidth = maxWidth + offsetWidth;
                }
            }else{
                String[] tempLines = text.split("\n");
                for(int i=0; i< tempLines.length; i++){
                    int tempWidth = 0;
                    if(textPaint.measureText(tempLines[i]) < maxWidth){
                        tempWidth =  (int)textPaint.measureText(tempLines[i]);
                    }else{
                        tempWidth = maxWidth;
                    }
                    if(tempWidth > maxStickerWidth){
                        maxStickerWidth = tempWidth;
                    }
                }
                //默认间距宽
                int offsetWidth = 18;
                maxStickerWidth = maxStickerWidth + offsetWidth;
            }
            stickerWidth_origin = maxStickerWidth;
            return stickerWidth_origin;
        }else{
            return stickerWidth_origin;
        }
    }

    /**
     * Counts wrapped lines, multiplies them by the font spacing and adds 8 px of padding at the
     * top and at the bottom.
     */
    @Override
    public int getHeight() {
        // Get the string height
        if(!text.equals(text_origin) || isFirstGetHeight) {
            text_origin = text;
            isFirstGetHeight = false;
            int lines = 0;
            String[] tempLines = text.split("\n");
            for(int i=0; i<tempLines.length; i++){
                // With maxWidth 100, a line of 250 px counts as ceil(2.5) = 3 lines; an empty line
                // gives 0 and is counted as 1.
                int tempHeight = (int) Math.ceil(textPaint.measureText(tempLines[i])/ (maxWidth));
                if(tempHeight > 1){
                    lines += tempHeight;
                }else{
                    lines++;
                }
            }
            // Adds back the final empty line that split drops.
            if (text.endsWith("\n"))
                lines++;
            stickerHeight_origin = (int) (textPaint.getFontSpacing() * lines);
            // With 4 lines and a font spacing of 30 the result is 120 + 16 = 136; only the 120 is
            // cached.
            return stickerHeight_origin + 2*8;
        }else{
            return stickerHeight_origin + 2*8;
        }
    }



    /**
     * Integer arithmetic: a width of 250 gives 250 * 12 / 25 = 120.
     */
    @Override
    public int getMinWidth() {
        return (int) (stickerWidth_origin * 12/25);
    }

    @Override
    public int getMinHeight() {
        return 0;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public TextSticker setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        return this;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    private Drawable drawable;

    /**
     * Resets the text box to the whole sticker, so draw centres the text on the full height.
     */
    @Override
    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        textRect.set(0, 0, getWidth(), getHeight());
        return this;
    }

    /**
     * A non-null region places the text in that sub-rectangle, and draw centres it inside it.
     */
    public TextSticker setDrawable(Drawable drawable, Rect region) {
        this.drawable = drawable;
        if(region == null){
            textRect.set(0, 0, getWidth(), getHeight());
        }else {
            textRect.set(region.left, region.top, region.right, region.bottom);
        }
        return this;
    }


    /**
     * The typeface changes the measured widths, so both cached sizes are recomputed.
     */
    public TextSticker setTypeface(Typeface typeface) {
        isFirstGetWidth = true;
        isFirstGetHeight = true;
        textPaint.setTypeface(typeface);
        return this;
    }

    //设置字体颜色
    public TextSticker setTextColor(int textColor) {
        textPaint.setColor(textColor);
        return this;
    }

    //设置字体对齐方式
    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    //设置字体最大尺寸
    public TextSticker setMaxTextSize(float size) {
        // curTextSize keeps the value in sp, while the paint and maxTextSizePixels hold the pixel
        // size.
        this.curTextSize = size;
        isFirstGetWidth = true;
        isFirstGetHeight = true;
        textPaint.setTextSize(convertSpToPx(size));
        maxTextSizePixels = textPaint.getTextSize();
        return this;
    }


    /**
     * The SparseArray is created on first use; getTag returns null for a key that was never set.
     */
    public void setTag(int key, final Object tag) {
        if (mKeyedTags == null) {
            mKeyedTags = new SparseArray<Object>(2);
        }
        mKeyedTags.put(key, tag);
    }


    public Object getTag(int key) {
        if (mKeyedTags != null) return mKeyedTags.get(key);
        return null;
    }

    private SparseArray<Object> mKeyedTags;

    public TextSticker setMinTextSize(float minTextSizeScaledPixels) {
        this.minTextSizePixels = convertSpToPx(minTextSizeScaledPixels);
        return this;
    }

    /**
     * Like setTextAlign, this takes effect only once resizeText builds a new layout.
     */
    public TextSticker setLineSpacing(float add, float multiplier) {
        lineSpacingMultiplier = multiplier;
        lineSpacingExtra = add;
        return this;
    }

    /**
     * draw keeps the old layout until resizeText is called.
     */
    public TextSticker setText(String text) {
        this.text = text;
        isFirstGetWidth = true;
        isFirstGetHeight = true;
        return this;
    }

    public String getText() {
        return text;
    }

    /**
     * @return this for chaining.
     */
    public TextSticker resizeText() {
        // Empty or null text keeps the previous layout; the width comes from getWidth and includes
        // its padding.
        if (text != null && text.length() > 0) {
            staticLayout = new StaticLayout(this.text, textPaint, getWidth(), alignment, lineSpacingMultiplier, lineSpacingExtra, true);
        }
        return this;
    }

    public float getMinTextSizePixels() {
        return minTextSizePixels;
    }

    /**
     * Leaves textPaint at textSizePixels, which changes later measurements and drawing.
     */
    protected int getTextHeightPixels(final CharSequence source, final int availableWidthPixels, final float textSizePixels) {
        textPaint.setTextSize(textSizePixels);
        final StaticLayout staticLayout = new StaticLayout(source, textPaint, availableWidthPixels, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
        return staticLayout.getHeight();
    }

    /**
     * Multiplies by scaledDensity, so the result follows the user's font scale setting.
     */
    private float convertSpToPx(float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
