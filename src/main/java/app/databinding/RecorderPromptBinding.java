/*
 * Holds references to the views of a data-bound layout and the RecorderPromptViewModel it binds
 * to. The constructor passes the root and local field count to ViewDataBinding and stores each
 * given view, including one nested binding. setViewModel is left abstract for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptViewModel;
import com.solnero.androidrecorder.view.TouchView;
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView;

public abstract class RecorderPromptBinding extends ViewDataBinding {

    @Bindable
    protected RecorderPromptViewModel viewModel;

    // views
    @NonNull
    public final TouchView touchView;
    @NonNull
    public final TextView labelHeader;
    @NonNull
    public final LinearLayout layoutLeft;
    @NonNull
    public final LinearLayout layoutRight;
    @NonNull
    public final TextView labelTitle;
    @NonNull
    public final EditText inputText;
    @NonNull
    public final ImageView iconStart;
    @NonNull
    public final ImageView iconEnd;
    @NonNull
    public final LinearLayout layoutTop;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final LottieAnimationView lottieAnimation;
    @NonNull
    public final ScrollView scrollContent;

    /**
     * A binding object for an included layout rather than a single View; the included views are
     * reached through its own fields.
     */
    @NonNull
    public final IncludeInterpretationBinding includeToolbar;
    @NonNull
    public final TextView labelCount;
    @NonNull
    public final TextView labelHint;
    @NonNull
    public final VoiceLineWaveView voiceWave;

    /**
     * Performs no lookups or null checks, because the caller supplies every view already resolved.
     * localFieldCount is the number of observables ViewDataBinding will track.
     */
    protected RecorderPromptBinding(Object bindingComponent, View root, int localFieldCount, TouchView touchView, TextView labelHeader, LinearLayout layoutLeft, LinearLayout layoutRight, TextView labelTitle, EditText inputText, ImageView iconStart, ImageView iconEnd, LinearLayout layoutTop, LinearLayout layoutBottom, LottieAnimationView lottieAnimation, ScrollView scrollContent, IncludeInterpretationBinding includeToolbar, TextView labelCount, TextView labelHint, VoiceLineWaveView voiceWave) {
        super(bindingComponent, root, localFieldCount);
        this.touchView = touchView;
        this.labelHeader = labelHeader;
        this.layoutLeft = layoutLeft;
        this.layoutRight = layoutRight;
        this.labelTitle = labelTitle;
        this.inputText = inputText;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.layoutTop = layoutTop;
        this.layoutBottom = layoutBottom;
        this.lottieAnimation = lottieAnimation;
        this.scrollContent = scrollContent;

        this.includeToolbar = includeToolbar;
        this.labelCount = labelCount;
        this.labelHint = labelHint;
        this.voiceWave = voiceWave;


    }

    /**
     * Null is accepted, as the annotation shows.
     */
    public abstract void setViewModel(@Nullable RecorderPromptViewModel viewModel);
}
