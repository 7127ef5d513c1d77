/*
 * Finds every view of the cashier layout by id and wires each product card's tap to the current
 * model's select call. Every rebind registers four of the model's state flows in local slots 0 to
 * 3, so an emission from any of them marks the binding dirty and binds again. executeBindings sets
 * the cards' visibility and selection from those flows and writes each card's prices through
 * bindPrices. The shared state is payModel, which the tap handlers read too, and the dirty flag.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.google.android.material.tabs.TabLayout;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.enums.EnVipType;
import com.solnero.androidrecorder.module.buy.activity.BasePayModel;
import com.solnero.androidrecorder.view.banner.PayBanner;
import app.veldato.VipPriceProvider;
import ui.binding.VipPriceBindingAdapter;

/**
 * Data binding of the cashier screen (activity_pay_local, PayLocalActivity). Variable payModel: a
 * tap on a product card selects its VIP type (card A two years, card B lifetime, card C one month);
 * the model's package/period/price flows show or hide cards A/B/C and its VIP type marks the
 * selected card, and each card shows its prices.
 */
public class ActivityPayLocalBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final TextView tvVipLogin;
    @NonNull
    public final PayBanner banner;
    @NonNull
    public final ConstraintLayout layoutSelectProduct;
    @NonNull
    public final View productCardA;
    @NonNull
    public final View productCardB;
    @NonNull
    public final View productCardC;
    @NonNull
    public final TextView tvTitleA, tvTitleB, tvTitleC;
    @NonNull
    public final TextView tvSubA, tvSubB, tvSubC;
    @NonNull
    public final TextView tvPriceA, tvPriceB, tvPriceC;
    @NonNull
    public final TextView tvNoteA, tvNoteB, tvNoteC;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ListPanelBindingBase fragmentLocalPayVipDetail;
    @NonNull
    public final FragmentLocalPayUserCommentBinding fragmentLocalPayUserComment;
    @NonNull
    public final ConstraintLayout clLifelongVipDesc;
    @NonNull
    public final TextView tvLifelongPrice;
    @NonNull
    public final TextView tvAgreement;
    @NonNull
    public final TextView btnCashier;

    /**
     * The tap handlers read this at tap time, so they act on the model set now and do nothing
     * while it is null.
     */
    @Nullable
    private BasePayModel payModel;
    /**
     * Starts true so the first pass binds.
     */
    private boolean dirty = true;

    public ActivityPayLocalBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four local fields, one for each state flow registered in executeBindings.
        super(bindingComponent, root, 4);
        btnBack = root.findViewById(R.id.pay_btn_back);
        tvVipLogin = root.findViewById(R.id.pay_tv_vip_login);
        banner = root.findViewById(R.id.pay_banner);
        layoutSelectProduct = root.findViewById(R.id.pay_layout_select_product);
        productCardA = root.findViewById(R.id.pay_product_card_a);
        productCardB = root.findViewById(R.id.pay_product_card_b);
        productCardC = root.findViewById(R.id.pay_product_card_c);
        tvTitleA = root.findViewById(R.id.pay_tv_title_a);
        tvTitleB = root.findViewById(R.id.pay_tv_title_b);
        tvTitleC = root.findViewById(R.id.pay_tv_title_c);
        tvSubA = root.findViewById(R.id.pay_tv_sub_a);
        tvSubB = root.findViewById(R.id.pay_tv_sub_b);
        tvSubC = root.findViewById(R.id.pay_tv_sub_c);
        tvPriceA = root.findViewById(R.id.pay_tv_price_a);
        tvPriceB = root.findViewById(R.id.pay_tv_price_b);
        tvPriceC = root.findViewById(R.id.pay_tv_price_c);
        tvNoteA = root.findViewById(R.id.pay_tv_note_a);
        tvNoteB = root.findViewById(R.id.pay_tv_note_b);
        tvNoteC = root.findViewById(R.id.pay_tv_note_c);
        tabLayout = root.findViewById(R.id.pay_tab_layout);
        scrollView = root.findViewById(R.id.pay_scroll_view);
        // The included detail panel gets a ListPanelBinding2 and the comment panel a
        // FragmentLocalPayUserCommentBinding, each built on its included root.
        fragmentLocalPayVipDetail = new ListPanelBinding2(bindingComponent, root.findViewById(R.id.pay_vip_detail));
        fragmentLocalPayUserComment = new FragmentLocalPayUserCommentBinding(bindingComponent, root.findViewById(R.id.pay_user_comment));
        clLifelongVipDesc = root.findViewById(R.id.pay_cl_lifelong_vip_desc);
        tvLifelongPrice = root.findViewById(R.id.pay_tv_lifelong_price);
        tvAgreement = root.findViewById(R.id.pay_tv_agreement);
        btnCashier = root.findViewById(R.id.pay_btn_cashier);
        // payModel is checked when the card is tapped, not when the listener is set, so a later
        // setPayModel needs no rewiring.
        productCardA.setOnClickListener(v -> { if (payModel != null) payModel.selectTwoYear(); });
        productCardB.setOnClickListener(v -> { if (payModel != null) payModel.selectForever(); });
        productCardC.setOnClickListener(v -> { if (payModel != null) payModel.selectOneMonth(); });
        // The root's tag is cleared before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
    }

    public void setPayModel(@Nullable BasePayModel payModel) {
        this.payModel = payModel;
        // The flag is set before requestRebind so hasPendingBindings reports the coming pass.
        dirty = true;
        requestRebind();
    }

    @Nullable
    public BasePayModel getPayModel() {
        return payModel;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof BasePayModel) {
            setPayModel((BasePayModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is not checked, so all four flows are treated alike; true asks for a
        // rebind.
        dirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so an emission during this pass sets it again and a later pass follows.
        dirty = false;
        BasePayModel model = payModel;
        // With no model, nothing is registered or written, and the views keep what they last
        // showed.
        if (model == null) {
            return;
        }
        // Slots 0 to 3 replace any earlier registration in the same slot, so a new model's flows
        // take over those slots.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, model.getPackageStateFlow());
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, model.getPeriodStateFlow());
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, model.getPriceStateFlow());
        ViewDataBindingKtx.updateStateFlowRegistration(this, 3, model.getVipTypeStateFlow());
        // The flow values go straight into setVisibility, so each must be a View visibility
        // constant such as VISIBLE (0) or GONE (8).
        productCardA.setVisibility(model.getPackageStateFlow().getValue());
        productCardB.setVisibility(model.getPeriodStateFlow().getValue());
        productCardC.setVisibility(model.getPriceStateFlow().getValue());
        EnVipType type = model.getVipTypeStateFlow().getValue();
        // Only the card whose type equals the model's VIP type is selected; any other type, or
        // null, selects none.
        productCardA.setSelected(type == EnVipType.H5_VIP_TWO_YEAR);
        productCardB.setSelected(type == EnVipType.H5_VIP_FOREVER);
        productCardC.setSelected(type == EnVipType.H5_VIP_ONE_MONTH);
        // Each card's texts are worked out from the VIP type the model gives for that card.
        bindPrices(model, model.getTwoYearVip(), tvSubA, tvPriceA, tvNoteA);
        bindPrices(model, model.getForeverVip(), tvSubB, tvPriceB, tvNoteB);
        bindPrices(model, model.getOneMonthVip(), tvSubC, tvPriceC, tvNoteC);
    }

    /** A card's per-day, pay and struck-through original price from the app's price table (VipPriceProvider). */
    private static void bindPrices(BasePayModel model, EnVipType type, TextView sub, TextView price, TextView note) {
        // The coupon and shortcut flags both take part in choosing the price row.
        boolean coupon = model.isUserHasCoupon();
        VipPriceBindingAdapter.setPerDayPriceText(sub, model.isFromShotCut(), coupon, type);
        // The (int) cast drops the fraction, so a pay price of 29.9 shows as "￥29".
        price.setText("￥" + (int) VipPriceProvider.INSTANCE.getPriceItem(type, coupon, model.isFromShotCut()).getPayPrice());
        VipPriceBindingAdapter.setOriginalPriceText(note, model.isFromShotCut(), coupon, type);
    }
}
