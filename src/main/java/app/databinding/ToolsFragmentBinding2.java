/*
 * Holds typed references to the views of a tools screen: sixteen ConstraintLayout cells, twenty
 * ImageViews, seventeen TextViews, one divider and two guidelines. A subclass passes every view
 * through the protected constructor and implements bindViewModel to take a ToolsFragmentViewModel.
 * All view fields are final and assigned once in the constructor; the only field that can change
 * afterwards is viewModel. The class is abstract and adds no binding logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel;

public abstract class ToolsFragmentBinding2 extends ViewDataBinding {
    /**
     * imageView1 to imageView20 are assigned from the parameters of the same names, which come
     * after the guidelines in the constructor.
     */
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final ImageView imageView6;
    @NonNull
    public final ImageView imageView7;
    @NonNull
    public final ImageView imageView8;
    @NonNull
    public final ImageView imageView9;
    @NonNull
    public final ImageView imageView10;
    @NonNull
    public final ImageView imageView11;
    @NonNull
    public final ImageView imageView12;
    @NonNull
    public final ImageView imageView13;
    @NonNull
    public final ImageView imageView14;
    @NonNull
    public final ImageView imageView15;
    @NonNull
    public final ImageView imageView16;
    @NonNull
    public final ImageView imageView17;
    @NonNull
    public final ImageView imageView18;
    @NonNull
    public final ImageView imageView19;
    @NonNull
    public final ImageView imageView20;
    /**
     * The layout fields are declared in text order (1, 10 to 16, 2 to 9), but the constructor
     * takes them numerically from layout1 to layout16; the fields match their parameters by name,
     * not by declaration order.
     */
    @NonNull
    public final ConstraintLayout layout1;
    @NonNull
    public final ConstraintLayout layout10;
    @NonNull
    public final ConstraintLayout layout11;
    @NonNull
    public final ConstraintLayout layout12;
    @NonNull
    public final ConstraintLayout layout13;
    @NonNull
    public final ConstraintLayout layout14;
    @NonNull
    public final ConstraintLayout layout15;
    @NonNull
    public final ConstraintLayout layout16;
    @NonNull
    public final ConstraintLayout layout2;
    @NonNull
    public final ConstraintLayout layout3;
    @NonNull
    public final ConstraintLayout layout4;
    @NonNull
    public final ConstraintLayout layout5;
    @NonNull
    public final ConstraintLayout layout6;
    @NonNull
    public final ConstraintLayout layout7;
    @NonNull
    public final ConstraintLayout layout8;
    @NonNull
    public final ConstraintLayout layout9;
    /**
     * textView1 to textView16 come first in the constructor, but textView17 is its very last
     * parameter, after imageView20, and a subclass must pass it there.
     */
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView12;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final TextView textView14;
    @NonNull
    public final TextView textView15;
    @NonNull
    public final TextView textView16;
    @NonNull
    public final TextView textView17;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final TextView textView9;
    /**
     * Typed as a plain View, so a view of any kind can fill it.
     */
    @NonNull
    public final View dividerView;
    /**
     * Set from the constructor's two Guideline parameters, start first and then end.
     */
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineEnd;
    /**
     * Not final and never assigned by this class, so it starts null; bindViewModel is the declared
     * way for a subclass to supply a model.
     */
    protected ToolsFragmentViewModel viewModel;

    /**
     * All parameters are positional and many share a type, so swapping two TextViews or two
     * ImageViews still compiles but binds the wrong view to a field.
     */
    protected ToolsFragmentBinding2(Object obj, View view, int i,
             TextView textView1, TextView textView2, TextView textView3,
             TextView textView4, TextView textView5, TextView textView6,
             TextView textView7, TextView textView8, TextView textView9,
             TextView textView10, TextView textView11, TextView textView12,
             TextView textView13, TextView textView14, TextView textView15,
             TextView textView16,
            View dividerView,
             ConstraintLayout layout1, ConstraintLayout layout2,
             ConstraintLayout layout3, ConstraintLayout layout4,
             ConstraintLayout layout5, ConstraintLayout layout6,
             ConstraintLayout layout7, ConstraintLayout layout8,
            ConstraintLayout layout9, ConstraintLayout layout10,
             ConstraintLayout layout11, ConstraintLayout layout12,
             ConstraintLayout layout13, ConstraintLayout layout14,
             ConstraintLayout layout15, ConstraintLayout layout16,
            Guideline guidelineStart, Guideline guidelineEnd,
             ImageView imageView1, ImageView imageView2,
             ImageView imageView3, ImageView imageView4,
             ImageView imageView5, ImageView imageView6,
             ImageView imageView7, ImageView imageView8,
            ImageView imageView9, ImageView imageView10,
             ImageView imageView11, ImageView imageView12,
             ImageView imageView13, ImageView imageView14,
             ImageView imageView15, ImageView imageView16,
             ImageView imageView17, ImageView imageView18,
             ImageView imageView19, ImageView imageView20,TextView textView17) {
        // obj, view and i go straight to ViewDataBinding as the binding component, the root view
        // and the number of observable fields the subclass will register.
        super(obj, view, i);
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.dividerView = dividerView;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.layout5 = layout5;
        this.layout6 = layout6;
        this.layout7 = layout7;
        this.layout8 = layout8;
        this.layout9 = layout9;
        this.layout10 = layout10;
        this.layout11 = layout11;
        this.layout12 = layout12;
        this.layout13 = layout13;
        this.layout14 = layout14;
        this.layout15 = layout15;
        this.layout16 = layout16;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.imageView10 = imageView10;
        this.imageView11 = imageView11;
        this.imageView12 = imageView12;
        this.imageView13 = imageView13;
        this.imageView14 = imageView14;
        this.imageView15 = imageView15;
        this.imageView16 = imageView16;
        this.imageView17 = imageView17;
        this.imageView18 = imageView18;
        this.imageView19 = imageView19;
        this.imageView20 = imageView20;
        this.textView17 = textView17;
    }

    public abstract void bindViewModel(@Nullable ToolsFragmentViewModel viewModel);
}
