package module.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;

public class DataUtil {

    /**
     * Left-pads with '0' up to length, e.g. matchLength(5, 2) gives "05". Longer values are kept.
     */
    public static String matchLength(int value, int length) {
        return matchLength(String.valueOf(value), length);
    }

    public static String matchLength(String value, int length) {
        StringBuilder builder = new StringBuilder(value);
        while (builder.length() < length) {
            builder.insert(0, '0');
        }
        return builder.toString();
    }

    /**
     * value rounded half-up to scale decimals, trailing zeros kept: (1.5, 2) gives "1.50".
     */
    public static String scaleDoubleString(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Two decimals: 12 gives "12.00".
     */
    public static String scaleMoney(double value) {
        return scaleDoubleString(value, 2);
    }

    /**
     * Two decimals with the yuan sign in front of the digits: 12 gives "￥12.00", -5 gives "-￥5.00".
     */
    public static String scaleMoneySigned(double value) {
        return (value < 0 ? "-￥" : "￥") + scaleMoney(Math.abs(value));
    }

    public static String getMoney(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * A numeric string in money form; text that is not a number is returned as is.
     */
    public static String getMoney(String value) {
        try {
            return getMoney(Double.parseDouble(value));
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Today 23:59:59.999 in milliseconds.
     */
    public static long getToday23Time() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * "12.5%" (or "12.5") as a whole percent for a 0-100 progress, rounded: 13. Unparseable gives 0.
     */
    public static int convertPercentageToDecimal(String percentage) {
        try {
            return (int) Math.round(Double.parseDouble(percentage.replace("%", "").trim()));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * "12.50" gives "12.5", "3.00" gives "3"; text that is not a number is returned as is.
     */
    public static String removeTrailingZeros(String value) {
        try {
            return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return value;
        }
    }
}
