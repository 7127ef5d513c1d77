/*
 * Connects a file-list fragment to its screen. Six views get click listeners that forward to
 * fragment methods, and textLabel5 shows the string held by the fragment's file-count LiveData.
 * setFragment stores the fragment and marks it dirty; executeBindings then re-reads the LiveData,
 * registers an observer on it in local field slot 0, and writes its value through
 * setDecoratedText. When that LiveData later changes, onFieldChange routes to onNameChanged, which
 * sets bit 0x1 so that the next pass refreshes the text. Listeners are attached only on the full
 * pass that invalidateAll starts, and they read the fragment at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.solnero.androidrecorder.module.main.fragment.FileFragment;

import callback.ClickHandler;
import filemenu.FileSortType;

public class FileFragmentBinding2 extends FileFragmentBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids listed here fill slots 8 to 29 of the bindings array; slots 0 to 7 are filled by
     * mapBindings without an id entry, with slot 0 holding the root ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.searchView, 8);
        sViewsWithIds.put(R.id.toolbarInclude, 9);
        sViewsWithIds.put(R.id.uploadImage, 10);
        sViewsWithIds.put(R.id.greetText, 11);
        sViewsWithIds.put(R.id.editLabel3, 12);
        sViewsWithIds.put(R.id.editLabel1, 13);
        sViewsWithIds.put(R.id.editLabel2, 14);
        sViewsWithIds.put(R.id.noteListLabel3, 15);
        sViewsWithIds.put(R.id.homeLabel1, 16);
        sViewsWithIds.put(R.id.typeLabel1, 17);
        sViewsWithIds.put(R.id.importedLabel1, 18);
        sViewsWithIds.put(R.id.importedRadio, 19);
        sViewsWithIds.put(R.id.importedButton, 20);
        sViewsWithIds.put(R.id.selectAll, 21);
        sViewsWithIds.put(R.id.moveLabel1, 22);
        sViewsWithIds.put(R.id.deleteLabel1, 23);
        sViewsWithIds.put(R.id.listView, 24);
        sViewsWithIds.put(R.id.itemLayout, 25);
        sViewsWithIds.put(R.id.iconView, 26);
        sViewsWithIds.put(R.id.titleText, 27);
        sViewsWithIds.put(R.id.guideline_vbw, 28);
        sViewsWithIds.put(R.id.guideline_vbh, 29);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    public FileFragmentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the size of the bindings array, one slot for each index from 0 to 29.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FileFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: slot 0 is the file-count LiveData that executeBindings
        // registers.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[29]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (com.solnero.androidrecorder.view.scrollview.OverScrollLayout) bindings[23]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , bindings[8] != null ? IncludeBinding.bind((android.view.View) bindings[8]) : null
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[27]
            );
        // Each view that mapBindings found by tag rather than by id has that tag cleared once it
        // is held in a field.
        this.mboundView4navBarImage.setTag(null);
        this.mboundView6deleteButton.setTag(null);
        this.scrollView.setTag(null);
        this.rootLayout.setTag(null);
        this.typeLabel2.setTag(null);
        this.mboundView5moveButton.setTag(null);
        this.mboundView7toolbarBottom.setTag(null);
        this.textLabel5.setTag(null);
        this.setRootTag(root);
        // listeners
        mCallback6 = new ClickHandler(this, 6);
        mCallback4 = new ClickHandler(this, 4);
        mCallback2 = new ClickHandler(this, 2);
        mCallback5 = new ClickHandler(this, 5);
        mCallback3 = new ClickHandler(this, 3);
        mCallback1 = new ClickHandler(this, 1);
        // This runs after the handlers exist, so the pass it schedules has listeners to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is assigned, not OR-ed, yet bit 0x4 alone still hits the 0x7 mask in
                // executeBindings, so a full pass also redoes the text as well as attaching the
                // listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public void setFragment(@Nullable FileFragment Fragment) {
        // The field is written before the flag so that the pass this schedules reads the new
        // fragment; listeners are not reattached because bit 0x4 stays clear.
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the file-count LiveData registered in executeBindings, is observed;
        // any other id returns false and asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onNameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onNameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
        // fieldId 0 is the whole-value change that a LiveData observer reports. Returning true
        // makes the caller request a rebind, and the 0x1 bit makes that pass re-read the value.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public final void onClick(int callbackId, android.view.View callbackArg) {
        // The fragment is read once into a local, so every branch uses the same fragment even if
        // setFragment runs during the click; while no fragment is set, clicks do nothing.
        FileFragment Fragment = fragment;
        boolean fragmentJavaLangObjectNull = false;



        // Callback ids follow the wiring in executeBindings: 1 is typeLabel2, 2 is
        // mboundView5moveButton, 3 is mboundView7toolbarBottom, 4 is mboundView4navBarImage, 5 is
        // mboundView6deleteButton and 6 is scrollView.
        switch(callbackId) {
            case 1: {
                fragmentJavaLangObjectNull = (Fragment) != (null);
                // fragment != null
                if (fragmentJavaLangObjectNull) {

                    Fragment.resetToRootFolder();
                }
                break;
            }
            case 2: {
                fragmentJavaLangObjectNull = (Fragment) != (null);
                // fragment != null
                if (fragmentJavaLangObjectNull) {

                    Fragment.performFileAction(FileSortType.SORT_FILE);
                }
                break;
            }
            case 3: {
                fragmentJavaLangObjectNull = (Fragment) != (null);
                // fragment != null
                if (fragmentJavaLangObjectNull) {

                    Fragment.performFileAction(FileSortType.BATCH_MANAGE);
                }
                break;
            }
            case 4: {
                fragmentJavaLangObjectNull = (Fragment) != (null);
                // fragment != null
                if (fragmentJavaLangObjectNull) {

                    Fragment.openSearch();
                }
                break;
            }
            case 5: {
                fragmentJavaLangObjectNull = (Fragment) != (null);
                // fragment != null
                if (fragmentJavaLangObjectNull) {

                    Fragment.openSortMenu();
                }
                break;
            }
            case 6: {
                fragmentJavaLangObjectNull = (Fragment) != (null);
                // fragment != null
                if (fragmentJavaLangObjectNull) {

                    Fragment.performFileAction(FileSortType.IMPORT_FILE);
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String fileCountLiveDataGet = null;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives while this
            // pass runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FileFragment Fragment = fragment;
        LiveData fragmentFileCountLiveData = null;
        // Any of the three bits means the LiveData may be a different object or hold a new value.
        // For example, after setFragment the flags are 0x2; since 0x2 & 0x7 is nonzero, the
        // LiveData is fetched again and the registration in slot 0 is replaced.
        if ((dirtyFlags & 0x7L) != 0) {
            if (Fragment != null) {
                fragmentFileCountLiveData = Fragment.getFileCountLiveData();
            }
            // This is called even with null, so a LiveData from a previous fragment stops being
            // observed once no fragment supplies one.
            updateLiveDataRegistration(0, fragmentFileCountLiveData);
            if (fragmentFileCountLiveData != null) {
                fileCountLiveDataGet = (java.lang.String) fragmentFileCountLiveData.getValue();
            }
        }
        // Bit 0x4 is set only by invalidateAll, so listeners are attached on the first pass and
        // after later full invalidations, never after setFragment alone.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView4navBarImage.setOnClickListener(mCallback4);
            this.mboundView6deleteButton.setOnClickListener(mCallback5);
            this.scrollView.setOnClickListener(mCallback6);
            this.typeLabel2.setOnClickListener(mCallback1);
            this.mboundView5moveButton.setOnClickListener(mCallback2);
            this.mboundView7toolbarBottom.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // fileCountLiveDataGet stays null when there is no fragment or no LiveData, and that
            // null is passed on as it is.
            ui.binding.WidgetBindingAdapter.setDecoratedText(this.textLabel5, fileCountLiveDataGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment.fileCountLiveData
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
        flag mapping end*/
}
