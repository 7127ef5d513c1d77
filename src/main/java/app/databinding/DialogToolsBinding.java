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
 * Abstract data binding for dialog_tools. A subclass implements setDialog and fills the protected
 * dialog field.
 */
public abstract class DialogToolsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final LinearLayout firstLayout;
    @NonNull
    public final RelativeLayout eighthLayout;
    @NonNull
    public final ImageView eighthImage;
    @NonNull
    public final ImageView fifthImage;
    @NonNull
    public final LinearLayout fifthLayout;
    protected FileActionMenu dialog;
    @NonNull
    public final RelativeLayout eleventhLayout;
    @NonNull
    public final LinearLayout fourthLayout;
    @NonNull
    public final ImageView fourthImage;
    @NonNull
    public final LinearLayout sixthLayout;
    @NonNull
    public final ImageView ninthImage;
    @NonNull
    public final LinearLayout ninthLayout;
    @NonNull
    public final ImageView sixthImage;
    @NonNull
    public final LinearLayout tenthLayout;
    @NonNull
    public final LinearLayout seventhLayout;
    @NonNull
    public final RelativeLayout secondLayout;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final ImageView seventhImage;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout thirdLayout;
    @NonNull
    public final ImageView thirdImage;

    /**
     * obj is passed to the data binding library as the binding component. The view is inflated
     * with no parent and left unattached.
     */
    @Deprecated
    public static DialogToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object obj) {
        return (DialogToolsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_tools, null, false, obj);
    }

    /**
     * Arguments are positional: the eleven layouts first, then the nine images, then the title. i2
     * goes to ViewDataBinding as the count of observed local fields.
     */
    protected DialogToolsBinding(Object obj, View view, int i2, LinearLayout linearLayout, RelativeLayout relativeLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, RelativeLayout relativeLayout2, LinearLayout linearLayout7, LinearLayout linearLayout8, RelativeLayout relativeLayout3, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9, TextView textView) {
        super(obj, view, i2);
        this.firstLayout = linearLayout;
        this.secondLayout = relativeLayout;
        this.thirdLayout = linearLayout2;
        this.fourthLayout = linearLayout3;
        this.fifthLayout = linearLayout4;
        this.sixthLayout = linearLayout5;
        this.seventhLayout = linearLayout6;
        this.eighthLayout = relativeLayout2;
        this.ninthLayout = linearLayout7;
        this.tenthLayout = linearLayout8;
        this.eleventhLayout = relativeLayout3;
        this.firstImage = imageView;
        this.secondImage = imageView2;
        this.thirdImage = imageView3;
        this.fourthImage = imageView4;
        this.fifthImage = imageView5;
        this.sixthImage = imageView6;
        this.seventhImage = imageView7;
        this.eighthImage = imageView8;
        this.ninthImage = imageView9;
        this.titleView = textView;
    }

    public static DialogToolsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the component set through DataBindingUtil.setDefaultComponent, which is null if
        // none was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setDialog(@Nullable FileActionMenu fileActionMenu);
}
