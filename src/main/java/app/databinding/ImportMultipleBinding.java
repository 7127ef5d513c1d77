/*
 * Declares the data-binding class for the item_multiple_select list-item layout. It exposes a
 * close icon, check box, seek bar, texts and layouts as public final fields, and has two
 * variables: an ImportMultipleViewModel named viewModel and an ImportItemViewModel named listener.
 * Both setters are abstract and left to a concrete subclass. The inflate methods of
 * AudioRecordBinding and DialogMainBinding always pass a null parent; here inflate forwards the
 * caller's parent and attach flag instead.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportItemViewModel;
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel;

/**
 * 批量导入列表项布局的数据绑定类。
 */
public abstract class ImportMultipleBinding extends ViewDataBinding {

    /**
     * Hands the first three arguments to ViewDataBinding and stores the twelve views by position.
     * The six TextViews share a type, so their order is kept by position alone.
     */
    protected ImportMultipleBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView closeIcon, 

 LinearLayout listLayout, 

 Guideline guideline, 

 CheckBox selectCheckBox, 

 ConstraintLayout contentLayout, 

 SeekBar progressSeekBar, 

 TextView firstText, 

 TextView secondText, 

 TextView thirdText, 

 TextView fourthText, 

 TextView fifthText, 

 TextView sixthText
        ) {
        super(bindingComponent, root, localFieldCount );
                this.closeIcon = closeIcon;

                this.listLayout = listLayout;

                this.guideline = guideline;

                this.selectCheckBox = selectCheckBox;

                this.contentLayout = contentLayout;

                this.progressSeekBar = progressSeekBar;

                this.firstText = firstText;

                this.secondText = secondText;

                this.thirdText = thirdText;

                this.fourthText = fourthText;

                this.fifthText = fifthText;

                this.sixthText = sixthText;

            }

    public final  ImageView closeIcon;

    public final  LinearLayout listLayout;

    public final  Guideline guideline;

    public final  CheckBox selectCheckBox;

    public final  ConstraintLayout contentLayout;

    public final  SeekBar progressSeekBar;

    public final  TextView firstText;

    public final  TextView secondText;

    public final  TextView thirdText;

    public final  TextView fourthText;

    public final  TextView fifthText;

    public final  TextView sixthText;

    /**
     * Backs the viewModel variable. It has no getter, so only this class, its subclasses and the
     * package can read it.
     */
    protected ImportMultipleViewModel viewModel;

    /**
     * Backs the variable named listener, whose type is ImportItemViewModel; setListener, not
     * setViewModel, assigns this one.
     */
    protected ImportItemViewModel listener;

    /**
     * Adds only the default component. A null root with attachToRoot true leaves the view
     * unattached, because LayoutInflater ignores the flag when there is no root.
     */
    @NonNull
    public static ImportMultipleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Overload that takes an explicit binding component instead of DataBindingUtil's default one.
     */
    @Deprecated
    @NonNull
    public static ImportMultipleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout resource is item_multiple_select. Renaming that layout means changing this
        // line. root and attachToRoot are passed straight through, so attaching follows
        // LayoutInflater's own rules.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_multiple_select, root, attachToRoot, component);
    }

    /**
     * Sets the variable listener.
     * @param listener Value of the variable
     */
    public abstract void setListener(@Nullable ImportItemViewModel listener);

    /**
     * Sets the variable viewModel.
     * @param viewModel Value of the variable
     */
    public abstract void setViewModel(@Nullable ImportMultipleViewModel viewModel);

}
