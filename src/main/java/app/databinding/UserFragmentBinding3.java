/*
 * Wires a user fragment to its screen. Three views get click handlers that call the fragment's VIP
 * and mine entrance methods, and no view is filled from data. setFragment, or setVariable with id
 * 3, stores the fragment, but the pass this schedules changes no view, because the handlers read
 * mFragment only when a view is clicked. Listeners are attached only on the full pass that
 * invalidateAll starts, and the constructor requests that pass after creating them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.module.main.fragment.UserFragment;

import callback.ClickHandler;

public class UserFragmentBinding3 extends UserFragmentBinding2 implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids listed here fill slots 4 to 19; slot 0 is the root FrameLayout, and slots 1 to 3 hold
     * backImage, ivVipIcon and flow, which mapBindings finds without an id entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.userScrollView, 4);
        sViewsWithIds.put(R.id.userTitleText, 5);
        sViewsWithIds.put(R.id.userBackIcon, 6);
        sViewsWithIds.put(R.id.userAvatarView, 7);
        sViewsWithIds.put(R.id.userVipView, 8);
        sViewsWithIds.put(R.id.userNameView, 9);
        sViewsWithIds.put(R.id.guideline_13, 10);
        sViewsWithIds.put(R.id.guideline_14, 11);
        sViewsWithIds.put(R.id.iv_pvip_icon, 12);
        sViewsWithIds.put(R.id.iv_svip_icon, 13);
        sViewsWithIds.put(R.id.iv_year_icon, 14);
        sViewsWithIds.put(R.id.iv_life_icon, 15);
        sViewsWithIds.put(R.id.iv_rirc_icon, 16);
        sViewsWithIds.put(R.id.iv_bwtoe_icon, 17);
        sViewsWithIds.put(R.id.guideline_vbw, 18);
        sViewsWithIds.put(R.id.guideline_vbh, 19);
    }
    // views
    private final android.widget.FrameLayout rootFrame;
    // listeners
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;

    public UserFragmentBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private UserFragmentBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observed fields, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            );
        this.backImage.setTag(null);
        this.ivVipIcon.setTag(null);
        this.flow.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickHandler(this, 2);
        mCallback3 = new ClickHandler(this, 3);
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces any pending 0x1 bit, which executeBindings ignores
                // anyway.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 3 is the fragment: the id setFragment notifies.
        if (3 == variableId) {
            setFragment((UserFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(@Nullable UserFragment Fragment) {
        // Bit 0x1 is recorded, but executeBindings acts only on 0x2, so the rebind this requests
        // leaves the views as they are; the new fragment takes effect on the next click.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void onClick(int callbackId, android.view.View callbackArg) {
        // The fragment is read once so all the work of a click uses one fragment; with none set,
        // the click is ignored.
        UserFragment Fragment = mFragment;
        boolean fragmentJavaLangObjectNull = false;



        // Callback 1 is backImage and callback 2 is ivVipIcon, and both go to the VIP entrance;
        // callback 3 is flow and goes to the mine entrance.
        switch(callbackId) {
            case 1: {
                fragmentJavaLangObjectNull = (Fragment) != (null);
                // fragment != null
                if (fragmentJavaLangObjectNull) {

                    Fragment.onVipEntranceClick();
                }
                break;
            }
            case 2: {
                fragmentJavaLangObjectNull = (Fragment) != (null);
                // fragment != null
                if (fragmentJavaLangObjectNull) {

                    Fragment.onVipEntranceClick();
                }
                break;
            }
            case 3: {
                fragmentJavaLangObjectNull = (Fragment) != (null);
                // fragment != null
                if (fragmentJavaLangObjectNull) {

                    Fragment.onMineEntranceClick();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so bits set during this pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x2 is set only by invalidateAll, so listeners are attached on the first pass and
        // not on passes started by setFragment.
        if ((dirtyFlags & 0x2L) != 0) {

            this.backImage.setOnClickListener(mCallback1);
            this.ivVipIcon.setOnClickListener(mCallback2);
            this.flow.setOnClickListener(mCallback3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
        flag mapping end*/
}
