/*
 * Holds one fixed int constant, textStyleRes, that callers read by name.
 */
package ui.popup;

public final class TextStyleRes {

    public static final int textStyleRes = 2131952709;
}
