package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of activity_polyphonic (the polyphone editor): its title bar, the text whose
 * polyphones are links, and the confirm button. PageBindingImpl finds the views.
 */
public abstract class PageBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final IncludedHeaderBinding header;

    @NonNull
    public final View overlayView;

    @NonNull
    public final TextView contentText;

    protected PageBindingBase(Object bindingComponent, View root, int localFieldCount, TextView confirmButton,
                              IncludedHeaderBinding header, View overlayView, TextView contentText) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.header = header;
        this.overlayView = overlayView;
        this.contentText = contentText;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
