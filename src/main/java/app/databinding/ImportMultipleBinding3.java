/*
 * Binds an ImportMultipleViewModel to the import screen's views through dirty bits. Setting the
 * view model, or a change in its ObservableField<String> or ObservableBoolean, sets a bit in
 * m_mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits and
 * updates only the views that depend on them. Clicks on textTitle and actionButton return through
 * ClickHandler into onClick, which forwards to the view model when one is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter4.ImportMultipleAdapter;
import callback.ClickHandler;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel;

public class ImportMultipleBinding3 extends ImportMultipleBinding2 implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // mapBindings places each of these IDs at the given index of the bindings array; indices 0
        // to 4 are the views that take part in binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutBottom, 5);
        sViewsWithIds.put(R.id.guidelineEnd, 6);
        sViewsWithIds.put(R.id.guidelineStart, 7);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final TextView textTitle;
    /**
     * Bits: 0x1 means the String field changed, 0x2 the boolean changed, 0x4 the model was
     * replaced, and 0x8 a full rebind is needed. The constructor's invalidateAll replaces this
     * all-ones start value with 0x8.
     */
    private long m_mDirtyFlags = -0x1;

    public ImportMultipleBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, covering the indices 0 to 7 read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8,
                sIncludes, sViewsWithIds));
    }

    private ImportMultipleBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 2 is the number of watched observables: slot 0 for the ObservableField<String> and slot
        // 1 for the ObservableBoolean, matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (Button) bindings[4]
                , (View) bindings[5]
                , (Guideline) bindings[7]
                , (Guideline) bindings[6]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[1]
        );
        this.actionButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textTitle = (TextView) bindings[2];
        this.textTitle.setTag(null);
        this.fileList.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback1 = new ClickHandler(this, 1);
        this.mCallback2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    /**
     * fieldId 0 means the whole observable changed. Then bit 0x2 is set and true tells
     * ViewDataBinding to schedule a rebind; any other fieldId is ignored and returns false.
     */
    private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == 0) { // BR._all
            synchronized (this) {
                m_mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as the boolean handler, but it marks bit 0x1.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) { // BR._all
            synchronized (this) {
                m_mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x8 alone already passes every mask tested in
            // executeBindings, so the narrower bits are not needed.
            m_mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the String field and 1 the
        // boolean. The casts rely on that pairing.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable ID 9 is handled, and null is allowed to clear the model. Any other ID or
        // type returns false, telling the caller it was not consumed.
        if (9 == variableId && (variable == null || variable instanceof ImportMultipleViewModel)) {
            setImportMultipleViewModel((ImportMultipleViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setImportMultipleViewModel(@Nullable ImportMultipleViewModel importMultipleViewModel) {
        this.importMultipleViewModel = importMultipleViewModel;
        synchronized (this) {
            // 0x4 falls inside masks 0xc, 0xd and 0xe, so a new model refreshes the adapter, text
            // and enabled state on the next pass, but not the click listeners.
            m_mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        boolean importMultipleViewModelJavaLangObjectNull;
        // With no view model set, both cases do nothing, so clicks before
        // setImportMultipleViewModel are dropped.
        switch (sourceId) {
            case 1: {
                // viewModel
                ImportMultipleViewModel importMultipleViewModel = this.importMultipleViewModel;
                // viewModel != null
                importMultipleViewModelJavaLangObjectNull = (importMultipleViewModel != null);
                if (importMultipleViewModelJavaLangObjectNull) {


                    importMultipleViewModel.postRefreshEvent();
                }
                break;
            }
            case 2: {
                // viewModel
                ImportMultipleViewModel importMultipleViewModel = this.importMultipleViewModel;
                // viewModel != null
                importMultipleViewModelJavaLangObjectNull = (importMultipleViewModel != null);
                if (importMultipleViewModelJavaLangObjectNull) {


                    importMultipleViewModel.importAll();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long m_mDirtyFlags;
        // Flags are read and zeroed under the same lock that writers use. A change arriving while
        // views update sets a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            m_mDirtyFlags = this.m_mDirtyFlags;
            this.m_mDirtyFlags = 0;
        }
        // viewModelTitle
        String viewModelTitle = null;
        // viewModel.getAdapter()
        ImportMultipleAdapter viewModelG = null;
        // viewModel
        ImportMultipleViewModel importMultipleViewModel = this.importMultipleViewModel;
        // viewModel.enabled
        ObservableBoolean viewModelEnabled = null;
        // viewModel.title
        ObservableField<String> viewModelTitle1 = null;
        // viewModel.enabled.h()
        boolean viewModelEnabledGet = false;

        // 0xf covers all four bits; the view model is read only if at least one is set.
        if ((m_mDirtyFlags & 0xfL) != 0) {


            // 0xc is a model replacement or a full rebind; the adapter from getItemManager depends
            // only on which model is set.
            if ((m_mDirtyFlags & 0xcL) != 0) {

                if (importMultipleViewModel != null) {
                    // read viewModel.getAdapter()
                    viewModelG = importMultipleViewModel.getItemManager();
                }
            }

            // 0xd adds bit 0x1. After only the String field changes, the flags are 0x1: 0x1 & 0xd
            // is non-zero, so the text is read again, while 0x1 & 0xc and 0x1 & 0xe are zero and
            // the adapter and enabled state are left alone.
            if ((m_mDirtyFlags & 0xdL) != 0) {

                if (importMultipleViewModel != null) {
                    // read viewModel.title
                    viewModelTitle1 = importMultipleViewModel.getToastMessage();
                }
                // Runs even when the model is null, so the listener moves off any previous field
                // and onto the current one; later changes to it reach onChangeViewModelTitle.
                updateRegistration(0, viewModelTitle1);


                if (viewModelTitle1 != null) {
                    // read viewModel.title.h()
                    viewModelTitle = viewModelTitle1.get();
                }
            }
            if ((m_mDirtyFlags & 0xeL) != 0) {

                if (importMultipleViewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = importMultipleViewModel.getHasSelection();
                }
                updateRegistration(1, viewModelEnabled);


                // A null model or field leaves viewModelEnabledGet false, so the button is
                // disabled.
                if (viewModelEnabled != null) {
                    // read viewModel.enabled.h()
                    viewModelEnabledGet = viewModelEnabled.get();
                }
            }


        }
        if ((m_mDirtyFlags & 0xeL) != 0) {

            this.actionButton.setEnabled(viewModelEnabledGet);
        }
        // Only a full rebind attaches the listeners. They read the model at click time, so they
        // need no reset when the model changes.
        if ((m_mDirtyFlags & 0x8L) != 0) {

            this.actionButton.setOnClickListener(mCallback2);
            this.textTitle.setOnClickListener(mCallback1);
        }
        if ((m_mDirtyFlags & 0xcL) != 0) {

            this.fileList.setAdapter(viewModelG);
        }
        if ((m_mDirtyFlags & 0xdL) != 0) {

            // With no model or field, viewModelTitle stays null and is passed to
            // TextViewBindingAdapter.setText as is.
            TextViewBindingAdapter.setText(this.emptyText, viewModelTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any unprocessed bit, including the 0x8 set in the constructor, counts as pending.
            return m_mDirtyFlags != 0;
        }
    }
}
