/*
 * Declares the data-binding class for the activity_audio_compression layout. It exposes the
 * layout's views and an included title-bar binding as public final fields, plus two variables, an
 * AudioCompressionModel and a WaveViewModel. The class is abstract: a concrete subclass supplies
 * the two setters, while the getters here only read the protected fields. inflate creates the view
 * with no parent through ViewDataBinding.inflateInternal, using the default binding component
 * unless one is passed in.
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
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.util.AudioCompressionModel;
import com.solnero.androidrecorder.module.record.activity.WaveViewModel;
import com.solnero.androidrecorder.view.audio.CompressSeekbar;
import com.solnero.androidrecorder.view.audio.FramePlayLine;
import com.solnero.androidrecorder.view.audio.WaveView;
import com.solnero.androidrecorder.view.player.AudioPlayButton;

/**
 * 音频压缩布局的数据绑定类。
 */
public abstract class AudioRecordBinding extends ViewDataBinding {

    /**
     * Passes bindingComponent, root and localFieldCount to ViewDataBinding, then stores each
     * argument in the field of the same name. Many arguments share a type, such as the eleven
     * TextViews, so swapping two of them would still compile but would bind the wrong view.
     */
    protected AudioRecordBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleText, 

 AudioPlayButton playButton, 

 TextView timeText, 

 CompressSeekbar compressSeekBar, 

 ConstraintLayout controlsLayout, 

 FramePlayLine framePlayLine, 

 ImageView firstIcon, 

 ImageView secondIcon, 

 LottieAnimationView animationView, 

 ConstraintLayout contentLayout, 

 SeekBar progressSeekBar, 

 LayoutWaveTitleBarBinding includedBinding, 

 TextView firstText, 

 TextView secondText, 

 TextView thirdText, 

 TextView fourthText, 

 TextView fifthText, 

 TextView sixthText, 

 TextView seventhText, 

 TextView eighthText, 

 TextView ninthText, 

 TextView tenthText, 

 TextView eleventhText, 

 View firstDivider, 

 View secondDivider, 

 WaveView waveView
        ) {
        super(bindingComponent, root, localFieldCount );
                this.titleText = titleText;

                this.playButton = playButton;

                this.timeText = timeText;

                this.compressSeekBar = compressSeekBar;

                this.controlsLayout = controlsLayout;

                this.framePlayLine = framePlayLine;

                this.firstIcon = firstIcon;

                this.secondIcon = secondIcon;

                this.animationView = animationView;

                this.contentLayout = contentLayout;

                this.progressSeekBar = progressSeekBar;

                // Binding of the included title-bar layout; its views are reached through this
                // object, not as fields of this class.
                this.includedBinding = includedBinding;

                this.firstText = firstText;

                this.secondText = secondText;

                this.thirdText = thirdText;

                this.fourthText = fourthText;

                this.fifthText = fifthText;

                this.sixthText = sixthText;

                this.seventhText = seventhText;

                this.eighthText = eighthText;

                this.ninthText = ninthText;

                this.tenthText = tenthText;

                this.eleventhText = eleventhText;

                this.firstDivider = firstDivider;

                this.secondDivider = secondDivider;

                this.waveView = waveView;

            }

    public final  TextView titleText;

    public final  AudioPlayButton playButton;

    public final  TextView timeText;

    public final  CompressSeekbar compressSeekBar;

    public final  ConstraintLayout controlsLayout;

    public final  FramePlayLine framePlayLine;

    public final  ImageView firstIcon;

    public final  ImageView secondIcon;

    public final  LottieAnimationView animationView;

    public final  ConstraintLayout contentLayout;

    public final  SeekBar progressSeekBar;

    public final  LayoutWaveTitleBarBinding includedBinding;

    public final  TextView firstText;

    public final  TextView secondText;

    public final  TextView thirdText;

    public final  TextView fourthText;

    public final  TextView fifthText;

    public final  TextView sixthText;

    public final  TextView seventhText;

    public final  TextView eighthText;

    public final  TextView ninthText;

    public final  TextView tenthText;

    public final  TextView eleventhText;

    public final  View firstDivider;

    public final  View secondDivider;

    public final  WaveView waveView;

    /**
     * Read by getWaveViewModel; like audioModel, it stays null until something assigns it.
     */
    protected WaveViewModel waveViewModel;

    protected AudioCompressionModel audioModel;

    /**
     * Delegates to the two-argument form with DataBindingUtil's default component, so the view is
     * created unattached and without layout params from a parent.
     */
    @NonNull
    public static AudioRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Overload that takes an explicit binding component. The null parent and false attach flag
     * mean the caller must add getRoot to a view hierarchy itself.
     */
    @Deprecated
    @NonNull
    public static AudioRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_audio_compression, null, false, component);
    }

    /**
     * Sets the variable audioModel.
     * @param audioModel Value of the variable
     */
    public abstract void setAudioModel(@Nullable AudioCompressionModel audioModel);

    /**
     * Returns the field as it stands, which is null if no model has been stored yet.
     */
    @Nullable
    public AudioCompressionModel getAudioModel() {
        return audioModel;
    }

    /**
     * Sets the variable waveViewModel.
     * @param waveViewModel Value of the variable
     */
    public abstract void setWaveViewModel(@Nullable WaveViewModel waveViewModel);

    /**
     * Returns the stored field directly, which is null before any model is stored.
     */
    @Nullable
    public WaveViewModel getWaveViewModel() {
        return waveViewModel;
    }

}
