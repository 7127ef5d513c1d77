package databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Data binding of activity_anchor_search (the speaker search screen of text to speech): the search
 * field with its back and clear buttons, the history panel, the label grid and the result list.
 * app.databinding.ActivityAnchorSearchBinding finds the views.
 */
public abstract class AnchorSearchBinding extends ViewDataBinding {
    @NonNull
    public final View btnBack;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final View btnClear;
    @NonNull
    public final View rlSearchHistory;
    @NonNull
    public final View btnClearAll;
    @NonNull
    public final RecyclerView rvHistory;
    @NonNull
    public final View layoutLabel;
    @NonNull
    public final RecyclerView rvLabels;
    @NonNull
    public final RecyclerView rvSearchResult;
    @NonNull
    public final View llEmpty;

    protected AnchorSearchBinding(Object bindingComponent, View root, int localFieldCount, View btnBack,
                                  EditText etSearch, View btnClear, View rlSearchHistory, View btnClearAll,
                                  RecyclerView rvHistory, View layoutLabel, RecyclerView rvLabels,
                                  RecyclerView rvSearchResult, View llEmpty) {
        super(bindingComponent, root, localFieldCount);
        this.btnBack = btnBack;
        this.etSearch = etSearch;
        this.btnClear = btnClear;
        this.rlSearchHistory = rlSearchHistory;
        this.btnClearAll = btnClearAll;
        this.rvHistory = rvHistory;
        this.layoutLabel = layoutLabel;
        this.rvLabels = rvLabels;
        this.rvSearchResult = rvSearchResult;
        this.llEmpty = llEmpty;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
