/*
 * Binds a main screen layout to a MainViewModel through two LiveData values. A Boolean loading
 * state shows or hides two views, and an Integer count chooses which of four navigation icons and
 * labels are highlighted. setViewModel and LiveData emissions set bits in mDirtyFlags and request
 * a rebind. executeBindings snapshots those bits and refreshes only the views they cover. Bit 0x1
 * is loading, 0x2 is count, 0x4 is the view model and 0x8 is a full invalidation, so the loading
 * views use mask 0xd and the navigation views use 0xe.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.main.activity.MainViewModel;

import ui.binding.WidgetBindingAdapter;

public class MainActivityBinding2 extends MainActivityBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Pairs each integer key with a fixed slot from 11 to 30 in the array that mapBindings
        // fills.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(2131363211, 11);
        sparseIntArray.put(2131363212, 12);
        sparseIntArray.put(2131363213, 13);
        sparseIntArray.put(2131363214, 14);
        sparseIntArray.put(2131364102, 15);
        sparseIntArray.put(2131362050, 16);
        sparseIntArray.put(2131362051, 17);
        sparseIntArray.put(2131362285, 18);
        sparseIntArray.put(2131362891, 19);
        sparseIntArray.put(2131362890, 20);
        sparseIntArray.put(2131362273, 21);
        sparseIntArray.put(2131362604, 22);
        sparseIntArray.put(2131362605, 23);
        sparseIntArray.put(2131362606, 24);
        sparseIntArray.put(2131362257, 25);
        sparseIntArray.put(2131362018, 26);
        sparseIntArray.put(2131362881, 27);
        sparseIntArray.put(2131362986, 28);
        sparseIntArray.put(2131362880, 29);
        sparseIntArray.put(2131362882, 30);
        sViewsWithIds = sparseIntArray;
    }

    public MainActivityBinding2(@androidx.annotation.NonNull DataBindingComponent bindingComponent,
            @androidx.annotation.NonNull View root) {
        // 31 is the array size: slots 0 to 30, each cast to its view type in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private MainActivityBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData slots: 0 for loading and 1 for count, matching
        // onFieldChange.
        super(bindingComponent, root, 2
            , (TextView) bindings[26]
            , (RelativeLayout) bindings[16]
            , (ImageView) bindings[17]
            , (ConstraintLayout) bindings[25]
            , (ConstraintLayout) bindings[21]
            , (ConstraintLayout) bindings[18]
            , (View) bindings[10]
            , (Guideline) bindings[22]
            , (Guideline) bindings[23]
            , (Guideline) bindings[24]
            , (ImageView) bindings[29]
            , (ImageView) bindings[27]
            , (ImageView) bindings[30]
            , (ImageView) bindings[20]
            , (ImageView) bindings[19]
            , (LottieAnimationView) bindings[28]
            , (LinearLayout) bindings[1]
            , (LottieAnimationView) bindings[2]
            , (LottieAnimationView) bindings[4]
            , (LottieAnimationView) bindings[6]
            , (LottieAnimationView) bindings[8]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[14]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (ViewPager2) bindings[15]
            );
        // Removes the markers mapBindings used on the bound views; setRootTag then ties the root
        // view to this binding.
        this.dividerView.setTag(null);
        this.labelAboutMic.setTag(null);
        this.recordTabIcon.setTag(null);
        this.speakerTabIcon.setTag(null);
        this.tabRecord.setTag(null);
        this.tabTranslate.setTag(null);
        this.panelRoot.setTag(null);
        this.labelRecord.setTag(null);
        this.labelImport.setTag(null);
        this.labelTranslate.setTag(null);
        this.labelSettings.setTag(null);
        setRootTag(root);
        // Leaves the binding fully dirty, so the first pass sets visibility, icons and label
        // colours.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone matches both 0xd and 0xe, so the next executeBindings refreshes every
                // bound view whatever was pending.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed, including a bit set by a LiveData change
            // during an earlier pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable MainViewModel ViewModel) {
        // Bit 0x4 sits in both masks, so a new view model re-registers both LiveData slots and
        // re-reads their values; 9 is the property id reported to listeners for this variable.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateLiveDataRegistration: 0 for loading and 1
        // for count. Any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Only fieldId 0 marks bit 0x1; other field ids are not tracked and leave the flags alone.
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
    private boolean onChangeViewModelCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCount, int fieldId) {
        // Same rule as for loading, marking bit 0x2 for the count slot.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one synchronized block lets changes that arrive during
        // this pass set new bits and schedule a further pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelCountGetValue = null;
        LiveData viewModelCount = null;
        boolean isViewModelCountGetValue3 = false;
        boolean viewModelCountGetValue22TabRecord = false;
        int viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValueTabRecord0TabImport = 0;
        MainViewModel viewModel = this.viewModel;
        int viewModelCountGetValue1tabRecordTabImport = 0;
        boolean viewModelCountGetValue21 = false;
        LiveData viewModelLoading = null;
        boolean viewModelCountGetValue23 = false;
        boolean viewModelLoadingGetValue = false;
        java.lang.Boolean viewModelLoadingGetValue1 = null;

        // 0xf covers all four bits; with none set, the locals keep their defaults and no view is
        // touched.
        if ((dirtyFlags & 0xfL) != 0) {


            // Runs for a loading change, a new view model or a full invalidation, but not for a
            // count-only change (0x2 & 0xd is 0).
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Registration also runs with null, so replacing the view model with null
                    // stops observing the old loading LiveData.
                    updateLiveDataRegistration(0, viewModelLoading);


                    // safeUnbox below maps a null Boolean to false, so a missing view model or an
                    // unset value hides the two views with GONE instead of failing.
                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue1 = (java.lang.Boolean) viewModelLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    viewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue1);
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelLoadingGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.GONE
                    viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValueTabRecord0TabImport = ((viewModelLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Example: count emits 2, giving dirtyFlags 0x2. 0x2 & 0xe is nonzero, the value
            // unboxes to 2, and of the four comparisons only the one against 2 is true.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.count
                        viewModelCount = viewModel.getCount();
                    }
                    updateLiveDataRegistration(1, viewModelCount);


                    // A null count unboxes to 0, so it selects the first label and is passed as 0
                    // to every icon, the same as a real zero.
                    if (viewModelCount != null) {
                        // read viewModel.count.getValue()
                        viewModelCountGetValue = (java.lang.Integer) viewModelCount.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.count.getValue())
                    viewModelCountGetValue1tabRecordTabImport = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCountGetValue);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.count.getValue()) == 0
                    viewModelCountGetValue22TabRecord = (viewModelCountGetValue1tabRecordTabImport) == (0);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.count.getValue()) == 1
                    viewModelCountGetValue23 = (viewModelCountGetValue1tabRecordTabImport) == (1);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.count.getValue()) == 2
                    isViewModelCountGetValue3 = (viewModelCountGetValue1tabRecordTabImport) == (2);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.count.getValue()) == 3
                    viewModelCountGetValue21 = (viewModelCountGetValue1tabRecordTabImport) == (3);
            }
        }

        // GONE rather than INVISIBLE, so the two views also give up their layout space when
        // loading is false.
        if ((dirtyFlags & 0xdL) != 0) {

            this.dividerView.setVisibility(viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValueTabRecord0TabImport);
            this.labelAboutMic.setVisibility(viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValueTabRecord0TabImport);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Each icon receives the shared count together with its own fixed index, from 0 to 3.
            WidgetBindingAdapter.setNavMenuIcon(this.recordTabIcon, viewModelCountGetValue1tabRecordTabImport, 0);
            WidgetBindingAdapter.setNavMenuIcon(this.speakerTabIcon, viewModelCountGetValue1tabRecordTabImport, 1);
            WidgetBindingAdapter.setNavMenuIcon(this.tabRecord, viewModelCountGetValue1tabRecordTabImport, 2);
            WidgetBindingAdapter.setNavMenuIcon(this.tabTranslate, viewModelCountGetValue1tabRecordTabImport, 3);
            // Exactly one of the four booleans is true when count is 0 to 3; any other value, such
            // as 4 or -1, passes false to all four labels.
            WidgetBindingAdapter.setAccentTextColor(this.labelRecord, viewModelCountGetValue22TabRecord);
            WidgetBindingAdapter.setAccentTextColor(this.labelImport, viewModelCountGetValue23);
            WidgetBindingAdapter.setAccentTextColor(this.labelTranslate, isViewModelCountGetValue3);
            WidgetBindingAdapter.setAccentTextColor(this.labelSettings, viewModelCountGetValue21);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
