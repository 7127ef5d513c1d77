/*
 * Adds two input filters to an EditText. One caps the text length, trimming or rejecting inserts
 * that would go past the cap and calling a listener. The other rejects any insert that matches a
 * regular expression and reports it. The cap comes from the android:maxLength attribute read at
 * construction; otherwise it stays at Integer.MAX_VALUE - 1. Each setter appends its filter to the
 * filters the view already has and adds it only once per filter type, so the two setters can be
 * called in either order.
 */
package com.solnero.androidrecorder.view.edittext;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.Logger;

/**
 * 提供字符长度限制，输入的特殊字符限制
 */
public class MaxLengthEditText extends AppCompatEditText {

    /** 最大长度 */
    private int maxLength = Integer.MAX_VALUE - 1;

    public MaxLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads android:maxLength from the raw XML attributes because the length filter installed
        // later needs the number.
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // The -1 default marks a missing attribute, so only an explicit non-negative value
        // replaces the field default.
        int length = attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res/android", "maxLength", -1);
        if (length >= 0) {
            maxLength = length;
        }
    }

    private boolean hasMaxLengthFilter(InputFilter[] filters) {
        for (InputFilter filter : filters) {
            if (filter instanceof MaxLengthFilter) {
                return true;
            }
        }
        return false;
    }

    private boolean hasSpecialCharFilter(InputFilter[] filters) {
        for (InputFilter filter : filters) {
            if (filter instanceof SpecialCharFilter) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置限制长度监听
     *
     * @param mListener 监听对象
     */
    public void setMaxLengthEditTextListener(OnLengthLimitListener mListener) {
        if (maxLength > -1) {

            InputFilter[] filters = getFilters();
            if (filters != null && filters.length != 0) {
                // The check is by type, so if a MaxLengthFilter is already present a later call
                // keeps that filter and its first listener.
                if (!hasMaxLengthFilter(filters)) {
                    // Copies the current filters into an array one slot longer and puts the length
                    // filter last, so filters installed earlier still run before it.
                    InputFilter[] newFilters = new InputFilter[filters.length + 1];
                    System.arraycopy(filters, 0, newFilters, 0, filters.length);
                    newFilters[newFilters.length - 1] = new MaxLengthFilter(maxLength, mListener);
                    filters = newFilters;
                }
            } else {
                // With no filters yet, the length filter becomes the only one.
                filters = new InputFilter[]{new MaxLengthFilter(maxLength, mListener)};
            }
            setFilters(filters);
        }

    }

    /**
     * 设置输入监听
     */
    public void setSpecialCharactersListener(OnSpecialCharListener specialCharListener) {
        //过滤特殊字符
        final String filterStr = "^(PRN|AUX|NUL|CON|COM[1-9]|LPT[1-9])$|"
                + "(([\\x00-\\x1f\\\\?*:\\;\u200c\u200b\\|\\/\\<\\>])+)";
        // Uses the same append-once logic as the length setter, keyed on SpecialCharFilter;
        // filterStr is passed as the pattern, so the built-in fallback in SpecialCharFilter is not
        // used from here.
        InputFilter[] filters = getFilters();
        if (filters != null && filters.length != 0) {
            if (!hasSpecialCharFilter(filters)) {
                InputFilter[] newFilters = new InputFilter[filters.length + 1];
                System.arraycopy(filters, 0, newFilters, 0, filters.length);
                newFilters[newFilters.length - 1] = new SpecialCharFilter(filterStr,
                        specialCharListener);

                filters = newFilters;
            }
        } else {
            filters = new InputFilter[]{
                    new SpecialCharFilter(filterStr, specialCharListener)};
        }
        setFilters(filters);
    }

    /**
     * 使用接口将字符长度超限的监听事件传递出去,使用方获得超限事件，去提示用户
     */
    public interface OnLengthLimitListener {

        /**
         * 对长度限制做处理
         *
         * @param maxLength 最大限制长度
         */
        void onLengthLimit(int maxLength);
    }

    public interface OnSpecialCharListener {

        /**
         * 用户输入了特殊字符
         *
         * @param specialCharStr 特殊字符
         */
        void onSpecialCharFound(String specialCharStr);
    }

    /**
     * Length cap that works on the replacement span: the chars being replaced in dest are freed
     * first, then as much of source as fits is kept.
     */
    static class MaxLengthFilter implements InputFilter {

        private final int maxLength;
        private final OnLengthLimitListener listener;

        public MaxLengthFilter(int maxLength, OnLengthLimitListener listener) {
            this.maxLength = maxLength;
            this.listener = listener;
        }

        /**
         * Example with maxLength 10: dest holds 8 chars and nothing is selected, so remaining is
         * 2; inserting 1 char keeps it, inserting 5 keeps only the first 2, and once dest has 10
         * chars every insert is dropped.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            // returns how much of the new string we can accept
            int remaining = maxLength - (dest.length() - (dend - dstart));
            //remaining值为0的时候，说明已经达到了最大字数

            if (remaining <= 0) {
                //不接受新的字符
                listener.onLengthLimit(maxLength);
                // Returning an empty string drops the whole insert, and the listener has already
                // been told about it, on every rejected keystroke.
                Logger.e("MaxLengthEditTextListener", "filter A " + remaining);
                return "";
                // accept the input if it's less than the remaining space
            } else if (remaining >= end - start) {
                Logger.e("MaxLengthEditTextListener", "filter B  " + remaining);
                // null tells the framework to keep source from start to end unchanged.
                return null; // keep original
            } else {
                Logger.e("MaxLengthEditTextListener", "filter C " + remaining);
                //给出提示说已经有多少字
                listener.onLengthLimit(maxLength);

                // toDel 防止单末item 为emoji出现崩溃
                int toDel = remaining + start;
                // toDel - 1 is the last char kept; if it is the first half of a surrogate pair the
                // cut would split a character such as an emoji, so that half is dropped too.
                // Example: with remaining 1 and a source that starts with an emoji, toDel falls
                // back to start and nothing is inserted.
                if (Character.isHighSurrogate(source.charAt(toDel - 1))) {
                    --toDel;
                    if (toDel == start) {
                        return "";
                    }
                }
                // add what can be added
                return source.subSequence(start, toDel);

            }
        }
    }

    /**
     * Rejects an entire insert when the regex finds a match anywhere in the source.
     */
    static class SpecialCharFilter implements InputFilter {

        private String pattern;
        private OnSpecialCharListener listener;

        public SpecialCharFilter(String pattern, OnSpecialCharListener listener) {
            this(listener);
            this.pattern = pattern;
        }

        public SpecialCharFilter(OnSpecialCharListener listener) {
            this.listener = listener;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            // An empty or null pattern falls back to a fixed character class of ASCII and
            // full-width punctuation; the pattern is compiled again on each filter call.
            String regex = TextUtils.isEmpty(pattern) ? "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]"
                    : pattern;
            Pattern p = Pattern.compile(regex);
            // The whole source is matched, not only the start to end range, and that same full
            // text is what the listener receives.
            Matcher m = p.matcher(source.toString());
            if (m.find()) {
                listener.onSpecialCharFound(source.toString());
                //一个不让输入啊
                return "";
            }
            // No match, so null keeps the input as typed.
            return null;
        }
    }

}
