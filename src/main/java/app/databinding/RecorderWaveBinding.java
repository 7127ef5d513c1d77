package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract data-bound holder. The view fields are fixed at construction, while the two bindable
 * models can be replaced through the abstract setters that subclasses implement.
 */
public abstract class RecorderWaveBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final com.solnero.androidrecorder.view.player.AudioPlayButton playButton;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout controlPanel;

    @androidx.annotation.NonNull
    public final android.widget.TextView durationText;

    @androidx.annotation.NonNull
    public final android.widget.TextView endText;

    @androidx.annotation.NonNull
    public final android.view.View divider;

    @androidx.annotation.NonNull
    public final android.widget.TextView hintText;

    @androidx.annotation.NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;

    /**
     * Set only through setAudioVolumeModel, and may be null.
     */
    @androidx.databinding.Bindable
    protected com.solnero.androidrecorder.module.main.util.AudioVolumeModel audioVolumeModel;

    @androidx.annotation.NonNull
    public final android.widget.ImageView nextButton;

    @androidx.annotation.NonNull
    public final android.widget.ImageView prevButton;

    @androidx.annotation.NonNull
    public final android.widget.SeekBar progressSeekBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView nameText;

    @androidx.annotation.NonNull
    public final android.widget.TextView sizeText;

    @androidx.annotation.NonNull
    public final android.widget.TextView startText;

    @androidx.annotation.NonNull
    public final android.widget.TextView statusText;

    @androidx.annotation.NonNull
    public final android.view.View topDivider;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout waveContainer;

    @androidx.annotation.NonNull
    public final com.solnero.androidrecorder.view.audio.FramePlayLine playLine;

    @androidx.annotation.NonNull
    public final android.widget.TextView timeText;

    @androidx.annotation.NonNull
    public final android.widget.TextView totalTimeText;

    @androidx.databinding.Bindable
    protected com.solnero.androidrecorder.module.record.activity.WaveViewModel waveViewModel;

    @androidx.annotation.NonNull
    public final com.solnero.androidrecorder.view.audio.WaveView waveView;

    @androidx.annotation.NonNull
    public final android.widget.SeekBar volumeSeekBar;

    /**
     * Binding of an included layout. It arrives as the constructor parameter proofEditBarIncl.
     */
    @androidx.annotation.NonNull
    public final ProofEditBinding includedBar;

    /**
     * _localFieldCount is the number of observable slots the subclass registers, and it is passed
     * unchanged to ViewDataBinding. The views are passed in a different order from the field
     * declarations, so each argument must match its parameter name.
     */
    protected RecorderWaveBinding(@androidx.annotation.NonNull Object _bindingComponent, @androidx.annotation.NonNull View _root,
                               int _localFieldCount, @androidx.annotation.NonNull android.widget.TextView timeText,
                               @androidx.annotation.NonNull com.solnero.androidrecorder.view.player.AudioPlayButton playButton,
                               @androidx.annotation.NonNull android.widget.TextView totalTimeText,
                               @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout waveContainer,
                               @androidx.annotation.NonNull com.solnero.androidrecorder.view.audio.FramePlayLine playLine,
                               @androidx.annotation.NonNull android.widget.ImageView prevButton,
                               @androidx.annotation.NonNull android.widget.ImageView nextButton,
                               @androidx.annotation.NonNull com.airbnb.lottie.LottieAnimationView animationView,
                               @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout controlPanel,
                               @androidx.annotation.NonNull android.widget.SeekBar volumeSeekBar,
                               @androidx.annotation.NonNull android.widget.SeekBar progressSeekBar,
                               @androidx.annotation.NonNull ProofEditBinding proofEditBarIncl,
                               @androidx.annotation.NonNull android.widget.TextView startText,
                               @androidx.annotation.NonNull android.widget.TextView endText,
                               @androidx.annotation.NonNull android.widget.TextView nameText,
                               @androidx.annotation.NonNull android.widget.TextView sizeText,
                               @androidx.annotation.NonNull android.widget.TextView durationText,
                               @androidx.annotation.NonNull android.widget.TextView statusText,
                               @androidx.annotation.NonNull android.widget.TextView hintText,
                               @androidx.annotation.NonNull android.view.View divider,
                               @androidx.annotation.NonNull android.view.View topDivider,
                               @androidx.annotation.NonNull com.solnero.androidrecorder.view.audio.WaveView waveView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.timeText = timeText;
        this.playButton = playButton;
        this.totalTimeText = totalTimeText;
        this.waveContainer = waveContainer;
        this.playLine = playLine;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.animationView = animationView;
        this.controlPanel = controlPanel;
        this.volumeSeekBar = volumeSeekBar;
        this.progressSeekBar = progressSeekBar;
        // The parameter and field names differ. The included bar is stored as includedBar.
        this.includedBar = proofEditBarIncl;
        this.startText = startText;
        this.endText = endText;
        this.nameText = nameText;
        this.sizeText = sizeText;
        this.durationText = durationText;
        this.statusText = statusText;
        this.hintText = hintText;
        this.divider = divider;
        this.topDivider = topDivider;
        this.waveView = waveView;
    }

    /**
     * Null is accepted. What a null model shows is decided by the subclass.
     */
    public abstract void setAudioVolumeModel(@androidx.annotation.Nullable com.solnero.androidrecorder.module.main.util.AudioVolumeModel audioVolumeModel);

    public abstract void setWaveViewModel(@androidx.annotation.Nullable com.solnero.androidrecorder.module.record.activity.WaveViewModel waveViewModel);

    /**
     * Uses the default component registered with DataBindingUtil, which may be null.
     */
    @androidx.annotation.NonNull
    public static RecorderWaveBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return RecorderWaveBinding.inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() to a
     * hierarchy itself. The cast only succeeds if the layout is bound to a subclass of this class.
     */
    @Deprecated
    @androidx.annotation.NonNull
    public static RecorderWaveBinding inflateWithComponent(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable Object _bindingComponent) {
        return (RecorderWaveBinding) ViewDataBinding.inflateInternal(inflater, 2131558460, null, false, _bindingComponent);
    }
}
