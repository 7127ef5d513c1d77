/*
 * Abstract data-binding base for a layout with a checkbox, a horizontal scroll of options, left
 * and right linear panels and four texts. The protected constructor passes the binding component,
 * root and observed-field count to ViewDataBinding, then keeps each view in a public final field
 * for direct access by callers.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ShareOptionsBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final HorizontalScrollView optionsScroll;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Views are passed in constructor order, not field order; the four TextView parameters share a
     * type, so mixing them up compiles but binds the wrong view.
     */
    protected ShareOptionsBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, TextView subtitleText, CheckBox checkBox, HorizontalScrollView optionsScroll, LinearLayout leftPanel, LinearLayout rightPanel, TextView primaryText, TextView secondaryText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.checkBox = checkBox;
        this.optionsScroll = optionsScroll;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
