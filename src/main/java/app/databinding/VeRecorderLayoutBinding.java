/*
 * Abstract base binding for a recorder screen. It holds final references to fourteen parts of the
 * layout, one of them the included title bar as a nested RecorderTitleLayoutBinding, plus a
 * protected VERecorderViewModel field. Concrete subclasses pass the views to the constructor and
 * implement setViewModel. getViewModel returns whatever that field holds, which is null until
 * something assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import databinding.RecorderTitleLayoutBinding;
import com.solnero.androidrecorder.module.record.activity.recorder.VERecorderViewModel;
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView;

public abstract class VeRecorderLayoutBinding extends ViewDataBinding {

    /**
     * This class never assigns the field; it stays null unless a subclass stores a model in it.
     */
    protected VERecorderViewModel viewModel;

    protected VeRecorderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecorderTitleLayoutBinding titleLayout
        , ImageView ivHeadsetPlug
        , View btnJoinVip
        , ConstraintLayout layoutNoVipTip
        , TextView leftText
        , ImageView recordButton
        , VoiceLineWaveView voiceWave
        , TextView subtitleText
        , TextView titleText
        , TextView tagInput
        , LinearLayout optionsLayout
        , TextView bottomText
        , ImageView recordIcon
        , View ivGuide
    ) {
        // _localFieldCount is handed to ViewDataBinding unchanged to size its observed-field
        // slots; the fourteen views are stored after it in argument order.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleLayout = titleLayout;
        this.ivHeadsetPlug = ivHeadsetPlug;
        this.btnJoinVip = btnJoinVip;
        this.layoutNoVipTip = layoutNoVipTip;
        this.leftText = leftText;
        this.recordButton = recordButton;
        this.voiceWave = voiceWave;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.tagInput = tagInput;
        this.optionsLayout = optionsLayout;
        this.bottomText = bottomText;
        this.recordIcon = recordIcon;
        this.ivGuide = ivGuide;
    }

    public abstract void setViewModel(@Nullable VERecorderViewModel viewModel);

    /**
     * The field is returned as it is, so this can be null while no model has been stored.
     */
    public VERecorderViewModel getViewModel() {
        return viewModel;
    }

    /** The title bar (included layout): close, file name, edit and settings buttons, audio source label. */
    @NonNull
    public final RecorderTitleLayoutBinding titleLayout;

    @NonNull
    public final ImageView ivHeadsetPlug;

    /**
     * This is typed only as View, so callers get no narrower type for this field or for ivGuide.
     */
    @NonNull
    public final View btnJoinVip;

    /** The one-minute notice for users without VIP; the subclass hides it for a VIP. */
    @NonNull
    public final ConstraintLayout layoutNoVipTip;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final ImageView recordButton;

    @NonNull
    public final VoiceLineWaveView voiceWave;

    /** The save button. */
    @NonNull
    public final TextView subtitleText;

    /** The add-tag button. */
    @NonNull
    public final TextView titleText;

    /** The elapsed time, which a new tag takes as its label. */
    @NonNull
    public final TextView tagInput;

    /** Opens the effect dialog. */
    @NonNull
    public final LinearLayout optionsLayout;

    /** The chosen effect's name. */
    @NonNull
    public final TextView bottomText;

    @NonNull
    public final ImageView recordIcon;

    @NonNull
    public final View ivGuide;
}
