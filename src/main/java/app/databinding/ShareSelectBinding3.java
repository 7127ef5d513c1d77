package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.view.dialog.share.ShareItemClickListener;
import com.solnero.androidrecorder.view.dialog.share.ShareSelectViewModel;

/**
 * Base for a generated data binding over four option rows and a close text. The subclass
 * implements both setters and applies their values. (Was ShareSelectBinding.2.java, a second class
 * under ShareSelectBinding's name: the base of ShareSelectBinding4, layout dialog_share_to_default.)
 */
public abstract class ShareSelectBinding3 extends ViewDataBinding {

    public final ImageView imageView;
    public final LinearLayoutCompat firstOption;
    public final LinearLayoutCompat secondOption;
    public final LinearLayoutCompat thirdOption;
    public final LinearLayoutCompat fourthOption;
    public final TextView close;
    protected ShareSelectViewModel mViewModel;
    
    
    /**
     * Set through setListener and may be null, so click bindings must not assume a listener is
     * present.
     */
    protected ShareItemClickListener mListener;
    protected ShareSelectBinding3(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, LinearLayoutCompat firstOption, LinearLayoutCompat secondOption, LinearLayoutCompat thirdOption, LinearLayoutCompat fourthOption, TextView close) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.close = close;
    }

    public abstract void setViewModel(@Nullable ShareSelectViewModel viewModel);

    public abstract void setListener(@Nullable ShareItemClickListener listener);

}
