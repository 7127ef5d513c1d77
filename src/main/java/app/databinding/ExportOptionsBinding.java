/*
 * Abstract data-binding base that holds one public, final, non-null reference to each of fifteen
 * views of an export-options layout: six images, three labels, a title text, three relative panels
 * and two linear rows. Because it is abstract, it is only instantiated through a subclass. That
 * subclass supplies the views through the protected constructor, which first hands the binding
 * component, root and observed-field count to ViewDataBinding and then stores each view. Callers
 * read the views straight from the fields instead of looking them up by id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ExportOptionsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final ImageView icon4;

    @NonNull
    public final ImageView icon5;

    @NonNull
    public final ImageView icon6;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final RelativeLayout firstPanel;

    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final RelativeLayout secondPanel;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RelativeLayout thirdPanel;

    /**
     * Parameters come in a different order from the field declarations: title and panels first,
     * then icons, then labels. A subclass must pass views positionally in this order, and swapping
     * two views of the same type still compiles but binds the wrong one.
     */
    protected ExportOptionsBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, RelativeLayout firstPanel, RelativeLayout secondPanel, LinearLayout firstRow, LinearLayout secondRow, RelativeLayout thirdPanel, ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4, ImageView icon5, ImageView icon6, TextView label1, TextView label2, TextView label3) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdPanel = thirdPanel;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
    }
}
