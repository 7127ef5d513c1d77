/*
 * Declares, on top of ViewDataBinding, the views of a dialog layout: a title, three container rows
 * with an icon each, a divider, a Flow helper and a status text. It leaves the handling of its
 * single ExportMenuListener variable to a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.feature.ocr.presentation.ui.dialog.ExportMenuListener;

public abstract class OcrDialogBinding extends ViewDataBinding
{
    public final TextView titleText;
    public final LinearLayoutCompat containerOne;
    public final LinearLayoutCompat containerTwo;
    public final LinearLayoutCompat containerThree;
    public final View divider;
    public final Flow flow;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final TextView statusText;
    /**
     * Protected, so only subclasses and the package can see it; nothing in this class assigns it.
     */
    protected ExportMenuListener dialogListener;

    protected OcrDialogBinding(final Object o, final View view, final int n, final TextView titleText, final LinearLayoutCompat containerOne, final LinearLayoutCompat containerTwo, final LinearLayoutCompat containerThree, final View divider, final Flow flow, final ImageView iconOne, final ImageView iconTwo, final ImageView iconThree, final TextView statusText) {
        // o, view and n pass unchanged to ViewDataBinding, which takes them as the binding
        // component, the root view and the count of observed local fields.
        super(o, view, n);
        this.titleText = titleText;
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.containerThree = containerThree;
        this.divider = divider;
        this.flow = flow;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.statusText = statusText;
    }

    /**
     * The only setter for the binding's variable; each concrete subclass decides how the listener
     * is stored and when views are refreshed.
     */
    public abstract void setDialogState(final ExportMenuListener listener);
}
