/*
 * Concrete ViewDataBinding for a layout of 23 mapped views that keeps two text views in step with
 * two LiveData<Float> values of a PlayerModel. A static table maps view ids to slots in the
 * bindings array, and the private constructor unpacks that array into the superclass fields.
 * Changes are recorded as bits in mDirtyFlags: setListState sets 8, a duration LiveData change
 * sets 1, a position change sets 2, and invalidateAll sets 32. executeBindings, run by the
 * framework after a rebind request, takes and clears the bits under the object's lock. It then
 * refreshes only the text whose inputs changed and re-registers observers on the current LiveData
 * objects.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.module.record.activity.MultProofEditViewModel;
import com.solnero.androidrecorder.module.record.activity.PlayerModel;

import ui.binding.TimeTextBindingAdapter;

public class MultProofEditBinding2 extends MultProofEditBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Indices 0 to 2 are not in this table; mapBindings fills those from the tags the layout
     * assigns, and fills 3 to 22 from the ids listed here.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits, read and written only while holding the lock on this.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // View id -> index in the bindings array
        sparseIntArray.put(R.id.includedPanelRoot, 3);
        sparseIntArray.put(R.id.mpe_side_panel, 4);
        sparseIntArray.put(R.id.mpe_edit_panel, 5);
        sparseIntArray.put(R.id.mpe_play, 6);
        sparseIntArray.put(R.id.mpe_list, 7);
        sparseIntArray.put(R.id.panelLeft, 8);
        sparseIntArray.put(R.id.mpe_title, 9);
        sparseIntArray.put(R.id.mpe_split, 10);
        sparseIntArray.put(R.id.mpe_cursor_back, 11);
        sparseIntArray.put(R.id.mpe_merge_up, 12);
        sparseIntArray.put(R.id.mpe_merge_down, 13);
        sparseIntArray.put(R.id.mpe_play_current, 14);
        sparseIntArray.put(R.id.mpe_divider, 15);
        sparseIntArray.put(R.id.mpe_top_panel, 16);
        sparseIntArray.put(R.id.mpe_proof_layout, 17);
        sparseIntArray.put(R.id.mpe_tutorial, 18);
        sparseIntArray.put(R.id.seekBar, 19);
        sparseIntArray.put(R.id.mpe_play_image, 20);
        sparseIntArray.put(R.id.sectionThree, 21);
        sparseIntArray.put(R.id.rowOne, 22);
    }

    public MultProofEditBinding2(DataBindingComponent dataBindingComponent, View view) {
        // The 23 matches the highest index used, 22, plus one.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 23, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        float progress;
        // Takes and clears the flags in one locked step, so a change that arrives while binding
        // sets new bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PlayerModel playerModel = this.listState;
        float volume = 0.0f;
        // 43 is 32, 8, 2 and 1 combined, so this block runs if either LiveData must be re-read.
        // Example: after setListState the flags are 8, and 8 & 41 and 8 & 42 are both non-zero, so
        // both texts refresh. After only a position change the flags are 2, so 2 & 41 is 0 and
        // only the 42 path runs.
        if ((dirtyFlags & 43) != 0) {
            if ((dirtyFlags & 41) != 0) {
                LiveData<Float> time = null;
                if (playerModel != null) {
                    time = playerModel.getDurationLive();
                }
                // Slot 0 observes the duration LiveData; passing null when there is no model drops
                // any earlier observer in that slot.
                updateLiveDataRegistration(0, time);
                // safeUnbox turns a null or unset value into 0f, so a missing model shows a zero.
                progress = ViewDataBinding.safeUnbox(time != null ? time.getValue() : null);
            } else {
                progress = 0.0f;
            }
            if ((dirtyFlags & 42) != 0) {
                LiveData<Float> time2 = null;
                if (playerModel != null) {
                    time2 = playerModel.getPositionLive();
                }
                // Slot 1 observes the position LiveData, which is the change routed to
                // onChangeModelVolume.
                updateLiveDataRegistration(1, time2);
                volume = ViewDataBinding.safeUnbox(time2 != null ? time2.getValue() : null);
            }
        } else {
            progress = 0.0f;
        }
        // The position value goes to hintText and the duration value goes to pageText; each is
        // written only when its own bit, the model bit 8 or the full-rebind bit 32 is set.
        if ((dirtyFlags & 42) != 0) {
            TimeTextBindingAdapter.setFormattedCount(this.hintText, volume);
        }
        if ((dirtyFlags & 41) != 0) {
            TimeTextBindingAdapter.setFormattedCount(this.pageText, progress);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the full-rebind bit 32 left by the constructor, counts as
            // pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than adding to them; 32 is included in both masks 41 and
            // 42, so the next pass rebuilds every expression.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls: 0 for duration, 1 for position;
        // unknown slots return false, so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeModelProgress((LiveData<Float>) object, fieldId);
            default:
                if (localFieldId != 1) {
                    return false;
                }
                return onChangeModelVolume((LiveData<Float>) object, fieldId);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Chooses the setter by the value's runtime type; variableId is not consulted, and null
        // matches neither type, so it returns false.
        if (variable instanceof PlayerModel) {
            setListState((PlayerModel) variable);
            return true;
        }
        if (variable instanceof MultProofEditViewModel) {
            setViewModel((MultProofEditViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListState(@Nullable PlayerModel playerModel) {
        this.listState = playerModel;
        synchronized (this) {
            // Bit 8 appears in both masks, so a new model re-reads both LiveData values and moves
            // both observers to the new objects.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable MultProofEditViewModel viewModel) {
        // Only stores the value; it sets no dirty bit and requests no rebind, since
        // executeBindings never reads viewModel.
        this.viewModel = viewModel;
    }

    private MultProofEditBinding2(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 2 passed as localFieldCount reserves the two observer slots used in executeBindings.
        // The included panel is wrapped in a ProofEditBinding only when mapBindings found it,
        // otherwise that field is null.
        super(dataBindingComponent, view, 2, (Button) bindings[21], (TextView) bindings[9], (Button) bindings[22], (ImageView) bindings[18], (ConstraintLayout) bindings[16], (ConstraintLayout) bindings[5], (TextView) bindings[6], (ImageView) bindings[20], (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[4], (LinearLayout) bindings[17], (ConstraintLayout) bindings[0], (RecyclerView) bindings[7], (SeekBar) bindings[19], bindings[3] != null ? ProofEditBinding.bind((View) bindings[3]) : null, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[13], (TextView) bindings[12], (TextView) bindings[11], (TextView) bindings[10], (TextView) bindings[14], (View) bindings[15]);
        this.mDirtyFlags = -1L;
        // Clears the binding tags that mapBindings read from these views.
        this.toolsPanel.setTag(null);
        this.hintText.setTag(null);
        this.pageText.setTag(null);
        setRootTag(view);
        // Sets the flags to 32 and requests a rebind, so the texts are filled on the first pass.
        invalidateAll();
    }

    private boolean onChangeModelVolume(LiveData<Float> liveData, int fieldId) {
        // LiveData changes arrive with field id 0; any other id is ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 is in mask 42 only, so just the position text is rewritten.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeModelProgress(LiveData<Float> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 is in mask 41 only, so just the duration text is rewritten.
            this.mDirtyFlags |= 1;
        }
        return true;
    }
}
