package module.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Counts of 1000 and more in thousands with one decimal: 999 stays "999", 1250 gives "1.2k",
 * 3000 gives "3k".
 */
public class NumberUtil {

    public static String formatToK(long number) {
        if (Math.abs(number) < 1000) {
            return String.valueOf(number);
        }
        return new BigDecimal(number).divide(new BigDecimal(1000), 1, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString() + "k";
    }

    /**
     * A count given as text; text that is not a whole number is returned as is.
     */
    public static String formatToKByString(String number) {
        try {
            return formatToK(Long.parseLong(number.trim()));
        } catch (Exception e) {
            return number;
        }
    }
}
