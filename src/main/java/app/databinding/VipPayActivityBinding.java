/*
 * Connects a BasePayModel to the pay screen's views and to two included layouts, and updates only
 * the views whose inputs changed. Observable values from the model are registered in ten local
 * slots, 0 to 9, and a change in a slot sets one bit of mDirtyFlags through onFieldChangeInternal.
 * setViewModel adds bit 0x400, and invalidateAll resets the flags to 0x800. executeBindings takes
 * and clears the bits and re-reads the model only for groups whose masks meet them. It pushes the
 * results into views through ViewStateAdapter and PayBindAdapter and then runs the included
 * bindings. Clicks on five views come back through onClick and reach the model when one is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.x_2;

import callback.ClickHandler;
import com.google.android.material.tabs.TabLayout;
import com.solnero.androidrecorder.BR;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.enums.EnPayMethodKey;
import com.solnero.androidrecorder.data.enums.EnVipType;
import com.solnero.androidrecorder.module.buy.activity.BasePayModel;
import com.solnero.androidrecorder.view.banner.PayBanner;
import ext.PayBindAdapter;
import ext.ViewStateAdapter;
import kotlinx.coroutines.flow.c0_2;
import kotlinx.coroutines.flow.u_2;

public class VipPayActivityBinding extends ActivityPayLocalBinding implements ClickHandler.Listener {

    /**
     * Describes the two layouts included inside the view at slot 22 and the slots, 23 and 24, that
     * their bindings occupy.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps ids of views that carry no expressions to slots 25 to 42, so mapBindings can still
     * place them for the superclass constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * One listener per clickable view, built once in the constructor and attached only on a full
     * rebind; the number each was built with, not its field name, decides which model method runs.
     */
    private final View.OnClickListener mCallback1;

    private final View.OnClickListener mCallback2;

    private final View.OnClickListener mCallback3;

    private final View.OnClickListener mCallback4;

    private final View.OnClickListener mCallback5;

    /**
     * Slot 22, the view that hosts the two included layouts.
     */
    private final LinearLayout headerLayout;

    /**
     * Slot 0, the layout root.
     */
    private final ConstraintLayout rootLayout;

    // Bits 0x1-0x200: observed fields 0-9, 0x400: view model, 0x800: first bind (listeners).
    private long mDirtyFlags = -1L;

    static {
        // 43 slots: 0 is the root, 23 and 24 hold the included bindings, 25 to 42 hold the views
        // listed below, and the rest are the other views cast in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(43);
        sIncludes.setIncludes(22, new String[] {"fragment_local_pay_vip_detail", "fragment_local_pay_user_comment"}, new int[] {23, 24}, new int[] {R.layout.fragment_local_pay_vip_detail, R.layout.fragment_local_pay_user_comment});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_top, 25);
        sViewsWithIds.put(R.id.img_mask, 26);
        sViewsWithIds.put(R.id.img_other_vip, 27);
        sViewsWithIds.put(R.id.img_bar, 28);
        sViewsWithIds.put(R.id.tv_vip_lifetime_wx_desc, 29);
        sViewsWithIds.put(R.id.banner, 30);
        sViewsWithIds.put(R.id.scroll_view, 31);
        sViewsWithIds.put(R.id.tv_unlock_desc, 32);
        sViewsWithIds.put(R.id.tv_serve_count, 33);
        sViewsWithIds.put(R.id.lay_unlock_vip, 34);
        sViewsWithIds.put(R.id.fragment_container_view, 35);
        sViewsWithIds.put(R.id.tab_bottom, 36);
        sViewsWithIds.put(R.id.lay_vip_lifetime_permission, 37);
        sViewsWithIds.put(R.id.tv_vip_lifetime_permission_desc, 38);
        sViewsWithIds.put(R.id.lay_price, 39);
        sViewsWithIds.put(R.id.tv_price, 40);
        sViewsWithIds.put(R.id.img_back, 41);
        sViewsWithIds.put(R.id.tv_safety_desc2, 42);
    }
    
    public VipPayActivityBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root once and fills a 43-element array indexed by slot; the private
        // constructor then casts each slot to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private VipPayActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observable local slots, matching cases 0 to 9 in
        // onFieldChangeInternal.
        super(bindingComponent, root, 10
            , (PayBanner) bindings[30]
            , (ImageView) bindings[41]
            , (ConstraintLayout) bindings[7]
            , (ConstraintLayout) bindings[11]
            , (TextView) bindings[28]
            , (ConstraintLayout) bindings[16]
            , (CheckBox) bindings[6]
            , (CheckBox) bindings[4]
            , (ConstraintLayout) bindings[34]
            , (LinearLayout) bindings[1]
            , (ListPanelBinding) bindings[24]
            , (ListPanelBindingBase) bindings[23]
            , (ImageView) bindings[27]
            , (ImageView) bindings[21]
            , (ImageView) bindings[26]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[25]
            , (ConstraintLayout) bindings[35]
            , (LinearLayout) bindings[3]
            , (NestedScrollView) bindings[31]
            , (TabLayout) bindings[36]
            , (RelativeLayout) bindings[39]
            , (TextView) bindings[40]
            , (TextView) bindings[2]
            , (TextView) bindings[32]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[38]
            , (TextView) bindings[37]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[33]
            , (TextView) bindings[18]
            , (TextView) bindings[17]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[29]
            , (TextView) bindings[42]
            );
        // Clears the tag each bound view carried so mapBindings could find it, now that every slot
        // is resolved.
        this.checkAgree.setTag(null);
        this.checkOther.setTag(null);
        this.payButton.setTag(null);
        this.aliIcon.setTag(null);
        this.wechatIcon.setTag(null);
        this.priceText.setTag(null);
        // Links the two included bindings to this one as their container.
        setContainedBinding(this.vipDetailBinding);
        setContainedBinding(this.userCommentBinding);
        this.vipBadge.setTag(null);
        this.closeButton.setTag(null);
        this.helpButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerLayout = (LinearLayout) bindings[22];
        this.headerLayout.setTag(null);
        this.priceTitle.setTag(null);
        this.vipTitle.setTag(null);
        this.vipSubtitle.setTag(null);
        this.vipOriginal.setTag(null);
        this.vipButtonText.setTag(null);
        this.dayPriceText.setTag(null);
        this.monthlyText.setTag(null);
        this.discountLabel.setTag(null);
        this.perDayText.setTag(null);
        this.originalPriceText.setTag(null);
        this.payPriceText.setTag(null);
        this.cornerText.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        
        // The number passed to each ClickHandler is the sourceId that onClick switches on:
        // mCallback1 is built with 2, is attached to closeButton, and case 2 calls onCloseClick.
        mCallback1 = new ClickHandler(this, 2);
        mCallback2 = new ClickHandler(this, 3);
        mCallback3 = new ClickHandler(this, 1);
        mCallback4 = new ClickHandler(this, 4);
        mCallback5 = new ClickHandler(this, 5);
        
        // Schedules the first full bind; listener attachment depends on the 0x800 bit this sets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: every mask tested in executeBindings includes 0x800, so this
                // one bit recomputes every group and reattaches the listeners, and any earlier
                // bits would add nothing.
                mDirtyFlags = 0x800L;
        }
        // The included bindings are reset as well, since executeBindings runs them at its end.
        userCommentBinding.invalidateAll();
        vipDetailBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is reported if any bit is set here or either included binding still has
        // some.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (userCommentBinding.hasPendingBindings()) {
            return true;
        }
        if (vipDetailBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChangeInternal(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot an object was registered under: 1 and 9 through
        // updateLiveDataRegistration, 2 to 6 and 8 through updateStateFlowRegistration in
        // executeBindings, while 0 and 7 are cast to the included binding types; any other slot
        // returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeVipDetail((ListPanelBinding) object, fieldId);
            case 1 :
                return onChangePayMethod((x_2<EnPayMethodKey>) object, fieldId);
            case 2 :
                return onChangeVipType((c0_2<EnVipType>) object, fieldId);
            case 3 :
                return onChangeIsChecked((u_2<Boolean>) object, fieldId);
            case 4 :
                return onChangeProgress((c0_2<Integer>) object, fieldId);
            case 5 :
                return onChangeMaxCount((c0_2<Integer>) object, fieldId);
            case 6 :
                return onChangeIsSelected((u_2<Boolean>) object, fieldId);
            case 7 :
                return onChangeIncludeUserComment((ListPanelBindingBase) object, fieldId);
            case 8 :
                return onChangeCount((c0_2<Integer>) object, fieldId);
            case 9 :
                return onChangeAgreed((x_2<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification marks the slot dirty; any other fieldId returns false and leaves
     * the bit clear. Returning true lets the superclass request a rebind.
     */
    private boolean onChangeIncludeVipDetail(ListPanelBinding IncludeVipDetail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives only the two payment-method icons, through mask 0xc02.
     */
    private boolean onChangePayMethod(x_2<EnPayMethodKey> PayMethod, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds the three selection flags, the price title and, together with 0x8, the price
     * text.
     */
    private boolean onChangeVipType(c0_2<EnVipType> VipType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reaches only the price text (0xc0c), plus the model reads grouped under 0xc4c.
     */
    private boolean onChangeIsChecked(u_2<Boolean> IsChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives only checkAgree's visibility.
     */
    private boolean onChangeProgress(c0_2<Integer> Progress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives only checkOther's visibility.
     */
    private boolean onChangeMaxCount(c0_2<Integer> MaxCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 reruns the eight PayBindAdapter calls guarded by 0xc40 and, through 0xc44 and
     * 0xc4c, re-reads firstVipType, secondVipType and payPure for them.
     */
    private boolean onChangeIsSelected(u_2<Boolean> IsSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeUserComment(ListPanelBindingBase IncludeUserComment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 drives only payButton's visibility.
     */
    private boolean onChangeCount(c0_2<Integer> Count, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 drives only vipBadge.
     */
    private boolean onChangeAgreed(x_2<Boolean> Agreed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The included bindings get the same owner, so any LiveData they observe is tied to the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        userCommentBinding.setLifecycleOwner(lifecycleOwner);
        vipDetailBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(BasePayModel ViewModel) {
        // Bit 0x400 appears in every group mask, so the next pass re-reads every value from the
        // new model and re-registers each observed slot against it; with a null model those values
        // come out null, false or 0.
        this.payModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(9);
        // Schedules executeBindings rather than running it here.
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Each case copies payModel to a local and checks it, so a click while no model is set
        // does nothing.
        switch(sourceId) {
            case 1: {
                BasePayModel payModel = this.payModel;
                boolean payModelJavaLangObjectNull = false;
                payModelJavaLangObjectNull = (payModel) != (null);
                if (payModelJavaLangObjectNull) {
                    payModel.onHelpClick();
                }
                break;
            }
            case 2: {
                BasePayModel payModel = this.payModel;
                boolean payModelJavaLangObjectNull = false;
                payModelJavaLangObjectNull = (payModel) != (null);
                if (payModelJavaLangObjectNull) {
                    payModel.onCloseClick();
                }
                break;
            }
            case 3: {
                BasePayModel payModel = this.payModel;
                boolean payModelJavaLangObjectNull = false;
                payModelJavaLangObjectNull = (payModel) != (null);
                if (payModelJavaLangObjectNull) {
                    payModel.onCheckAgreeClick();
                }
                break;
            }
            case 4: {
                BasePayModel payModel = this.payModel;
                boolean payModelJavaLangObjectNull = false;
                payModelJavaLangObjectNull = (payModel) != (null);
                if (payModelJavaLangObjectNull) {
                    payModel.onCheckOtherClick();
                }
                break;
            }
            case 5: {
                BasePayModel payModel = this.payModel;
                boolean payModelJavaLangObjectNull = false;
                payModelJavaLangObjectNull = (payModel) != (null);
                if (payModelJavaLangObjectNull) {
                    payModel.onPayButtonClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // being updated sets fresh bits and is handled on the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BasePayModel payModel = this.payModel;
        boolean selectedChecked = false;
        boolean payPure;
        boolean aliSelected;
        boolean weChatSelected;
        EnVipType vipTypeValue;
        boolean checkedValue;
        boolean firstSelected;
        int progressVisibility;
        boolean secondSelected;
        int countVisibility;
        boolean thirdSelected;
        int maxCountVisibility;
        boolean agreed;
        EnVipType secondVipType;
        EnVipType firstVipType;
        // 0xf7e is every bit except 0x1 and 0x80, the two included-binding slots; a change
        // reported only by an included binding skips all model reads here and is handled by
        // executeBindingsOn at the end.
        if ((dirtyFlags & 0xf7eL) != 0) {
            // Each model value is read under the union of the masks of the places that use it:
            // secondVipType and payPure serve the selection flags (0xc04), the price text (0xc0c)
            // and the 0xc40 adapters, giving 0xc4c, and payPure's use under 0xc00 falls inside
            // that union.
            if ((dirtyFlags & 0xc4cL) != 0 && payModel != null) {
                secondVipType = payModel.getSecondVipType();
                payPure = payModel.isPayPure();
            } else {
                secondVipType = null;
                payPure = false;
            }
            // firstVipType is used by firstSelected (0xc04) and by the vip title adapters (0xc40),
            // hence 0xc44.
            if ((dirtyFlags & 0xc44L) != 0 && payModel != null) {
                firstVipType = payModel.getFirstVipType();
            } else {
                firstVipType = null;
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                LiveData<?> payModelPayMethod;
                if (payModel != null) {
                    payModelPayMethod = payModel.getPayMethod();
                } else {
                    payModelPayMethod = null;
                }
                // Re-registers slot 1 against the current object, or drops it when the model is
                // null, so later changes set bit 0x2.
                updateLiveDataRegistration(1, payModelPayMethod);
                EnPayMethodKey payModelPayMethodValue;
                if (payModelPayMethod != null) {
                    payModelPayMethodValue = (EnPayMethodKey) payModelPayMethod.f();
                } else {
                    payModelPayMethodValue = null;
                }
                // Identity comparison with enum constants, so a null method leaves both flags
                // false. Example: if only bit 0x2 is set, this block and the icon update near the
                // end are the only work done.
                aliSelected = payModelPayMethodValue == EnPayMethodKey.PAY_METHOD_ALI;
                weChatSelected = payModelPayMethodValue == EnPayMethodKey.PAY_METHOD_WECHAT;
            } else {
                weChatSelected = false;
                aliSelected = false;
            }
            if ((dirtyFlags & 0xc0cL) != 0) {
                c0_2<EnVipType> payModelVipType;
                u_2<Boolean> payModelIsChecked;
                if (payModel != null) {
                    payModelVipType = payModel.getVipType();
                    payModelIsChecked = payModel.getChecked();
                } else {
                    payModelVipType = null;
                    payModelIsChecked = null;
                }
                // Slots 2 and 3 are re-registered together because both values feed the price text
                // under 0xc0c.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, payModelVipType);
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, payModelIsChecked);
                if (payModelVipType != null) {
                    vipTypeValue = payModelVipType.getValue();
                } else {
                    vipTypeValue = null;
                }
                Boolean payModelIsCheckedValue = payModelIsChecked != null ? payModelIsChecked.getValue() : null;
                // The selection flags need the vip type bit or a full rebind; when only 0x8
                // changed they stay false, but the 0xc04 block that would apply them is skipped in
                // that pass, so the views keep their previous selected state.
                if ((dirtyFlags & 0xc04L) != 0) {
                    firstSelected = vipTypeValue == firstVipType;
                    secondSelected = vipTypeValue == secondVipType;
                } else {
                    firstSelected = false;
                    secondSelected = false;
                }
                // safeUnbox turns a null Boolean into false.
                checkedValue = ViewDataBinding.safeUnbox(payModelIsCheckedValue);
            } else {
                vipTypeValue = null;
                checkedValue = false;
                firstSelected = false;
                secondSelected = false;
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                c0_2<Integer> payModelProgress;
                if (payModel != null) {
                    payModelProgress = payModel.getProgress();
                } else {
                    payModelProgress = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, payModelProgress);
                // A missing model or null value unboxes to 0, which setVisibility treats as
                // View.VISIBLE; the number is passed to setVisibility unchanged, so the model has
                // to supply one of View's visibility constants.
                progressVisibility = ViewDataBinding.safeUnbox(payModelProgress != null ? payModelProgress.getValue() : null);
            } else {
                progressVisibility = 0;
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                c0_2<Integer> payModelMaxCount;
                if (payModel != null) {
                    payModelMaxCount = payModel.getMaxCount();
                } else {
                    payModelMaxCount = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, payModelMaxCount);
                // Same rule as above: the unboxed number goes straight to checkOther's
                // setVisibility.
                maxCountVisibility = ViewDataBinding.safeUnbox(payModelMaxCount != null ? payModelMaxCount.getValue() : null);
            } else {
                maxCountVisibility = 0;
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                u_2<Boolean> payModelIsSelected;
                if (payModel != null) {
                    payModelIsSelected = payModel.getChecked();
                } else {
                    payModelIsSelected = null;
                }
                // Slot 6 has its own registration from getChecked, so its changes set bit 0x40 and
                // rerun the adapter group, while slot 3 serves the price text.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, payModelIsSelected);
                selectedChecked = ViewDataBinding.safeUnbox(payModelIsSelected != null ? payModelIsSelected.getValue() : null);
            } else {
                selectedChecked = false;
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                // thirdVipType is read only here and compared by identity with the current vip
                // type.
                thirdSelected = vipTypeValue == (payModel != null ? payModel.getThirdVipType() : null);
            } else {
                thirdSelected = false;
            }
            if ((dirtyFlags & 0xd00L) != 0) {
                c0_2<Integer> payModelCount;
                if (payModel != null) {
                    payModelCount = payModel.getCount();
                } else {
                    payModelCount = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 8, payModelCount);
                // Same rule as above: the unboxed number goes straight to payButton's
                // setVisibility.
                countVisibility = ViewDataBinding.safeUnbox(payModelCount != null ? payModelCount.getValue() : null);
            } else {
                countVisibility = 0;
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                LiveData<?> payModelAgreed;
                if (payModel != null) {
                    payModelAgreed = payModel.getAgreed();
                } else {
                    payModelAgreed = null;
                }
                updateLiveDataRegistration(9, payModelAgreed);
                // Slot 9 is registered like slot 1; its value is cast to Boolean and unboxed, null
                // giving false.
                agreed = ViewDataBinding.safeUnbox(payModelAgreed != null ? (Boolean) payModelAgreed.f() : null);
            } else {
                agreed = false;
            }
        } else {
            // Every apply block below tests bits inside 0xf7e, so when this branch is taken none
            // of them runs and these defaults are never applied.
            secondVipType = null;
            vipTypeValue = null;
            firstVipType = null;
            secondSelected = false;
            thirdSelected = false;
            maxCountVisibility = 0;
            countVisibility = 0;
            payPure = false;
            agreed = false;
            weChatSelected = false;
            progressVisibility = 0;
            aliSelected = false;
            checkedValue = false;
            firstSelected = false;
        }
        // Only a full rebind sets 0x800, so listeners are attached once per invalidateAll:
        // closeButton calls onCloseClick, checkAgree onCheckAgreeClick, checkOther
        // onCheckOtherClick, payButton onPayButtonClick and helpButton onHelpClick.
        if ((dirtyFlags & 0x800L) != 0) {
            this.checkAgree.setOnClickListener(mCallback2);
            this.checkOther.setOnClickListener(mCallback4);
            this.payButton.setOnClickListener(mCallback5);
            this.closeButton.setOnClickListener(mCallback1);
            this.helpButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            this.checkAgree.setVisibility(progressVisibility);
        }
        // One selection group per vip type: firstSelected marks checkAgree and three vip texts,
        // secondSelected marks checkOther and four texts, and thirdSelected marks payButton and
        // four texts.
        if ((dirtyFlags & 0xc04L) != 0) {
            ViewStateAdapter.setSelected(this.checkAgree, firstSelected);
            ViewStateAdapter.setSelected(this.checkOther, secondSelected);
            ViewStateAdapter.setSelected(this.payButton, thirdSelected);
            // vipTypeValue and payPure are current here because 0xc04 lies inside the masks under
            // which they were read, 0xc0c and 0xc4c.
            PayBindAdapter.bindPriceTitle(this.priceTitle, vipTypeValue, payPure);
            ViewStateAdapter.setSelected(this.vipTitle, firstSelected);
            ViewStateAdapter.setSelected(this.vipSubtitle, firstSelected);
            ViewStateAdapter.setSelected(this.vipOriginal, firstSelected);
            ViewStateAdapter.setSelected(this.vipButtonText, secondSelected);
            ViewStateAdapter.setSelected(this.dayPriceText, secondSelected);
            ViewStateAdapter.setSelected(this.monthlyText, secondSelected);
            ViewStateAdapter.setSelected(this.discountLabel, secondSelected);
            ViewStateAdapter.setSelected(this.perDayText, thirdSelected);
            ViewStateAdapter.setSelected(this.originalPriceText, thirdSelected);
            ViewStateAdapter.setSelected(this.payPriceText, thirdSelected);
            ViewStateAdapter.setSelected(this.cornerText, thirdSelected);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            this.checkOther.setVisibility(maxCountVisibility);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            this.payButton.setVisibility(countVisibility);
        }
        // At most one icon is checked, since a method value equals at most one of the two
        // constants.
        if ((dirtyFlags & 0xc02L) != 0) {
            ViewStateAdapter.setChecked(this.aliIcon, aliSelected);
            ViewStateAdapter.setChecked(this.wechatIcon, weChatSelected);
        }
        if ((dirtyFlags & 0xc0cL) != 0) {
            // secondVipType and payPure come from the 0xc4c read, which covers every bit of 0xc0c.
            PayBindAdapter.bindPriceText(this.priceText, checkedValue, vipTypeValue, secondVipType, payPure);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            PayBindAdapter.bindVipBadge(this.vipBadge, agreed);
        }
        // These adapters take selectedChecked from slot 6 rather than checkedValue from slot 3,
        // and rerun on bit 0x40 or a full rebind.
        if ((dirtyFlags & 0xc40L) != 0) {
            PayBindAdapter.bindVipTitle(this.vipTitle, payPure, selectedChecked, firstVipType);
            PayBindAdapter.bindVipSubtitle(this.vipSubtitle, payPure, selectedChecked, firstVipType);
            PayBindAdapter.bindVipOriginal(this.vipOriginal, payPure, selectedChecked, firstVipType);
            PayBindAdapter.bindDayPriceText(this.dayPriceText, payPure, selectedChecked, secondVipType);
            PayBindAdapter.bindDiscountLabel(this.discountLabel, payPure, selectedChecked, secondVipType);
            PayBindAdapter.bindPerDayText(this.perDayText, payPure, selectedChecked);
            PayBindAdapter.bindPayPriceText(this.payPriceText, payPure, selectedChecked);
            PayBindAdapter.bindCornerText(this.cornerText, payPure, selectedChecked);
        }
        // Depends only on payPure, which is read from the model rather than observed, so it reruns
        // only on 0x400 or 0x800.
        if ((dirtyFlags & 0xc00L) != 0) {
            PayBindAdapter.bindVipButtonText(this.vipButtonText, payPure);
        }
        // The included bindings are run after this binding's own view updates.
        executeBindingsOn(userCommentBinding);
        executeBindingsOn(vipDetailBinding);
    }
}
