package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.core.ui.search.SearchView;
import com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch.FileSearchFolderViewModel;

/**
 * Data binding of activity_folder_search, the search inside one folder (implemented by
 * SearchFolderBinding): the search box, the close text, the result list, the empty state (picture,
 * text and the layer that shows or hides both) and the two guidelines; its one variable is the
 * screen's view model.
 */
public abstract class AbstractSearchFolderBinding extends ViewDataBinding {
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineCenter;
    @NonNull
    public final ImageView emptyImage;
    @NonNull
    public final Layer layoutEmpty;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SearchView svSearch;
    @NonNull
    public final TextView closeText;
    @NonNull
    public final TextView tvEmpty;

    @Nullable
    protected FileSearchFolderViewModel viewModel;

    protected AbstractSearchFolderBinding(Object bindingComponent, View root, int localFieldCount,
            Guideline guidelineStart, Guideline guidelineCenter, ImageView emptyImage, Layer layoutEmpty,
            RecyclerView recyclerView, SearchView svSearch, TextView closeText, TextView tvEmpty) {
        super(bindingComponent, root, localFieldCount);
        this.guidelineStart = guidelineStart;
        this.guidelineCenter = guidelineCenter;
        this.emptyImage = emptyImage;
        this.layoutEmpty = layoutEmpty;
        this.recyclerView = recyclerView;
        this.svSearch = svSearch;
        this.closeText = closeText;
        this.tvEmpty = tvEmpty;
    }

    public abstract void setViewModel(@Nullable FileSearchFolderViewModel viewModel);

    @Nullable
    public FileSearchFolderViewModel getViewModel() {
        return viewModel;
    }

    /** The layout's only variable is the view model. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable == null || variable instanceof FileSearchFolderViewModel) {
            setViewModel((FileSearchFolderViewModel) variable);
            return true;
        }
        return false;
    }
}
