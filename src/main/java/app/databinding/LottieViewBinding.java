package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of layout lottie_view (written: no file held it; members from VoicePlayerDialog, its one
 * user): the playing animation, a tip text above it and the stop button. No variables.
 */
public abstract class LottieViewBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final View btnStop;
    @NonNull
    public final TextView tvTip;

    protected LottieViewBinding(Object bindingComponent, View root, int localFieldCount,
            LottieAnimationView animationView, View btnStop, TextView tvTip) {
        super(bindingComponent, root, localFieldCount);
        this.animationView = animationView;
        this.btnStop = btnStop;
        this.tvTip = tvTip;
    }
}
