/*
 * Concrete data binding for a menu layout that turns taps on three containers into export
 * requests, each carrying a share type. The public constructor maps the layout's views into 11
 * slots, and the private one passes them to OcrDialogBinding, clears the binding tags and creates
 * one click handler per container. invalidateAll marks the listener bit dirty, and executeBindings
 * then attaches the handlers. onClick reads the current dialog listener and forwards ShareWord,
 * ShareRecognizeText or SharePdf to it, so setDialogState works whether it is called before or
 * after binding.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidrecorder.data.usecase.EnShareMenuType;
import com.solnero.androidrecorder.feature.ocr.presentation.ui.dialog.ExportMenuListener;

public class ExportMenuBindingImpl extends OcrDialogBinding implements callback.ClickHandler.Listener {

    // ===========================================================
    // Class variables
    // ===========================================================
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids that carry no binding tag to their slots, 4 to 10, in the bindings array;
     * slots 0 to 3 are filled from binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(2131363631, 4);
        viewIdMap.put(2131362554, 5);
        viewIdMap.put(2131362970, 6);
        viewIdMap.put(2131362969, 7);
        viewIdMap.put(2131362968, 8);
        viewIdMap.put(2131362409, 9);
        viewIdMap.put(R.id.messageText, 10);
    }

    // ===========================================================
    // Field variables
    // ===========================================================
    // holder for onClick listener
    private final android.view.View.OnClickListener shareRecognizeTextListener;
    // holder for onClick listener
    private final android.view.View.OnClickListener sharePdfListener;
    // holder for onClick listener
    private final android.view.View.OnClickListener shareWordListener;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    //flags
    private long dirtyFlags = -1;
    // ===========================================================
    // Constructor
    // ===========================================================
    public ExportMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View view) {
        // 11 is the slot count, one more than the highest index used by viewIdMap or by the casts
        // below.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 11, includedLayouts, viewIdMap));
    }
    private ExportMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, Object[] bindings) {
        super(bindingComponent, view, 0
        , (android.widget.TextView) bindings[10]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
        , (android.view.View) bindings[9]
        , (androidx.constraintlayout.helper.widget.Flow) bindings[5]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[4]
        );
        // The containers carry binding tags that mapBindings reads; clearing them here leaves
        // those view tags free.
        this.containerOne.setTag(null);
        this.containerThree.setTag(null);
        this.containerTwo.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // listeners
        shareRecognizeTextListener = new callback.ClickHandler(this, 2);
        // The number given to each handler matches a case in onClick: 1 sends ShareWord, 2 sends
        // ShareRecognizeText and 3 sends SharePdf.
        sharePdfListener = new callback.ClickHandler(this, 3);
        shareWordListener = new callback.ClickHandler(this, 1);
        // Sets the 0x2 bit that executeBindings tests, so the handlers are attached on the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 instead of OR-ing it in; this is the only bit that executeBindings acts
            // on.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setDialogState(@Nullable ExportMenuListener dialogState) {
        this.dialogListener = dialogState;
        synchronized (this) {
            // Bit 0x1 marks the variable as changed, but executeBindings does nothing for it,
            // because the handlers read dialogListener at tap time and no view needs updating.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 1 is the id setDialogState notifies.
        if (1 == variableId) {
            setDialogState((ExportMenuListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int bindingIndex, Object localFieldObject, int fieldId) {
        // No observable local fields are tracked (the count passed up is 0), so no change is ever
        // reported.
        return false;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg) {
        // sourceId is the number a ClickHandler was built with; any other value matches no case
        // and does nothing, and so does a tap while no listener is set.
        switch(sourceId) {
            case 1:
            {
                // localize variables for thread safety
                ExportMenuListener dialogListener = this.dialogListener;
                // dialogListener != null
                boolean dialogListenerJavaLangObjectNull = (dialogListener) != (null);
                if (dialogListenerJavaLangObjectNull) {

                    dialogListener.onClickExport2Item(EnShareMenuType.ShareWord);
                }
                break;
            }
            case 2:
            {
                // localize variables for thread safety
                ExportMenuListener dialogListener = this.dialogListener;
                // dialogListener != null
                boolean dialogListenerJavaLangObjectNull = (dialogListener) != (null);
                if (dialogListenerJavaLangObjectNull) {

                    dialogListener.onClickExport2Item(EnShareMenuType.ShareRecognizeText);
                }
                break;
            }
            case 3:
            {
                // localize variables for thread safety
                ExportMenuListener dialogListener = this.dialogListener;
                // dialogListener != null
                boolean dialogListenerJavaLangObjectNull = (dialogListener) != (null);
                if (dialogListenerJavaLangObjectNull) {

                    dialogListener.onClickExport2Item(EnShareMenuType.SharePdf);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change made during this pass
            // schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // containerOne gets the handler numbered 3, so a tap on it reaches case 3 and sends
            // SharePdf; containerTwo leads to ShareWord and containerThree leads to
            // ShareRecognizeText.
            this.containerOne.setOnClickListener(sharePdfListener);
            this.containerThree.setOnClickListener(shareRecognizeTextListener);
            this.containerTwo.setOnClickListener(shareWordListener);
        }
    }

}
