package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Base of PagerMainBinding (written: no file held it): the main pager screen's views (icon,
 * import and folder buttons, title, pager). No variables.
 */
public abstract class AbstractPagerMainBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView import_;
    @NonNull
    public final ImageView folder;
    @NonNull
    public final TextView title;
    @NonNull
    public final ViewPager2 pager;

    protected AbstractPagerMainBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView icon, ImageView import_, ImageView folder, TextView title, ViewPager2 pager) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.import_ = import_;
        this.folder = folder;
        this.title = title;
        this.pager = pager;
    }
}
