/*
 * Binds a user screen to a UserFragment and a UserViewModel and nests the binding of an included
 * layout. setFragment and setViewModel store the variable, set a dirty bit and request a rebind.
 * executeBindings then installs click listeners, forwards the fragment to the included binding and
 * gives the recycler view the view model's adapter. Clicks on four views go through ClickHandler
 * objects into onClick, which dispatches by source id to the current view model or fragment. Bits:
 * 0x1 is the included binding, 0x2 the fragment, 0x4 the view model and 0x8 a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.module.main.fragment.UserFragment;
import com.solnero.androidrecorder.module.main.fragment.UserViewModel;
import com.solnero.androidrecorder.view.scrollview.OverScrollLayout;

import app.language2.ItemListAdapter;
import callback.ClickHandler;

public class UserFragmentBinding extends UserFragmentBindingBase implements ClickHandler.Listener {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 17 matches the bindings array size. Slot 1, the inner ConstraintLayout, includes the
        // layout placed in slot 7, which mapBindings creates as its own binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new java.lang.String[]{"user_icons"},
            new int[]{7},
            new int[]{R.layout.user_icons});
        // Pairs view ids with the fixed slots 8 to 16 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_vip_badge, 8);
        sViewsWithIds.put(R.id.over_scroll_user, 9);
        sViewsWithIds.put(R.id.iv_user_header_bg, 10);
        sViewsWithIds.put(R.id.tv_user_id, 11);
        sViewsWithIds.put(R.id.tv_vip_status, 12);
        sViewsWithIds.put(R.id.iv_user_list_bg, 13);
        sViewsWithIds.put(R.id.tv_pre_login_type, 14);
        sViewsWithIds.put(R.id.guideline_user_end, 15);
        sViewsWithIds.put(R.id.guideline_user_start, 16);
    }
    // views
    @androidx.annotation.NonNull
    private final ConstraintLayout rootLayout0;
    // listeners
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback8;

    public UserFragmentBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent,
            @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private UserFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the single observed slot, which holds the included binding (see onFieldChange).
        super(bindingComponent, root, 1
            , (Guideline) bindings[16]
            , (Guideline) bindings[15]
            , (ImageView) bindings[8]
            , (ImageView) bindings[13]
            , (ImageView) bindings[2]
            , (ImageView) bindings[10]
            , (ConstraintLayout) bindings[5]
            , (UserFragmentBinding2) bindings[7]
            , (OverScrollLayout) bindings[9]
            , (RecyclerView) bindings[6]
            , (FrameLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[3]
            , (TextView) bindings[14]
            );
        this.ivUserImage.setTag(null);
        this.layoutUserId.setTag(null);
        // Marks this binding as the container of the included one; the included binding's pass is
        // driven from executeBindings through executeBindingsOn.
        this.setContainedBinding(this.layoutVipCard);
        // Slot 1 is the container of the include declared in sIncludes.
        this.rootLayout0 = (ConstraintLayout) bindings[1];
        this.rootLayout0.setTag(null);
        this.recyclerView.setTag(null);
        this.rootFrame.setTag(null);
        this.layoutBindAccount.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        // Each listener carries this binding and a source id from 1 to 4 that onClick switches on.
        // They are created once and attached only when bit 0x8 is set.
        mCallback9 = new ClickHandler(this, 3);
        mCallback10 = new ClickHandler(this, 4);
        mCallback7 = new ClickHandler(this, 1);
        mCallback8 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set, not ORed: 0x8 matches all three masks (0x8, 0xa, 0xc).
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, since its views are refreshed only through
        // executeBindingsOn at the end of this pass.
        this.layoutVipCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because only this binding's
        // pass runs it.
        if (this.layoutVipCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // 3 is the fragment and 9 the view model: the ids setFragment and setViewModel notify.
        if (3 == variableId) {
            setFragment((UserFragment) variable);
        } else if (9 == variableId) {
            setViewModel((UserViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setFragment(@androidx.annotation.Nullable UserFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x2 is only in mask 0xa. A new fragment is therefore forwarded to the included
            // binding without reattaching listeners or touching the adapter; onClick reads
            // mFragment at click time anyway.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@androidx.annotation.Nullable UserViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 selects only mask 0xc, so the adapter is fetched again from the new view
            // model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData in the included layout follows the same lifecycle as this
        // one.
        this.layoutVipCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the included binding. Its changes set bit 0x1, which none of the masks in
        // executeBindings includes, so such a pass only runs executeBindingsOn for the include.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeUserIcons((UserFragmentBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeUserIcons(UserFragmentBinding2 IncludeUserIcons, int fieldId) {
        // Only fieldId 0 is tracked; other ids return false and request nothing.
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

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        UserFragment fragment = null;
        // viewModel
        UserViewModel viewModel = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Targets are read when the click happens, so listeners installed once still reach a view
        // model or fragment set later; a null target makes the click do nothing. Ids 1 and 2 both
        // call onLoginClick, id 3 calls bindOneKey and id 4 asks the fragment to copy the user id.
        switch(sourceId) {
            case 3: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.bindOneKey();
                }
                break;
            }
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onLoginClick();
                }
                break;
            }
            case 4: {
                // fragment
                fragment = mFragment;
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.copyUserIdToClipboard();
                }
                break;
            }
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onLoginClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes during this pass leave new bits for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserFragment fragment = mFragment;
        UserViewModel viewModel = mViewModel;
        // viewModel != null ? viewModel.getSelectedListController() : null
        ItemListAdapter viewModelSelectedListController = null;

        // Example: setViewModel alone gives 0x4. 0x4 & 0xc is nonzero, so the adapter is re-read,
        // while 0x4 & 0x8 and 0x4 & 0xa are zero.
        if ((dirtyFlags & 0xcL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getSelectedListController()
                    viewModelSelectedListController = viewModel.getAdapter();
                }
        }
        // Listeners are attached only on a full invalidation, which the constructor triggers; they
        // need no refresh because onClick reads the current targets.
        if ((dirtyFlags & 0x8L) != 0) {

            this.ivUserImage.setOnClickListener(mCallback7);
            this.layoutUserId.setOnClickListener(mCallback10);
            this.layoutBindAccount.setOnClickListener(mCallback9);
            this.tvUserName.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // A null fragment is passed on unchanged.
            this.layoutVipCard.setFragment(fragment);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With no view model the adapter is null, and setAdapter(null) detaches any previous
            // adapter.
            this.recyclerView.setAdapter(viewModelSelectedListController);
        }
        // Runs on every pass, even with no local bit set, so the included layout's own pending
        // changes are applied here.
        executeBindingsOn(this.layoutVipCard);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
