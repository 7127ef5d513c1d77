/*
 * Binds one sound-effect row. setEffect, or setVariable, stores the item, marks it dirty and calls
 * requestRebind. executeBindings then copies the item's text, selected flag and playing flag onto
 * effectView. A long of dirty flags, read and written while synchronized on the binding, tells the
 * framework whether a rebind is pending. No field of the item is registered and onFieldChange
 * returns false, so a change inside the item shows only after setEffect is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.SoundEffectItem;

/**
 * Data binding of layout item_select_record_effect (a row of the record-effect list): the effect's
 * name in effect_view, selected while it is the chosen effect, activated while it plays.
 */
public class ItemSelectRecordEffectBinding extends SoundEffectBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Puts effect_view in binding slot 1, so mapBindings returns it as bindings[1]; slot 0
        // holds the root LinearLayout.
        sViewsWithIds.put(R.id.effect_view, 1);
    }
    private long mDirtyFlags = -1L;

    public ItemSelectRecordEffectBinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the slot count, the root plus effect_view, and must cover the highest slot index
        // set in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemSelectRecordEffectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass runs and clears the row even if setEffect is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // executeBindings never tests single bits, so any nonzero value here, 2 or the effect
            // bit 1, means a full rebind.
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
        // The variable id is not checked: a null clears the row, a SoundEffectItem becomes the
        // effect, and any other type returns false.
        if (variable == null || variable instanceof SoundEffectItem) {
            setEffect((SoundEffectItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setEffect(@Nullable SoundEffectItem effect) {
        mEffect = effect;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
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
        SoundEffectItem effect = mEffect;
        // With no effect the text is cleared and both the selected and activated states turn off.
        effectView.setText(effect == null ? null : effect.getText());
        effectView.setSelected(effect != null && effect.getSelected());
        effectView.setActivated(effect != null && effect.getPlaying());
    }
}
