/*
 * Styles a Spannable in place by finding a literal substring and attaching a span over it.
 * Strikethrough and currency signs are instead built as new spanned copies. Click spans only react
 * once clickableFinish has set the TextView's movement method.
 */
package module.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

/**
 * Styles the first occurrence of part inside span; nothing happens when part is absent. Sizes are
 * in pixels.
 */
public class SpannableStringUtil {

    private static void setSpan(Spannable span, String part, Object what) {
        // The search runs on the plain characters, so spans already attached don't move the index.
        int start = span.toString().indexOf(part);
        if (start < 0) {
            return;
        }
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        span.setSpan(what, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void clickable(Spannable span, String part, ClickableSpan clickableSpan) {
        setSpan(span, part, clickableSpan);
    }

    public static void foregroundColor(Spannable span, String part, int color) {
        setSpan(span, part, new ForegroundColorSpan(color));
    }

    public static void textSize(Spannable span, String part, int sizeInPx) {
        setSpan(span, part, new AbsoluteSizeSpan(sizeInPx));
    }

    public static void foregroundColorTextSize(Spannable span, String part, int color, int sizeInPx) {
        // The two spans find the same first match independently, so they cover exactly the same
        // range.
        foregroundColor(span, part, color);
        textSize(span, part, sizeInPx);
    }

    /**
     * Replaces part with the drawable at its intrinsic size; verticalAlignment is an ImageSpan
     * ALIGN_* value.
     */
    public static void image(Spannable span, String part, Drawable drawable, int verticalAlignment) {
        if (drawable == null) {
            return;
        }
        // ImageSpan sizes and draws the drawable by its bounds. A drawable whose bounds were never
        // set would take no space.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        setSpan(span, part, new ImageSpan(drawable, verticalAlignment));
    }

    public static CharSequence strikeThroughAll(CharSequence text) {
        SpannableString span = new SpannableString(text);
        // The span runs from 0 to the full length. A new SpannableString is returned and text
        // itself is not modified.
        span.setSpan(new StrikethroughSpan(), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Gives every "￥" in text the size sizeInPx.
     */
    public static CharSequence moneySign(CharSequence text, int sizeInPx) {
        SpannableString span = new SpannableString(text);
        String s = text.toString();
        int index = s.indexOf('￥');
        while (index >= 0) {
            // Each sign needs its own span object, because setting the same instance again only
            // moves it. For "￥12 ￥3", indexes 0 and 4 each get a span one character long.
            span.setSpan(new AbsoluteSizeSpan(sizeInPx), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = s.indexOf('￥', index + 1);
        }
        return span;
    }

    /**
     * Makes the ClickableSpans in the TextView's text respond to taps, without the tap highlight.
     */
    public static void clickableFinish(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
