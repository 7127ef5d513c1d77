package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.record.activity.recorder.VERecorderViewModel;
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView;

/**
 * Base binding for the VE recorder layout. It holds non-null, final view references, and the
 * subclass implements setViewModel and the binding logic.
 */
public abstract class VeRecorderLayoutBinding extends ViewDataBinding {

    /**
     * Written through setViewModel and read by the subclass when it binds.
     */
    protected VERecorderViewModel viewModel;

    /**
     * The subclass must pass the views in exactly this order. Many parameters share a type
     * (ImageView, TextView), so a swap compiles but binds the wrong view.
     */
    protected VeRecorderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backIcon
        , TextView titleText
        , Button confirmButton
        , TextView subtitleText
        , LinearLayout optionsLayout
        , ImageView micIcon
        , ImageView pauseIcon
        , ImageView stopIcon
        , TextView timeText
        , ConstraintLayout contentLayout
        , LottieAnimationView lottieView
        , TextView hintText
        , TextView countText
        , ImageView deleteIcon
        , IncludeInterpretationBinding toolbarInclude
        , TextView leftText
        , TextView rightText
        , TextView bottomText
        , VoiceLineWaveView voiceWave
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.subtitleText = subtitleText;
        this.optionsLayout = optionsLayout;
        this.micIcon = micIcon;
        this.pauseIcon = pauseIcon;
        this.stopIcon = stopIcon;
        this.timeText = timeText;
        this.contentLayout = contentLayout;
        this.lottieView = lottieView;
        this.hintText = hintText;
        this.countText = countText;
        this.deleteIcon = deleteIcon;
        this.toolbarInclude = toolbarInclude;
        this.leftText = leftText;
        this.rightText = rightText;
        this.bottomText = bottomText;
        this.voiceWave = voiceWave;
    }

    /**
     * Null is accepted; the subclass decides what a null model shows.
     */
    public abstract void setViewModel(@Nullable VERecorderViewModel viewModel);

    @NonNull
    public final ImageView backIcon;
    
    @NonNull
    public final TextView titleText;
    
    @NonNull
    public final Button confirmButton;
    
    @NonNull
    public final TextView subtitleText;
    
    @NonNull
    public final LinearLayout optionsLayout;
    
    @NonNull
    public final ImageView micIcon;
    
    @NonNull
    public final ImageView pauseIcon;
    
    @NonNull
    public final ImageView stopIcon;
    
    @NonNull
    public final TextView timeText;
    
    @NonNull
    public final ConstraintLayout contentLayout;
    
    @NonNull
    public final LottieAnimationView lottieView;
    
    @NonNull
    public final TextView hintText;
    
    @NonNull
    public final TextView countText;
    
    @NonNull
    public final ImageView deleteIcon;
    
    /**
     * This is a nested binding for the included layout, not a view.
     */
    @NonNull
    public final IncludeInterpretationBinding toolbarInclude;
    
    @NonNull
    public final TextView leftText;
    
    @NonNull
    public final TextView rightText;
    
    @NonNull
    public final TextView bottomText;
    
    @NonNull
    public final VoiceLineWaveView voiceWave;
}
