/*
 * Data-binding implementation over AudioPlayerBinding2 that ties a WaveViewModel's loading flag
 * and a DialogLiveDataState's selected index to the views of a wave player layout. The constructor
 * gathers 53 views into an array through mapBindings and passes them to the parent constructor.
 * After that, the variable setters and the observer callbacks set bits in dirtyFlags and request a
 * rebind. executeBindings takes and clears those bits to decide which views to update: the loading
 * flag shows or hides the animation and the divider, and the selected index marks at most one of
 * six text views through DataBindingAdapter.isSeekSelected. Every read and write of dirtyFlags
 * happens under this binding's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.record.activity.WaveViewModel;
import com.solnero.androidrecorder.view.audio.WaveView;
import com.solnero.androidrecorder.view.audio.scopeview.MiniScopeView;
import com.solnero.androidrecorder.view.dialog.DialogLiveDataState;
import com.solnero.androidrecorder.view.player.AudioPlayButton;
import com.solnero.androidrecorder.view.text.PlayerSpeedView;
import ui.binding.DataBindingAdapter;

public class WavePlayerBinding extends AudioPlayerBinding2 {

    /**
     * No included layouts are registered, so mapBindings fills slots only from binding tags and
     * viewIdIndexes. The view at slot 9 is bound by hand in the constructor instead.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    // Views without binding expressions, mapped to their index in the found views array.
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();

    static {
        // Slots 0 to 8 are left for views that carry binding tags. These ids fill 9 through 52,
        // which together make up the 53 slots requested from mapBindings.
        viewIdIndexes.put(R.id.audio_divider, 9);
        viewIdIndexes.put(R.id.album_view, 10);
        viewIdIndexes.put(R.id.draw_view, 11);
        viewIdIndexes.put(R.id.face_view, 12);
        viewIdIndexes.put(R.id.empty_view, 13);
        viewIdIndexes.put(R.id.log_scroll_view, 14);
        viewIdIndexes.put(R.id.log_header_image, 15);
        viewIdIndexes.put(R.id.header_empty_checkbox, 16);
        viewIdIndexes.put(R.id.header_select_checkbox, 17);
        viewIdIndexes.put(R.id.header_select_all_image, 18);
        viewIdIndexes.put(R.id.header_select_none_image, 19);
        viewIdIndexes.put(R.id.header_select_none_empty_image, 20);
        viewIdIndexes.put(R.id.header_select_none_none_image, 21);
        viewIdIndexes.put(R.id.header_select_none_select_image, 22);
        viewIdIndexes.put(R.id.header_select_progress_image, 23);
        viewIdIndexes.put(R.id.header_empty_image, 24);
        viewIdIndexes.put(R.id.header_select_image, 25);
        viewIdIndexes.put(R.id.header_none_image, 26);
        viewIdIndexes.put(R.id.header_none_none_image, 27);
        viewIdIndexes.put(R.id.log_header_layout, 28);
        viewIdIndexes.put(R.id.log_header_close_button, 29);
        viewIdIndexes.put(R.id.log_header_title_view, 30);
        viewIdIndexes.put(R.id.log_header_delete_view, 31);
        viewIdIndexes.put(R.id.log_header_select_view, 32);
        viewIdIndexes.put(R.id.log_header_other_view, 33);
        viewIdIndexes.put(R.id.log_header_handled_view, 34);
        viewIdIndexes.put(R.id.log_header_error_view, 35);
        viewIdIndexes.put(R.id.log_header_error_count, 36);
        viewIdIndexes.put(R.id.log_header_warn_view, 37);
        viewIdIndexes.put(R.id.log_header_warn_count, 38);
        viewIdIndexes.put(R.id.log_header_info_view, 39);
        viewIdIndexes.put(R.id.log_header_info_count, 40);
        viewIdIndexes.put(R.id.log_header_tip_view, 41);
        viewIdIndexes.put(R.id.log_header_tip_count, 42);
        viewIdIndexes.put(R.id.log_header_tip_line, 43);
        viewIdIndexes.put(R.id.log_header_tip_title, 44);
        viewIdIndexes.put(R.id.log_header_handle_count, 45);
        viewIdIndexes.put(R.id.log_header_sort_view, 46);
        viewIdIndexes.put(R.id.log_header_handle_view, 47);
        viewIdIndexes.put(R.id.log_header_hand_warn_view, 48);
        viewIdIndexes.put(R.id.log_header_hand_warn_title, 49);
        viewIdIndexes.put(R.id.log_header_handled_image, 50);
        viewIdIndexes.put(R.id.log_header_start_button, 51);
        viewIdIndexes.put(R.id.log_header_handled_close_button, 52);
    }

    /**
     * The layout root from slot 0.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 means the loading flag changed, 2 the selected-index LiveData changed, 4 the view
     * model was set, 8 the dialog was set, and 16 everything was invalidated. The field starts
     * with all bits set and is replaced by 16 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public WavePlayerBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root tree once and places each view into its slot, found by tag
        // for slots 0 to 8 and by id for the rest.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 53, includedLayouts, viewIdIndexes));
    }

    private WavePlayerBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Each slot is cast to the type the parent expects, in the parent's parameter order. Slot
        // 9 holds the root of an included layout, which is bound with ProofEditBinding when found
        // and left null otherwise. The 2 is the count of observed local fields, matching ids 0 and
        // 1 used in executeBindings.
        super(bindingComponent, root, 2, (TextView) objects[44], (TextView) objects[45], (AudioPlayButton) objects[51], (NestedScrollView) objects[14], (ImageView) objects[37], (ImageView) objects[41], (CheckBox) objects[17], (CheckBox) objects[16], (ImageView) objects[50], (ImageView) objects[52], (ImageView) objects[26], (ImageView) objects[21], (ImageView) objects[24], (ImageView) objects[19], (ImageView) objects[35], (ImageView) objects[39], (ImageView) objects[27], (ImageView) objects[22], (LottieAnimationView) objects[2], (ConstraintLayout) objects[46], (LinearLayoutCompat) objects[32], (MiniScopeView) objects[11], (SeekBar) objects[47], (SeekBar) objects[29], (PlayerSpeedView) objects[33], objects[9] != null ? ProofEditBinding.bind((View) objects[9]) : null, (TextView) objects[34], (TextView) objects[38], (TextView) objects[15], (TextView) objects[31], (TextView) objects[30], (TextView) objects[28], (TextView) objects[13], (TextView) objects[36], (TextView) objects[40], (TextView) objects[25], (TextView) objects[20], (TextView) objects[23], (TextView) objects[18], (TextView) objects[49], (TextView) objects[48], (TextView) objects[12], (TextView) objects[43], (TextView) objects[42], (View) objects[1], (WaveView) objects[10], (TextView) objects[3], (TextView) objects[4], (TextView) objects[5], (TextView) objects[6], (TextView) objects[7], (TextView) objects[8]);
        // The views that have binding expressions were located through their tags, and the tags
        // are cleared once those views are captured.
        this.animationView.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag((Object) null);
        this.divider.setTag((Object) null);
        this.hintText.setTag((Object) null);
        this.noteText.setTag((Object) null);
        this.errorText.setTag((Object) null);
        this.warnText.setTag((Object) null);
        this.infoText.setTag((Object) null);
        this.tipText.setTag((Object) null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Schedules the first full bind so every expression is applied once, even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing discards pending bits, which is harmless because 16 is
            // inside both masks checked in executeBindings and so forces every view update.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including bits from observers that have not been bound
            // yet.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onChangeLiveData((MutableLiveData<Integer>) object, fieldId);
        }
        return onChangeObservableFlag((ObservableBoolean) object, fieldId);
    }

    private boolean onChangeObservableFlag(ObservableBoolean localFieldId, int fieldId) {
        // Only fieldId 0 marks the binding dirty. Any other id returns false, and no rebind
        // follows.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeLiveData(MutableLiveData<Integer> localFieldId, int fieldId) {
        // Same rule as for the loading flag: only fieldId 0 sets bit 2.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 9 and 10 are the ids setAudioDialog and setViewModel notify.
        if (9 == variableId) {
            setAudioDialog((DialogLiveDataState) variable);
        } else if (10 == variableId) {
            setViewModel((WaveViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setAudioDialog(DialogLiveDataState AudioDialog) {
        // The field is assigned before the bit is set, so the pass that requestRebind schedules
        // sees the new dialog.
        this.audioDialog = AudioDialog;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        // Notifies listeners of this binding about variable 9, then schedules executeBindings
        // instead of running it immediately.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setViewModel(WaveViewModel ViewModel) {
        // As with the dialog: assign, set bit 4, notify id 10, then schedule a rebind.
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means that a change arriving during this pass sets
        // its bit again and triggers another pass, instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WaveViewModel viewModel = this.viewModel;
        DialogLiveDataState audioDialog = this.audioDialog;
        // 0x15: loading flag changed, view model set, or everything invalidated
        long loadingDirty = dirtyFlags & 0x15L;
        int loadingVisibility;
        // For example, after setViewModel alone, dirtyFlags is 4: 4 & 0x15 = 4, so loading is
        // recomputed, and 4 & 0x1a = 0, so the selection views are untouched.
        if (loadingDirty != 0L) {
            ObservableBoolean viewModelLoading;
            if (viewModel != null) {
                viewModelLoading = viewModel.getLoading();
            } else {
                viewModelLoading = null;
            }
            // Switches observation on local field 0 to the current model's flag. Passing null when
            // there is no view model stops reports from a previous flag.
            updateRegistration(0, viewModelLoading);
            boolean loading;
            if (viewModelLoading != null) {
                loading = viewModelLoading.get();
            } else {
                // With no view model or no flag, loading counts as false, so the views are hidden.
                loading = false;
            }
            if (loadingDirty != 0L) {
                dirtyFlags |= loading ? 64L : 32L;
            }
            if (!loading) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                loadingVisibility = 8;
            } else {
                loadingVisibility = 0;
            }
        } else {
            // Never applied, because visibility is only written under the same 0x15 check below.
            loadingVisibility = 0;
        }
        // 0x1a: selected index changed, dialog set, or everything invalidated
        long dialogDirty = 0x1aL & dirtyFlags;
        boolean errorSelected;
        boolean warnSelected;
        boolean infoSelected;
        boolean tipSelected;
        boolean hintSelected;
        boolean noteSelected;
        if (dialogDirty != 0L) {
            LiveData integerLiveData;
            if (audioDialog != null) {
                integerLiveData = audioDialog.getIntegerLiveData();
            } else {
                integerLiveData = null;
            }
            // Observes the dialog's LiveData as local field 1, so each new value sets bit 2
            // through onChangeLiveData.
            updateLiveDataRegistration(1, integerLiveData);
            // safeUnbox turns a null Integer into 0, so a missing dialog or an unset value selects
            // the hint text. A value of 3 selects only the warn text, and values outside 0 to 5
            // select none.
            int selectedIndex = ViewDataBinding.safeUnbox(integerLiveData != null ? (Integer) integerLiveData.getValue() : null);
            errorSelected = selectedIndex == 2;
            warnSelected = selectedIndex == 3;
            infoSelected = selectedIndex == 4;
            tipSelected = selectedIndex == 5;
            hintSelected = selectedIndex == 0;
            noteSelected = selectedIndex == 1;
        } else {
            // Placeholders only, because the adapter calls below run only when dialogDirty is set.
            noteSelected = false;
            tipSelected = false;
            errorSelected = false;
            warnSelected = false;
            hintSelected = false;
            infoSelected = false;
        }
        // Both views share one visibility: shown while loading, gone otherwise.
        if ((dirtyFlags & 0x15L) != 0L) {
            this.animationView.setVisibility(loadingVisibility);
            this.divider.setVisibility(loadingVisibility);
        }
        if (dialogDirty != 0L) {
            // Each call passes a text view and whether its index is the selected one, so all six
            // are rewritten together and a previously selected view is cleared.
            DataBindingAdapter.isSeekSelected(this.hintText, hintSelected);
            DataBindingAdapter.isSeekSelected(this.noteText, noteSelected);
            DataBindingAdapter.isSeekSelected(this.errorText, errorSelected);
            DataBindingAdapter.isSeekSelected(this.warnText, warnSelected);
            DataBindingAdapter.isSeekSelected(this.infoText, infoSelected);
            DataBindingAdapter.isSeekSelected(this.tipText, tipSelected);
        }
    }
}
