/*
 * Binds the record & transcribe screen's views and keeps some of them in step with live values.
 * The two setters store the view model and the scene dialog and mark the binding dirty; the
 * framework then runs executeBindings, which registers up to three LiveData sources in slots 0 to
 * 2 and copies their current values into the time text, the save button, the tip layout and the
 * language label. A change in any registered source calls onFieldChange, which marks the binding
 * dirty again so the next pass repeats the copy.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.main.dialog.LanguageSceneDialog;
import com.solnero.androidrecorder.module.record.presenter.RecordAndTranslatingViewModel;
import com.solnero.androidrecorder.view.TouchView;
import com.solnero.androidrecorder.view.finger.FingerPointEditText;
import com.solnero.androidrecorder.view.volume.VoiceLineWaveView;

import ui.binding.TimeTextBindingAdapter;

/**
 * Data binding of the record & transcribe screen (layout activity_record_and_translating): its
 * views; the recording time (and the save button, shown once something is recorded) bound to the
 * view model's elapsed time, the free-user tip to the VIP state, the language label to the scene
 * picker's summary.
 */
public class ActivityRecordAndTranslatingBinding extends ViewDataBinding {
    /** The title bar of the screen. */
    public static final class TitleLayout {
        public final View layoutTitleBar;
        public final ImageView btnTitleBarLeft;
        public final EditText etTitle;
        public final ImageView btnClearName;
        public final View btnTitleBarRight;
        public final TextView tvAudioSource;
        public final ImageView ivTitleBarRight;

        /**
         * All title views are looked up from the screen's root, not from a title container, so
         * TitleLayout only groups them.
         */
        TitleLayout(View root) {
            layoutTitleBar = root.findViewById(R.id.layout_title_bar);
            btnTitleBarLeft = root.findViewById(R.id.btn_title_bar_left);
            etTitle = root.findViewById(R.id.et_title);
            btnClearName = root.findViewById(R.id.btn_clear_name);
            btnTitleBarRight = root.findViewById(R.id.btn_title_bar_right);
            tvAudioSource = root.findViewById(R.id.tv_audio_source);
            ivTitleBarRight = root.findViewById(R.id.iv_title_bar_right);
        }
    }

    public final TitleLayout titleLayout;
    public final View layoutContent;
    public final TextView tvTitleHint;
    public final View layoutLanguage;
    public final TextView tvLanguage;
    public final ImageView ivLanguageArrow;
    public final ImageView ivAnimGuideSceneSelect;
    public final ImageView ivHeadsetPlug;
    public final ImageView ivFullScreen;
    public final View layoutNoVipTip;
    public final View btnJoinVip;
    public final View layoutFloatHint;
    public final TextView tvFloatHint;
    public final ScrollView scrollView;
    public final FingerPointEditText etRecognizeResult;
    public final TextView tvNoteHint;
    public final View layoutRecordGuide;
    public final LottieAnimationView lottieGuide;
    public final VoiceLineWaveView volumeView;
    public final TextView tvRecordTime;
    public final View btnAddTag;
    public final TouchView btnRecord;
    public final View btnSave;

    @Nullable
    private RecordAndTranslatingViewModel viewModel;
    @Nullable
    private LanguageSceneDialog languageSceneDialog;
    /**
     * LiveData form of the view model's time flow, made once per setViewModel so every rebind
     * registers the same instance in slot 0; null when there is no view model.
     */
    @Nullable
    private LiveData<Long> timeLive;
    /**
     * Starts true so the first pass binds all views; written and read only under this binding's
     * own lock.
     */
    private boolean dirty = true;

    public ActivityRecordAndTranslatingBinding(DataBindingComponent bindingComponent, View root) {
        // Three local field slots, one each for the time, recording and summary LiveData
        // registered in executeBindings.
        super(bindingComponent, root, 3);
        titleLayout = new TitleLayout(root);
        // The content layout is the root itself, not a separate child view.
        layoutContent = root;
        tvTitleHint = root.findViewById(R.id.tv_title_hint);
        layoutLanguage = root.findViewById(R.id.layout_language);
        tvLanguage = root.findViewById(R.id.tv_language);
        ivLanguageArrow = root.findViewById(R.id.iv_language_arrow);
        ivAnimGuideSceneSelect = root.findViewById(R.id.iv_anim_guide_scene_select);
        ivHeadsetPlug = root.findViewById(R.id.iv_headset_plug);
        ivFullScreen = root.findViewById(R.id.iv_full_screen);
        layoutNoVipTip = root.findViewById(R.id.layout_no_vip_tip);
        btnJoinVip = root.findViewById(R.id.btn_join_vip);
        layoutFloatHint = root.findViewById(R.id.layout_float_hint);
        tvFloatHint = root.findViewById(R.id.tv_float_hint);
        scrollView = root.findViewById(R.id.scroll_view);
        etRecognizeResult = root.findViewById(R.id.et_recognize_result);
        tvNoteHint = root.findViewById(R.id.tv_note_hint);
        layoutRecordGuide = root.findViewById(R.id.layout_record_guide);
        lottieGuide = root.findViewById(R.id.lottie_guide);
        volumeView = root.findViewById(R.id.volume_view);
        tvRecordTime = root.findViewById(R.id.tv_record_time);
        btnAddTag = root.findViewById(R.id.btn_add_tag);
        btnRecord = root.findViewById(R.id.btn_record);
        btnSave = root.findViewById(R.id.btn_save);
        // Clears the root's layout tag, then setRootTag stores this binding on the root so the
        // data binding library can find it from the view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable RecordAndTranslatingViewModel viewModel) {
        this.viewModel = viewModel;
        // A new conversion replaces the old one on every call; clearing the view model also clears
        // timeLive, so the time then binds as 0.
        timeLive = viewModel != null ? FlowLiveDataConversions.asLiveData(viewModel.getTime()) : null;
        invalidateAll();
    }

    @Nullable
    public RecordAndTranslatingViewModel getViewModel() {
        return viewModel;
    }

    public void setLanguageSceneDialog(@Nullable LanguageSceneDialog languageSceneDialog) {
        this.languageSceneDialog = languageSceneDialog;
        invalidateAll();
    }

    @Nullable
    public LanguageSceneDialog getLanguageSceneDialog() {
        return languageSceneDialog;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The variable is chosen by its runtime type and variableId is not read; a null argument
        // matches neither type and returns false, leaving both variables unchanged.
        if (variable instanceof RecordAndTranslatingViewModel) {
            setViewModel((RecordAndTranslatingViewModel) variable);
            return true;
        }
        if (variable instanceof LanguageSceneDialog) {
            setLanguageSceneDialog((LanguageSceneDialog) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in any of the three slots marks the binding dirty and is reported as handled,
        // whatever field changed.
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before values are read, so a change that lands during this pass sets
        // it again and brings another rebind instead of being lost.
        synchronized (this) {
            dirty = false;
        }
        // Registering null in a slot removes that slot's earlier observer, so a cleared view model
        // stops time updates.
        updateLiveDataRegistration(0, timeLive);
        Long time = timeLive != null ? timeLive.getValue() : null;
        long elapsed = time != null ? time : 0L;
        TimeTextBindingAdapter.setDurationText(tvRecordTime, elapsed);
        // The save button shows only for a positive elapsed value: no time source or a value of 0
        // hides it, e.g. 0 gives GONE and 1500 gives VISIBLE.
        btnSave.setVisibility(elapsed > 0L ? View.VISIBLE : View.GONE);

        LiveData<Boolean> vip = viewModel != null ? viewModel.getRecordingLive() : null;
        updateLiveDataRegistration(1, vip);
        Boolean isVip = vip != null ? vip.getValue() : null;
        // The tip hides only when the recording LiveData holds true; false, no value yet, or no
        // view model all keep it visible.
        layoutNoVipTip.setVisibility(Boolean.TRUE.equals(isVip) ? View.GONE : View.VISIBLE);

        LiveData<String> summary = languageSceneDialog != null ? languageSceneDialog.getSummary() : null;
        updateLiveDataRegistration(2, summary);
        String label = summary != null ? summary.getValue() : null;
        // A null or empty summary leaves the label's current text in place instead of blanking it.
        if (label != null && !label.isEmpty()) {
            tvLanguage.setText(label);
        }
    }
}
