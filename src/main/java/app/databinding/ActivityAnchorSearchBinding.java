/*
 * Looks up the views of the anchor search layout and passes them to AnchorSearchBinding; no view
 * takes its value from data. The constructor maps the root into an 11-slot array, hands slots 1 to
 * 10 to the superclass and then marks itself dirty. executeBindings only clears that mark, so a
 * rebind changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;

import databinding.AnchorSearchBinding;

/** Finds the views of activity_anchor_search for {@link AnchorSearchBinding}. */
public class ActivityAnchorSearchBinding extends AnchorSearchBinding {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; each bound view id gets the next slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.et_search, 2);
        sViewsWithIds.put(R.id.btn_clear, 3);
        sViewsWithIds.put(R.id.rl_search_history, 4);
        sViewsWithIds.put(R.id.btn_clear_all, 5);
        sViewsWithIds.put(R.id.rv_history, 6);
        sViewsWithIds.put(R.id.layout_label, 7);
        sViewsWithIds.put(R.id.rv_labels, 8);
        sViewsWithIds.put(R.id.rv_search_result, 9);
        sViewsWithIds.put(R.id.ll_empty, 10);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1 straight away.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root and fills an array of 11: slot 0 for the root plus the 10 ids
     * from sViewsWithIds.
     */
    public ActivityAnchorSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityAnchorSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot index here must match the number put in sViewsWithIds, or the cast picks up
        // the wrong view.
        super(bindingComponent, root, 0, (View) bindings[1], (EditText) bindings[2], (View) bindings[3],
                (View) bindings[4], (View) bindings[5], (RecyclerView) bindings[6], (View) bindings[7],
                (RecyclerView) bindings[8], (RecyclerView) bindings[9], (View) bindings[10]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written and read under the same lock in hasPendingBindings and
        // executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the 0x1.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // No expressions to evaluate.
        synchronized (this) {
            // Clears every bit, which ends the pending state.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields (local field count 0), so no change is ever reported.
        return false;
    }
}
