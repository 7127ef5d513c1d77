/*
 * Binds a full-screen dialog layout to three LiveData values that a FullScreenContentDialog
 * supplies. The recognized text goes into etRecognize, the translated text into etTranslate, and
 * an integer into fontSizeText. Setting the dialog, or any observed LiveData emitting, sets a bit
 * in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits,
 * re-reads only the affected sources and pushes them to the views. Bits 0x1, 0x2 and 0x4 stand for
 * the three LiveData slots, 0x8 for the dialog variable and 0x10 for a full invalidation, so each
 * view's mask is its own bit plus 0x8 and 0x10.
 */
package app.databinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.solnero.androidrecorder.module.record.activity.FullScreenContentDialog;

import ui.binding.WidgetBindingAdapter;
import textbinding.TextBindingAdapter;

public class FullScreenContentBinding extends DialogFullScreenContentBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Pairs three view ids with the fixed slots 4 to 6 of the bindings array; mapBindings
        // fills slots 0 to 3 from the layout's tagged views.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.sim_top_scroll, 4);
        sparseIntArray.put(R.id.sim_bottom_scroll, 5);
        sparseIntArray.put(R.id.fullscreen_close_button, 6);
        sViewsWithIds = sparseIntArray;
    }
    @androidx.annotation.NonNull
    private final ConstraintLayout rootLayout1;

    public FullScreenContentBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent,
            @androidx.annotation.NonNull View root) {
        // 7 is the size of the bindings array, covering slots 0 to 6 as the private constructor
        // reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FullScreenContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData slots (0, 1 and 2) that updateLiveDataRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 3
            , (ImageView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (ScrollView) bindings[4]
            , (ScrollView) bindings[5]
            , (TextView) bindings[3]
            );
        // Removes the markers mapBindings used to locate these views; setRootTag then ties the
        // root view back to this binding.
        this.etRecognize.setTag(null);
        this.etTranslate.setTag(null);
        this.rootLayout1 = (ConstraintLayout) bindings[0];
        this.rootLayout1.setTag(null);
        this.fontSizeText.setTag(null);
        setRootTag(root);
        // Starts with every binding pending, so the first executeBindings fills all three views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone matches all three view masks (0x19, 0x1a,
                // 0x1c), so a full pass follows whatever bits were set before.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Only variable id 2, the dialog, is accepted; returning false for any other id tells the
        // caller this layout has no such variable.
        if (2 == variableId) {
            setDialog((FullScreenContentDialog) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setDialog(@androidx.annotation.Nullable FullScreenContentDialog Dialog) {
        // The field is written before the flag, so the rebind that follows sees the new dialog.
        // Bit 0x8 is in all three masks, so a new dialog re-registers and re-reads every LiveData.
        this.dialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is recognized text, 1
        // is translated text and 2 is the integer; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSpannedTitle((androidx.lifecycle.MutableLiveData<SpannableStringBuilder>) object, fieldId);
            case 1 :
                return onChangeViewModelSpannedBody((androidx.lifecycle.MutableLiveData<SpannableStringBuilder>) object, fieldId);
            case 2 :
                return onChangeViewModelProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSpannedTitle(androidx.lifecycle.MutableLiveData<SpannableStringBuilder> ViewModelSpannedTitle, int fieldId) {
        // Only fieldId 0 marks the slot dirty. A true return lets the base class schedule a
        // rebind; false leaves the views untouched.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSpannedBody(androidx.lifecycle.MutableLiveData<SpannableStringBuilder> ViewModelSpannedBody, int fieldId) {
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
    private boolean onChangeViewModelProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelProgress, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock means a LiveData change that arrives while
        // views are being written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int progressGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelProgressGetValue = 0;
        SpannableStringBuilder spannedTitleGetValue = null;
        FullScreenContentDialog dialog = this.dialog;
        LiveData spannedTitle = null;
        java.lang.Integer progressGetValue = null;
        SpannableStringBuilder spannedBodyGetValue1 = null;
        LiveData spannedBody = null;
        LiveData progress = null;

        // 0x1f is the union of all five bits; with none set, every local keeps its null or 0
        // default.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: only the recognized LiveData emitted, so dirtyFlags is 0x1. 0x1 & 0x19 is
            // nonzero and this block runs, while 0x1 & 0x1a and 0x1 & 0x1c are zero, so the other
            // two sources are neither re-read nor re-registered.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (dialog != null) {
                        // read dialog.spannedTitle
                        spannedTitle = dialog.getRecognizedLiveData();
                    }
                    // Registration runs even with null, keeping slot 0 in step with the current
                    // dialog. With no dialog the old observation is dropped and the view receives
                    // null text.
                    updateLiveDataRegistration(0, spannedTitle);


                    if (spannedTitle != null) {
                        // read dialog.spannedTitle.getValue()
                        spannedTitleGetValue = (SpannableStringBuilder) spannedTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (dialog != null) {
                        // read dialog.spannedBody
                        spannedBody = dialog.getTranslateLiveData();
                    }
                    updateLiveDataRegistration(1, spannedBody);


                    if (spannedBody != null) {
                        // read dialog.spannedBody.getValue()
                        spannedBodyGetValue1 = (SpannableStringBuilder) spannedBody.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (dialog != null) {
                        // read dialog.progress
                        progress = dialog.getFontSizeLiveData();
                    }
                    updateLiveDataRegistration(2, progress);


                    // safeUnbox below turns a missing or null Integer into 0, so fontSizeText
                    // always receives an int.
                    if (progress != null) {
                        // read dialog.progress.getValue()
                        progressGetValue = (java.lang.Integer) progress.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(dialog.progress.getValue())
                    progressGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelProgressGetValue = androidx.databinding.ViewDataBinding.safeUnbox(progressGetValue);
            }
        }

        // The setters reuse the read masks, so a view is rewritten only when its own source, the
        // dialog or a full invalidation changed.
        if ((dirtyFlags & 0x19L) != 0) {

            TextBindingAdapter.setText(this.etRecognize, spannedTitleGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextBindingAdapter.setText(this.etTranslate, spannedBodyGetValue1);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            WidgetBindingAdapter.setTextNumA(this.fontSizeText, progressGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelProgressGetValue);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
