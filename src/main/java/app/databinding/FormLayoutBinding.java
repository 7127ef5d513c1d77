/*
 * Holds typed references to the views of the activity_fast_login layout, found by id under a root
 * ConstraintLayout. inflate creates the view hierarchy and passes its root to bind. bind looks up
 * each required child in a fixed order, then either builds the binding through the private
 * constructor or throws an exception naming the first id it could not find. Because only bind
 * calls the constructor, every public field of a returned binding is non-null. Each field is
 * final, so it keeps the same view for the binding's whole life.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class FormLayoutBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. A root of another type fails with
   * ClassCastException, and only after every child lookup has already succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six dividers come from divider_a to divider_f and are kept as plain View with no cast, so
   * any view type under those ids is accepted.
   */
  @NonNull
  public final View dividerA;

  @NonNull
  public final View dividerB;

  @NonNull
  public final View dividerC;

  @NonNull
  public final View dividerD;

  @NonNull
  public final View dividerE;

  @NonNull
  public final View dividerF;

  /**
   * Found under check_box_a. The binding only holds it and never reads or sets its checked state.
   */
  @NonNull
  public final CheckBox checkBoxA;

  /**
   * The three edit fields come from edit_img_ver_code, edit_phone_num and edit_sms_ver_code. The
   * binding reads no text from them.
   */
  @NonNull
  public final EditText editImgVerCode;

  @NonNull
  public final EditText editPhoneNum;

  @NonNull
  public final EditText editSmsVerCode;

  @NonNull
  public final ImageView iconA;

  /**
   * Found under iv_img_ver_code, which bind checks right after the three edit fields.
   */
  @NonNull
  public final ImageView ivImgVerCode;

  /**
   * The four images from iv_last_login_one_click, iv_last_login_qq, iv_last_login_sms and
   * iv_last_login_wechat are checked one after another in bind.
   */
  @NonNull
  public final ImageView ivLastLoginOneClick;

  @NonNull
  public final ImageView ivLastLoginQq;

  @NonNull
  public final ImageView ivLastLoginSms;

  @NonNull
  public final ImageView ivLastLoginWechat;

  /**
   * Rows A to H map to layout_row_a to layout_row_h. Rows A, B and C are the first ids bind
   * checks, so a layout missing one of them fails before anything else is looked up.
   */
  @NonNull
  public final LinearLayout layoutRowA;

  @NonNull
  public final LinearLayout layoutRowB;

  @NonNull
  public final LinearLayout layoutRowC;

  @NonNull
  public final LinearLayout layoutRowD;

  @NonNull
  public final LinearLayout layoutRowE;

  @NonNull
  public final LinearLayout layoutRowF;

  @NonNull
  public final LinearLayout layoutRowG;

  @NonNull
  public final LinearLayout layoutRowH;

  /**
   * The three panels come from panel_a, panel_b and panel_c and must be RelativeLayouts, or the
   * cast in bind throws.
   */
  @NonNull
  public final RelativeLayout panelA;

  @NonNull
  public final RelativeLayout panelB;

  @NonNull
  public final RelativeLayout panelC;

  /**
   * Labels A to J map to label_a to label_j. A, B and C are checked early; D to J are checked just
   * before the dividers.
   */
  @NonNull
  public final TextView labelA;

  @NonNull
  public final TextView labelB;

  @NonNull
  public final TextView labelC;

  @NonNull
  public final TextView labelD;

  @NonNull
  public final TextView labelE;

  @NonNull
  public final TextView labelF;

  @NonNull
  public final TextView labelG;

  @NonNull
  public final TextView labelH;

  @NonNull
  public final TextView labelI;

  @NonNull
  public final TextView labelJ;

  /**
   * Private, so instances come only from bind, which null-checks every argument first. The
   * constructor only stores the arguments.
   */
  private FormLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerA,
      @NonNull View dividerB, @NonNull View dividerC, @NonNull View dividerD,
      @NonNull View dividerE, @NonNull View dividerF, @NonNull CheckBox checkBoxA,
      @NonNull EditText editImgVerCode, @NonNull EditText editPhoneNum, @NonNull EditText editSmsVerCode,
      @NonNull ImageView iconA, @NonNull ImageView ivImgVerCode, @NonNull ImageView ivLastLoginOneClick,
      @NonNull ImageView ivLastLoginQq, @NonNull ImageView ivLastLoginSms, @NonNull ImageView ivLastLoginWechat,
      @NonNull LinearLayout layoutRowA, @NonNull LinearLayout layoutRowB,
      @NonNull LinearLayout layoutRowC, @NonNull LinearLayout layoutRowD,
      @NonNull LinearLayout layoutRowE, @NonNull LinearLayout layoutRowF,
      @NonNull LinearLayout layoutRowG, @NonNull LinearLayout layoutRowH,
      @NonNull RelativeLayout panelA, @NonNull RelativeLayout panelB, @NonNull RelativeLayout panelC,
      @NonNull TextView labelA, @NonNull TextView labelB, @NonNull TextView labelC,
      @NonNull TextView labelD, @NonNull TextView labelE, @NonNull TextView labelF,
      @NonNull TextView labelG, @NonNull TextView labelH, @NonNull TextView labelI,
      @NonNull TextView labelJ) {
    this.rootView = rootView;
    this.dividerA = dividerA;
    this.dividerB = dividerB;
    this.dividerC = dividerC;
    this.dividerD = dividerD;
    this.dividerE = dividerE;
    this.dividerF = dividerF;
    this.checkBoxA = checkBoxA;
    this.editImgVerCode = editImgVerCode;
    this.editPhoneNum = editPhoneNum;
    this.editSmsVerCode = editSmsVerCode;
    this.iconA = iconA;
    this.ivImgVerCode = ivImgVerCode;
    this.ivLastLoginOneClick = ivLastLoginOneClick;
    this.ivLastLoginQq = ivLastLoginQq;
    this.ivLastLoginSms = ivLastLoginSms;
    this.ivLastLoginWechat = ivLastLoginWechat;
    this.layoutRowA = layoutRowA;
    this.layoutRowB = layoutRowB;
    this.layoutRowC = layoutRowC;
    this.layoutRowD = layoutRowD;
    this.layoutRowE = layoutRowE;
    this.layoutRowF = layoutRowF;
    this.layoutRowG = layoutRowG;
    this.layoutRowH = layoutRowH;
    this.panelA = panelA;
    this.panelB = panelB;
    this.panelC = panelC;
    this.labelA = labelA;
    this.labelB = labelB;
    this.labelC = labelC;
    this.labelD = labelD;
    this.labelE = labelE;
    this.labelF = labelF;
    this.labelG = labelG;
    this.labelH = labelH;
    this.labelI = labelI;
    this.labelJ = labelJ;
  }

  /**
   * Returns the same view that was passed to bind.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, yet a non-null parent still supplies layout params
   * for the root. The root is added with addView only when attachToParent is true, which needs a
   * non-null parent.
   */
  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fast_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id before searching, so when a view is missing the break leaves id
   * naming it. Only the first missing id is reported: if both label_a and divider_a are absent,
   * label_a is named because it is checked earlier. The check order differs from the field order,
   * so reordering the checks changes which id such an error names.
   */
  @NonNull
  public static FormLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being checked. It is read after the labeled block only on the failure path.
    int id;
    // A labeled block whose break is the single failure exit; success leaves through the return
    // inside it.
    missingId: {
      id = R.id.layout_row_a;
      // findChildViewById searches below the root and returns null when nothing has that id. The
      // cast throws ClassCastException if the view found under the id is of another type.
      LinearLayout layoutRowA = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRowA == null) {
        break missingId;
      }

      id = R.id.layout_row_b;
      LinearLayout layoutRowB = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRowB == null) {
        break missingId;
      }

      id = R.id.layout_row_c;
      LinearLayout layoutRowC = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRowC == null) {
        break missingId;
      }

      id = R.id.label_a;
      TextView labelA = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelA == null) {
        break missingId;
      }

      id = R.id.label_b;
      TextView labelB = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelB == null) {
        break missingId;
      }

      id = R.id.label_c;
      TextView labelC = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelC == null) {
        break missingId;
      }

      id = R.id.layout_row_d;
      LinearLayout layoutRowD = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRowD == null) {
        break missingId;
      }

      // icon_a is checked between the row lookups, so its place in the error order is fifth.
      id = R.id.icon_a;
      ImageView iconA = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconA == null) {
        break missingId;
      }

      id = R.id.layout_row_e;
      LinearLayout layoutRowE = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRowE == null) {
        break missingId;
      }

      id = R.id.check_box_a;
      CheckBox checkBoxA = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxA == null) {
        break missingId;
      }

      id = R.id.edit_img_ver_code;
      EditText editImgVerCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editImgVerCode == null) {
        break missingId;
      }

      id = R.id.edit_phone_num;
      EditText editPhoneNum = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editPhoneNum == null) {
        break missingId;
      }

      id = R.id.edit_sms_ver_code;
      EditText editSmsVerCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editSmsVerCode == null) {
        break missingId;
      }

      id = R.id.iv_img_ver_code;
      ImageView ivImgVerCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImgVerCode == null) {
        break missingId;
      }

      id = R.id.iv_last_login_one_click;
      ImageView ivLastLoginOneClick = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLastLoginOneClick == null) {
        break missingId;
      }

      id = R.id.iv_last_login_qq;
      ImageView ivLastLoginQq = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLastLoginQq == null) {
        break missingId;
      }

      id = R.id.iv_last_login_sms;
      ImageView ivLastLoginSms = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLastLoginSms == null) {
        break missingId;
      }

      id = R.id.iv_last_login_wechat;
      ImageView ivLastLoginWechat = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLastLoginWechat == null) {
        break missingId;
      }

      // panel_a must be a RelativeLayout like the other two panels.
      id = R.id.panel_a;
      RelativeLayout panelA = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (panelA == null) {
        break missingId;
      }

      id = R.id.layout_row_f;
      LinearLayout layoutRowF = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRowF == null) {
        break missingId;
      }

      id = R.id.layout_row_g;
      LinearLayout layoutRowG = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRowG == null) {
        break missingId;
      }

      id = R.id.panel_b;
      RelativeLayout panelB = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (panelB == null) {
        break missingId;
      }

      id = R.id.layout_row_h;
      LinearLayout layoutRowH = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRowH == null) {
        break missingId;
      }

      id = R.id.panel_c;
      RelativeLayout panelC = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (panelC == null) {
        break missingId;
      }

      // From here to label_j every lookup follows the same null check and break.
      id = R.id.label_d;
      TextView labelD = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelD == null) {
        break missingId;
      }

      id = R.id.label_e;
      TextView labelE = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelE == null) {
        break missingId;
      }

      id = R.id.label_f;
      TextView labelF = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelF == null) {
        break missingId;
      }

      id = R.id.label_g;
      TextView labelG = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelG == null) {
        break missingId;
      }

      id = R.id.label_h;
      TextView labelH = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelH == null) {
        break missingId;
      }

      id = R.id.label_i;
      TextView labelI = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelI == null) {
        break missingId;
      }

      id = R.id.label_j;
      TextView labelJ = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelJ == null) {
        break missingId;
      }

      id = R.id.divider_a;
      // No cast is applied, unlike the typed lookups above.
      View dividerA = ViewBindings.findChildViewById(rootView, id);
      if (dividerA == null) {
        break missingId;
      }

      id = R.id.divider_b;
      View dividerB = ViewBindings.findChildViewById(rootView, id);
      if (dividerB == null) {
        break missingId;
      }

      id = R.id.divider_c;
      View dividerC = ViewBindings.findChildViewById(rootView, id);
      if (dividerC == null) {
        break missingId;
      }

      id = R.id.divider_d;
      View dividerD = ViewBindings.findChildViewById(rootView, id);
      if (dividerD == null) {
        break missingId;
      }

      id = R.id.divider_e;
      View dividerE = ViewBindings.findChildViewById(rootView, id);
      if (dividerE == null) {
        break missingId;
      }

      id = R.id.divider_f;
      View dividerF = ViewBindings.findChildViewById(rootView, id);
      if (dividerF == null) {
        break missingId;
      }

      // Every lookup succeeded by this point. The root is cast to ConstraintLayout only now, while
      // building the binding.
      return new FormLayoutBinding((ConstraintLayout) rootView, dividerA, dividerB, dividerC,
          dividerD, dividerE, dividerF, checkBoxA, editImgVerCode, editPhoneNum, editSmsVerCode, iconA, ivImgVerCode, ivLastLoginOneClick,
          ivLastLoginQq, ivLastLoginSms, ivLastLoginWechat, layoutRowA, layoutRowB, layoutRowC, layoutRowD, layoutRowE,
          layoutRowF, layoutRowG, layoutRowH, panelA, panelB, panelC, labelA, labelB, labelC,
          labelD, labelE, labelF, labelG, labelH, labelI, labelJ);
    }
    // getResourceName turns the failing id into its full resource name for the message, of the
    // form package:id/label_c when label_c is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException with that name, not as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
