/*
 * Holds typed references to six views of one layout (a button, an overlay, two guidelines, a list
 * and a text) plus a bindable import model. The constructor hands the binding component, root and
 * observable-slot count to ViewDataBinding, then stores each view once in a final field. A
 * concrete subclass supplies setImportMultipleViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel;

public abstract class ImportMultipleBinding2 
        extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.Button actionButton;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline endGuideline;

    @androidx.annotation.NonNull
    public final RecyclerView fileList;

    @androidx.annotation.NonNull
    public final TextView emptyText;

    /**
     * Protected so that the subclass's setter can write it. It stays null until that setter runs,
     * since no code here assigns it.
     */
    @androidx.databinding.Bindable
    protected ImportMultipleViewModel importMultipleViewModel;

    @androidx.annotation.NonNull
    public final View overlay;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline startGuideline;

    /**
     * The argument order (button, overlay, start guideline, end guideline, list, text) differs
     * from the field declaration order, so callers must follow this signature, not the field list.
     */
    protected ImportMultipleBinding2(@androidx.annotation.NonNull Object _bindingComponent,
                                     @androidx.annotation.NonNull View _root, int _localFieldCount,
                                     @androidx.annotation.NonNull Button actionButton,
                                     @androidx.annotation.NonNull View overlay,
                                     @androidx.annotation.NonNull Guideline startGuideline,
                                     @androidx.annotation.NonNull Guideline endGuideline,
                                     @androidx.annotation.NonNull RecyclerView fileList,
                                     @androidx.annotation.NonNull TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.overlay = overlay;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.fileList = fileList;
        this.emptyText = emptyText;
    }

    /**
     * Null is accepted, which clears the model. The concrete binding decides how the stored model
     * reaches the views.
     */
    public abstract void setImportMultipleViewModel(@androidx.annotation.Nullable ImportMultipleViewModel importMultipleViewModel);
}
