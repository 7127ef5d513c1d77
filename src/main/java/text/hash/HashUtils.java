/*
 * Produces lowercase hex MD5 strings of text in two ways. getMD5 treats null as empty and pads the
 * BigInteger form to 32 characters, while md5 returns an empty string for null or empty input.
 * Both hash getBytes() in the platform default charset.
 */
package text.hash;

import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 取Hash
 */
public class HashUtils {

    /**
     * Prepends one "0" per recursive call until the length reaches 32. Longer strings are returned
     * untouched, and null becomes 32 zeros.
     */
    public static String normalizeHash(String s) {
        if (s == null) {
            s = "";
        }
        if (s.length() < 32) {
            s = normalizeHash("0" + s);
        }
        return s;
    }

    public static String getMD5(String plainText) {
        try {
            if (plainText == null) plainText = "";
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(plainText.getBytes());
            byte s[] = m.digest();
            // BigInteger drops leading zero digits: a digest starting with byte 0x0a gives 31
            // characters, and normalizeHash restores the 32.
            return normalizeHash(new BigInteger(1, s).toString(16));
        } catch (Exception e) {
            throw new RuntimeException("" + e.getMessage(), e);
        }
    }

    public static String md5(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(data.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xFF);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                sb.append(temp);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // unavailable algorithm: fall through to empty result
        }
        return "";
    }
}
