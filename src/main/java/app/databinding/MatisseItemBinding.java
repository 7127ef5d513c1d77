/*
 * Wraps one inflated item layout whose root is a RelativeLayout and exposes its child views as
 * typed final fields. Callers either inflate through a LayoutInflater, which hands the new view to
 * bind, or call bind on a view they already hold. bind looks up each required child by id in a
 * fixed order and builds the instance only when every lookup succeeds; the first absent view
 * aborts with a NullPointerException that names that id's resource. The fields never change after
 * construction, so one instance stays tied to one view tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mobile.auth.R;
import com.zhihu.matisse.internal.ui.widget.CheckRadioView;

public final class MatisseItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FrameLayout previewFrame;

  @NonNull
  public final FrameLayout checkFrame;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final CheckRadioView checkRadioView;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot() are
   * the same view.
   */
  @NonNull
  public final RelativeLayout selectionLayout;

  @NonNull
  public final TextView selectionText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView sizeText;

  private MatisseItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull FrameLayout previewFrame,
      @NonNull FrameLayout checkFrame, @NonNull TextView durationText,
      @NonNull RelativeLayout itemLayout, @NonNull CheckRadioView checkRadioView,
      @NonNull LinearLayout infoLayout, @NonNull RelativeLayout selectionLayout,
      @NonNull TextView selectionText, @NonNull LinearLayout footerLayout,
      @NonNull ImageView thumbnailImage, @NonNull TextView sizeText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.previewFrame = previewFrame;
    this.checkFrame = checkFrame;
    this.durationText = durationText;
    this.itemLayout = itemLayout;
    this.checkRadioView = checkRadioView;
    this.infoLayout = infoLayout;
    this.selectionLayout = selectionLayout;
    this.selectionText = selectionText;
    this.footerLayout = footerLayout;
    this.thumbnailImage = thumbnailImage;
    this.sizeText = sizeText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatisseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached and the root's layout parameters are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatisseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment is done by hand below, so bind
    // receives the layout's own root rather than the parent that an attaching inflate would
    // return; the parent still supplies layout parameters.
    View root = inflater.inflate(2131558478, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatisseItemBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so when a lookup fails and the block is left, the
    // message below names exactly that view.
    int id;
    // Each failed lookup breaks out of this labeled block; the block cannot end normally, because
    // its last statement returns.
    missingId: {
      id = 2131361984;
      RelativeLayout containerLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = 2131362166;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362167;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout previewFrame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (previewFrame == null) {
        break missingId;
      }

      id = 2131362448;
      FrameLayout checkFrame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkFrame == null) {
        break missingId;
      }

      id = 2131362449;
      TextView durationText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = 2131362599;
      RelativeLayout itemLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = 2131363259;
      CheckRadioView checkRadioView = (CheckRadioView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkRadioView == null) {
        break missingId;
      }

      id = 2131363260;
      LinearLayout infoLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // The root doubles as this field; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout selectionLayout = (RelativeLayout) rootView;

      id = 2131363449;
      TextView selectionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (selectionText == null) {
        break missingId;
      }

      id = R.id.includedPanelRoot;
      LinearLayout footerLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131363618;
      ImageView thumbnailImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.positionView;
      TextView sizeText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      // Reached only after every lookup has returned a view, so each field passed here is
      // non-null.
      return new MatisseItemBinding((RelativeLayout) rootView, containerLayout, titleText,
          subtitleText, previewFrame, checkFrame, durationText, itemLayout, checkRadioView,
          infoLayout, selectionLayout, selectionText, footerLayout, thumbnailImage, sizeText);
    }
    // getResourceName turns the failing numeric id into its package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
