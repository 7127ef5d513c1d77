/*
 * Abstract data-binding base for the activity_audio_split layout. It keeps final references to the
 * wave view, playback buttons, seek bar, time labels, an animation view, the clip-split layout and
 * an included toolbar binding, plus a bindable WaveViewModel. A concrete subclass supplies the
 * views through the constructor and implements setWaveViewModel. inflate goes through the default
 * binding component and ViewDataBinding.inflateInternal, and casts whatever binding the
 * data-binding mapper creates for the layout to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.record.activity.WaveViewModel;
import com.solnero.androidrecorder.view.audio.WaveView;
import com.solnero.androidrecorder.view.audio.split.ClipsSplitLayout;

public abstract class RecordWaveBinding2 extends ViewDataBinding {
    @NonNull
    public final WaveView waveView;
    @NonNull
    public final ProofEditBinding includedToolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ConstraintLayout waveContainer;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView labelText;
    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final ImageView nextButton;
    @NonNull
    public final ImageView speedButton;
    @NonNull
    public final ImageView playButton;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ImageView prevButton;

    @Bindable
    protected WaveViewModel mWaveViewModel;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView durationText
            ;
    @NonNull
    public final TextView positionText
            ;
    @NonNull
    public final TextView elapsedText
            ;
    @NonNull
    public final TextView remainingText
            ;
    @NonNull
    public final LottieAnimationView lottieView;
    @NonNull
    public final ClipsSplitLayout clipsSplitLayout;

    public final ConstraintLayout controlLayout;

    /**
     * The views arrive positionally in this parameter order, not the field order. durationText,
     * elapsedText, positionText and remainingText are all TextViews, so a subclass that swaps two
     * of them compiles but shows times in the wrong labels.
     */
    protected RecordWaveBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                 TextView titleText,
                                 ImageView moreButton,
                                 ConstraintLayout controlLayout
            , ImageView nextButton, ImageView speedButton, ImageView playButton
            , ImageView closeButton, ImageView prevButton
            , LottieAnimationView lottieView
            , ClipsSplitLayout clipsSplitLayout
            , ConstraintLayout waveContainer
            , SeekBar seekBar
            , ProofEditBinding includedToolbar
            , TextView statusText, TextView hintText, TextView labelText, TextView durationText
            , TextView elapsedText, TextView positionText, TextView remainingText,
                                 View divider,
                                 WaveView waveView
    ) {
        // _localFieldCount sets how many observable slots the base class reserves for the
        // subclass's registrations.
        super(_bindingComponent, _root, _localFieldCount);
        this.moreButton = moreButton;
        this.nextButton = nextButton;
        this.speedButton = speedButton;
        this.playButton = playButton;
        this.closeButton = closeButton;
        this.prevButton = prevButton;
        this.seekBar = seekBar;
        this.waveView = waveView;
        this.includedToolbar = includedToolbar;
        this.titleText = titleText;
        this.statusText = statusText;
        this.hintText = hintText;
        this.waveContainer = waveContainer;
        this.labelText = labelText;
        this.divider = divider;
        this.durationText = durationText;
        this.elapsedText = elapsedText;
        this.remainingText = remainingText;
        this.positionText = positionText;
        this.lottieView = lottieView;
        this.clipsSplitLayout = clipsSplitLayout;
        this.controlLayout = controlLayout;


    }

    public static RecordWaveBinding2 inflate(LayoutInflater inflater) {
        // Uses the app-wide default component held by DataBindingUtil.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecordWaveBinding2 inflateWithComponent(LayoutInflater inflater, Object _bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the root to a
        // hierarchy itself. The cast throws ClassCastException if the mapper returns a binding of
        // another class for this layout.
        return (RecordWaveBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.activity_audio_split, null, false, _bindingComponent);
    }


    /**
     * Abstract; the concrete subclass decides how the model reaches mWaveViewModel and the bound
     * views.
     */
    public abstract void setWaveViewModel(@Nullable WaveViewModel waveViewModel);


}
