/*
 * Abstract data-binding base holding a recycler view, an empty-state linear layout and a divider
 * view. They are set once by the protected constructor, which a subclass calls after passing the
 * binding component, root and observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerPanelBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View divider;

    protected RecyclerPanelBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, LinearLayout emptyLayout, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
        this.divider = divider;
    }
}
