/*
 * Validates file names with one regular expression that rejects reserved device names and
 * forbidden characters.
 */
package app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileNameUtils {

    /**
     * 判断是否是合法的文件名
     *
     * @param fileName 文件名
     * @return true则根据系统保留字段，该文件名合法
     */
    public static boolean isValidFileName(String fileName) {
        return !hasInvalidFileChars(fileName);
    }

    public static boolean hasInvalidFileChars(String fileName) {
        //首行为Windows系统文件名限制，第二行为Android限制
        String regex = "^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$" +
                "|(([\\x00-\\x1f\\\\?*:\\;\u200c\u200B\\|\\/\\<\\>])+)";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(fileName);
        return m.find();
    }
}
