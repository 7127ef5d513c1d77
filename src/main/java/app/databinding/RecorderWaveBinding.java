/*
 * Abstract data binding base for a layout with a wave view, playback and seek controls, several
 * duration and status texts and an included title bar. It also carries two bindable models, an
 * audio volume model and a wave view model. The constructor stores each passed view once in a
 * final public field. The models are protected fields that only a concrete subclass writes,
 * through the two abstract setters, and the getters read them back. The static inflate methods
 * create the binding from one fixed layout with no parent, so the caller must attach the root
 * view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RecorderWaveBinding extends androidx.databinding.ViewDataBinding {

    @androidx.annotation.NonNull
    public final com.solnero.androidrecorder.view.player.AudioPlayButton confirmPlayBtn;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout saveLayout;

    @androidx.annotation.NonNull
    public final android.widget.TextView durationText;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvCurduration;

    @androidx.annotation.NonNull
    public final android.view.View divider;

    @androidx.annotation.NonNull
    public final android.widget.TextView hintText;

    @androidx.annotation.NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;

    /**
     * Written only by the subclass's setAudioVolumeModel, and null until then.
     */
    @androidx.databinding.Bindable
    protected com.solnero.androidrecorder.module.main.util.AudioVolumeModel audioVolumeModel;

    @androidx.annotation.NonNull
    public final android.widget.ImageView confirmForwardBtn;

    @androidx.annotation.NonNull
    public final android.widget.ImageView confirmReductionBtn;

    @androidx.annotation.NonNull
    public final android.widget.SeekBar pitchSeekBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView btnSave;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvSeekBarNumber;

    @androidx.annotation.NonNull
    public final android.widget.TextView confirmMCurduration;

    @androidx.annotation.NonNull
    public final android.widget.TextView statusText;

    @androidx.annotation.NonNull
    public final android.view.View topDivider;

    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout waveContainer;

    @androidx.annotation.NonNull
    public final com.solnero.androidrecorder.view.audio.FramePlayLine waveVolView;

    @androidx.annotation.NonNull
    public final android.widget.TextView confirmCurduration;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvMTotalDuration;

    /**
     * Written only by the subclass's setWaveViewModel, and null until then.
     */
    @androidx.databinding.Bindable
    protected com.solnero.androidrecorder.module.record.activity.WaveViewModel waveViewModel;

    @androidx.annotation.NonNull
    public final com.solnero.androidrecorder.view.audio.WaveView waveView;

    @androidx.annotation.NonNull
    public final android.widget.SeekBar volSeekBar;

    /**
     * Binding of an included layout. It arrives as the constructor parameter titleBarIncl.
     */
    @androidx.annotation.NonNull
    public final LayoutWaveTitleBarBinding titleBar;

    /**
     * The parameter order differs from the field order, so a subclass must pass views in this
     * signature's order. _localFieldCount tells ViewDataBinding how many observable slots the
     * subclass uses.
     */
    protected RecorderWaveBinding(@androidx.annotation.NonNull Object _bindingComponent, @androidx.annotation.NonNull View _root,
                               int _localFieldCount, @androidx.annotation.NonNull android.widget.TextView confirmCurduration,
                               @androidx.annotation.NonNull com.solnero.androidrecorder.view.player.AudioPlayButton confirmPlayBtn,
                               @androidx.annotation.NonNull android.widget.TextView tvMTotalDuration,
                               @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout waveContainer,
                               @androidx.annotation.NonNull com.solnero.androidrecorder.view.audio.FramePlayLine waveVolView,
                               @androidx.annotation.NonNull android.widget.ImageView confirmReductionBtn,
                               @androidx.annotation.NonNull android.widget.ImageView confirmForwardBtn,
                               @androidx.annotation.NonNull com.airbnb.lottie.LottieAnimationView animationView,
                               @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout saveLayout,
                               @androidx.annotation.NonNull android.widget.SeekBar volSeekBar,
                               @androidx.annotation.NonNull android.widget.SeekBar pitchSeekBar,
                               @androidx.annotation.NonNull LayoutWaveTitleBarBinding titleBarIncl,
                               @androidx.annotation.NonNull android.widget.TextView confirmMCurduration,
                               @androidx.annotation.NonNull android.widget.TextView tvCurduration,
                               @androidx.annotation.NonNull android.widget.TextView btnSave,
                               @androidx.annotation.NonNull android.widget.TextView tvSeekBarNumber,
                               @androidx.annotation.NonNull android.widget.TextView durationText,
                               @androidx.annotation.NonNull android.widget.TextView statusText,
                               @androidx.annotation.NonNull android.widget.TextView hintText,
                               @androidx.annotation.NonNull android.view.View divider,
                               @androidx.annotation.NonNull android.view.View topDivider,
                               @androidx.annotation.NonNull com.solnero.androidrecorder.view.audio.WaveView waveView) {
        // The base class is set up first. Each view field is final, so it is assigned exactly once
        // below.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmCurduration = confirmCurduration;
        this.confirmPlayBtn = confirmPlayBtn;
        this.tvMTotalDuration = tvMTotalDuration;
        this.waveContainer = waveContainer;
        this.waveVolView = waveVolView;
        this.confirmReductionBtn = confirmReductionBtn;
        this.confirmForwardBtn = confirmForwardBtn;
        this.animationView = animationView;
        this.saveLayout = saveLayout;
        this.volSeekBar = volSeekBar;
        this.pitchSeekBar = pitchSeekBar;
        // The parameter and field names differ. The included bar is stored as titleBar.
        this.titleBar = titleBarIncl;
        this.confirmMCurduration = confirmMCurduration;
        this.tvCurduration = tvCurduration;
        this.btnSave = btnSave;
        this.tvSeekBarNumber = tvSeekBarNumber;
        this.durationText = durationText;
        this.statusText = statusText;
        this.hintText = hintText;
        this.divider = divider;
        this.topDivider = topDivider;
        this.waveView = waveView;
    }

    @androidx.annotation.Nullable
    public com.solnero.androidrecorder.module.main.util.AudioVolumeModel getAudioVolumeModel() {
        // Returns null until a model has been set, since nothing in this class assigns the field.
        return audioVolumeModel;
    }

    @androidx.annotation.Nullable
    public com.solnero.androidrecorder.module.record.activity.WaveViewModel getWaveViewModel() {
        return waveViewModel;
    }

    /**
     * Null is accepted and clears the model. How a change reaches the views is up to the concrete
     * subclass.
     */
    public abstract void setAudioVolumeModel(@androidx.annotation.Nullable com.solnero.androidrecorder.module.main.util.AudioVolumeModel audioVolumeModel);

    public abstract void setWaveViewModel(@androidx.annotation.Nullable com.solnero.androidrecorder.module.record.activity.WaveViewModel waveViewModel);

    @androidx.annotation.NonNull
    public static RecorderWaveBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Uses the process-wide default binding component from DataBindingUtil.
        return RecorderWaveBinding.inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static RecorderWaveBinding inflateWithComponent(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable Object _bindingComponent) {
        // Inflated with no parent and without attaching, so the caller must add the returned root
        // to a view tree. The result of inflateInternal is cast to this type, so the layout's
        // binding must be a RecorderWaveBinding.
        return (RecorderWaveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_audio_volume, null, false, _bindingComponent);
    }
}
