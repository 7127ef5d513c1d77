/*
 * Binds the dialog_choose_pp_pinyin layout by mapping its views once into an array and passing
 * them to ShareOptionsBinding's constructor. Beyond that it keeps only the dirty-flag bookkeeping
 * that data binding requires. The constructor ends with invalidateAll, which schedules one rebind.
 * executeBindings then just clears the flag, since there is no variable or expression to apply.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;

/**
 * Data binding of dialog_choose_pp_pinyin (the polyphone reading picker, ChoosePPPinyinDialog):
 * finds the views of ShareOptionsBinding; the layout has no expressions.
 */
public class DialogChoosePpPinyinBinding extends ShareOptionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the array mapBindings returns; slot 0 is the root, so eight
        // ids fill slots 1 to 8 of a nine-slot array.
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.subtitle_text, 2);
        sViewsWithIds.put(R.id.checkBox, 3);
        sViewsWithIds.put(R.id.options_scroll, 4);
        sViewsWithIds.put(R.id.left_panel, 5);
        sViewsWithIds.put(R.id.right_panel, 6);
        sViewsWithIds.put(R.id.primary_text, 7);
        sViewsWithIds.put(R.id.secondary_text, 8);
    }

    /**
     * Starts with every bit set; invalidateAll in the constructor narrows it to bit 1 before the
     * first bind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogChoosePpPinyinBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogChoosePpPinyinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, as there are no observables to watch; each cast must match the
        // view's type in the layout or ClassCastException is thrown here.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (CheckBox) bindings[3],
                (HorizontalScrollView) bindings[4], (LinearLayout) bindings[5], (LinearLayout) bindings[6],
                (TextView) bindings[7], (TextView) bindings[8]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false for every id tells callers that the variable was not applied.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
