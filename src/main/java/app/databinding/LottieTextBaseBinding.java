package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Base of LottieTextBinding (written: no file held it): an animation (lottie_view) with a text
 * above (text2) and one below (content_text). No variables.
 */
public abstract class LottieTextBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView contentText;
    @NonNull
    public final LottieAnimationView lottieView;
    @NonNull
    public final TextView text2;

    protected LottieTextBaseBinding(Object bindingComponent, View root, int localFieldCount,
            TextView contentText, LottieAnimationView lottieView, TextView text2) {
        super(bindingComponent, root, localFieldCount);
        this.contentText = contentText;
        this.lottieView = lottieView;
        this.text2 = text2;
    }
}
