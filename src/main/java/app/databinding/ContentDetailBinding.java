/*
 * Data binding class for a layout that has no bound variables. It maps the inflated views into a
 * fixed-size array, hands them to its base class and tracks only whether a rebind is pending. A
 * single dirty flag is set by invalidateAll, reported by hasPendingBindings and cleared by
 * executeBindings, which has no expressions to evaluate. The variable and field-change callbacks
 * report that nothing was handled.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ContentDetailBinding extends BaseDataBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps each child view id to its slot in the bindings array. Slot 0 is not in this table; the
     * constructor reads it as the root layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts at -1 so every bit reads as dirty; the constructor's invalidateAll then narrows it to
     * the one bit in use.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_a, 1);
        sViewsWithIds.put(R.id.doc_import_service, 2);
        sViewsWithIds.put(R.id.panelRight, 3);
        sViewsWithIds.put(R.id.doc_import_local_file, 4);
        sViewsWithIds.put(R.id.prompterScrollView, 5);
        sViewsWithIds.put(2131363039, 6);
        sViewsWithIds.put(2131362947, 7);
        sViewsWithIds.put(2131363987, 8);
        sViewsWithIds.put(2131362948, 9);
        sViewsWithIds.put(R.id.doc_import_service_tips, 10);
        sViewsWithIds.put(R.id.doc_import_document_tip, 11);
        sViewsWithIds.put(R.id.mpe_divider, 12);
        sViewsWithIds.put(2131363922, 13);
        sViewsWithIds.put(2131363919, 14);
        sViewsWithIds.put(2131363916, 15);
        sViewsWithIds.put(2131362910, 16);
        sViewsWithIds.put(2131363920, 17);
        sViewsWithIds.put(2131363917, 18);
        sViewsWithIds.put(2131362911, 19);
        sViewsWithIds.put(2131363921, 20);
        sViewsWithIds.put(2131363918, 21);
        sViewsWithIds.put(2131362912, 22);
        sViewsWithIds.put(2131363887, 23);
    }

    public ContentDetailBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the array size: slot 0 for the root plus the 23 entries of sViewsWithIds (slots 1
        // to 23), so every index in the table has a place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private ContentDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange never handling
        // one. Each later argument is cast from a fixed slot, so the table above and these indices
        // must change together.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[9]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.core.widget.NestedScrollView) bindings[5]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[10]
                , (android.view.View) bindings[12]
                );

        rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag associates this binding with the root view.
        rootLayout.setTag(null);

        setRootTag(root);
        // Schedules the first bind pass; because there are no variables, that pass only clears the
        // dirty flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written and read under this binding's monitor, here and in executeBindings
        // and hasPendingBindings, so the three always see a consistent value.
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
            }
        // requestRebind schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag: the layout has no expressions, so nothing is written to views.
        synchronized(this) {
            mDirtyFlags = 0x0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means invalidateAll ran and executeBindings has not yet cleared the
            // flag. For example, right after construction the value is 1, so this returns true
            // until the pass runs.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id: this layout accepts no variables, so no value is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no change can
        // require a rebind.
        return false;
        }
}
