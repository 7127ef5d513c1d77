/*
 * Declares an abstract data-binding class whose public final fields hold the layout's icons, start
 * button, texts, scroll views, a VoiceLineWaveView and an included IncludeInterpretationBinding.
 * It has two variables, a SimInterpretationViewModel and a KeyboardVisibilityMonitor, whose
 * setters a concrete subclass supplies. The class has no inflate or bind method and no getters, so
 * instances come only through subclasses and the variables are read only through the protected
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.record.activity.simInterpretation.SimInterpretationViewModel;
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView;

import app.keyboard.KeyboardVisibilityMonitor;

/**
 * 同声传译布局的数据绑定类。
 */
public abstract class SimInterpretationBinding extends ViewDataBinding {

    /**
     * Hands bindingComponent, root and localFieldCount to ViewDataBinding and stores the
     * twenty-six remaining arguments by position. Many of them share the TextView or ImageView
     * type, so order is all that ties each argument to its field.
     */
    protected SimInterpretationBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView playIcon, 

 ImageView pauseIcon, 

 Button startButton, 

 TextView titleText, 

 TextView subtitleText, 

 TextView statusText, 

 ImageView closeIcon, 

 ConstraintLayout controlsLayout, 

 TextView timeText, 

 TextView totalTimeText, 

 ImageView micIcon, 

 ImageView speakerIcon, 

 TextView hintText, 

 RelativeLayout bottomLayout, 

 ConstraintLayout rootLayout, 

 LottieAnimationView animationView, 

 TextView leftText, 

 TextView rightText, 

 TextView centerText, 

 ImageView arrowIcon, 

 ScrollView topScrollView, 

 ScrollView bottomScrollView, 

 IncludeInterpretationBinding includedBinding, 

 TextView firstText, 

 TextView secondText, 

 VoiceLineWaveView waveView
        ) {
        super(bindingComponent, root, localFieldCount );
                this.playIcon = playIcon;

                this.pauseIcon = pauseIcon;

                this.startButton = startButton;

                this.titleText = titleText;

                this.subtitleText = subtitleText;

                this.statusText = statusText;

                this.closeIcon = closeIcon;

                this.controlsLayout = controlsLayout;

                this.timeText = timeText;

                this.totalTimeText = totalTimeText;

                this.micIcon = micIcon;

                this.speakerIcon = speakerIcon;

                this.hintText = hintText;

                this.bottomLayout = bottomLayout;

                this.rootLayout = rootLayout;

                this.animationView = animationView;

                this.leftText = leftText;

                this.rightText = rightText;

                this.centerText = centerText;

                this.arrowIcon = arrowIcon;

                this.topScrollView = topScrollView;

                this.bottomScrollView = bottomScrollView;

                this.includedBinding = includedBinding;

                this.firstText = firstText;

                this.secondText = secondText;

                this.waveView = waveView;

            }

    public final  ImageView playIcon;

    public final  ImageView pauseIcon;

    public final  Button startButton;

    public final  TextView titleText;

    public final  TextView subtitleText;

    public final  TextView statusText;

    public final  ImageView closeIcon;

    public final  ConstraintLayout controlsLayout;

    public final  TextView timeText;

    public final  TextView totalTimeText;

    public final  ImageView micIcon;

    public final  ImageView speakerIcon;

    public final  TextView hintText;

    public final  RelativeLayout bottomLayout;

    /**
     * Stored apart from root, which goes to ViewDataBinding; nothing here checks whether the two
     * are the same view.
     */
    public final  ConstraintLayout rootLayout;

    public final  LottieAnimationView animationView;

    public final  TextView leftText;

    public final  TextView rightText;

    public final  TextView centerText;

    public final  ImageView arrowIcon;

    public final  ScrollView topScrollView;

    public final  ScrollView bottomScrollView;

    /**
     * Binding of an included layout; its own views are reached through it.
     */
    public final  IncludeInterpretationBinding includedBinding;

    public final  TextView firstText;

    public final  TextView secondText;

    /**
     * A VoiceLineWaveView, not the WaveView type held by AudioPlayerBinding and
     * AudioRecordBinding.
     */
    public final  VoiceLineWaveView waveView;

    /**
     * Backs the variable simViewModel, whose setter is named setViewModel.
     */
    protected SimInterpretationViewModel simViewModel;

    /**
     * Backs the variable named interpretationModel even though its type is
     * KeyboardVisibilityMonitor; setInterpretationModel assigns it.
     */
    protected KeyboardVisibilityMonitor interpretationModel;

    /**
     * Sets the variable simViewModel.
     * @param simViewModel Value of the variable
     */
    public abstract void setViewModel(@Nullable SimInterpretationViewModel simViewModel);

    /**
     * Sets the variable interpretationModel.
     * @param interpretationModel Value of the variable
     */
    public abstract void setInterpretationModel(@Nullable KeyboardVisibilityMonitor interpretationModel);

}
