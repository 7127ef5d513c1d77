/*
 * Static helpers that give lowercase hex MD5 digests of strings, byte ranges and files. A further
 * helper builds a key-sorted key=value string that ends with a fixed suffix. The hashing methods
 * fail in different ways: md5 returns an empty string, while byteArrayToMd5 and getFileMd5 return
 * null on any exception.
 */
package com.solnero.androidrecorder.network.audioexat;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MD5Utils {

    /**
     * 按 key 排序拼接请求参数，末尾拼接秘钥
     *
     * @param requestMap 请求的参数
     * @return 拼接后的字符串
     */
    public static String appendArgumentMapToMd5String(Map<String, Object> requestMap) {
        // key 排序
        List<String> keyList = new ArrayList<>(requestMap.keySet());
        // Sorts with String.compareTo, so uppercase keys come before lowercase ones: "B" sorts
        // ahead of "a".
        Collections.sort(keyList, new Comparator<String>() {
            public int compare(String a, String b) {
                return a.compareTo(b);
            }
        });

        StringBuilder sb = new StringBuilder();

        for (String key : keyList) {
            // Skips null values and values whose toString() is empty, so {a=1, b="", c=null} gives
            // only "&a=1" at this point.
            if (requestMap.get(key) != null && !TextUtils.isEmpty(requestMap.get(key).toString())) {
                sb.append("&").append(key).append("=").append(requestMap.get(key));
            }
        }
        // 最后拼接秘钥
        sb.append("SIGN_SECRET_PLACEHOLDER");
        String s = sb.toString();
        // Every kept pair starts with "&", so only the first one is removed. {b=2, a=1} becomes
        // "a=1&b=2" with the suffix joined straight after "2". If no pair was kept, the string is
        // just the suffix and stays as it is.
        if (s.startsWith("&")) {
            s = s.replaceFirst("&", "");
        }
        return s;
    }


    /**
     * Hashes only data[offset, offset+len). An out-of-range slice or a null array throws inside
     * the try, and the method then returns null.
     */
    public static String byteArrayToMd5(byte[] data, int offset, int len) {
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.update(data, offset, len);
            byte[] digest = digester.digest();

            final String result = toHexString(digest);
            return result;
        } catch (Exception e) {
            System.out.println("error");
            return null;
        }
    }

    /**
     * 生成32位小写MD5字符串
     */
    public static String md5(String str) {
        // A null or empty input returns "" without hashing, the same result as when MD5 is
        // unavailable.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on that charset.
            byte[] bytes = md5.digest(str.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff stops sign extension: byte -1 becomes 255, giving "ff". A
                // one-digit result is padded, so 0x0f gives "0f" and each byte yields exactly two
                // characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }
            return result.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Writes each byte as two hex digits, the high nibble first. Masking happens before the shift,
     * so the negative byte 0xF0 gives "f" then "0". The output is always twice the array length.
     */
    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(Integer.toHexString((b[i] & 0xf0) >>> 4));
            sb.append(Integer.toHexString(b[i] & 0x0f));
        }
        return sb.toString();
    }

    /**
     * Streams the file in 1024-byte chunks, so large files are never held whole in memory. A
     * missing or unreadable file returns null.
     */
    public static String getFileMd5(String filename) {
        int readBufferSize = 1024;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filename);
            MessageDigest digester = MessageDigest.getInstance("MD5");

            byte[] buf = new byte[readBufferSize];
            int len = 0;
            while ((len = inputStream.read(buf)) > 0) {
                digester.update(buf, 0, len);
            }
            // Closes the stream on the success path; the catch block below closes it when an
            // exception is thrown.
            inputStream.close();
            byte[] digest = digester.digest();

            final String result = toHexString(digest);
            return result;
        } catch (Exception e) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }
    }


}
