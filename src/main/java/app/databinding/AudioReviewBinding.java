/*
 * Binds the audio review screen's views to two variables, a PlayerModel presenter and an
 * AudioReviewViewModel; the view fields come from the RecordFragmentBinding superclass. Setters
 * and observer callbacks only set bits in mDirtyFlags under the instance lock and request a
 * rebind. executeBindings later takes and clears those bits, then updates only the views whose
 * mask overlaps them. Eight observable slots tie the presenter's duration LiveData and seven
 * view-model LiveData or StateFlow sources to bits 0x1 to 0x80. Bit 0x100 marks a new presenter,
 * 0x400 a new view model and 0x800 a full invalidation.
 */
package app.databinding;

import com.solnero.androidrecorder.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;

import com.solnero.androidrecorder.module.record.activity.AudioReviewViewModel;
import com.solnero.androidrecorder.module.record.activity.PlayerModel;

import ui.binding.TimeTextBindingAdapter;
import ui.binding.WidgetBindingAdapter;

public class AudioReviewBinding extends app.databinding.RecordFragmentBinding {

    /**
     * Null because the layout has no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the resource id of each view that is found by id to its slot in the bindings array. The
     * puts below fill slots 10 to 49 of the 50-slot array, and mapBindings places the remaining
     * views in slots 0 to 9.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_mult_speaker, 10);
        sViewsWithIds.put(R.id.layout_mult_speaker_vip, 11);
        sViewsWithIds.put(R.id.scroll_view_recognize, 12);
        sViewsWithIds.put(R.id.edit_recognize_result, 13);
        sViewsWithIds.put(R.id.layout_translate_result, 14);
        sViewsWithIds.put(R.id.scroll_view_translate, 15);
        sViewsWithIds.put(R.id.icon_forward, 16);
        sViewsWithIds.put(R.id.layout_full_screen_bottom, 17);
        sViewsWithIds.put(R.id.animation_view2, 18);
        sViewsWithIds.put(R.id.layout_word_count, 19);
        sViewsWithIds.put(R.id.layout_player, 20);
        sViewsWithIds.put(R.id.icon_rewind, 21);
        sViewsWithIds.put(R.id.layout_translate_progress, 22);
        sViewsWithIds.put(R.id.title_view, 23);
        sViewsWithIds.put(R.id.layout_top, 24);
        sViewsWithIds.put(R.id.icon_full_screen_play, 25);
        sViewsWithIds.put(R.id.layout_vip_recognize, 26);
        sViewsWithIds.put(R.id.tv_translate_result, 27);
        sViewsWithIds.put(R.id.animation_translate_loading, 28);
        sViewsWithIds.put(R.id.bottom_divider, 29);
        sViewsWithIds.put(R.id.layout_recognizing, 30);
        sViewsWithIds.put(R.id.menu_cut, 31);
        sViewsWithIds.put(R.id.menu_translate, 32);
        sViewsWithIds.put(R.id.menu_copy, 33);
        sViewsWithIds.put(R.id.menu_share, 34);
        sViewsWithIds.put(R.id.divider_view, 35);
        sViewsWithIds.put(R.id.layout_non_vip, 36);
        sViewsWithIds.put(R.id.iv_cancel_translate, 37);
        sViewsWithIds.put(R.id.review_seek_bar, 38);
        sViewsWithIds.put(R.id.tv_duration, 39);
        sViewsWithIds.put(R.id.layout_to_text, 40);
        sViewsWithIds.put(R.id.layout_full_screen_btn, 41);
        sViewsWithIds.put(R.id.icon_convert_close, 42);
        sViewsWithIds.put(R.id.layout_player_set, 43);
        sViewsWithIds.put(R.id.check_play, 44);
        sViewsWithIds.put(R.id.layout_flag_manager, 45);
        sViewsWithIds.put(R.id.layout_record_and_translating, 46);
        sViewsWithIds.put(R.id.layout_to_edit, 47);
        sViewsWithIds.put(R.id.layout_menus, 48);
        sViewsWithIds.put(R.id.layout_content, 49);
    }

    public AudioReviewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array indexed by the slot numbers
        // above, so the count 50 must be larger than every slot number used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    private AudioReviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots, matching cases 0 to 7 of onFieldChange. The
        // views follow in the order the superclass constructor expects, and each cast throws
        // ClassCastException if its slot holds a view of another type.
        super(bindingComponent, root, 8
            , (android.view.View) bindings[35]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.CheckBox) bindings[44]
            , (android.widget.ImageView) bindings[37]
            , (android.view.View) bindings[29]
            , (android.widget.EditText) bindings[13]
            , (android.widget.FrameLayout) bindings[49]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[46]
            , (com.airbnb.lottie.LottieAnimationView) bindings[28]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (com.solnero.androidrecorder.module.record.view.RecorderMenuView) bindings[33]
            , (com.solnero.androidrecorder.module.record.view.RecorderMenuView) bindings[32]
            , (com.solnero.androidrecorder.module.record.view.RecorderMenuView) bindings[34]
            , (com.solnero.androidrecorder.module.record.view.RecorderMenuView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ScrollView) bindings[12]
            , (android.widget.ScrollView) bindings[15]
            , (com.solnero.androidrecorder.view.TagSeekBar) bindings[38]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find these bound views.
        this.backIcon.setTag(null);
        this.icon6.setTag(null);
        this.icon3.setTag(null);
        this.sizeView.setTag(null);
        this.animationView3.setTag(null);
        this.controlsLayout.setTag(null);
        this.timeView.setTag(null);
        this.statusView.setTag(null);
        this.noteEditText.setTag(null);
        this.titleView.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Sets the full-invalidation bit and schedules the first bind, which fills every bound
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is part of every mask tested in executeBindings, so this single bit makes
                // every view update. It replaces rather than ORs the flags; bits dropped this way
                // are covered by the full pass.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags need checking, because it has no included child
            // bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /** The layout's two variables: presenter (id 6) and viewModel (id 9), as their setters notify them. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false so the caller can tell that the variable does not belong to
        // this layout. A value of the wrong type throws ClassCastException at the cast.
        if (6 == variableId) {
            setPresenter((com.solnero.androidrecorder.module.record.activity.PlayerModel) variable);
        } else if (9 == variableId) {
            setViewModel((com.solnero.androidrecorder.module.record.activity.AudioReviewViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setPresenter(@Nullable com.solnero.androidrecorder.module.record.activity.PlayerModel Presenter) {
        // Bit 0x100 is only in mask 0x920, so a new presenter recomputes just the time text and
        // none of the view-model views.
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.module.record.activity.AudioReviewViewModel ViewModel) {
        // Bit 0x400 is in every view-model mask (0xcdf and the 0xc.. masks) but not in 0x920, so a
        // new view model recomputes every bound view except the time text.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration or
        // updateStateFlowRegistration in executeBindings. Slot n sets bit 1 << n; for example slot
        // 5 sets 0x20 and slot 7 sets 0x80.
        switch (localFieldId) {
            case 0 :
                return onEnabledChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onPlayingChanged((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onCountChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onPausedChanged((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onLevelChanged((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 6 :
                return onDurationChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onLabelChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // An unknown slot reports no change, so no rebind is scheduled.
        return false;
    }
    private boolean onEnabledChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the observed value itself changed, and returning true tells the base
            // class to schedule a rebind. Any other fieldId is ignored.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPlayingChanged(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelPlaying, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onCountChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPausedChanged(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelPaused, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 5 is registered from the presenter's duration LiveData, which is why its bit 0x20 sits
     * in mask 0x920 next to the presenter bit.
     */
    private boolean onLevelChanged(androidx.lifecycle.MutableLiveData<java.lang.Float> presenterDurationLive, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onDurationChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDuration, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onLabelChanged(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLabel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives during this
        // pass therefore sets new bits and is bound in the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlayerModel presenter = this.presenter;
        float presenterDurationLiveFloat = 0f;
        AudioReviewViewModel viewModel = this.viewModel;

        // 0x920 is full invalidation (0x800), a new presenter (0x100) and a change in its duration
        // LiveData (0x20).
        if ((dirtyFlags & 0x920L) != 0) {
            LiveData<java.lang.Float> presenterDurationLive = null;
            if (presenter != null) {
                presenterDurationLive = presenter.getDurationLive();
            }
            // Registering slot 5 again on each pass moves the observer to the current presenter's
            // LiveData, or removes it when the presenter is null.
            updateLiveDataRegistration(5, presenterDurationLive);
            // safeUnbox turns a missing presenter or a null value into 0f; for example, with no
            // presenter the time view is given 0.
            presenterDurationLiveFloat = androidx.databinding.ViewDataBinding.safeUnbox(presenterDurationLive != null ? presenterDurationLive.getValue() : null);
        }

        int viewModelEnabledInt0;
        int viewModelEnabledInt1;
        int viewModelCountUnboxed;
        java.lang.String viewModelLabel;
        java.lang.String viewModelTitle;
        int viewModelDurationUnboxed;
        int viewModelPlayingInt0;
        int viewModelPausedInt0;
        // 0xcdf is 0x800 and 0x400 plus the bits of slots 0 to 4, 6 and 7, which are all the
        // sources read from the view model. Each value computed in this block is applied below
        // only under the same mask that computed it.
        if ((dirtyFlags & 0xcdfL) != 0) {
            // Starts as GONE and is switched to VISIBLE only when the recognize-running flow is
            // true.
            viewModelPausedInt0 = android.view.View.GONE;

            // Mask 0xc01 is 0x800, 0x400 and slot 0; the same mask guards the icon3 and
            // animationView3 updates below.
            long enabledDirty = dirtyFlags & 0xc01L;
            if (enabledDirty != 0) {
                LiveData<java.lang.Boolean> viewModelEnabledLive = null;
                if (viewModel != null) {
                    viewModelEnabledLive = viewModel.isVipLive();
                }
                updateLiveDataRegistration(0, viewModelEnabledLive);
                // A null view model, a null LiveData or a null value all read as false. In that
                // case icon3 is hidden and animationView3 is shown.
                boolean viewModelEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabledLive != null ? viewModelEnabledLive.getValue() : null);
                if (enabledDirty != 0) {
                    if (viewModelEnabled) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x40000L;
                    }
                }
                // enabled ? View.GONE : View.VISIBLE
                viewModelEnabledInt0 = viewModelEnabled ? android.view.View.GONE : android.view.View.VISIBLE;
                // enabled ? View.VISIBLE : View.GONE
                viewModelEnabledInt1 = viewModelEnabled ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            else {
                viewModelEnabledInt1 = 0;
                viewModelEnabledInt0 = 0;
            }

            long playingDirty = dirtyFlags & 0xc02L;
            if (playingDirty != 0) {
                kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelPlayingFlow = null;
                if (viewModel != null) {
                    viewModelPlayingFlow = viewModel.getPlayingFlow();
                }
                // StateFlow sources are registered through the ktx helper, which observes the flow
                // in slot 1 and reports changes through onPlayingChanged.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelPlayingFlow);
                boolean viewModelPlaying = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPlayingFlow != null ? viewModelPlayingFlow.getValue() : null);
                if (playingDirty != 0) {
                    dirtyFlags |= viewModelPlaying ? 0x8000L : 0x4000L;
                }
                // icon6 is shown only while playing is true; false or a missing flow hides it.
                viewModelPlayingInt0 = viewModelPlaying ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            else {
                viewModelPlayingInt0 = 0;
            }

            if ((dirtyFlags & 0xc04L) != 0) {
                LiveData<java.lang.String> viewModelTitleLive = null;
                if (viewModel != null) {
                    // The title view is fed from the view model's count text, observed in slot 2.
                    viewModelTitleLive = viewModel.getCountText();
                }
                updateLiveDataRegistration(2, viewModelTitleLive);
                viewModelTitle = viewModelTitleLive != null ? viewModelTitleLive.getValue() : null;
            }
            else {
                viewModelTitle = null;
            }

            if ((dirtyFlags & 0xc08L) != 0) {
                LiveData<java.lang.Integer> viewModelCount = null;
                if (viewModel != null) {
                    viewModelCount = viewModel.getProgressLive();
                }
                updateLiveDataRegistration(3, viewModelCount);
                // A null view model or null progress reads as 0, and sizeView is hidden when the
                // value is 0.
                viewModelCountUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCount != null ? viewModelCount.getValue() : null);
            }
            else {
                viewModelCountUnboxed = 0;
            }

            long pausedDirty = dirtyFlags & 0xc10L;
            if (pausedDirty != 0) {
                kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelPausedFlow = null;
                if (viewModel != null) {
                    viewModelPausedFlow = viewModel.getRecognizeRunning();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelPausedFlow);
                // A null flow or value reads as false, leaving backIcon at the GONE set above.
                boolean viewModelPaused = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPausedFlow != null ? viewModelPausedFlow.getValue() : null);
                if (pausedDirty != 0) {
                    dirtyFlags |= viewModelPaused ? 0x20000L : 0x10000L;
                }
                if (viewModelPaused) {
                    viewModelPausedInt0 = android.view.View.VISIBLE;
                }
            }
            else {
                viewModelPausedInt0 = 0;
            }

            if ((dirtyFlags & 0xc40L) != 0) {
                LiveData<java.lang.Integer> viewModelDuration = null;
                if (viewModel != null) {
                    viewModelDuration = viewModel.getLayoutStatus();
                }
                updateLiveDataRegistration(6, viewModelDuration);
                // The layout status drives both the text and the accent of statusView; null reads
                // as 0.
                viewModelDurationUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDuration != null ? viewModelDuration.getValue() : null);
            }
            else {
                viewModelDurationUnboxed = 0;
            }

            if ((dirtyFlags & 0xc80L) != 0) {
                LiveData<java.lang.String> viewModelLabelLive = null;
                if (viewModel != null) {
                    viewModelLabelLive = viewModel.getErrorText();
                }
                updateLiveDataRegistration(7, viewModelLabelLive);
                // A null error text is passed through unchanged to the note edit text.
                viewModelLabel = viewModelLabelLive != null ? viewModelLabelLive.getValue() : null;
            }
            else {
                viewModelLabel = null;
            }
        }
        else {
            // No view-model source is dirty, so these defaults are never applied: every view
            // update below needs one of the bits that were all clear here.
            viewModelPausedInt0 = 0;
            viewModelPlayingInt0 = 0;
            viewModelDurationUnboxed = 0;
            viewModelCountUnboxed = 0;
            viewModelEnabledInt1 = 0;
            viewModelEnabledInt0 = 0;
            viewModelLabel = null;
            viewModelTitle = null;
        }

        if ((dirtyFlags & 0xc10L) != 0) {
            // backIcon is VISIBLE only while recognition runs, otherwise GONE.
            this.backIcon.setVisibility(viewModelPausedInt0);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            this.icon6.setVisibility(viewModelPlayingInt0);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            this.icon3.setVisibility(viewModelEnabledInt1);
            this.animationView3.setVisibility(viewModelEnabledInt0);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            // For example, progress 0 or null gives GONE, and progress 5 gives VISIBLE.
            this.sizeView.setVisibility(viewModelCountUnboxed > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x920L) != 0) {
            // The float duration from the presenter is formatted inside the adapter, not here.
            TimeTextBindingAdapter.setFormattedCount(this.timeView, presenterDurationLiveFloat);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // For example, status 2 shows "2" with the accent colour on, and status 0 shows "0"
            // with it off.
            this.statusView.setText(String.valueOf(viewModelDurationUnboxed));
            WidgetBindingAdapter.setAccentTextColor(this.statusView, viewModelDurationUnboxed != 0);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            // The adapter skips the call when the text is unchanged, so an unchanged value does
            // not reset the edit text or its cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteEditText, viewModelLabel);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
