/*
 * Binds a layout to a `ToolsFragmentViewModel`. Nineteen clickable views each get a
 * `ClickHandler`, whose numeric id routes the click to `viewModel.onToolClick` with one
 * `EnToolsFragmentClick` value. The constructor collects views through `mapBindings`, hands them
 * to `ToolsFragmentBaseBinding`, creates the handlers and calls `invalidateAll`, which sets the
 * invalidate-all flag and requests a rebind; `executeBindings` then attaches the handlers. Clicks
 * read the current viewModel when they happen, so the model can be set or replaced later without
 * reattaching listeners. While it is null, clicks do nothing.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ToolsFragmentBinding5 extends ToolsFragmentBaseBinding implements callback.ClickHandler.Listener {

    /**
     * No included layouts, so `mapBindings` binds only this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Extra lookup table for `mapBindings`. Each key is compared with a view's id, and the value
     * is the slot in the bindings array where that view is stored, covering slots 20 through 56.
     * Slots 0 to 19 are not listed here, yet the constructor reads them from the same array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131361977, 20);
        sViewsWithIds.put(2131363633, 21);
        sViewsWithIds.put(2131362587, 22);
        sViewsWithIds.put(2131362727, 23);
        sViewsWithIds.put(2131363337, 24);
        sViewsWithIds.put(2131362722, 25);
        sViewsWithIds.put(2131362678, 26);
        sViewsWithIds.put(2131362744, 27);
        sViewsWithIds.put(2131364088, 28);
        sViewsWithIds.put(2131362737, 29);
        sViewsWithIds.put(2131363595, 30);
        sViewsWithIds.put(2131362747, 31);
        sViewsWithIds.put(2131364117, 32);
        sViewsWithIds.put(2131362728, 33);
        sViewsWithIds.put(2131363344, 34);
        sViewsWithIds.put(2131362743, 35);
        sViewsWithIds.put(2131364086, 36);
        sViewsWithIds.put(2131362720, 37);
        sViewsWithIds.put(2131362655, 38);
        sViewsWithIds.put(2131362721, 39);
        sViewsWithIds.put(2131362656, 40);
        sViewsWithIds.put(2131362729, 41);
        sViewsWithIds.put(2131362746, 42);
        sViewsWithIds.put(2131362732, 43);
        sViewsWithIds.put(2131362733, 44);
        sViewsWithIds.put(2131362734, 45);
        sViewsWithIds.put(2131362735, 46);
        sViewsWithIds.put(2131362723, 47);
        sViewsWithIds.put(2131362724, 48);
        sViewsWithIds.put(2131362725, 49);
        sViewsWithIds.put(2131362740, 50);
        sViewsWithIds.put(2131362741, 51);
        sViewsWithIds.put(2131362742, 52);
        sViewsWithIds.put(2131362692, 53);
        sViewsWithIds.put(2131362693, 54);
        sViewsWithIds.put(2131362694, 55);
        sViewsWithIds.put(2131362232, 56);
    }
    /**
     * Slot 0 of the bindings array. It is not passed to the base class but kept here so its tag
     * can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each mCallbackN is a `ClickHandler` built in the constructor with this binding as listener
     * and N as its id; N comes back as sourceId in `_internalCallbackOnClick`. The handlers are
     * final and created once, so every rebind reattaches the same objects.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback14;
    @NonNull
    private final android.view.View.OnClickListener mCallback7;
    @NonNull
    private final android.view.View.OnClickListener mCallback13;
    @NonNull
    private final android.view.View.OnClickListener mCallback17;
    @NonNull
    private final android.view.View.OnClickListener mCallback19;
    @NonNull
    private final android.view.View.OnClickListener mCallback10;
    @NonNull
    private final android.view.View.OnClickListener mCallback5;
    @NonNull
    private final android.view.View.OnClickListener mCallback11;
    @NonNull
    private final android.view.View.OnClickListener mCallback8;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback16;
    @NonNull
    private final android.view.View.OnClickListener mCallback18;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback9;
    @NonNull
    private final android.view.View.OnClickListener mCallback15;
    @NonNull
    private final android.view.View.OnClickListener mCallback12;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final android.view.View.OnClickListener mCallback6;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Public entry point. `mapBindings` walks the view tree under root and fills a 57-slot array,
     * which the private constructor then unpacks; 57 is the highest slot used, 56, plus one.
     */
    public ToolsFragmentBinding5(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }
    /**
     * Passes slots to the base class in its constructor's parameter order, which is not index
     * order. The 0 is the local field count, which matches `onFieldChange` watching nothing. When
     * adding a view, the slot, the cast type and the position in this argument list must all
     * agree.
     */
    private ToolsFragmentBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[56]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[22]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.TextView) bindings[55]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[32]
            );
        // Clears the tags of the views that later receive click listeners once they are captured;
        // the root's tag is cleared the same way below.
        this.ToolPanel1.setTag(null);
        this.ToolPanel3.setTag(null);
        this.ToolPanel4.setTag(null);
        this.ToolPanel5.setTag(null);
        this.ToolPanel6.setTag(null);
        this.ToolPanel7.setTag(null);
        this.ToolPanel8.setTag(null);
        this.ToolPanel9.setTag(null);
        this.ToolPanel10.setTag(null);
        this.ToolPanel11.setTag(null);
        this.ToolPanel12.setTag(null);
        this.ToolPanel13.setTag(null);
        this.ToolPanel14.setTag(null);
        this.ToolPanel15.setTag(null);
        this.ToolPanel16.setTag(null);
        this.ToolPanel17.setTag(null);
        this.ToolTiTip3.setTag(null);
        this.ToolTiTip4.setTag(null);
        this.ToolTitle5.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // `setRootTag` links root to this binding, so the binding can be found again from the
        // view.
        setRootTag(root);
        // listeners
        mCallback14 = new callback.ClickHandler(this, 14);
        mCallback7 = new callback.ClickHandler(this, 7);
        mCallback13 = new callback.ClickHandler(this, 13);
        mCallback17 = new callback.ClickHandler(this, 17);
        mCallback19 = new callback.ClickHandler(this, 19);
        mCallback10 = new callback.ClickHandler(this, 10);
        mCallback5 = new callback.ClickHandler(this, 5);
        mCallback11 = new callback.ClickHandler(this, 11);
        mCallback8 = new callback.ClickHandler(this, 8);
        mCallback2 = new callback.ClickHandler(this, 2);
        mCallback16 = new callback.ClickHandler(this, 16);
        mCallback18 = new callback.ClickHandler(this, 18);
        mCallback3 = new callback.ClickHandler(this, 3);
        mCallback9 = new callback.ClickHandler(this, 9);
        mCallback15 = new callback.ClickHandler(this, 15);
        mCallback12 = new callback.ClickHandler(this, 12);
        mCallback4 = new callback.ClickHandler(this, 4);
        mCallback6 = new callback.ClickHandler(this, 6);
        mCallback1 = new callback.ClickHandler(this, 1);
        // Runs only after every handler field is assigned, so the pass this requests never
        // attaches a null listener.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 under the lock shared with `executeBindings`; `requestRebind`
     * then schedules the pass that attaches the listeners.
     */
    @Override public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from the moment `invalidateAll` or `setViewModel` raises a flag until `executeBindings`
     * takes and clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the model and raises flag 0x1, but `executeBindings` does nothing for that flag
     * alone. The new value still takes effect, because each click case reads this.viewModel when
     * it fires. Passing null turns later clicks into no-ops.
     */
    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // binding variable id of the view model
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (local field count 0), so nothing marks bindings dirty
     * from here; returns false for any id.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Copies and clears the flags in one locked step, so a flag raised while this runs survives
     * for the next pass instead of being lost. Listeners are attached only when 0x2 is set, which
     * happens at construction and on later `invalidateAll` calls; `setViewModel` alone leaves this
     * body idle.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Panel numbers and handler numbers differ: ToolPanel7 gets mCallback1 and ToolPanel1 gets
        // mCallback16. The handler's number, not the panel's name, decides which
        // `EnToolsFragmentClick` value is sent.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ToolPanel1.setOnClickListener(mCallback16);
            this.ToolPanel3.setOnClickListener(mCallback8);
            this.ToolPanel4.setOnClickListener(mCallback9);
            this.ToolPanel5.setOnClickListener(mCallback2);
            this.ToolPanel6.setOnClickListener(mCallback14);
            this.ToolPanel7.setOnClickListener(mCallback1);
            this.ToolPanel8.setOnClickListener(mCallback6);
            this.ToolPanel9.setOnClickListener(mCallback10);
            this.ToolPanel10.setOnClickListener(mCallback12);
            this.ToolPanel11.setOnClickListener(mCallback13);
            this.ToolPanel12.setOnClickListener(mCallback4);
            this.ToolPanel13.setOnClickListener(mCallback15);
            this.ToolPanel14.setOnClickListener(mCallback7);
            this.ToolPanel15.setOnClickListener(mCallback3);
            this.ToolPanel16.setOnClickListener(mCallback11);
            this.ToolPanel17.setOnClickListener(mCallback5);
            this.ToolTiTip3.setOnClickListener(mCallback17);
            this.ToolTiTip4.setOnClickListener(mCallback18);
            this.ToolTitle5.setOnClickListener(mCallback19);
        }
    }
    /**
     * Receives the id a `ClickHandler` was built with; an id outside 1 to 19 matches no case and
     * the click is ignored. Every case copies this.viewModel into a local before the null check,
     * so the check and the call use the same reference even if `setViewModel` runs in between.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // A tap on ToolTiTip4 arrives here through mCallback18 and sends `AIVideoSummary`, the
            // same value cases 17 and 19 send, so three views lead to one action.
            case 18: {
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;



                    // With no view model set, the tap is dropped; nothing is stored for later
                    // delivery.
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.onToolClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.AIVideoSummary);
                    }
                }
                // Without this break control would fall into the next case and send a second,
                // different action for the same tap.
                break;
            }
            // ToolPanel5 was given mCallback2, built with id 2, so its taps land here and forward
            // `ImportExternalAudio` when a view model is set.
            case 2: {
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.onToolClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.ImportExternalAudio);
                    }
                }
                break;
            }
            // ToolPanel9 holds mCallback10, so its taps reach this case and forward
            // `RecorderPrompt` to the current view model.
            case 10: {
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.onToolClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.RecorderPrompt);
                    }
                }
                break;
            }
            // ToolPanel1 holds mCallback16, so its taps reach this case and forward
            // `AIAudioSummary`; the panel number 1 plays no part in the choice.
            case 16: {
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.onToolClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.AIAudioSummary);
                    }
                }
                break;
            }
            // ToolPanel12 holds mCallback4, so its taps reach this case and forward `CalnoTro`
            // when a view model is set.
            case 4: {
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.onToolClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.CalnoTro);
                    }
                }
                break;
            }
            // ToolPanel8 holds mCallback6, so its taps reach this case and forward `Recorder` to
            // the current view model.
            case 6: {
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.onToolClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.Recorder);
                    }
                }
                break;
            }
            // ToolPanel10 holds mCallback12, so its taps reach this case and forward
            // `SimultaneousInterpretation` when a view model is set.
            case 12: {
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.onToolClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.SimultaneousInterpretation);
                    }
                }
                break;
            }
            // ToolPanel6 holds mCallback14, so its taps reach this case and forward `MultSpeakers`
            // to the current view model.
            case 14: {
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.onToolClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.MultSpeakers);
                    }
                }
                break;
            }
            // ToolPanel17 holds mCallback5, so its taps reach this case and forward
            // `VoiceTranslate` when a view model is set.
            case 5: {
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.onToolClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.VoiceTranslate);
                    }
                }
                break;
            }
            // ToolPanel16 holds mCallback11, so its taps reach this case and forward
            // `VoiceChangerRecorder` to the current view model.
            case 11: {
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.onToolClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.VoiceChangerRecorder);
                    }
                }
                break;
            }
            // ToolPanel3 holds mCallback8, so its taps reach this case and forward `ImgToAudio`
            // when a view model is set.
            case 8: {
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.onToolClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.ImgToAudio);
                    }
                }
                break;
            }
            // ToolPanel13 holds mCallback15, so its taps reach this case and forward
            // `VideoAddSubtitles` to the current view model.
            case 15: {
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.onToolClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.VideoAddSubtitles);
                    }
                }
                break;
            }
            // ToolPanel4 holds mCallback9, so its taps reach this case and forward `ImgToText`
            // when a view model is set.
            case 9: {
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.onToolClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.ImgToText);
                    }
                }
                break;
            }
            // ToolPanel14 holds mCallback7, so its taps reach this case and forward `VideoToAudio`
            // to the current view model.
            case 7: {
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.onToolClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.VideoToAudio);
                    }
                }
                break;
            }
            // ToolPanel11 holds mCallback13, so its taps reach this case and forward `Dubbing`
            // when a view model is set.
            case 13: {
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.onToolClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.Dubbing);
                    }
                }
                break;
            }
            // ToolTiTip3 holds mCallback17, so its taps reach this case and forward
            // `AIVideoSummary`, the same value as cases 18 and 19.
            case 17: {
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.onToolClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.AIVideoSummary);
                    }
                }
                break;
            }
            // Worked path: a tap on ToolPanel7 runs mCallback1, built with id 1, so sourceId is 1
            // and this case forwards `RecordAndTranslating` to the current view model.
            case 1: {
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.onToolClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.RecordAndTranslating);
                    }
                }
                break;
            }
            // ToolPanel15 holds mCallback3, so its taps reach this case and forward `VideoToText`
            // when a view model is set.
            case 3: {
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.onToolClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.VideoToText);
                    }
                }
                break;
            }
            // ToolTitle5 holds mCallback19, so its taps reach this case and forward
            // `AIVideoSummary`, the same value as cases 17 and 18.
            case 19: {
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel viewModel = this.viewModel;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {



                        viewModel.onToolClick(com.solnero.androidrecorder.data.enums.EnToolsFragmentClick.AIVideoSummary);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
