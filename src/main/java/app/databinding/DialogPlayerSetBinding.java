/*
 * Maps dialog_player_set's views into PlayerSpeedDialogBinding and holds a DialogLiveDataState as
 * the view model without binding anything from it. Setting the model only stores it, with no dirty
 * bit and no rebind request. executeBindings, run after the constructor's invalidateAll, only
 * clears bit 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.dialog.DialogLiveDataState;
import com.solnero.androidrecorder.view.text.PlayerSpeedView;

/**
 * Data binding of layout dialog_player_set (the player's speed and loop sheet). The dialog sets
 * its listeners itself; the view model carries the caller's speed and loop holders, so nothing is
 * bound from it.
 */
public class DialogPlayerSetBinding extends PlayerSpeedDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.options_list, 2);
        sViewsWithIds.put(R.id.speed_view, 3);
        sViewsWithIds.put(R.id.enable_check_box, 4);
        sViewsWithIds.put(R.id.label_first, 5);
        sViewsWithIds.put(R.id.label_second, 6);
        sViewsWithIds.put(R.id.label_third, 7);
        sViewsWithIds.put(R.id.label_fourth, 8);
        sViewsWithIds.put(R.id.label_fifth, 9);
        sViewsWithIds.put(R.id.label_sixth, 10);
    }
    private long mDirtyFlags = -1L;

    public DialogPlayerSetBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root in slot 0 and the ten mapped views in slots 1 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private DialogPlayerSetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root, is also passed on as a RelativeLayout, so the layout's root must
        // be one; the other casts must likewise match the view types.
        super(bindingComponent, root, 0, (TextView) bindings[1], (LinearLayoutCompat) bindings[2],
                (RelativeLayout) bindings[0], (PlayerSpeedView) bindings[3], (CheckBox) bindings[4],
                (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7],
                (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10]);
        // optionsContainer is assigned by the super call above, so its tag can only be cleared at
        // this point.
        optionsContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit this class sets; hasPendingBindings stays true until
            // executeBindings zeroes it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores variableId: null or any DialogLiveDataState is taken as the model, and other
        // values are refused with false.
        if (variable == null || variable instanceof DialogLiveDataState) {
            setViewModel((DialogLiveDataState) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DialogLiveDataState viewModel) {
        // No requestRebind: a new model does not schedule executeBindings, which would have
        // nothing to apply.
        mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
