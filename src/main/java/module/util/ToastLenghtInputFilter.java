/*
 * A length filter that also notifies an optional listener when typed or pasted text does not fit
 * within max characters; the listener is set separately and may be null.
 */
package module.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入长度超出提示
 */
public class ToastLenghtInputFilter extends InputFilter.LengthFilter {
    private int max;
    private OnTextExceedListener listener;

    public void setListener(OnTextExceedListener listener) {
        this.listener = listener;
    }

    public ToastLenghtInputFilter(int max) {
        super(max);
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        boolean isExceed = false;
        // This is the room left once the replaced range is removed; with max 10, ten characters
        // present and nothing selected, keep is 0 and the listener fires before LengthFilter drops
        // the input.
        int keep = max - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            isExceed = true;
            if (listener != null) {
                listener.onTextExceed();
            }
        }
        CharSequence cs = super.filter(source, start, end, dest, dstart, dend);
        if (cs != null) {
            String text = cs.toString();
            // A non-null, shorter result means LengthFilter truncated the source; isExceed
            // prevents a second notification for the same edit.
            if (text.length() < end - start && !text.contains("'") && !isExceed) {
                if (listener != null) {
                    listener.onTextExceed();
                }
            }
        }
        return cs;
    }

    public interface OnTextExceedListener {
        void onTextExceed();
    }

}
