/*
 * Binds the image-crop screen layout by inflating it or accepting its root, finding each required
 * child by ID and keeping it in a public final field for the screen code. Creation flows from
 * inflate to bind to the private constructor. bind throws before construction when a required
 * child is absent, so every field of a returned instance is set. Besides titles, buttons, panels,
 * icons and labels, the layout holds a CropImageView for the crop area and a Lottie view for
 * loading. It also holds ConstraintLayout helpers, a Guideline, a Group and a Layer, that position
 * or act on other views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.smartcropperlib.view.CropImageView;

import androidx.viewbinding.ViewBindings;

public final class CropLayoutBinding {
  /**
   * This is the view passed to bind, held as a ConstraintLayout and handed out only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cropTitle;

  @NonNull
  public final TextView cropCancel;

  @NonNull
  public final TextView cropConfirm;

  @NonNull
  public final TextView cropHint;

  @NonNull
  public final ConstraintLayout panel1;

  @NonNull
  public final ConstraintLayout panel2;

  @NonNull
  public final ConstraintLayout panel3;

  @NonNull
  public final ConstraintLayout panel4;

  @NonNull
  public final ConstraintLayout panel5;

  @NonNull
  public final ConstraintLayout panel6;

  /**
   * The Guideline, Group and Layer are ConstraintLayout helpers rather than visible content.
   * Changing the visibility of a Group or Layer changes it for every view they reference.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView iconA;

  @NonNull
  public final ImageView iconB;

  /**
   * This crop view type comes from an imported library, and only the cast in bind checks it.
   */
  @NonNull
  public final CropImageView cropImage;

  @NonNull
  public final ImageView iconC;

  @NonNull
  public final ImageView iconD;

  @NonNull
  public final ImageView iconE;

  @NonNull
  public final Layer layer;

  /**
   * The Lottie animation view is looked up like every other child, so its absence also aborts
   * bind.
   */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final Space spacer;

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
  public final View divider;

  private CropLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cropTitle,
      @NonNull TextView cropCancel, @NonNull TextView cropConfirm, @NonNull TextView cropHint,
      @NonNull ConstraintLayout panel1, @NonNull ConstraintLayout panel2,
      @NonNull ConstraintLayout panel3, @NonNull ConstraintLayout panel4,
      @NonNull ConstraintLayout panel5, @NonNull ConstraintLayout panel6,
      @NonNull Guideline guideline, @NonNull Group group, @NonNull ImageView iconA,
      @NonNull ImageView iconB, @NonNull CropImageView cropImage, @NonNull ImageView iconC,
      @NonNull ImageView iconD, @NonNull ImageView iconE, @NonNull Layer layer,
      @NonNull LottieAnimationView loadingAnimation, @NonNull Space spacer,
      @NonNull TextView labelA, @NonNull TextView labelB, @NonNull TextView labelC,
      @NonNull TextView labelD, @NonNull TextView labelE, @NonNull TextView labelF,
      @NonNull View divider) {
    this.rootView = rootView;
    this.cropTitle = cropTitle;
    this.cropCancel = cropCancel;
    this.cropConfirm = cropConfirm;
    this.cropHint = cropHint;
    this.panel1 = panel1;
    this.panel2 = panel2;
    this.panel3 = panel3;
    this.panel4 = panel4;
    this.panel5 = panel5;
    this.panel6 = panel6;
    this.guideline = guideline;
    this.group = group;
    this.iconA = iconA;
    this.iconB = iconB;
    this.cropImage = cropImage;
    this.iconC = iconC;
    this.iconD = iconD;
    this.iconE = iconE;
    this.layer = layer;
    this.loadingAnimation = loadingAnimation;
    this.spacer = spacer;
    this.labelA = labelA;
    this.labelB = labelB;
    this.labelC = labelC;
    this.labelD = labelD;
    this.labelE = labelE;
    this.labelF = labelF;
    this.divider = divider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflated root gets no layout params from a parent
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root instead of parent while still
    // using parent for layout params. The root is added to parent separately when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_image_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The lookup order decides which missing view is named. Suppose crop_title exists and
    // crop_cancel does not: the block is left with id equal to R.id.crop_cancel, and the message
    // names crop_cancel even if later views are also missing.
    missingId: {
      // id is set before each lookup so that after a break it still holds the ID that failed.
      id = R.id.crop_title;
      // A view found under the right ID but of another class fails the cast with
      // ClassCastException rather than producing the missing-view message.
      TextView cropTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.crop_title);
      if (cropTitle == null) {
        break missingId;
      }

      id = R.id.crop_cancel;
      TextView cropCancel = (TextView) ViewBindings.findChildViewById(rootView, R.id.crop_cancel);
      if (cropCancel == null) {
        break missingId;
      }

      id = R.id.crop_confirm;
      TextView cropConfirm = (TextView) ViewBindings.findChildViewById(rootView, R.id.crop_confirm);
      if (cropConfirm == null) {
        break missingId;
      }

      id = R.id.crop_hint;
      TextView cropHint = (TextView) ViewBindings.findChildViewById(rootView, R.id.crop_hint);
      if (cropHint == null) {
        break missingId;
      }

      id = R.id.crop_panel1;
      ConstraintLayout panel1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.crop_panel1);
      if (panel1 == null) {
        break missingId;
      }

      id = R.id.crop_panel2;
      ConstraintLayout panel2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.crop_panel2);
      if (panel2 == null) {
        break missingId;
      }

      id = R.id.crop_panel3;
      ConstraintLayout panel3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.crop_panel3);
      if (panel3 == null) {
        break missingId;
      }

      id = R.id.crop_panel5;
      ConstraintLayout panel5 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.crop_panel5);
      if (panel5 == null) {
        break missingId;
      }

      id = R.id.crop_panel6;
      ConstraintLayout panel6 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.crop_panel6);
      if (panel6 == null) {
        break missingId;
      }

      id = R.id.crop_guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.crop_guideline);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.crop_group;
      Group group = (Group) ViewBindings.findChildViewById(rootView, R.id.crop_group);
      if (group == null) {
        break missingId;
      }

      id = R.id.crop_icon_a;
      ImageView iconA = (ImageView) ViewBindings.findChildViewById(rootView, R.id.crop_icon_a);
      if (iconA == null) {
        break missingId;
      }

      id = R.id.crop_icon_b;
      ImageView iconB = (ImageView) ViewBindings.findChildViewById(rootView, R.id.crop_icon_b);
      if (iconB == null) {
        break missingId;
      }

      id = R.id.crop_image;
      // The crop area is required like the rest, so a layout variant without it cannot be bound by
      // this class.
      CropImageView cropImage = (CropImageView) ViewBindings.findChildViewById(rootView, R.id.crop_image);
      if (cropImage == null) {
        break missingId;
      }

      id = R.id.crop_icon_c;
      ImageView iconC = (ImageView) ViewBindings.findChildViewById(rootView, R.id.crop_icon_c);
      if (iconC == null) {
        break missingId;
      }

      id = R.id.crop_icon_d;
      ImageView iconD = (ImageView) ViewBindings.findChildViewById(rootView, R.id.crop_icon_d);
      if (iconD == null) {
        break missingId;
      }

      id = R.id.crop_icon_e;
      ImageView iconE = (ImageView) ViewBindings.findChildViewById(rootView, R.id.crop_icon_e);
      if (iconE == null) {
        break missingId;
      }

      id = R.id.crop_layer;
      Layer layer = (Layer) ViewBindings.findChildViewById(rootView, R.id.crop_layer);
      if (layer == null) {
        break missingId;
      }

      id = R.id.crop_loading;
      // The Lottie view is found the same way; its cast fails if the ID belongs to a plain view.
      LottieAnimationView loadingAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView,
          R.id.crop_loading);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.crop_spacer;
      Space spacer = (Space) ViewBindings.findChildViewById(rootView, R.id.crop_spacer);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.crop_label_a;
      TextView labelA = (TextView) ViewBindings.findChildViewById(rootView, R.id.crop_label_a);
      if (labelA == null) {
        break missingId;
      }

      id = R.id.crop_label_b;
      TextView labelB = (TextView) ViewBindings.findChildViewById(rootView, R.id.crop_label_b);
      if (labelB == null) {
        break missingId;
      }

      id = R.id.crop_label_c;
      TextView labelC = (TextView) ViewBindings.findChildViewById(rootView, R.id.crop_label_c);
      if (labelC == null) {
        break missingId;
      }

      id = R.id.crop_label_d;
      TextView labelD = (TextView) ViewBindings.findChildViewById(rootView, R.id.crop_label_d);
      if (labelD == null) {
        break missingId;
      }

      id = R.id.crop_label_e;
      TextView labelE = (TextView) ViewBindings.findChildViewById(rootView, R.id.crop_label_e);
      if (labelE == null) {
        break missingId;
      }

      id = R.id.labelF;
      TextView labelF = (TextView) ViewBindings.findChildViewById(rootView, R.id.labelF);
      if (labelF == null) {
        break missingId;
      }

      id = R.id.crop_divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.crop_divider);
      if (divider == null) {
        break missingId;
      }

      // This is reached only after every lookup succeeded. The arguments are positional and many
      // share a type, so swapping two TextViews or ImageViews would still compile but point the
      // fields at the wrong views.
      return new CropLayoutBinding((ConstraintLayout) rootView, cropTitle, cropCancel, cropConfirm,
          cropHint, panel1, panel2, panel3, (ConstraintLayout) rootView, panel5, panel6, guideline,
          group, iconA, iconB, cropImage, iconC, iconD, iconE, layer, loadingAnimation, spacer,
          labelA, labelB, labelC, labelD, labelE, labelF, divider);
    }
    // id is the first ID whose lookup returned null. getResourceName gives its package:type/entry
    // form, which is appended to the fixed message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
