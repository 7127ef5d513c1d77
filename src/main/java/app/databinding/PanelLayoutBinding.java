/*
 * Resolves the views of one inflated panel layout into typed final fields. inflate() builds the
 * tree from R.layout.view_sim_interpretation_fs, may add it to a parent, and then hands the root
 * to bind(). bind() looks up each required id under that root in a fixed order and passes the
 * results to the private constructor, which only stores them. bind() can also be called directly
 * on a view tree inflated elsewhere. Each call produces a new instance, and instances share no
 * state.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.text.ValueAdjusterView;

/**
 * Typed handles to the views of R.layout.view_sim_interpretation_fs. bind() resolves every field once and none
 * is null afterwards. A layout that lacks any listed id fails in bind() rather than leaving a null
 * field.
 */
public final class PanelLayoutBinding {
  /**
   * The inflated layout root. It is the same object as fw, so changes made through
   * either reference affect one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clStartPauseContinue;

  @NonNull
  public final ConstraintLayout clSave;

  @NonNull
  public final ConstraintLayout clSetting;

  @NonNull
  public final ConstraintLayout clSettingDetail;

  @NonNull
  public final ConstraintLayout clResult;

  @NonNull
  public final ConstraintLayout clFuncTip;

  /**
   * Not looked up by id. bind() takes it from the root view itself, so no lookup can fail for it.
   */
  @NonNull
  public final ConstraintLayout fw;

  @NonNull
  public final ConstraintLayout lyTipOne;

  @NonNull
  public final ConstraintLayout langWb;

  @NonNull
  public final ConstraintLayout djSelectPx;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clActionBtn;

  @NonNull
  public final ConstraintLayout containerThirteen;

  @NonNull
  public final EditText rtView;

  @NonNull
  public final EditText rtTranslation;

  @NonNull
  public final Flow flow;

  /**
   * Typed as ValueAdjusterView, so the layout must declare that class or a subclass under id rc,
   * or the assignment in bind() throws ClassCastException.
   */
  @NonNull
  public final ValueAdjusterView rc;

  @NonNull
  public final ImageView ivAddRow;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivReduceRow;

  @NonNull
  public final ImageView ivNineToned;

  @NonNull
  public final ImageView ivNineTonedSelect;

  @NonNull
  public final ImageView ivPermissionTip;

  @NonNull
  public final ImageView start;

  @NonNull
  public final ImageView lxIcon;

  @NonNull
  public final ImageView imgUp;

  @NonNull
  public final ImageView iv1MinVip;

  @NonNull
  public final ImageView dragView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final NestedScrollView nsvRogResult;

  @NonNull
  public final NestedScrollView nsvTranResult;

  @NonNull
  public final TextView lxText;

  @NonNull
  public final TextView tvFuncStatusTip;

  @NonNull
  public final TextView lcText;

  @NonNull
  public final TextView tvNinoTone;

  @NonNull
  public final TextView tvNinoToneSelect;

  @NonNull
  public final TextView pxText;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView speakText;

  @NonNull
  public final TextView txtLang;

  @NonNull
  public final TextView langText;

  @NonNull
  public final TextView tvTwelve;

  @NonNull
  public final TextView tvTwelveSelect;

  /**
   * Typed as plain View, so bind() accepts any view class under this id. Code that needs a
   * narrower type must cast it itself.
   */
  @NonNull
  public final View trnLanguage;

  /**
   * Argument order must match the call in bind(), where rootView and fw receive the
   * same instance. Many parameters share a type, so swapping two of them still compiles and
   * silently mixes up views.
   */
  private PanelLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStartPauseContinue, @NonNull ConstraintLayout clSave,
      @NonNull ConstraintLayout clSetting, @NonNull ConstraintLayout clSettingDetail,
      @NonNull ConstraintLayout clResult, @NonNull ConstraintLayout clFuncTip,
      @NonNull ConstraintLayout fw, @NonNull ConstraintLayout lyTipOne,
      @NonNull ConstraintLayout langWb, @NonNull ConstraintLayout djSelectPx,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clActionBtn,
      @NonNull ConstraintLayout containerThirteen, @NonNull EditText rtView,
      @NonNull EditText rtTranslation, @NonNull Flow flow, @NonNull ValueAdjusterView rc,
      @NonNull ImageView ivAddRow, @NonNull ImageView ivClose, @NonNull ImageView ivReduceRow,
      @NonNull ImageView ivNineToned, @NonNull ImageView ivNineTonedSelect,
      @NonNull ImageView ivPermissionTip, @NonNull ImageView start, @NonNull ImageView lxIcon,
      @NonNull ImageView imgUp, @NonNull ImageView iv1MinVip, @NonNull ImageView dragView,
      @NonNull ImageView logo, @NonNull NestedScrollView nsvRogResult,
      @NonNull NestedScrollView nsvTranResult, @NonNull TextView lxText,
      @NonNull TextView tvFuncStatusTip, @NonNull TextView lcText, @NonNull TextView tvNinoTone,
      @NonNull TextView tvNinoToneSelect, @NonNull TextView pxText,
      @NonNull TextView tvSet, @NonNull TextView speakText,
      @NonNull TextView txtLang, @NonNull TextView langText, @NonNull TextView tvTwelve,
      @NonNull TextView tvTwelveSelect, @NonNull View trnLanguage) {
    // Each argument is stored unchanged and nothing is checked here. The non-null guarantee holds
    // only because bind() is the sole caller and rejects any missing view before it gets this far.
    this.rootView = rootView;
    this.clStartPauseContinue = clStartPauseContinue;
    this.clSave = clSave;
    this.clSetting = clSetting;
    this.clSettingDetail = clSettingDetail;
    this.clResult = clResult;
    this.clFuncTip = clFuncTip;
    this.fw = fw;
    this.lyTipOne = lyTipOne;
    this.langWb = langWb;
    this.djSelectPx = djSelectPx;
    this.clBottom = clBottom;
    this.clActionBtn = clActionBtn;
    this.containerThirteen = containerThirteen;
    this.rtView = rtView;
    this.rtTranslation = rtTranslation;
    this.flow = flow;
    this.rc = rc;
    this.ivAddRow = ivAddRow;
    this.ivClose = ivClose;
    this.ivReduceRow = ivReduceRow;
    this.ivNineToned = ivNineToned;
    this.ivNineTonedSelect = ivNineTonedSelect;
    this.ivPermissionTip = ivPermissionTip;
    this.start = start;
    this.lxIcon = lxIcon;
    this.imgUp = imgUp;
    this.iv1MinVip = iv1MinVip;
    this.dragView = dragView;
    this.logo = logo;
    this.nsvRogResult = nsvRogResult;
    this.nsvTranResult = nsvTranResult;
    this.lxText = lxText;
    this.tvFuncStatusTip = tvFuncStatusTip;
    this.lcText = lcText;
    this.tvNinoTone = tvNinoTone;
    this.tvNinoToneSelect = tvNinoToneSelect;
    this.pxText = pxText;
    this.tvSet = tvSet;
    this.speakText = speakText;
    this.txtLang = txtLang;
    this.langText = langText;
    this.tvTwelve = tvTwelve;
    this.tvTwelveSelect = tvTwelveSelect;
    this.trnLanguage = trnLanguage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object that was passed to bind(), typed as ConstraintLayout because bind() cast
    // it to that type.
    return rootView;
  }

  @NonNull
  public static PanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches the result. The layout_ attributes on the root
    // element therefore produce no LayoutParams until the view is added to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the new root rather than parent.
    // Passing parent still lets the inflater build LayoutParams that suit it.
    View root = inflater.inflate(R.layout.view_sim_interpretation_fs, parent, false);
    // Attaching is done here by hand. attachToParent set to true requires a non-null parent,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind() runs after the attach. If a view is missing, the exception is thrown while the root
    // already sits inside parent.
    return bind(root);
  }

  @NonNull
  public static PanelLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The block is labeled. Each successful lookup falls through to the next one, and the return
    // at the end leaves the method on success. Any break skips past that return to the throw
    // below.
    missingId: {
      // id is assigned before each lookup. If that lookup fails, the throw then reports this id
      // and not the one before it.
      id = R.id.clStartPauseContinue;
      // findChildViewById is generic, so its result is cast to the declared variable type at
      // assignment. A view of another class under this id throws ClassCastException here instead
      // of breaking out with a missing-view message.
      ConstraintLayout clStartPauseContinue = ViewBindings.findChildViewById(rootView, id);
      if (clStartPauseContinue == null) {
        break missingId;
      }

      id = R.id.clSave;
      ConstraintLayout clSave = ViewBindings.findChildViewById(rootView, id);
      if (clSave == null) {
        break missingId;
      }

      id = R.id.clSetting;
      ConstraintLayout clSetting = ViewBindings.findChildViewById(rootView, id);
      if (clSetting == null) {
        break missingId;
      }

      id = R.id.clSettingDetail;
      ConstraintLayout clSettingDetail = ViewBindings.findChildViewById(rootView, id);
      if (clSettingDetail == null) {
        break missingId;
      }

      id = R.id.clResult;
      ConstraintLayout clResult = ViewBindings.findChildViewById(rootView, id);
      if (clResult == null) {
        break missingId;
      }

      id = R.id.clFuncTip;
      ConstraintLayout clFuncTip = ViewBindings.findChildViewById(rootView, id);
      if (clFuncTip == null) {
        break missingId;
      }

      // The root itself serves as fw, so this cast throws ClassCastException if the root is not a
      // ConstraintLayout. It runs only after the six lookups above succeed, so a root lacking
      // clSave reports clSave as missing rather than failing on the cast.
      ConstraintLayout fw = (ConstraintLayout) rootView;

      id = R.id.lyTipOne;
      ConstraintLayout lyTipOne = ViewBindings.findChildViewById(rootView, id);
      if (lyTipOne == null) {
        break missingId;
      }

      id = R.id.langWb;
      ConstraintLayout langWb = ViewBindings.findChildViewById(rootView, id);
      if (langWb == null) {
        break missingId;
      }

      id = R.id.djSelectPx;
      ConstraintLayout djSelectPx = ViewBindings.findChildViewById(rootView, id);
      if (djSelectPx == null) {
        break missingId;
      }

      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clActionBtn;
      ConstraintLayout clActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (clActionBtn == null) {
        break missingId;
      }

      id = R.id.containerThirteen;
      ConstraintLayout containerThirteen = ViewBindings.findChildViewById(rootView, id);
      if (containerThirteen == null) {
        break missingId;
      }

      // Lookups continue in the same pattern. Mixed types follow, including EditText, the
      // ConstraintLayout Flow helper and the custom ValueAdjusterView, and each is type-checked
      // only by the cast at its assignment.
      id = R.id.rtView;
      EditText rtView = ViewBindings.findChildViewById(rootView, id);
      if (rtView == null) {
        break missingId;
      }

      id = R.id.rtTranslation;
      EditText rtTranslation = ViewBindings.findChildViewById(rootView, id);
      if (rtTranslation == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.rc;
      ValueAdjusterView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      id = R.id.ivAddRow;
      ImageView ivAddRow = ViewBindings.findChildViewById(rootView, id);
      if (ivAddRow == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivReduceRow;
      ImageView ivReduceRow = ViewBindings.findChildViewById(rootView, id);
      if (ivReduceRow == null) {
        break missingId;
      }

      id = R.id.ivNineToned;
      ImageView ivNineToned = ViewBindings.findChildViewById(rootView, id);
      if (ivNineToned == null) {
        break missingId;
      }

      id = R.id.ivNineTonedSelect;
      ImageView ivNineTonedSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivNineTonedSelect == null) {
        break missingId;
      }

      id = R.id.ivPermissionTip;
      ImageView ivPermissionTip = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionTip == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.lxIcon;
      ImageView lxIcon = ViewBindings.findChildViewById(rootView, id);
      if (lxIcon == null) {
        break missingId;
      }

      id = R.id.imgUp;
      ImageView imgUp = ViewBindings.findChildViewById(rootView, id);
      if (imgUp == null) {
        break missingId;
      }

      id = R.id.iv1MinVip;
      ImageView iv1MinVip = ViewBindings.findChildViewById(rootView, id);
      if (iv1MinVip == null) {
        break missingId;
      }

      id = R.id.dragView;
      ImageView dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Both scroll containers are required as NestedScrollView, so a plain ScrollView under
      // either id fails the assignment cast.
      id = R.id.nsvRogResult;
      NestedScrollView nsvRogResult = ViewBindings.findChildViewById(rootView, id);
      if (nsvRogResult == null) {
        break missingId;
      }

      id = R.id.nsvTranResult;
      NestedScrollView nsvTranResult = ViewBindings.findChildViewById(rootView, id);
      if (nsvTranResult == null) {
        break missingId;
      }

      id = R.id.lxText;
      TextView lxText = ViewBindings.findChildViewById(rootView, id);
      if (lxText == null) {
        break missingId;
      }

      id = R.id.tvFuncStatusTip;
      TextView tvFuncStatusTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFuncStatusTip == null) {
        break missingId;
      }

      id = R.id.lcText;
      TextView lcText = ViewBindings.findChildViewById(rootView, id);
      if (lcText == null) {
        break missingId;
      }

      id = R.id.tvNinoTone;
      TextView tvNinoTone = ViewBindings.findChildViewById(rootView, id);
      if (tvNinoTone == null) {
        break missingId;
      }

      id = R.id.tvNinoToneSelect;
      TextView tvNinoToneSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvNinoToneSelect == null) {
        break missingId;
      }

      id = R.id.pxText;
      TextView pxText = ViewBindings.findChildViewById(rootView, id);
      if (pxText == null) {
        break missingId;
      }

      id = R.id.tvSet;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.speakText;
      TextView speakText = ViewBindings.findChildViewById(rootView, id);
      if (speakText == null) {
        break missingId;
      }

      id = R.id.txtLang;
      TextView txtLang = ViewBindings.findChildViewById(rootView, id);
      if (txtLang == null) {
        break missingId;
      }

      id = R.id.langText;
      TextView langText = ViewBindings.findChildViewById(rootView, id);
      if (langText == null) {
        break missingId;
      }

      id = R.id.tvTwelve;
      TextView tvTwelve = ViewBindings.findChildViewById(rootView, id);
      if (tvTwelve == null) {
        break missingId;
      }

      id = R.id.tvTwelveSelect;
      TextView tvTwelveSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvTwelveSelect == null) {
        break missingId;
      }

      // This is the last lookup. Because checks run in this order, a layout missing both clSave
      // and trnLanguage reports only clSave.
      id = R.id.trnLanguage;
      View trnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (trnLanguage == null) {
        break missingId;
      }

      // fw is passed twice: first as the root, then as its own field.
      return new PanelLayoutBinding(fw, clStartPauseContinue, clSave,
          clSetting, clSettingDetail, clResult, clFuncTip, fw,
          lyTipOne, langWb, djSelectPx, clBottom, clActionBtn,
          containerThirteen, rtView, rtTranslation, flow, rc, ivAddRow, ivClose, ivReduceRow,
          ivNineToned, ivNineTonedSelect, ivPermissionTip, start, lxIcon, imgUp, iv1MinVip, dragView,
          logo, nsvRogResult, nsvTranResult, lxText, tvFuncStatusTip, lcText,
          tvNinoTone, tvNinoToneSelect, pxText, tvSet, speakText, txtLang, langText, tvTwelve,
          tvTwelveSelect, trnLanguage);
    }
    // Reached only through a break. getResourceName returns the full name in package:type/entry
    // form. For example, a missing tvSet gives a message ending in id/tvSet, which names the exact
    // id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException thrown from bind(). No partly built binding
    // is ever returned, and no field is left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
