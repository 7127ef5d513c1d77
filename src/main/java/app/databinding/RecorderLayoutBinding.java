/*
 * Abstract base for a recorder screen's binding. It keeps one final reference to each of twelve
 * views, one of them the toolbar held as a nested IncludeInterpretationBinding, plus a protected
 * RecorderViewModel field. A subclass finds the views, passes them to this constructor and
 * supplies setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.record.activity.RecorderViewModel;
import com.solnero.androidrecorder.view.TouchView;
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView;

public abstract class RecorderLayoutBinding extends ViewDataBinding {

    /**
     * This field starts null and this class never assigns it, so any model it holds comes from a
     * subclass.
     */
    protected RecorderViewModel viewModel;

    protected RecorderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TouchView touchView
        , ConstraintLayout rootLayout
        , TextView titleText
        , TextView timeText
        , ImageView recordButtonIcon
        , RelativeLayout waveContainer
        , LottieAnimationView lottieView
        , TextView hintText
        , TextView statusText
        , IncludeInterpretationBinding toolbarInclude
        , TextView durationText
        , VoiceLineWaveView voiceWave
    ) {
        // _localFieldCount is passed through unchanged and sizes the observed-field slots that
        // ViewDataBinding keeps for this binding; the views are stored after it in argument order.
        super(_bindingComponent, _root, _localFieldCount);
        this.touchView = touchView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.timeText = timeText;
        this.recordButtonIcon = recordButtonIcon;
        this.waveContainer = waveContainer;
        this.lottieView = lottieView;
        this.hintText = hintText;
        this.statusText = statusText;
        this.toolbarInclude = toolbarInclude;
        this.durationText = durationText;
        this.voiceWave = voiceWave;
    }

    /**
     * It is abstract, so each concrete subclass supplies its own way of applying the model to
     * these views.
     */
    public abstract void setViewModel(@Nullable RecorderViewModel viewModel);

    @NonNull
    public final TouchView touchView;
    
    @NonNull
    public final ConstraintLayout rootLayout;
    
    @NonNull
    public final TextView titleText;
    
    @NonNull
    public final TextView timeText;
    
    @NonNull
    public final ImageView recordButtonIcon;
    
    @NonNull
    public final RelativeLayout waveContainer;
    
    @NonNull
    public final LottieAnimationView lottieView;
    
    @NonNull
    public final TextView hintText;
    
    @NonNull
    public final TextView statusText;
    
    /**
     * This is a binding object, not a View: the toolbar's own views are reached through its
     * fields.
     */
    @NonNull
    public final IncludeInterpretationBinding toolbarInclude;
    
    @NonNull
    public final TextView durationText;
    
    @NonNull
    public final VoiceLineWaveView voiceWave;
}
