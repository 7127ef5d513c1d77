/*
 * Data binding for a menu of nine file actions and two badges, driven by a FileActionMenu.
 * setDialog stores the menu and marks it dirty, and the rebind that follows runs executeBindings.
 * That reads the menu's loading LiveData, registers it as observed field 0 so later changes come
 * back through onFieldChange, and hides both badges while the value is true. Row listeners are
 * attached on a full rebind, and each one routes into onClick, which picks the menu action by
 * source id. mDirtyFlags is shared by these paths and is only touched under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import callback.ClickHandler;

import com.solnero.androidrecorder.module.main.dialog.FileActionMenu;

public class DialogMainOptionsBinding extends DialogToolsBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views with no binding expression to slots 12 to 21 of the array mapBindings
     * returns; slots 0 to 11 hold the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    /**
     * One listener per clickable row, each built in the constructor with its own source id; the
     * numbers in the field names do not match those ids.
     */
    private final View.OnClickListener mCallback17;
    private final View.OnClickListener mCallback18;
    private final View.OnClickListener mCallback19;
    private final View.OnClickListener mCallback20;
    private final View.OnClickListener mCallback21;
    private final View.OnClickListener mCallback22;
    private final View.OnClickListener mCallback23;
    private final View.OnClickListener mCallback24;
    private final View.OnClickListener mCallback25;
    
    
    
    
    
    /**
     * Bit 1 means the loading LiveData changed, bit 2 that a new menu was set, and bit 4 a full
     * invalidation. The initial all-ones value is replaced by 4 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.share_icon, 12);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.transcribe_text, 13);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.text_icon, 14);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.visit_icon, 15);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.tail_head_icon, 16);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.first_row, 17);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.second_row, 18);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.move_icon, 19);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.rename_icon, 20);
        sViewsWithIds.put(com.solnero.androidrecorder.R.id.expand_icon, 21);
    }

    public DialogMainOptionsBinding(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 22 slots, indices 0 to 21, covering the twelve tagged views and the
        // ten entries in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private DialogMainOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: only the loading LiveData, at local id 0, is
        // tracked. Each slot index must stay paired with the view type it is cast to, in the
        // superclass's parameter order.
        super(bindingComponent, root, 1, (LinearLayout) bindings[5], (RelativeLayout) bindings[11],
                (LinearLayout) bindings[6], (LinearLayout) bindings[10], (LinearLayout) bindings[9],
                (LinearLayout) bindings[18], (LinearLayout) bindings[8], (RelativeLayout) bindings[3],
                (LinearLayout) bindings[17], (LinearLayout) bindings[7], (RelativeLayout) bindings[1],
                (ImageView) bindings[14], (ImageView) bindings[4], (ImageView) bindings[12], (ImageView) bindings[2],
                (ImageView) bindings[15], (ImageView) bindings[16], (ImageView) bindings[21],
                (ImageView) bindings[20], (ImageView) bindings[19], (TextView) bindings[13]);
        // Clearing the tags removes the markers that were used to locate these views during
        // mapping.
        this.convertLayout.setTag(null);
        this.closeLayout.setTag(null);
        this.cutLayout.setTag(null);
        this.deleteLayout.setTag(null);
        this.moveLayout.setTag(null);
        this.renameLayout.setTag(null);
        this.cloudSaveLayout.setTag(null);
        this.splitLayout.setTag(null);
        this.audioToTextLayout.setTag(null);
        this.cloudSaveBadge.setTag(null);
        this.audioToTextBadge.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        // Links the root view back to this binding, so the binding can later be found from the
        // view.
        setRootTag(root);
        // The second argument is the source id, matching the onClick case this row should reach: 1
        // audio to text, 2 cloud save, 3 convert, 4 cut, 5 split, 6 rename, 7 move, 8 delete, 9
        // close.
        this.mCallback20 = new ClickHandler(this, 2);
        this.mCallback25 = new ClickHandler(this, 8);
        this.mCallback22 = new ClickHandler(this, 5);
        this.mCallback17 = new ClickHandler(this, 3);
        this.mCallback21 = new ClickHandler(this, 1);
        this.mCallback19 = new ClickHandler(this, 9);
        this.mCallback23 = new ClickHandler(this, 7);
        this.mCallback18 = new ClickHandler(this, 6);
        this.mCallback24 = new ClickHandler(this, 4);
        // Comes after the callbacks are assigned, because the first executeBindings attaches them
        // to the rows.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs: 4 alone already makes executeBindings redo every step,
            // since both of its masks, 7 and 4, include it.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit is set; executeBindings resets the flags to 0 under the
            // same lock.
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the loading LiveData registered in executeBindings, is the only one; any
        // other id reports no change.
        switch (localFieldId) {
            case 0:
                return onStateChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onStateChanged(androidx.lifecycle.LiveData<Boolean> state, int fieldId) {
        // fieldId 0 means the whole observed object changed; other property ids are ignored.
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            // Setting bit 1 and returning true lets the caller schedule a rebind that refreshes
            // the badges.
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 9 is the dialog variable's id, the one setDialog notifies.
        if (9 == variableId) {
            // The cast throws ClassCastException for any value that is not a FileActionMenu; null
            // passes and clears the menu.
            setDialog((FileActionMenu) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setDialog(FileActionMenu Dialog) {
        this.mDialog = Dialog;
        synchronized (this) {
            // Bit 2 is inside mask 7, so the next executeBindings re-reads the loading state from
            // the new menu. It is not inside mask 4, so the listeners are not re-attached.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags in one locked step means a change arriving while
            // bindings run sets fresh bits and gets another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FileActionMenu dialog = this.mDialog;
        LiveData loadingState = null;
        int dObservable1 = 0;
        Boolean loadingValue = false;
        boolean loadingBool = false;
        // True when bit 1, 2 or 4 is set. Example: after setDialog alone the flags are 2; 2 & 7 is
        // 2, so the state is re-read, while 2 & 4 is 0, so the listener block is skipped.
        long dirtyFlagsInner1 = dirtyFlags & 7;
        if (dirtyFlagsInner1 != 0) {


            // With no menu set, loadingState stays null, the value stays false and both badges end
            // up visible.
            if (dialog != null) {
                // read dialog.getLoadingState()
                loadingState = dialog.getLoadingState();
            }
            // Registering null drops any earlier observer, and registering a different LiveData
            // moves observation to it, so a replaced menu stops driving the badges.
            updateLiveDataRegistration(0, loadingState);


            if (loadingState != null) {
                // read dialog.getLoadingState().getValue()
                loadingValue = (Boolean) loadingState.getValue();
            }


            // read ViewDataBinding.safeUnbox(dialog.getLoadingState().getValue())
            loadingBool = safeUnbox(loadingValue);
            if (dirtyFlagsInner1 != 0) {
                if (loadingBool) {
                    dirtyFlags |= 16;
                }
                else {
                    dirtyFlags |= 8;
                }
            }


            // read ViewDataBinding.safeUnbox(dialog.getLoadingState().getValue()) ? 8 : 0
            dObservable1 = (loadingBool) ? 8 : 0;
        }
        // Only a full invalidation (bit 4) attaches the listeners. They are fixed objects, so one
        // pass after construction or invalidateAll is enough.
        long dirtyFlagsInner2 = dirtyFlags & 4;
        if (dirtyFlagsInner2 != 0) {

            this.convertLayout.setOnClickListener(this.mCallback17);
            this.closeLayout.setOnClickListener(this.mCallback19);
            this.cutLayout.setOnClickListener(this.mCallback24);
            this.deleteLayout.setOnClickListener(this.mCallback25);
            this.moveLayout.setOnClickListener(this.mCallback23);
            this.renameLayout.setOnClickListener(this.mCallback18);
            this.cloudSaveLayout.setOnClickListener(this.mCallback20);
            this.splitLayout.setOnClickListener(this.mCallback22);
            this.audioToTextLayout.setOnClickListener(this.mCallback21);
        }
        // Visibility 8 is View.GONE and 0 is View.VISIBLE. Example: a loading value of true gives
        // 8 and hides both badges; false or null gives 0 and shows them.
        if ((dirtyFlags & 7) != 0) {

            this.cloudSaveBadge.setVisibility(dObservable1);
            this.audioToTextBadge.setVisibility(dObservable1);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // Every case reads mDialog once and calls nothing when it is null, so a tap before
        // setDialog is ignored.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                FileActionMenu dialog = this.mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog != null
                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {



                    dialog.onAudioToText();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                FileActionMenu dialog = this.mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog != null
                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {



                    dialog.onCloudSave();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                FileActionMenu dialog = this.mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog != null
                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {



                    dialog.onConvertAudio();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                FileActionMenu dialog = this.mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog != null
                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {



                    dialog.onCutAudio();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                FileActionMenu dialog = this.mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog != null
                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {



                    dialog.onSplitAudio();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                FileActionMenu dialog = this.mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog != null
                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {



                    dialog.onRenameAudio();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                FileActionMenu dialog = this.mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog != null
                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {



                    dialog.onMoveAudio();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                FileActionMenu dialog = this.mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog != null
                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {



                    dialog.onDeleteAudio();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                FileActionMenu dialog = this.mDialog;
                // dialog != null
                boolean dialogJavaLangObjectNull = false;
                // dialog != null
                dialogJavaLangObjectNull = (dialog) != (null);
                if (dialogJavaLangObjectNull) {



                    dialog.dismissDialog();
                }
                break;
            }
        }
    }
}
