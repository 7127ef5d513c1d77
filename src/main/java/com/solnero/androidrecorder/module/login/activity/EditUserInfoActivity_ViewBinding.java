/*
 * Connects EditUserInfoActivity to its layout. It fills the title text, a head card with avatar
 * and camera icon, and three RectificationCommItemView rows for nickname, gender and birthday.
 * Clicks on the card, the three rows and a title-bar back view go to matching handlers. Each
 * clickable view is also kept in a private field of the binding, so unbind can remove its listener
 * after nulling the activity's fields. All lookups are required, so a layout missing any of these
 * views fails during binding.
 */
package com.solnero.androidrecorder.module.login.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.RectificationCommItemView;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  private EditUserInfoActivity target;

  private View viewEditHeadImg;

  private View viewEditNickName;

  private View viewEditGender;

  private View viewEditBirthDay;

  private View viewTitleBarBack;

  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleBar = Utils.findRequiredViewAsType(source, 2131297230, "field 'tvTitleBar'", TextView.class);
    // A single lookup serves two uses: the view is cast into the field, and the same instance gets
    // the click listener, so the field and the listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.btn_edit_head_img, "field 'btnEditHeadImg' and method 'onClickEditHeadImgBtn'");
    target.btnEditHeadImg = Utils.castView(view, R.id.btn_edit_head_img, "field 'btnEditHeadImg'", CardView.class);
    viewEditHeadImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditHeadImgBtn(p0);
      }
    });
    // These next three views get fields but no click handler in this binding.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivCameraIcon = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCameraIcon'", ImageView.class);
    target.tvChangeImg = Utils.findRequiredViewAsType(source, R.id.tv_change_img, "field 'tvChangeImg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit_nick_name, "field 'btnEditNickName' and method 'onClickEditNickNameBtn'");
    target.btnEditNickName = Utils.castView(view, R.id.btn_edit_nick_name, "field 'btnEditNickName'", RectificationCommItemView.class);
    viewEditNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditNickNameBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_gender, "field 'btnEditGender' and method 'onClickEditGenderBtn'");
    target.btnEditGender = Utils.castView(view, R.id.btn_edit_gender, "field 'btnEditGender'", RectificationCommItemView.class);
    viewEditGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditGenderBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_birth_day, "field 'btnEditBirthDay' and method 'onClickEditBirthDayBtn'");
    target.btnEditBirthDay = Utils.castView(view, R.id.btn_edit_birth_day, "field 'btnEditBirthDay'", RectificationCommItemView.class);
    viewEditBirthDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditBirthDayBtn(p0);
      }
    });
    // The back view is bound only for its click and is never stored on the activity.
    view = Utils.findRequiredView(source, 2131296476, "method 'onClickTitleBarBack'");
    viewTitleBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleBarBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is reset, so the activity's fields can still be
    // nulled afterwards.
    EditUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBar = null;
    target.btnEditHeadImg = null;
    target.ivHead = null;
    target.ivCameraIcon = null;
    target.tvChangeImg = null;
    target.btnEditNickName = null;
    target.btnEditGender = null;
    target.btnEditBirthDay = null;

    // Uses the binding's own view references, which are the only ones the title-bar back view has.
    viewEditHeadImg.setOnClickListener(null);
    viewEditHeadImg = null;
    viewEditNickName.setOnClickListener(null);
    viewEditNickName = null;
    viewEditGender.setOnClickListener(null);
    viewEditGender = null;
    viewEditBirthDay.setOnClickListener(null);
    viewEditBirthDay = null;
    viewTitleBarBack.setOnClickListener(null);
    viewTitleBarBack = null;
  }
}
