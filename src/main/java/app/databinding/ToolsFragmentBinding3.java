/*
 * Connects the sixteen tool layouts of the tools screen to a ToolsFragmentViewModel through click
 * listeners. The constructor maps the root view into 57 slots with mapBindings, using
 * sViewsWithIds for slots 17 to 56, and passes the views to the ToolsFragmentBinding2 constructor.
 * It then creates one ClickHandler per tool, with a source id from 1 to 16. executeBindings
 * attaches those listeners when the 0x2 dirty flag is set, and onClick turns each source id into
 * an EnToolsFragmentClick value sent to viewModel.i. The view model is read at click time, so
 * bindViewModel only marks a change and does not rebind listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import callback.ClickHandler;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.enums.EnToolsFragmentClick;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel;

/**
 * Acts both as the binding and as the ClickHandler.Listener that receives every tool click.
 */
public class ToolsFragmentBinding3 extends ToolsFragmentBinding2 implements ClickHandler.Listener {

    /**
     * There are no included layouts, so mapBindings is given null for includes.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the array that mapBindings fills; slots 0 to 16, holding the
     * root and the sixteen tool layouts, are not listed here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Each listener field is created once in the constructor and attached in executeBindings; the
     * integer passed to its ClickHandler selects the branch in onClick.
     */
    @Nullable
    private final View.OnClickListener playBackClickListener;
    @Nullable
    private final View.OnClickListener mixingClickListener;
    @Nullable
    private final View.OnClickListener compressionClickListener;
    @Nullable
    private final View.OnClickListener stereoSurroundClickListener;
    @Nullable
    private final View.OnClickListener extractApmClickListener;
    @Nullable
    private final View.OnClickListener splitClickListener;
    @Nullable
    private final View.OnClickListener stereoSeparationClickListener;
    @Nullable
    private final View.OnClickListener extractHumanVoiceClickListener;
    @Nullable
    private final View.OnClickListener volumeAdjustClickListener;
    @Nullable
    private final View.OnClickListener mergeClickListener;
    @Nullable
    private final View.OnClickListener fadeInOutClickListener;
    @Nullable
    private final View.OnClickListener changeVoiceClickListener;
    @Nullable
    private final View.OnClickListener cutClickListener;
    @Nullable
    private final View.OnClickListener variableSpeedClickListener;
    @Nullable
    private final View.OnClickListener stereoSynthesisClickListener;
    @Nullable
    private final View.OnClickListener conversionClickListener;
    // 0x1: view model changed, 0x2: click listeners still to be bound
    private long dirtyFlags;

    static {
        sIncludes = null;
        // Slot numbers here must match the indexes the constructor reads. For example,
        // label_file_compressor goes to slot 20, the constructor casts bindings[20] to TextView,
        // and icon_file_compressor at slot 19 is cast to ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_not_show_string, 17);
        sViewsWithIds.put(R.id.txt_all_functions, 18);
        sViewsWithIds.put(R.id.icon_file_compressor, 19);
        sViewsWithIds.put(R.id.label_file_compressor, 20);
        sViewsWithIds.put(R.id.icon_stereo_sound_synthesis, 21);
        sViewsWithIds.put(R.id.label_stereo_sound_synthesis, 22);
        sViewsWithIds.put(R.id.icon_reverse_play, 23);
        sViewsWithIds.put(R.id.label_reverse_play, 24);
        sViewsWithIds.put(R.id.icon_volume_enlarger, 25);
        sViewsWithIds.put(R.id.label_volume_enlarger, 26);
        sViewsWithIds.put(R.id.icon_music_connector, 27);
        sViewsWithIds.put(R.id.label_music_connector, 28);
        sViewsWithIds.put(R.id.icon_file_splitter, 29);
        sViewsWithIds.put(R.id.label_file_splitter, 30);
        sViewsWithIds.put(R.id.icon_file_format_converter, 31);
        sViewsWithIds.put(R.id.label_file_format_converter, 32);
        sViewsWithIds.put(R.id.icon_a_b_loop, 33);
        sViewsWithIds.put(R.id.label_A_B_loop, 34);
        sViewsWithIds.put(R.id.icon_vocal_border_separation, 35);
        sViewsWithIds.put(R.id.label_vocal_border_separation, 36);
        sViewsWithIds.put(R.id.icon_original_and_serving_separation, 37);
        sViewsWithIds.put(R.id.label_music_changer, 38);
        sViewsWithIds.put(R.id.icon_separate_original_and_accompaniment, 39);
        sViewsWithIds.put(R.id.label_original_and_serving_separation, 40);
        sViewsWithIds.put(R.id.icon_music_separator, 41);
        sViewsWithIds.put(R.id.label_music_separator, 42);
        sViewsWithIds.put(R.id.label_file_cutter, 43);
        sViewsWithIds.put(R.id.icon_speed_changer, 44);
        sViewsWithIds.put(R.id.label_speed_changer, 45);
        sViewsWithIds.put(R.id.icon_variable_speed_modulation, 46);
        sViewsWithIds.put(R.id.icon_file_fade_in_out, 47);
        sViewsWithIds.put(R.id.label_file_fade_in_out, 48);
        sViewsWithIds.put(R.id.icon_volume_change, 49);
        sViewsWithIds.put(R.id.label_volume_change, 50);
        sViewsWithIds.put(R.id.edit_narration_text_to_mp3, 51);
        sViewsWithIds.put(R.id.icon_text_to_adopt, 52);
        sViewsWithIds.put(R.id.label_text_to_adopt, 53);
        sViewsWithIds.put(R.id.edit_narration_character_clone, 54);
        sViewsWithIds.put(R.id.line_ffmpeg, 55);
        sViewsWithIds.put(R.id.line_ffmpeg_traditional, 56);
    }

    public ToolsFragmentBinding3(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 57 slots, one more than the highest slot 56 in sViewsWithIds, and fills them
        // from the view tree before delegating.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }

    private ToolsFragmentBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the parent constructor expects, and a slot holding a
        // different view type throws ClassCastException. Slots 1 to 16 are the tool layouts, and
        // slot 0 is kept for the root.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[34], (android.widget.TextView) bindings[45], (android.widget.TextView) bindings[20], (android.widget.TextView) bindings[26], (android.widget.TextView) bindings[30], (android.widget.TextView) bindings[32], (android.widget.TextView) bindings[48], (android.widget.TextView) bindings[22], (android.widget.TextView) bindings[28], (android.widget.TextView) bindings[36], (android.widget.TextView) bindings[24], (android.widget.TextView) bindings[40], (android.widget.TextView) bindings[38], (android.widget.TextView) bindings[42], (android.widget.TextView) bindings[54], (android.widget.TextView) bindings[51], (android.view.View) bindings[17], (androidx.constraintlayout.widget.ConstraintLayout) bindings[8], (androidx.constraintlayout.widget.ConstraintLayout) bindings[13], (androidx.constraintlayout.widget.ConstraintLayout) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[4], (androidx.constraintlayout.widget.ConstraintLayout) bindings[6], (androidx.constraintlayout.widget.ConstraintLayout) bindings[7], (androidx.constraintlayout.widget.ConstraintLayout) bindings[14], (androidx.constraintlayout.widget.ConstraintLayout) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[5], (androidx.constraintlayout.widget.ConstraintLayout) bindings[9], (androidx.constraintlayout.widget.ConstraintLayout) bindings[3], (androidx.constraintlayout.widget.ConstraintLayout) bindings[11], (androidx.constraintlayout.widget.ConstraintLayout) bindings[10], (androidx.constraintlayout.widget.ConstraintLayout) bindings[12], (androidx.constraintlayout.widget.ConstraintLayout) bindings[16], (androidx.constraintlayout.widget.ConstraintLayout) bindings[15], (androidx.constraintlayout.widget.Guideline) bindings[56], (androidx.constraintlayout.widget.Guideline) bindings[55], (android.widget.ImageView) bindings[33], (android.widget.ImageView) bindings[43], (android.widget.ImageView) bindings[44], (android.widget.ImageView) bindings[19], (android.widget.ImageView) bindings[25], (android.widget.ImageView) bindings[29], (android.widget.ImageView) bindings[31], (android.widget.ImageView) bindings[46], (android.widget.ImageView) bindings[47], (android.widget.ImageView) bindings[21], (android.widget.ImageView) bindings[27], (android.widget.ImageView) bindings[35], (android.widget.ImageView) bindings[23], (android.widget.ImageView) bindings[39], (android.widget.ImageView) bindings[37], (android.widget.ImageView) bindings[41], (android.widget.ImageView) bindings[52], (android.widget.ImageView) bindings[53], (android.widget.ImageView) bindings[49], (android.widget.ImageView) bindings[50], (android.widget.TextView) bindings[18]);
        // -1 sets every bit; invalidateAll at the end of the constructor replaces it with 0x2.
        this.dirtyFlags = -1;
        // Resets to null the tags on the mapped tool layouts and the root once their views are
        // captured.
        this.changeVoiceLayout.setTag(null);
        this.compressionLayout.setTag(null);
        this.conversionLayout.setTag(null);
        this.cutLayout.setTag(null);
        this.extractApmLayout.setTag(null);
        this.extractHumanVoiceLayout.setTag(null);
        this.fadeInOutLayout.setTag(null);
        this.mergeLayout.setTag(null);
        this.mixingLayout.setTag(null);
        this.playBackLayout.setTag(null);
        this.splitLayout.setTag(null);
        this.stereoSeparationLayout.setTag(null);
        this.stereoSurroundLayout.setTag(null);
        this.stereoSynthesisLayout.setTag(null);
        this.variableSpeedLayout.setTag(null);
        this.volumeAdjustLayout.setTag(null);
        rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        playBackClickListener = new ClickHandler(this, 9);
        // Source ids across these handlers: 1 conversion, 2 merge, 3 split, 4 cut, 5 mixing, 6
        // extractApm, 7 extractHumanVoice, 8 changeVoice, 9 playBack, 10 stereoSurround, 11
        // stereoSeparation, 12 stereoSynthesis, 13 compression, 14 fadeInOut, 15 volumeAdjust, 16
        // variableSpeed. Each must match its branch in onClick.
        mixingClickListener = new ClickHandler(this, 5);
        compressionClickListener = new ClickHandler(this, 13);
        stereoSurroundClickListener = new ClickHandler(this, 10);
        extractApmClickListener = new ClickHandler(this, 6);
        splitClickListener = new ClickHandler(this, 3);
        stereoSeparationClickListener = new ClickHandler(this, 11);
        extractHumanVoiceClickListener = new ClickHandler(this, 7);
        volumeAdjustClickListener = new ClickHandler(this, 15);
        mergeClickListener = new ClickHandler(this, 2);
        fadeInOutClickListener = new ClickHandler(this, 14);
        changeVoiceClickListener = new ClickHandler(this, 8);
        cutClickListener = new ClickHandler(this, 4);
        variableSpeedClickListener = new ClickHandler(this, 16);
        stereoSynthesisClickListener = new ClickHandler(this, 12);
        conversionClickListener = new ClickHandler(this, 1);
        // Runs last so the listeners exist before any bind pass can attach them.
        invalidateAll();
    }

    // region Invalidate functions
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped; executeBindings acts only on
            // 0x2, so nothing it uses is lost.
            dirtyFlags = 0x2L;
        }
        // Schedules executeBindings, which will attach all sixteen listeners because 0x2 is set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including 0x1 alone, even though a pass with only 0x1 changes no
            // views.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void bindViewModel(@Nullable ToolsFragmentViewModel ViewModel) {
        // Stores into the inherited field that onClick reads on each click; null is allowed and
        // makes later clicks do nothing.
        this.viewModel = ViewModel;
        synchronized (this) {
            // Marks the view-model change. executeBindings has no branch for 0x1, because the
            // listeners already read the current view model when clicked.
            dirtyFlags |= 0x1L;
        }
        // Tells property observers that property id 9 changed, then requests a bind pass.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    // endregion

    // region Property Field Dirty Callbacks
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never mark this binding dirty.
        return false;
    }

    // endregion

    // region OnClickListener methods
    @SuppressWarnings("unchecked")
    @Override
    public final void onClick(int sourceId, android.view.View v) {
        // Reads the field once into a local so the null check and the call use the same instance
        // even if bindViewModel runs in between.
        final ToolsFragmentViewModel viewModel = this.viewModel;
        // For example, a tap on cutLayout reaches here with sourceId 4 and sends
        // EnToolsFragmentClick.AudioCut. With a null view model, or an id outside 1 to 16, the
        // click does nothing.
        if (sourceId == 9) {
            final boolean viewModelIsNotNull = viewModel != null;
            if (viewModelIsNotNull) {
                viewModel.i(EnToolsFragmentClick.AudioPlayBack);
            }
        } else if (sourceId == 5) {
            final boolean viewModelIsNotNull1 = viewModel != null;
            if (viewModelIsNotNull1) {
                viewModel.i(EnToolsFragmentClick.AudioMixing);
            }
        } else if (sourceId == 13) {
            final boolean viewModelIsNotNull2 = viewModel != null;
            if (viewModelIsNotNull2) {
                viewModel.i(EnToolsFragmentClick.AudioCompression);
            }
        } else if (sourceId == 10) {
            final boolean viewModelIsNotNull3 = viewModel != null;
            if (viewModelIsNotNull3) {
                viewModel.i(EnToolsFragmentClick.AudioStereoSurround);
            }
        } else if (sourceId == 6) {
            final boolean viewModelIsNotNull4 = viewModel != null;
            if (viewModelIsNotNull4) {
                viewModel.i(EnToolsFragmentClick.CallaVioApm);
            }
        } else if (sourceId == 3) {
            final boolean viewModelIsNotNull5 = viewModel != null;
            if (viewModelIsNotNull5) {
                viewModel.i(EnToolsFragmentClick.AudioSplit);
            }
        } else if (sourceId == 11) {
            final boolean viewModelIsNotNull6 = viewModel != null;
            if (viewModelIsNotNull6) {
                viewModel.i(EnToolsFragmentClick.AudioStereoSeparation);
            }
        } else if (sourceId == 7) {
            final boolean viewModelIsNotNull7 = viewModel != null;
            if (viewModelIsNotNull7) {
                viewModel.i(EnToolsFragmentClick.CallaVioHumanVoice);
            }
        } else if (sourceId == 15) {
            final boolean viewModelIsNotNull8 = viewModel != null;
            if (viewModelIsNotNull8) {
                viewModel.i(EnToolsFragmentClick.AudioVolumeAdjustment);
            }
        } else if (sourceId == 2) {
            final boolean viewModelIsNotNull9 = viewModel != null;
            if (viewModelIsNotNull9) {
                viewModel.i(EnToolsFragmentClick.AudioMerge);
            }
        } else if (sourceId == 14) {
            final boolean viewModelIsNotNull10 = viewModel != null;
            if (viewModelIsNotNull10) {
                viewModel.i(EnToolsFragmentClick.AudioFadeinout);
            }
        } else if (sourceId == 8) {
            final boolean viewModelIsNotNull11 = viewModel != null;
            if (viewModelIsNotNull11) {
                viewModel.i(EnToolsFragmentClick.AudioChangeVoice);
            }
        } else if (sourceId == 4) {
            final boolean viewModelIsNotNull12 = viewModel != null;
            if (viewModelIsNotNull12) {
                viewModel.i(EnToolsFragmentClick.AudioCut);
            }
        } else if (sourceId == 16) {
            final boolean viewModelIsNotNull13 = viewModel != null;
            if (viewModelIsNotNull13) {
                viewModel.i(EnToolsFragmentClick.AudioVariableSpeedModulation);
            }
        } else if (sourceId == 12) {
            final boolean viewModelIsNotNull14 = viewModel != null;
            if (viewModelIsNotNull14) {
                viewModel.i(EnToolsFragmentClick.AudioStereoSynthesis);
            }
        } else if (sourceId == 1) {
            final boolean viewModelIsNotNull15 = viewModel != null;
            if (viewModelIsNotNull15) {
                viewModel.i(EnToolsFragmentClick.AudioConversion);
            }
        }
    }

    // endregion

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a flag set while this pass runs stays
            // set for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the 0x2 bit attaches listeners. After the first pass clears it, later passes
        // triggered by bindViewModel leave the listeners as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            this.changeVoiceLayout.setOnClickListener(this.changeVoiceClickListener);
            this.compressionLayout.setOnClickListener(this.compressionClickListener);
            this.conversionLayout.setOnClickListener(this.conversionClickListener);
            this.cutLayout.setOnClickListener(this.cutClickListener);
            this.extractApmLayout.setOnClickListener(this.extractApmClickListener);
            this.extractHumanVoiceLayout.setOnClickListener(this.extractHumanVoiceClickListener);
            this.fadeInOutLayout.setOnClickListener(this.fadeInOutClickListener);
            this.mergeLayout.setOnClickListener(this.mergeClickListener);
            this.mixingLayout.setOnClickListener(this.mixingClickListener);
            this.playBackLayout.setOnClickListener(this.playBackClickListener);
            this.splitLayout.setOnClickListener(this.splitClickListener);
            this.stereoSeparationLayout.setOnClickListener(this.stereoSeparationClickListener);
            this.stereoSurroundLayout.setOnClickListener(this.stereoSurroundClickListener);
            this.stereoSynthesisLayout.setOnClickListener(this.stereoSynthesisClickListener);
            this.variableSpeedLayout.setOnClickListener(this.variableSpeedClickListener);
            this.volumeAdjustLayout.setOnClickListener(this.volumeAdjustClickListener);
        }
    }

}
