/*
 * Holds three fixed int identifiers that callers read by name as popup style references.
 */
package ui.popup;

public final class PopupStyleRes {

    public static final int dialogStyleRes = 2131888824;

    public static final int titleStyleRes = 2131888827;
    public static final int contentStyleRes = 2131888828;

}
