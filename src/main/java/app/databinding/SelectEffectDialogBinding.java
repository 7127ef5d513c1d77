/*
 * Abstract data-binding base for a dialog layout. It holds a list, a title, a hint, and cancel and
 * confirm texts between two guidelines, plus a dialog variable. Subclasses fill the views through
 * the protected constructor and implement setDialog to take the dialog value.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog;

public abstract class SelectEffectDialogBinding extends ViewDataBinding {
    public final Guideline bottomGuideline;

    public final TextView cancelText;

    public final TextView confirmText;

    public final RecyclerView effectList;

    public final TextView hintText;

    public final TextView titleText;

    public final Guideline topGuideline;

    /**
     * The constructor never assigns this, so it stays null until a subclass's setDialog stores a
     * value.
     */
    protected SelectRecordEffectDialog dialog;

    /**
     * The seven views are final and set only here. The first three arguments go unchanged to
     * ViewDataBinding.
     */
    protected SelectEffectDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Guideline bottomGuideline, Guideline topGuideline, RecyclerView effectList,
            TextView titleText, TextView cancelText, TextView confirmText, TextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomGuideline = bottomGuideline;
        this.topGuideline = topGuideline;
        this.effectList = effectList;
        this.titleText = titleText;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.hintText = hintText;
    }

    public abstract void setDialog(SelectRecordEffectDialog dialog);
}
