/*
 * Connects the payment screen's views to fields of a PayLocalActivity and routes their clicks to
 * its handler methods, and unbind later releases them. The constructor looks up each required view
 * in the source view by id and stores it on the target, casting it where the field needs a
 * specific type. For clickable views, it attaches a DebouncingOnClickListener that forwards the
 * click to the matching handler. Those clickable views are also kept in private fields so unbind
 * can detach their listeners. The checkboxes and the separate payment-method rows call the same
 * two payment handlers.
 */
package com.solnero.androidrecorder.module.buy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayLocalActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private PayLocalActivity target;

  /**
   * Clickable views held only so unbind can remove their listeners. Each is non-null from
   * construction until unbind.
   */
  private View btnMonthVipView;
  private View btnForeverVipView;
  private View cbWeChatPayView;
  private View cbAliPayView;
  private View btnCloseView;
  private View btnAliPayView;
  private View btnWeChatPayView;
  private View btnPayView;

  public PayLocalActivity_ViewBinding(PayLocalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that failure. The view is stored both on the target and
    // locally before its listener is attached.
    view = Utils.findRequiredView(source, R.id.btn_monthVip, "field 'mBtnMonthVip' and method 'onClickBtnMonthVip'");
    target.mBtnMonthVip = view;
    btnMonthVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnMonthVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_foreverVip, "field 'mBtnForeverVip' and method 'onClickBtnForeverVip'");
    target.mBtnForeverVip = view;
    btnForeverVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnForeverVip(p0);
      }
    });
    // Views are bound by the ids shown, which do not follow the numbering in the field names; for
    // example, widget_pay_forever_vip_4 goes to mTvForeverVip3.
    target.mTvForeverVip3 = Utils.findRequiredViewAsType(source, R.id.widget_pay_forever_vip_4, "field 'mTvForeverVip3'", TextView.class);
    target.mTvForeverVip4 = Utils.findRequiredViewAsType(source, R.id.widget_pay_forever_vip_5, "field 'mTvForeverVip4'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The view is found as a plain View for the listener and cast separately to CheckBox for the
    // field. The cast fails if the layout uses a different type.
    view = Utils.findRequiredView(source, R.id.cb_wechat_pay, "field 'mCbWeChatPay' and method 'onClickBtnWeChatPay'");
    target.mCbWeChatPay = Utils.castView(view, R.id.cb_wechat_pay, "field 'mCbWeChatPay'", CheckBox.class);
    cbWeChatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnWeChatPay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_alipay, "field 'mCbAliPay' and method 'onClickBtnAliPay'");
    target.mCbAliPay = Utils.castView(view, R.id.cb_alipay, "field 'mCbAliPay'", CheckBox.class);
    cbAliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnAliPay(p0);
      }
    });
    target.mTvForEverVipPrice = Utils.findRequiredViewAsType(source, R.id.everVipPrice, "field 'mTvForEverVipPrice'", TextView.class);
    target.mTvOneMonthVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_one_month_vip_price, "field 'mTvOneMonthVipPrice'", TextView.class);
    target.getTvForeverVip1 = Utils.findRequiredViewAsType(source, R.id.widget_pay_forever_vip_3, "field 'getTvForeverVip1'", TextView.class);
    target.mCouponHintLayout = Utils.findRequiredViewAsType(source, R.id.cl_prize, "field 'mCouponHintLayout'", LinearLayout.class);
    target.mIvVipCorner2 = Utils.findRequiredViewAsType(source, R.id.iv_vip_corner_2, "field 'mIvVipCorner2'", ImageView.class);
    // The close icon is bound for its click only and gets no field on the target.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickBtnClose'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnClose(p0);
      }
    });
    // The payment-method rows forward to the same handlers as the checkboxes, so tapping either a
    // row or its checkbox selects that payment option.
    view = Utils.findRequiredView(source, R.id.widget_pay_pay_method_zfb, "method 'onClickBtnAliPay'");
    btnAliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnAliPay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.widget_pay_pay_method_wx, "method 'onClickBtnWeChatPay'");
    btnWeChatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnWeChatPay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClickBtnPay'");
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnPay(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayLocalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnMonthVip = null;
    target.mBtnForeverVip = null;
    target.mTvForeverVip3 = null;
    target.mTvForeverVip4 = null;
    target.mRecyclerView = null;
    target.mCbWeChatPay = null;
    target.mCbAliPay = null;
    target.mTvForEverVipPrice = null;
    target.mTvOneMonthVipPrice = null;
    target.getTvForeverVip1 = null;
    target.mCouponHintLayout = null;
    target.mIvVipCorner2 = null;

    // Each stored view has its listener removed before the reference is dropped, so the listeners
    // stop calling into the released target.
    btnMonthVipView.setOnClickListener(null);
    btnMonthVipView = null;
    btnForeverVipView.setOnClickListener(null);
    btnForeverVipView = null;
    cbWeChatPayView.setOnClickListener(null);
    cbWeChatPayView = null;
    cbAliPayView.setOnClickListener(null);
    cbAliPayView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnAliPayView.setOnClickListener(null);
    btnAliPayView = null;
    btnWeChatPayView.setOnClickListener(null);
    btnWeChatPayView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
