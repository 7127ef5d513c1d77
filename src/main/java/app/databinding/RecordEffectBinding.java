/*
 * A data binding with no variables. mapBindings fills a four-slot array from the root and three
 * id'd views, and the constructor passes all four slots, including slot 0, to
 * AbstractRecordEffectBinding. The flag methods only record that a rebind was requested, and
 * executeBindings clears that record.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;

public class RecordEffectBinding extends AbstractRecordEffectBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.effectIcon, 1);
        sViewsWithIds.put(R.id.source, 2);
        sViewsWithIds.put(R.id.cancel, 3);
    }

    public RecordEffectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is the array size: the three ids in sViewsWithIds take slots 1 to 3, and slot 0 is
        // cast to ConstraintLayout below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * rootLayout is not declared in this class, so it is a superclass field, and the super call
     * must have set it before setTag is called on it.
     */
    private RecordEffectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order 3, 1, 0, 2, matching the superclass parameters rather than
        // the order of the ids in the map.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones initial value, which runs as a field initializer
                // before the constructor body. hasPendingBindings therefore stays true until
                // executeBindings clears it.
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
