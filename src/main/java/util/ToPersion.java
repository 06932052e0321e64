package util;

/**
 * Writes ASCII digits as Persian digits (U+06F0..U+06F9); other characters are kept.
 */
public class ToPersion {

    public ToPersion() {
    }

    public static String toPersianNumber(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append((char) ('\u06f0' + (c - '0')));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
