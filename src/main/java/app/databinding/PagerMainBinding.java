/*
 * Data-binding subclass for a layout with no variables. mapBindings collects the views into a
 * six-slot array; the constructor hands slots 1 to 5 to the superclass and keeps slot 0 as the
 * root layout. sViewsWithIds fixes which slot each id lands in; for example, the pager id maps to
 * slot 2, which is cast to ViewPager2. The dirty-flag methods only track whether a rebind is
 * pending, because executeBindings has nothing to set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.solnero.androidrecorder.R;

public class PagerMainBinding extends AbstractPagerMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.folder, 3);
        sViewsWithIds.put(R.id.import_, 4);
        sViewsWithIds.put(R.id.title, 5);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PagerMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 is the array size: slot 0, read below as the root layout, plus the five slots named in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PagerMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order rather than slot order. For example,
        // slot 4, the import_ view, is passed before slot 3, the folder view.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (TextView) bindings[5]
            , (ViewPager2) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer runs after super returns and before the rest of this body. So the
        // all-ones initial value is replaced here with 0x1, and a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means invalidateAll ran and executeBindings has not yet cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock that hasPendingBindings uses makes a finished rebind
            // report no pending work.
            mDirtyFlags = 0;
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    /** No variables in this layout. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
