/*
 * Wires a UserFragment to its inflated layout. The constructor looks up each view by resource id
 * under the given root, stores it in the fragment's fields, and attaches debounced click listeners
 * that forward to the fragment's handler methods. Every view that gets a listener is also kept in
 * a private field of this object, so unbind can detach that listener later even when the fragment
 * holds no reference to the view. unbind must follow the constructor exactly once; afterwards the
 * fragment's bound fields are null again.
 */
package com.solnero.androidrecorder.module.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null value marks the binding as
   * already released.
   */
  private UserFragment target;

  /**
   * Each View field below holds a view that has a click listener and is kept only so unbind can
   * remove that listener; views bound without a listener are not kept here.
   */
  private View layoutVipDescriptionView;

  private View btnOpenVipView;

  private View layoutOpenVipView;

  private View bindPhoneView;

  private View layoutSensorLogView;

  private View useInfoLayoutView;

  private View layoutHelperView;

  private View layoutSuggestionsView;

  private View layoutFeedBackView;

  private View layoutOnlineServiceView;

  private View layoutQQGroupView;

  private View layoutSetView;

  private View infoLayoutView;

  private View btnCrashLogView;

  /**
   * Lookups run in order, and each Utils.findRequired call throws if its id is absent from source.
   * A layout missing any of these ids therefore fails here, leaving the earlier fragment fields
   * set and no binding to unbind. The quoted description string names the field or method and
   * appears only in that error message.
   */
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_vip_description, "field 'layoutVipDescription' and method 'onKnifeClick'");
    target.layoutVipDescription = view;
    layoutVipDescriptionView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on this row reaches
    // onKnifeClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    // Views that only need a field reference are looked up with findRequiredViewAsType, which also
    // checks the class. Changing one of these layout elements to a different widget type throws
    // here rather than at first use.
    target.mIvUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'mIvUserImage'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", RelativeLayout.class);
    target.mGoogleHeadLayout = Utils.findRequiredViewAsType(source, R.id.google_head_layout, "field 'mGoogleHeadLayout'", RelativeLayout.class);
    target.mTvVipEndTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_endtime, "field 'mTvVipEndTime'", TextView.class);
    target.mDivideImg = Utils.findRequiredViewAsType(source, R.id.divide_img, "field 'mDivideImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_open_vip, "field 'mBtnOpenVip' and method 'onKnifeClick'");
    // The lookup and the type check are split so the listener goes on the plain View kept in
    // btnOpenVipView, while the fragment receives the ImageView cast.
    target.mBtnOpenVip = Utils.castView(view, R.id.btn_open_vip, "field 'mBtnOpenVip'", ImageView.class);
    btnOpenVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_open_vip, "field 'mLayoutOpenVip' and method 'onKnifeClick'");
    target.mLayoutOpenVip = view;
    layoutOpenVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_phone, "field 'mBtnBindPhone' and method 'onKnifeClick'");
    target.mBtnBindPhone = Utils.castView(view, R.id.tv_bind_phone, "field 'mBtnBindPhone'", TextView.class);
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    // This row routes to onClickSensor. Most other clickable views here share onKnifeClick, which
    // gets the clicked view as its only way to tell them apart.
    view = Utils.findRequiredView(source, R.id.layout_sensor_log, "field 'mLayoutSensorLog' and method 'onClickSensor'");
    target.mLayoutSensorLog = view;
    layoutSensorLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSensor(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_info_layout, "field 'mUseInfoLayout' and method 'onKnifeClick'");
    target.mUseInfoLayout = Utils.castView(view, R.id.use_info_layout, "field 'mUseInfoLayout'", LinearLayout.class);
    useInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_helper, "field 'layoutHelper' and method 'onKnifeClick'");
    target.layoutHelper = view;
    layoutHelperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_suggestions, "field 'layoutSuggestions' and method 'onKnifeClick'");
    target.layoutSuggestions = view;
    layoutSuggestionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feed_back, "field 'layoutFeedBack' and method 'onKnifeClick'");
    target.layoutFeedBack = view;
    layoutFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_online_service, "field 'layoutOnlineService' and method 'onKnifeClick'");
    target.layoutOnlineService = view;
    layoutOnlineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_qq_group, "field 'layoutQQGroup' and method 'onKnifeClick'");
    target.layoutQQGroup = view;
    layoutQQGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    target.tvFeedBackHint = Utils.findRequiredViewAsType(source, R.id.tv_feedback_hint, "field 'tvFeedBackHint'", TextView.class);
    // The fragment has no field for this view or the next two, so these private fields are the
    // only references, used solely for listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.layout_set, "method 'onKnifeClick'");
    layoutSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_layout, "method 'onKnifeClick'");
    infoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKnifeClick(v);
      }
    });
    // The crash-log button is the one view here routed to onClickCrashLogBtn.
    view = Utils.findRequiredView(source, R.id.btn_crash_log, "method 'onClickCrashLogBtn'");
    btnCrashLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCrashLogBtn(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    // A second call to unbind finds target already null and throws, so the owner must call it
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before touching the fragment's fields makes any repeat call fail at the check
    // above instead of nulling the fields twice.
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be collected while the
    // fragment object lives on; fragment code that runs after unbind sees null here.
    target.layoutVipDescription = null;
    target.mIvUserImage = null;
    target.mTvUserName = null;
    target.mHeadLayout = null;
    target.mGoogleHeadLayout = null;
    target.mTvVipEndTime = null;
    target.mDivideImg = null;
    target.mBtnOpenVip = null;
    target.mLayoutOpenVip = null;
    target.mBtnBindPhone = null;
    target.mLayoutSensorLog = null;
    target.mUseInfoLayout = null;
    target.layoutHelper = null;
    target.layoutSuggestions = null;
    target.layoutFeedBack = null;
    target.layoutOnlineService = null;
    target.layoutQQGroup = null;
    target.tvFeedBackHint = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // anonymous listeners, each of which references the fragment.
    layoutVipDescriptionView.setOnClickListener(null);
    layoutVipDescriptionView = null;
    btnOpenVipView.setOnClickListener(null);
    btnOpenVipView = null;
    layoutOpenVipView.setOnClickListener(null);
    layoutOpenVipView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
    layoutSensorLogView.setOnClickListener(null);
    layoutSensorLogView = null;
    useInfoLayoutView.setOnClickListener(null);
    useInfoLayoutView = null;
    layoutHelperView.setOnClickListener(null);
    layoutHelperView = null;
    layoutSuggestionsView.setOnClickListener(null);
    layoutSuggestionsView = null;
    layoutFeedBackView.setOnClickListener(null);
    layoutFeedBackView = null;
    layoutOnlineServiceView.setOnClickListener(null);
    layoutOnlineServiceView = null;
    layoutQQGroupView.setOnClickListener(null);
    layoutQQGroupView = null;
    layoutSetView.setOnClickListener(null);
    layoutSetView = null;
    infoLayoutView.setOnClickListener(null);
    infoLayoutView = null;
    btnCrashLogView.setOnClickListener(null);
    btnCrashLogView = null;
  }
}
