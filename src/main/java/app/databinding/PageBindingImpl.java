/*
 * Implements a data-binding layout whose views come from mapBindings: slot 0 is the LinearLayout
 * root, and slots 1 to 4 are the ids listed in sViewsWithIds. Pending work is tracked in
 * mDirtyFlags, which invalidateAll sets and executeBindings clears. executeBindings writes nothing
 * to the views, and onFieldChange ignores every change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PageBindingImpl extends PageBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns. The count 5 passed
        // below is the root plus these four.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.includedToolbar, 1);
        sViewsWithIds.put(R.id.overlayView, 2);
        sViewsWithIds.put(R.id.content_text, 3);
        sViewsWithIds.put(R.id.confirm_button, 4);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public PageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange ignoring all changes. Slot 1 is wrapped
        // in IncludedHeaderBinding only when that view was found; otherwise null is passed.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , bindings[1] != null ? IncludedHeaderBinding.bind((View) bindings[1]) : null
            , (View) bindings[2]
            , (TextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared, then setRootTag ties this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 1, so hasPendingBindings reports true until the first
        // executeBindings run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag access is synchronized on this instance, so a rebind running on another thread sees
        // a consistent value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole binding step, because this layout has no expressions to
        // evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // This layout has no observable fields to react to.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Starts with every bit set. The field initializer runs before the constructor body, whose
     * invalidateAll call replaces this value with 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
