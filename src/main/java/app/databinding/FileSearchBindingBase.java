package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.core.ui.search.SearchView;
import com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchViewModel;

/**
 * Data binding of activity_file_search, the file search screen (implemented by FileSearchBinding):
 * the search box, the result list, the cancel text, and the empty state (picture, text and the
 * layer that shows or hides both); its one variable is the screen's view model.
 */
public abstract class FileSearchBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView emptyImage;
    @NonNull
    public final Layer emptyLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SearchView svSearch;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final TextView emptyText;

    @Nullable
    protected FileSearchViewModel viewModel;

    protected FileSearchBindingBase(Object bindingComponent, View root, int localFieldCount,
            ImageView emptyImage, Layer emptyLayout, RecyclerView recyclerView, SearchView svSearch,
            TextView actionText, TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.emptyImage = emptyImage;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.svSearch = svSearch;
        this.actionText = actionText;
        this.emptyText = emptyText;
    }

    public abstract void setViewModel(@Nullable FileSearchViewModel viewModel);

    @Nullable
    public FileSearchViewModel getViewModel() {
        return viewModel;
    }

    /** The layout's only variable is the view model. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable == null || variable instanceof FileSearchViewModel) {
            setViewModel((FileSearchViewModel) variable);
            return true;
        }
        return false;
    }
}
