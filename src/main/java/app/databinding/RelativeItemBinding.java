/*
 * Wraps the relative_item layout in a view-binding object whose RelativeLayout root is also
 * exposed as container. bind casts the root first and then finds four children by id, throwing
 * with the name of the first id it cannot find. inflate builds the tree detached, optionally adds
 * it to a parent, and delegates to bind.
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

import com.solnero.androidrecorder.R;

import androidx.viewbinding.ViewBindings;

public final class RelativeItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  /**
   * Bound to the content_text id, not an id named after the field.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  private RelativeItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull TextView titleText, @NonNull LinearLayout actionLayout,
      @NonNull TextView subtitleText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.actionLayout = actionLayout;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind sees the layout root; a true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.relative_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Casts before any lookup, so a root that is not a RelativeLayout throws ClassCastException
      // at once, before id is ever assigned or read.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.content_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.action_layout;
      LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      // This id is spelled in camel case, unlike the snake-case ids around it.
      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // rootView fills both the root and the container slot, so getRoot() and container return the
      // same instance.
      return new RelativeItemBinding((RelativeLayout) rootView, container, titleText, actionLayout,
          subtitleText, footerText);
    }
    // id names the failed lookup. If action_layout is absent, content_text has passed, and the
    // message names action_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
