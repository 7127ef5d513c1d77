/*
 * Binds a prompter settings screen: it pushes a view model's font-size and delay LiveData values
 * into views and routes four click listeners back to that view model. The long dirtyFlags field is
 * the shared state. Bit 1 marks a font-size change, bit 2 a delay change, bit 4 a new view model
 * and bit 8 a full invalidation. Setters and observers OR bits in, and executeBindings takes and
 * clears them under a lock, then updates only the views whose mask overlaps. The constructor maps
 * the views, creates the listeners and calls invalidateAll, so the first pass binds everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.binding.TimeTextBindingAdapter;
import ui.binding.WidgetBindingAdapter;
import callback.ClickHandler;

public class PrompterSetBinding2 extends PrompterSetBinding implements ClickHandler.Listener {

    /**
     * No included layouts are tracked, so mapBindings receives null for them.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the bindings array for slots 8 to 18; mapBindings fills the lower
     * slots from binding tags in the layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.includedToolbar, 8);
        sViewsWithIds.put(R.id.prompterScrollView, 9);
        sViewsWithIds.put(R.id.prompterHelpButton, 10);
        sViewsWithIds.put(R.id.panelRight, 11);
        sViewsWithIds.put(R.id.prompterFontText, 12);
        sViewsWithIds.put(R.id.fsvFontSize, 13);
        sViewsWithIds.put(R.id.prompterCloseButton, 14);
        sViewsWithIds.put(R.id.prompterColorText, 15);
        sViewsWithIds.put(R.id.fsvScrollSpeed, 16);
        sViewsWithIds.put(R.id.prompterSettingsButton, 17);
        sViewsWithIds.put(R.id.prompterCancelText, 18);
    }
    // listeners
    @NonNull
    private final android.view.View.OnClickListener onClickListener4;
    /**
     * Each listener is a ClickHandler carrying its own id from 1 to 4, which onClick switches on;
     * all are created once in the constructor and attached in executeBindings.
     */
    @NonNull
    private final android.view.View.OnClickListener onClickListener2;
    @NonNull
    private final android.view.View.OnClickListener onClickListener3;
    @NonNull
    private final android.view.View.OnClickListener onClickListener1;
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the same lock the setters use, so a change that arrives
        // while views are being updated sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Float> viewModelFontSizeLiveData = null;
        java.lang.Float viewModelFontSizeLiveDataGet = null;
        com.solnero.androidrecorder.module.record.activity.recorderPrompt.PrompterSetViewModel viewModel = this.mViewModel;
        float viewModelFontSizeLiveDataGetFloat = 0f;
        int viewModelIntervalLiveDataGetInt = 0;
        java.lang.Integer viewModelIntervalLiveDataGet = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelIntervalLiveData = null;

        // Mask 13 is bits 1, 4 and 8: a font-size change, a new view model or a full invalidation.
        // Example: after setViewModel alone the flags are 4; 4 & 13 = 4, so this block runs; 4 &
        // 14 = 4, so the delay block runs too; 4 & 8 = 0, so the listeners are not reattached.
        if ((dirtyFlags & 13) != 0) {


                if (viewModel != null) {
                    // read viewModel.fontSize
                    viewModelFontSizeLiveData = viewModel.getTextSizeLiveData();
                }
                // Runs even when the view model is null, passing null so that slot 0 stops
                // observing a previous model's LiveData; later value changes arrive through
                // onFieldChange with local id 0.
                updateLiveDataRegistration(0, viewModelFontSizeLiveData);


                // A missing view model or an unset value leaves the Float null, which safeUnbox
                // turns into 0f.
                if (viewModelFontSizeLiveData != null) {
                    // read viewModel.fontSize.getValue()
                    viewModelFontSizeLiveDataGet = viewModelFontSizeLiveData.getValue();
                }


                // read viewModel.fontSize.getValue().floatValue()
                viewModelFontSizeLiveDataGetFloat = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFontSizeLiveDataGet);
        }
        // Mask 14 is bits 2, 4 and 8, so a font-size change alone (flags 1) skips this block.
        if ((dirtyFlags & 14) != 0) {

            if ((dirtyFlags & 14) != 0) {
                        if (viewModel != null) {
                            // read viewModel.interval
                            viewModelIntervalLiveData = viewModel.getDelayLiveData();
                        }
                        // Slot 1 tracks the delay LiveData the same way slot 0 tracks font size; a
                        // null Integer unboxes to 0.
                        updateLiveDataRegistration(1, viewModelIntervalLiveData);


                if (viewModelIntervalLiveData != null) {
                    // read viewModel.interval.getValue()
                    viewModelIntervalLiveDataGet = viewModelIntervalLiveData.getValue();
                }


                // read viewModel.interval.getValue().intValue()
                viewModelIntervalLiveDataGetInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIntervalLiveDataGet);
            }
        }
        // Bit 8 comes only from the initial all-ones value and from invalidateAll, so listeners
        // are attached on the first pass and after invalidation, not on every data change.
        if ((dirtyFlags & 8) != 0) {

            // backButton and resetText get handlers 2 and 1, which decrease the delay; saveButton
            // and doneText get handlers 3 and 4, which increase it.
            this.backButton.setOnClickListener(this.onClickListener2);
            this.saveButton.setOnClickListener(this.onClickListener3);
            this.doneText.setOnClickListener(this.onClickListener4);
            this.resetText.setOnClickListener(this.onClickListener1);
        }
        if ((dirtyFlags & 14) != 0) {

            // Both views receive the same unboxed delay, which is 0 when there is no view model.
            TimeTextBindingAdapter.setSecondsText(this.previewText, viewModelIntervalLiveDataGetInt);
            TimeTextBindingAdapter.setScrollDelayHint(this.confirmText, viewModelIntervalLiveDataGetInt);
        }
        if ((dirtyFlags & 13) != 0) {

            // The font-size value is applied as titleText's size through the adapter, and is 0f
            // when unset.
            WidgetBindingAdapter.setTextSizeDp(this.titleText, viewModelFontSizeLiveDataGetFloat);
        }
    }
    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        boolean viewModelJavaLangObjectNull = false;
        com.solnero.androidrecorder.module.record.activity.recorderPrompt.PrompterSetViewModel viewModel = this.mViewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);



        // Ids are the ones passed to ClickHandler in the constructor: 1 and 2 decrease the delay,
        // 3 and 4 increase it.
        switch(callbackArg_0) {
            case 1: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.decreaseDelaySecond();
                }
                break;
            }
            case 2: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.decreaseDelaySecond();
                }
                break;
            }
            case 3: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.increaseDelaySecond();
                }
                break;
            }
            case 4: {
                if (viewModelJavaLangObjectNull) {

                    viewModel.increaseDelaySecond();
                }
                break;
            }
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value before the first
            // pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 8 alone refreshes every view, because 8 lies in masks 13 and 14 and is
                // itself the listener mask; any other pending bits are dropped but are covered by
                // it.
                dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId
    ) {
        // Local ids match the slots passed to updateLiveDataRegistration: 0 for font size, 1 for
        // delay; any other id is not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSpeed(((androidx.lifecycle.LiveData<java.lang.Float>) object), fieldId);
            case 1 :
                return onChangeViewModelInterval(((androidx.lifecycle.LiveData<java.lang.Integer>) object), fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSpeed(androidx.lifecycle.LiveData<java.lang.Float> ViewModelSpeed, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData reports; setting bit 1 and returning true
        // lets the base class schedule a rebind that refreshes only the font-size view, since 1 &
        // 14 and 1 & 8 are both 0.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInterval(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelInterval, int fieldId) {
        // Sets bit 2, so only the delay views under mask 14 refresh.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 9 is the viewModel variable (the id setViewModel notifies).
        if (9 == variableId) {
            setViewModel((com.solnero.androidrecorder.module.record.activity.recorderPrompt.PrompterSetViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.solnero.androidrecorder.module.record.activity.recorderPrompt.PrompterSetViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 4 makes the next pass re-read both LiveData values and re-register their
            // observers against the new model.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public PrompterSetBinding2(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array that mapBindings fills, one slot for each index 0
        // to 18 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19
            , sIncludes, sViewsWithIds));
    }
    private PrompterSetBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // 2 is the number of observable slots this binding registers, matching local ids 0 and 1
        // in onFieldChange; slot 8 is wrapped in its own header binding when present and passed as
        // null otherwise.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (com.solnero.androidrecorder.view.text.ValueAdjusterView) bindings[13]
            , (com.solnero.androidrecorder.view.text.ValueAdjusterView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ScrollView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , bindings[8] != null ? IncludedHeaderBinding.bind((android.view.View) bindings[8]) : null
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the binding tags left on the tag-mapped views after mapping; setRootTag then
        // marks the root as belonging to this binding.
        this.backButton.setTag(null);
        this.saveButton.setTag(null);
        this.previewText.setTag(null);
        this.bottomBar.setTag(null);
        this.titleText.setTag(null);
        this.doneText.setTag(null);
        this.resetText.setTag(null);
        this.confirmText.setTag(null);
        setRootTag(root);
        // listeners
        this.onClickListener4 = new ClickHandler(this, 4);
        this.onClickListener2 = new ClickHandler(this, 2);
        this.onClickListener3 = new ClickHandler(this, 3);
        this.onClickListener1 = new ClickHandler(this, 1);
        // Runs last, so that the first pass, which attaches the listeners, finds them already
        // created.
        invalidateAll();
    }

}
