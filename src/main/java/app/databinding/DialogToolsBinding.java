/*
 * Holds typed references to the views of the dialog_file_operate_select layout for a file action
 * menu, plus an abstract setter for its FileActionMenu variable that a concrete subclass
 * implements. The one-argument inflate passes the default data-binding component to the deprecated
 * two-argument inflate. That overload inflates the layout, without a parent, through
 * ViewDataBinding.inflateInternal. The protected constructor receives every view by position and
 * stores each in a final field, so callers reach views through these fields rather than by lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.dialog.FileActionMenu;

/**
 * A concrete subclass supplies setDialog and the binding work; this class only holds the view
 * references and the dialog variable.
 */
public abstract class DialogToolsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView textIcon;
    @NonNull
    public final LinearLayout cutLayout;
    @NonNull
    public final RelativeLayout cloudSaveLayout;
    @NonNull
    public final ImageView renameIcon;
    @NonNull
    public final ImageView visitIcon;
    @NonNull
    public final LinearLayout deleteLayout;
    /**
     * Protected storage for the dialog variable; nothing in this class assigns it, so its value
     * comes from outside this class, such as a setDialog implementation.
     */
    protected FileActionMenu mDialog;
    @NonNull
    public final RelativeLayout audioToTextLayout;
    @NonNull
    public final LinearLayout closeLayout;
    @NonNull
    public final ImageView audioToTextBadge;
    @NonNull
    public final LinearLayout secondRow;
    @NonNull
    public final ImageView moveIcon;
    @NonNull
    public final LinearLayout firstRow;
    @NonNull
    public final ImageView tailHeadIcon;
    @NonNull
    public final LinearLayout renameLayout;
    @NonNull
    public final LinearLayout moveLayout;
    @NonNull
    public final RelativeLayout convertLayout;
    @NonNull
    public final ImageView cloudSaveBadge;
    @NonNull
    public final ImageView expandIcon;
    @NonNull
    public final TextView transcribeText;
    @NonNull
    public final LinearLayout splitLayout;
    @NonNull
    public final ImageView shareIcon;

    @Deprecated
    public static DialogToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object obj) {
        // Passes a null parent and attachToParent false, so the returned binding's root is not
        // added to any view group; the cast relies on inflateInternal producing a binding of this
        // type for this layout.
        return (DialogToolsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_file_operate_select, null, false, obj);
    }

    /**
     * Arguments are matched by position, not by field declaration order: the first LinearLayout
     * becomes cutLayout and the first RelativeLayout becomes convertLayout. Swapping two arguments
     * of the same type still compiles but binds the wrong views.
     */
    protected DialogToolsBinding(Object obj, View view, int i2, LinearLayout linearLayout, RelativeLayout relativeLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, RelativeLayout relativeLayout2, LinearLayout linearLayout7, LinearLayout linearLayout8, RelativeLayout relativeLayout3, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9, TextView textView) {
        super(obj, view, i2);
        this.cutLayout = linearLayout;
        this.convertLayout = relativeLayout;
        this.splitLayout = linearLayout2;
        this.closeLayout = linearLayout3;
        this.deleteLayout = linearLayout4;
        this.secondRow = linearLayout5;
        this.moveLayout = linearLayout6;
        this.cloudSaveLayout = relativeLayout2;
        this.firstRow = linearLayout7;
        this.renameLayout = linearLayout8;
        this.audioToTextLayout = relativeLayout3;
        this.textIcon = imageView;
        this.cloudSaveBadge = imageView2;
        this.shareIcon = imageView3;
        this.audioToTextBadge = imageView4;
        this.visitIcon = imageView5;
        this.tailHeadIcon = imageView6;
        this.expandIcon = imageView7;
        this.renameIcon = imageView8;
        this.moveIcon = imageView9;
        this.transcribeText = textView;
    }

    public static DialogToolsBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies DataBindingUtil's default component as the binding component object.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Each concrete subclass decides how the menu is stored and how it affects the views; the
     * annotation allows null.
     */
    public abstract void setDialog(@Nullable FileActionMenu fileActionMenu);
}
