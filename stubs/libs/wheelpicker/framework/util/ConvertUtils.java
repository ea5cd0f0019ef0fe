// Stand-in for the unserved library wheelpicker (package wheelpicker): only the members this app calls.
package wheelpicker.framework.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ConvertUtils {

    /** A decimal number rounded half-up to two places: "3.456" gives "3.46", "7" gives "7.00". */
    public static String formatTwoPoint(String number) {
        return new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A snapshot of the view as drawn now, or null while the view has no size (not laid out yet). */
    public static Bitmap view2Bitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
