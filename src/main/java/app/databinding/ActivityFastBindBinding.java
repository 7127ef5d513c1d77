/*
 * Holds the 18 views of the phone-binding layout. Construction always runs through bind, reached
 * directly or through either inflate. The constructor fetches each view with required, so a layout
 * lacking any of these ids fails at once with the missing id's resource name instead of leaving a
 * null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnero.androidrecorder.R;

/** View binding of activity_fast_bind (FastBindActivity, bind a phone): phone, image code and SMS code fields with their clear icons, send and bind buttons, the agreement, one-key bind and help links. */
public final class ActivityFastBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView ivBack;
  @NonNull
  public final EditText editPhoneNum;
  @NonNull
  public final ImageView ivClearPhone;
  @NonNull
  public final LinearLayout layoutImgCode;
  @NonNull
  public final EditText editPassword;
  @NonNull
  public final ImageView ivClearPassword;
  @NonNull
  public final ImageView ivImgVerCode;
  @NonNull
  public final TextView tvImgCodeRetry;
  @NonNull
  public final View lineImgCode;
  @NonNull
  public final EditText editCode;
  @NonNull
  public final ImageView ivClearCode;
  @NonNull
  public final TextView tvSendCode;
  @NonNull
  public final TextView btnBind;
  @NonNull
  public final LinearLayout layoutAgreement;
  @NonNull
  public final CheckBox cbAgreement;
  @NonNull
  public final TextView tvAgreement;
  @NonNull
  public final TextView tvOneKeyBind;
  @NonNull
  public final TextView tvHelp;

  /**
   * Lookups run in field order, and the first missing id stops construction.
   */
  private ActivityFastBindBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.ivBack = required(rootView, R.id.iv_back);
    this.editPhoneNum = required(rootView, R.id.edit_phone_num);
    this.ivClearPhone = required(rootView, R.id.iv_clear_phone);
    this.layoutImgCode = required(rootView, R.id.layout_img_code);
    // editPassword holds the view with id edit_sms_ver_code.
    this.editPassword = required(rootView, R.id.edit_sms_ver_code);
    this.ivClearPassword = required(rootView, R.id.iv_clear_password);
    this.ivImgVerCode = required(rootView, R.id.iv_img_ver_code);
    this.tvImgCodeRetry = required(rootView, R.id.tv_img_code_retry);
    this.lineImgCode = required(rootView, R.id.line_img_code);
    // editCode holds the view with id edit_img_ver_code.
    this.editCode = required(rootView, R.id.edit_img_ver_code);
    this.ivClearCode = required(rootView, R.id.iv_clear_code);
    this.tvSendCode = required(rootView, R.id.tv_send_code);
    this.btnBind = required(rootView, R.id.btn_bind);
    this.layoutAgreement = required(rootView, R.id.layout_agreement);
    this.cbAgreement = required(rootView, R.id.cb_agreement);
    this.tvAgreement = required(rootView, R.id.tv_agreement);
    this.tvOneKeyBind = required(rootView, R.id.tv_one_key_bind);
    this.tvHelp = required(rootView, R.id.tv_help);
  }

  /**
   * T is inferred from the field being assigned, so a view of another class fails with
   * ClassCastException at that assignment.
   */
  private static <T extends View> T required(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // The message carries the full resource name of the missing id, as getResourceName gives it.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFastBindBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFastBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is done by hand below, so
    // parent must be non-null when attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.activity_fast_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFastBindBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout for the cast.
    return new ActivityFastBindBinding((LinearLayout) rootView);
  }
}
