/*
 * Binds the effect dialog's layout to a SelectRecordEffectDialog: the cancel and confirm texts
 * call the dialog's handlers, and the hint text's visibility follows the dialog's playing-state
 * LiveData. A single dirty flag, guarded by this binding's lock, is set by the setter, by
 * invalidateAll and by LiveData changes, and is cleared when executeBindings runs. Each
 * executeBindings re-registers slot 0 on the current dialog's LiveData, so setting a new dialog
 * replaces the old observation.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog;

/**
 * Data binding of the effect dialog (layout select_effect_dialog): cancel and confirm go to the
 * dialog, and the hint shows while the dialog's playing state is true (recording has started).
 */
public class SelectEffectDialogBindingImpl extends SelectEffectDialogBinding {
    private boolean dirty = true;

    public SelectEffectDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field slot, slot 0, holds the playing-state LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1,
                root.findViewById(R.id.bottom_guideline),
                root.findViewById(R.id.top_guideline),
                root.findViewById(R.id.effect_list),
                root.findViewById(R.id.title_text),
                root.findViewById(R.id.cancel_text),
                root.findViewById(R.id.confirm_text),
                root.findViewById(R.id.hint_text));
        root.setTag(null);
        // The listeners read the dialog field at click time, so clicks before setDialog, or after
        // it is set to null, do nothing.
        cancelText.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.onCancelClick();
            }
        });
        confirmText.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.onConfirmClick();
            }
        });
        setRootTag(root);
        // Forces the first bind so the hint starts hidden until a dialog reports playing.
        invalidateAll();
    }

    @Override
    public void setDialog(@Nullable SelectRecordEffectDialog dialog) {
        this.dialog = dialog;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The id is not checked: null or any dialog is accepted, and null clears the dialog and
        // returns true.
        if (variable == null || variable instanceof SelectRecordEffectDialog) {
            setDialog((SelectRecordEffectDialog) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized (this) {
                dirty = true;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        LiveData<Boolean> playing = dialog != null ? dialog.getPlayingState() : null;
        updateLiveDataRegistration(0, playing);
        Boolean value = playing != null ? playing.getValue() : null;
        hintText.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
    }
}
