/*
 * Holds references to the views of a data-bound layout and the FrameFlagViewModel it binds to. The
 * constructor passes the root and local field count to ViewDataBinding and stores each given view.
 * setViewModel is left abstract for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagViewModel;

public abstract class FrameFlagBinding extends ViewDataBinding {

    @Bindable
    protected FrameFlagViewModel viewModel;

    // views
    @NonNull
    public final TextView labelTitle;
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineMiddle;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final TextView labelEmpty;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final TextView labelFooter;
    @NonNull
    public final TextView labelAction;

    /**
     * The views arrive already resolved, so this constructor does no lookups or null checks
     * itself. localFieldCount tells ViewDataBinding how many observable fields it tracks listeners
     * for.
     */
    protected FrameFlagBinding(Object bindingComponent, View root, int localFieldCount, TextView labelTitle, ConstraintLayout layoutContent, Guideline guidelineStart, Guideline guidelineMiddle, Guideline guidelineEnd, ImageView iconImage, View dividerTop, RecyclerView recyclerList, TextView labelEmpty, View dividerBottom, TextView labelFooter, TextView labelAction) {
        super(bindingComponent, root, localFieldCount);
        this.labelTitle = labelTitle;
        this.layoutContent = layoutContent;
        this.guidelineStart = guidelineStart;
        this.guidelineMiddle = guidelineMiddle;
        this.guidelineEnd = guidelineEnd;
        this.iconImage = iconImage;
        this.dividerTop = dividerTop;
        this.recyclerList = recyclerList;
        this.labelEmpty = labelEmpty;
        this.dividerBottom = dividerBottom;
        this.labelFooter = labelFooter;
        this.labelAction = labelAction;

    }

    /**
     * Null is accepted, as the annotation shows.
     */
    public abstract void setViewModel(@Nullable FrameFlagViewModel viewModel);

}
