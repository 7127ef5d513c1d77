package app.mask;

public class MaskUtils {
    public static String maskMiddle(String str) {
        // Null and strings of seven or fewer characters come back unchanged.
        if (str == null || str.length() <= 7) {
            return str;
        }
        // Masks the characters at positions 3 to 6
        return str.substring(0, 3) + "****" + str.substring(7);
    }
}
