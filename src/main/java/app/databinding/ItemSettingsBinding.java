/*
 * Binds a settings row to a SettingsViewModel: its observable title and icon fields fill the row's
 * TextView and ImageView, and a click on the row calls its onItemClick. Dirty bit 0x1 tracks the
 * title field, 0x2 the icon field and 0x4 the view model itself. Each executeBindings re-reads the
 * view model and re-registers both fields, so later field changes come back through onFieldChange
 * and schedule another pass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.filelist.SettingsViewModel;

import com.solnero.androidrecorder.R;

/** Data binding of one settings row (item_settings): the model's icon and title, and a row click that runs its onItemClick. */
public class ItemSettingsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @Nullable
    private SettingsViewModel mViewModel;
    /**
     * All bits start set, so hasPendingBindings reports true even before invalidateAll narrows the
     * mask to 0x7.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemSettingsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 observed local fields: id 0 is the title, id 1 is the icon, matching the
        // updateRegistration calls below.
        super(bindingComponent, root, 2);
        icon = root.findViewById(R.id.item_settings_icon);
        title = root.findViewById(R.id.item_settings_title);
        // The listener reads mViewModel on each click, so it follows later setViewModel calls
        // without being set again; with no view model a click does nothing.
        root.setOnClickListener(v -> {
            SettingsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onItemClick();
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // No DataBindingComponent is passed, and attachToParent goes straight to LayoutInflater,
        // so when it is true the parent must be non-null.
        return new ItemSettingsBinding(null, inflater.inflate(R.layout.item_settings, parent, attachToParent));
    }

    @Nullable
    public SettingsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable SettingsViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x7 sets the title, icon and view-model bits together.
            mDirtyFlags = 0x7L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A null variable is not an instance and returns false, so clearing the view model has to
        // go through setViewModel(null).
        if (variable instanceof SettingsViewModel) {
            setViewModel((SettingsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0: the title field, 1: the icon field changed.
        synchronized (this) {
            // Turns the local id into its bit: the title (0) sets 0x1, the icon (1) sets 0x2.
            // Returning true reports the change, so the framework requests a rebind.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        SettingsViewModel viewModel = mViewModel;
        ObservableField<String> titleField = viewModel == null ? null : viewModel.getTitle();
        ObservableField<Drawable> iconField = viewModel == null ? null : viewModel.getIcon();
        // Re-registering on every pass moves the listeners to the current view model's fields; a
        // null field drops the old registration, so a replaced model stops triggering rebinds.
        updateRegistration(0, titleField);
        updateRegistration(1, iconField);
        title.setText(titleField == null ? null : titleField.get());
        icon.setImageDrawable(iconField == null ? null : iconField.get());
    }
}
