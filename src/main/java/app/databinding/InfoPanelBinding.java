/*
 * Binds the info_panel layout: a RelativeLayout root holding title and subtitle labels, a
 * LinearLayout container, left and right labels and a divider. inflate creates the tree and passes
 * it to bind. bind resolves each child by ID and throws a NullPointerException naming the first
 * one it cannot find, so the private constructor only runs once all six are present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class InfoPanelBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final TextView labelSubtitle;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView labelLeft;

  @NonNull
  public final TextView labelRight;

  /**
   * Looked up by R.id.panel_divider and typed as plain View, so any view class is accepted there.
   */
  @NonNull
  public final View divider;

  private InfoPanelBinding(@NonNull RelativeLayout rootView, @NonNull TextView labelTitle,
      @NonNull TextView labelSubtitle, @NonNull LinearLayout container,
      @NonNull TextView labelLeft, @NonNull TextView labelRight, @NonNull View divider) {
    this.rootView = rootView;
    this.labelTitle = labelTitle;
    this.labelSubtitle = labelSubtitle;
    this.container = container;
    this.labelLeft = labelLeft;
    this.labelRight = labelRight;
    this.divider = divider;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so root layout attributes that depend on a
    // parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never attaches here; attaching happens below only when asked,
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.info_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every failed check breaks to the code after this block, with id still holding the ID that
    // was missing.
    missingId: {
      id = R.id.label_title;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.label_subtitle;
      TextView labelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (labelSubtitle == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.label_left;
      TextView labelLeft = ViewBindings.findChildViewById(rootView, id);
      if (labelLeft == null) {
        break missingId;
      }

      id = R.id.label_right;
      TextView labelRight = ViewBindings.findChildViewById(rootView, id);
      if (labelRight == null) {
        break missingId;
      }

      id = R.id.panel_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another type throws ClassCastException.
      return new InfoPanelBinding((RelativeLayout) rootView, labelTitle, labelSubtitle, container,
          labelLeft, labelRight, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
