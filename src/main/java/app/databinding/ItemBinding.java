/*
 * Abstract data-binding base for a list-item layout with an icon, a label and a divider, plus a
 * listener value of type SoundEffectViewModel2. Both inflate overloads go through
 * ViewDataBinding.inflateInternal, which inflates the layout and returns the binding class built
 * for it; the result is then cast to this type. setListener is left abstract, so the subclass
 * decides how the value reaches the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.callavio.SoundEffectViewModel2;

public abstract class ItemBinding extends ViewDataBinding {
    /**
     * Protected so the concrete subclass can store and read it; it stays null until set.
     */
    protected SoundEffectViewModel2 listener;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final View divider;

    protected ItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconImage, TextView labelText, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.divider = divider;
    }

    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the app-wide default binding component, which stays null unless one has been set
        // through DataBindingUtil.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setListener(@Nullable SoundEffectViewModel2 listener);

    @Deprecated
    @NonNull
    public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast succeeds only if this layout resource is a data-binding layout whose binding
        // class extends ItemBinding.
        return (ItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_default_sound_effect, parent, attachToParent, bindingComponent);
    }
}
