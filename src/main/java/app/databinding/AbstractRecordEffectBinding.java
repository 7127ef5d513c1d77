package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base of RecordEffectBinding (written: no file held it): a row with an effect icon, its source
 * name and a cancel button. No variables.
 */
public abstract class AbstractRecordEffectBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cancel;
    @NonNull
    public final ImageView effectIcon;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView source;

    protected AbstractRecordEffectBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView cancel, ImageView effectIcon, ConstraintLayout rootLayout, TextView source) {
        super(bindingComponent, root, localFieldCount);
        this.cancel = cancel;
        this.effectIcon = effectIcon;
        this.rootLayout = rootLayout;
        this.source = source;
    }
}
