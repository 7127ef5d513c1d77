package app.validation;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 统一放置常用的数据验证逻辑。
 */
public class Validators {

    /**
     * 判断给定字符串是否为长度为 4 的字符。
     *
     * @param value 待校验的字符串
     * @return 当且仅当 value 非空且长度为 4 时返回 true
     */
    public static boolean isFourCharCode(String value) {
        // Null and empty both return false, so length() below never sees null.
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return value.length() == 4;
    }

    public static boolean isPhoneNumber(String number) {
        //定义手机号正则表达式
        Pattern p = Pattern.compile("^1[3-9]\\d{9}$");
        // Matches 11 digits that start with 1 followed by 3–9. A null number throws instead of
        // returning false.
        Matcher m = p.matcher(number);
        return m.matches();
    }

    /**
     * 与 isFourCharCode 相同的校验。
     */
    public static boolean isFourCharValue(String value) {
        return isFourCharCode(value);
    }

}
