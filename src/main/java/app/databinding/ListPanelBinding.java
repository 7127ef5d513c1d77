/*
 * An abstract data binding for a list panel layout that exposes its back and clear buttons, its
 * RecyclerView and its footer. Subclasses pass the views in constructor order, and no variables
 * are declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListPanelBinding extends ViewDataBinding {
    public final LinearLayout footerLayout;

    public final RecyclerView recyclerView;

    public final ImageView backButton;

    public final ImageView clearButton;

    protected ListPanelBinding(Object binding, View root, int fieldCount, ImageView backButton,
            ImageView clearButton, RecyclerView recyclerView,
            LinearLayout footerLayout) {
        super(binding, root, fieldCount);
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
    }
}
