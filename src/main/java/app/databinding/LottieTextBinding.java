/*
 * Concrete data binding for a layout that binds no variables. A static table gives three view ids
 * their slots in the array that mapBindings fills, and the constructor passes those slots to
 * LottieTextBaseBinding, keeping slot 0 as the root LinearLayout. The dirty-flag methods track a
 * single bit: invalidateAll sets it and executeBindings clears it. setVariable and onFieldChange
 * reject every input because nothing in the layout is observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;

public class LottieTextBinding extends LottieTextBaseBinding {
    /**
     * No included layouts, so mapBindings binds only the ids in the table below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers must match the indexes read in the constructor: lottie_view is slot 1,
        // text2 slot 2 and content_text slot 3.
        sViewsWithIds.put(R.id.lottie_view, 1);
        sViewsWithIds.put(R.id.text2, 2);
        sViewsWithIds.put(R.id.content_text, 3);
    }

    @Nullable
    private final LinearLayout rootLayout;

    public LottieTextBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // 4 is the array length, covering slot 0 for the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }
    private LottieTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields because nothing is observed. The base class receives slots 3, 1 and 2 in
        // that order, so content_text comes first and the LottieAnimationView second.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (LottieAnimationView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag on the root view before setRootTag ties this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already run by now, so the all-ones start value of mDirtyFlags
        // becomes 0x1 here.
        invalidateAll();
    }

    // Marks every binding dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used in this binding, so 0x1 means everything is dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Clears the dirty flags; this layout has no expressions to evaluate.
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing needs evaluating, so a rebind just resets the flags; after this,
            // hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }

    // Tells whether any binding is still dirty.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock that invalidateAll and executeBindings use, so the read
            // sees their latest write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // No observed fields, so no change is ever handled.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /** No variables in this layout. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that no variable id is recognized.
        return false;
    }
}
