/*
 * Abstract data-binding base that keeps a list screen's RecyclerView, its LinearLayout container
 * and an empty-state view as final fields, which subclasses fill through the protected
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public final LinearLayout container;

    public final View emptyView;

    /**
     * The fields are final and set only here, so a subclass must pass all three views to this
     * constructor; the first three arguments go unchanged to ViewDataBinding.
     */
    protected ContentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, LinearLayout container, View emptyView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.container = container;
        this.emptyView = emptyView;
    }
}
