package module.util;

import java.nio.charset.Charset;

/**
 * Pinyin initials of Chinese text. Level-1 GB2312 hanzi are stored in pinyin order, so the initial
 * of such a character follows from which section its GB2312 code falls in. Letters and digits are
 * kept; other characters are skipped.
 */
public class AlphabetUtil {

    /** First GB2312 code of each initial's section, and the initial it stands for. */
    private static final int[] SECTION_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] SECTION_LETTER = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j',
            'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
            't', 'w', 'x', 'y', 'z', 'z'};

    public static String getSpellingHeadChar(String text) {
        StringBuilder builder = new StringBuilder();
        if (text == null) {
            return "";
        }
        Charset gb2312 = Charset.forName("GB2312");
        for (char c : text.toCharArray()) {
            if (c < 128) {
                if (Character.isLetterOrDigit(c)) {
                    builder.append(Character.toLowerCase(c));
                }
                continue;
            }
            byte[] bytes = String.valueOf(c).getBytes(gb2312);
            if (bytes.length != 2) {
                continue;
            }
            int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
            if (code < SECTION_START[0] || code > 0xD7F9) {
                continue;
            }
            for (int i = SECTION_START.length - 1; i >= 0; i--) {
                if (code >= SECTION_START[i]) {
                    builder.append(SECTION_LETTER[i]);
                    break;
                }
            }
        }
        return builder.toString();
    }
}
