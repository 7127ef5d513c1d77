package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;

/**
 * Base of ContentDetailBinding (written: no file held it): the document import page
 * (activity_document_import). It keeps the views DocumentImportActivity uses: the title bar's back
 * and online-service icons, the online-service tip, the "import local file" button and the
 * picture-document tip. The other views the impl maps are not used by any caller.
 */
public abstract class BaseDataBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnImportLocalFile;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivService;
    @NonNull
    public final TextView tvDocumentTip;
    @NonNull
    public final TextView tvOnlineServiceTips;

    protected BaseDataBinding(Object bindingComponent, View root, int localFieldCount,
            TextView btnImportLocalFile, ImageView ivBack, ImageView ivService,
            ImageView icon3, ImageView icon4, ImageView icon5, ImageView icon6, ImageView icon7,
            View titleBar, View content, View scroll, TextView tvDocumentTip,
            TextView text2, TextView text3, TextView text4, TextView text5, TextView text6,
            TextView text7, TextView text8, TextView text9, TextView text10,
            TextView tvOnlineServiceTips, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.btnImportLocalFile = btnImportLocalFile;
        this.ivBack = ivBack;
        this.ivService = ivService;
        this.tvDocumentTip = tvDocumentTip;
        this.tvOnlineServiceTips = tvOnlineServiceTips;
    }

    @NonNull
    public static BaseDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_document_import, null, false, component);
    }
}
