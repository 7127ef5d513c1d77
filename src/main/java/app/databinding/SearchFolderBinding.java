/*
 * Data binding for a search layout. mapBindings fills nine slots, and the constructor hands eight
 * of them, slots 1 to 8, to AbstractSearchFolderBinding. executeBindings puts the view model's
 * adapter on the RecyclerView and a click listener on closeText. Two dirty bits drive this:
 * setViewModel sets 0x1 and invalidateAll sets 0x2. executeBindings reads and clears both under
 * the object lock before it touches any view. Clicks on closeText go through a ClickHandler back
 * to onClick, which forwards them to the view model held at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;
import app.adapter4.SearchFileAdapter;
import callback.ClickHandler;
import com.solnero.androidrecorder.core.ui.search.SearchView;
import com.solnero.androidrecorder.module.file.activity.fileSearch.BaseFileSearchViewModel;
import com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch.FileSearchFolderViewModel;

public class SearchFolderBinding extends AbstractSearchFolderBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * These ids fill slots 3 to 8. Slots 1 and 2 are not in this map, yet the constructor reads
     * them as a TextView and as the RecyclerView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bottom, 3);
        sViewsWithIds.put(R.id.empty, 4);
        sViewsWithIds.put(R.id.top, 5);
        sViewsWithIds.put(R.id.center, 6);
        sViewsWithIds.put(R.id.guideline_center, 7);
        sViewsWithIds.put(R.id.guideline_start, 8);
    }
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;

    public SearchFolderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SearchFolderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Guideline) bindings[8]
            , (Guideline) bindings[7]
            , (ImageView) bindings[4]
            , (Layer) bindings[6]
            , (RecyclerView) bindings[2]
            , (SearchView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Both views receive bound values in executeBindings, so their tags are cleared here, just
        // as the root's is.
        this.recyclerView.setTag(null);
        this.closeText.setTag(null);
        setRootTag(root);
        // Source id 1 is given to the ClickHandler. onClick ignores sourceId, so every click
        // routed through it goes to onCloseClick.
        clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public void setViewModel(FileSearchFolderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 marks only the adapter as stale, so the listener is not reapplied.
            // requestRebind then schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View view) {
        boolean viewModelJavaLangObjectNull = false;
        FileSearchFolderViewModel viewModel = this.viewModel;

        // The view model is read at click time, so a click before setViewModel, or after it was
        // set to null, does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onCloseClick();
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchFileAdapter viewModelAdapter = null;
        BaseFileSearchViewModel viewModel = this.viewModel;

        // 0x1: view model changed, 0x2: full rebind
        if ((dirtyFlags & 0x3L) != 0) {
            // With no view model the adapter stays null, so setViewModel(null) clears the list's
            // adapter. For example, after construction the flags are 0x2, so the adapter and the
            // listener are both applied. A later setViewModel sets 0x1, and only the adapter is
            // replaced.
            if (viewModel != null) {
                viewModelAdapter = viewModel.getAdapter();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
                this.recyclerView.setAdapter(viewModelAdapter);
        }
        // Only a full rebind sets the listener, and it is the same ClickHandler instance each
        // time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeText.setOnClickListener(clickListener);
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
