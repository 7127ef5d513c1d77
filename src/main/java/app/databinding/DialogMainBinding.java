/*
 * Declares the data-binding class for the dialog_google_file_operate_select layout. It exposes the
 * root RelativeLayout, the item rows, icons and title as public final fields, and has one
 * FileActionMenu variable named viewModel. The setter is abstract and left to a concrete subclass,
 * and the variable has no getter. inflate creates the view with no parent, using the default
 * binding component unless one is given.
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
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.dialog.FileActionMenu;

/**
 * 对话框布局的数据绑定类。
 */
public abstract class DialogMainBinding extends ViewDataBinding {

    /**
     * Stores the fifteen views by position after handing the first three arguments to
     * ViewDataBinding. The LinearLayout items and the five ImageViews share types, so only their
     * order ties each argument to its field.
     */
    protected DialogMainBinding(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout rootLayout, 

 LinearLayout firstItem, 

 LinearLayout secondItem, 

 LinearLayout thirdItem, 

 LinearLayout fourthItem, 

 LinearLayout fifthItem, 

 RelativeLayout sixthLayout, 

 LinearLayout seventhItem, 

 RelativeLayout eighthLayout, 

 ImageView firstIcon, 

 ImageView secondIcon, 

 ImageView thirdIcon, 

 ImageView fourthIcon, 

 ImageView fifthIcon, 

 TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount );
                this.rootLayout = rootLayout;

                this.firstItem = firstItem;

                this.secondItem = secondItem;

                this.thirdItem = thirdItem;

                this.fourthItem = fourthItem;

                this.fifthItem = fifthItem;

                this.sixthLayout = sixthLayout;

                this.seventhItem = seventhItem;

                this.eighthLayout = eighthLayout;

                this.firstIcon = firstIcon;

                this.secondIcon = secondIcon;

                this.thirdIcon = thirdIcon;

                this.fourthIcon = fourthIcon;

                this.fifthIcon = fifthIcon;

                this.titleText = titleText;

            }

    public final  RelativeLayout rootLayout;

    public final  LinearLayout firstItem;

    public final  LinearLayout secondItem;

    public final  LinearLayout thirdItem;

    public final  LinearLayout fourthItem;

    public final  LinearLayout fifthItem;

    public final  RelativeLayout sixthLayout;

    public final  LinearLayout seventhItem;

    public final  RelativeLayout eighthLayout;

    public final  ImageView firstIcon;

    public final  ImageView secondIcon;

    public final  ImageView thirdIcon;

    public final  ImageView fourthIcon;

    public final  ImageView fifthIcon;

    public final  TextView titleText;

    /**
     * Backs the viewModel variable. It is protected and has no getter, so only this class, its
     * subclasses and the package can read it.
     */
    protected FileActionMenu viewModel;

    /**
     * Uses DataBindingUtil's default component. The view comes back unattached, so the caller must
     * place getRoot in a window or parent.
     */
    @NonNull
    public static DialogMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attach false means no container layout params are applied to the root
        // at inflation time.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_google_file_operate_select, null, false, component);
    }

    /**
     * Sets the variable viewModel.
     * @param viewModel Value of the variable
     */
    public abstract void setViewModel(@Nullable FileActionMenu viewModel);

}
