/*
 * Binds a file-search screen to a FileSearchViewModel: it pushes the view model's adapter into the
 * results list and sends taps on actionText to the view model's finishSearch. Setting the view
 * model or calling invalidateAll raises bits in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits under the lock and updates only the views those bits cover.
 * mapBindings locates the views once, finding slots 1 and 2 by tag and slots 3 to 6 through the id
 * table.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter4.SearchFileAdapter;

import com.solnero.androidrecorder.core.ui.search.SearchView;
import com.solnero.androidrecorder.module.file.activity.fileSearch.BaseFileSearchViewModel;
import com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchViewModel;

import callback.ClickHandler;

public class FileSearchBinding extends FileSearchBindingBase implements ClickHandler.Listener {
    private static final IncludedLayouts sIncludes;

    /**
     * Maps view ids to their slot in the bindings array; for example, sv_search lands in slot 3,
     * which the constructor casts to SearchView.
     */
    private static final SparseIntArray sViewsWithIds;

    // bit 0: view model, bit 1: invalidate all
    private long mDirtyFlags;

    private final ConstraintLayout rootLayout;

    private final View.OnClickListener clickListener;

    public FileSearchBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 7 slots, and slot 0 is the root ConstraintLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FileSearchBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[4], (Layer) bindings[6], (RecyclerView) bindings[2], (SearchView) bindings[3], (TextView) bindings[1], (TextView) bindings[5]);
        // All bits are set so the binding reads as dirty until invalidateAll() leaves only the invalidate-all
        // bit.
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        // Clears the binding tags that mapBindings used to find these views.
        constraintLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // Created once and reused. executeBindings() attaches it only on a full invalidate.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 lies inside the mask 3 and also triggers attaching the click listener in executeBindings().
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are registered (fieldCount 0), so a field change never marks
        // anything dirty here.
        return false;
    }

    @Override
    public void setViewModel(FileSearchViewModel value) {
        this.viewModel = value;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SearchFileAdapter localVMAdapter = null;
        BaseFileSearchViewModel fileSearchViewModel = this.viewModel;
        // Mask 3 covers the view-model bit and the invalidate-all bit. After setViewModel alone
        // the flags are 1, so only the adapter is reset. After invalidateAll the flags are 2, so
        // both the adapter and the click listener are applied.
        long localVMAdapter2 = dirtyFlags & 3L;
        if (localVMAdapter2 != 0L && fileSearchViewModel != null) {
            localVMAdapter = fileSearchViewModel.getAdapter();
        }
        if (localVMAdapter2 != 0L) {
            // This also runs when the view model is null, which sets a null adapter on the list.
            this.recyclerView.setAdapter(localVMAdapter);
        }
        if ((dirtyFlags & 2L) != 0L) {
            this.actionText.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // The field is read at tap time, so a tap before any view model is set does nothing;
        // sourceId is not consulted.
        FileSearchViewModel fileSearchViewModel = this.viewModel;
        boolean hasViewModel = fileSearchViewModel != null;
        if (hasViewModel) {
            fileSearchViewModel.finishSearch();
        }
    }

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.sv_search, 3);
        sparseIntArray.put(R.id.ll_empty, 4);
        sparseIntArray.put(R.id.tv_empty, 5);
        sparseIntArray.put(R.id.layer_empty, 6);
    }
}
