/*
 * Binds dialog_frame_flag to a FrameFlagViewModel through dirty bits: bit 1 means the observed
 * tagListEmpty changed, bit 2 means a new view model was set, and bit 4 means a full invalidation.
 * Setting the model or invalidating requests a rebind. executeBindings then re-registers the
 * observer and updates list and empty-label visibility on every pass. It reapplies the adapter and
 * click listeners only when bit 2 or bit 4 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagViewModel;

/**
 * Data binding of layout dialog_frame_flag (the marks of a recording): the list shows the view
 * model's tag adapter, the empty label shows while tagListEmpty is set, the action label adds a
 * mark at the current position and the icon closes (showEditing).
 */
public class DialogFrameFlagBinding extends FrameFlagBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.label_title, 1);
        sViewsWithIds.put(R.id.layout_content, 2);
        sViewsWithIds.put(R.id.guideline_start, 3);
        sViewsWithIds.put(R.id.guideline_middle, 4);
        sViewsWithIds.put(R.id.guideline_end, 5);
        sViewsWithIds.put(R.id.icon_image, 6);
        sViewsWithIds.put(R.id.divider_top, 7);
        sViewsWithIds.put(R.id.recycler_list, 8);
        sViewsWithIds.put(R.id.label_empty, 9);
        sViewsWithIds.put(R.id.divider_bottom, 10);
        sViewsWithIds.put(R.id.label_footer, 11);
        sViewsWithIds.put(R.id.label_action, 12);
    }
    private long mDirtyFlags = -1L;

    public DialogFrameFlagBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: the root in slot 0 and the twelve mapped views in slots 1 to 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private DialogFrameFlagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves observer slot 0, which executeBindings fills with the
        // tagListEmpty observable.
        super(bindingComponent, root, 1, (TextView) bindings[1], (ConstraintLayout) bindings[2],
                (Guideline) bindings[3], (Guideline) bindings[4], (Guideline) bindings[5],
                (ImageView) bindings[6], (View) bindings[7], (RecyclerView) bindings[8],
                (TextView) bindings[9], (View) bindings[10], (TextView) bindings[11], (TextView) bindings[12]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone is enough for a full pass, since 4 & 6 is nonzero and the visibility
            // lines run on every pass anyway.
            mDirtyFlags = 4L;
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
        // variableId is not checked: null or any FrameFlagViewModel is applied, and anything else
        // is refused.
        if (variable == null || variable instanceof FrameFlagViewModel) {
            setViewModel((FrameFlagViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FrameFlagViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other id is ignored; marking bit 1
        // leads to a pass that changes visibility only.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        FrameFlagViewModel vm = viewModel;
        ObservableBoolean empty = vm == null ? null : vm.getTagListEmpty();
        // Registering on every pass moves the observer to the current model's observable, or drops
        // it when the model is null.
        updateRegistration(0, empty);
        boolean isEmpty = empty != null && empty.get();
        labelEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        // 6 masks bits 2 and 4. Example: after setViewModel dirty is 2, and 2 & 6 = 2, so the
        // listeners are set. A tagListEmpty change gives 1 & 6 = 0 and skips them.
        if ((dirtyFlags & 6L) != 0L) {
            // Comparing first skips setAdapter when the same adapter is already in place.
            if (vm != null && recyclerList.getAdapter() != vm.getTagAdapter()) {
                recyclerList.setAdapter(vm.getTagAdapter());
            }
            labelAction.setOnClickListener(vm == null ? null : v -> vm.onAddTag());
            iconImage.setOnClickListener(vm == null ? null : v -> vm.showEditing());
        }
    }
}
