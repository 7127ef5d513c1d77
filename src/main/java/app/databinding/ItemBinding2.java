/*
 * Wraps the tab_import_audio_activity layout. inflate creates the tree and passes it to bind,
 * which finds four required children by id and stores them with the ConstraintLayout root. The
 * constructor is private, so instances come only from bind, with every view field holding a view
 * that was found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class ItemBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under id arrowIcon.
   */
  @NonNull
  public final ImageView iconView;

  /**
   * Typed only as View and bound to id select_indicator, so a view of any class is accepted there.
   */
  @NonNull
  public final View dividerView;

  /**
   * Holds the view found under id tab_icon.
   */
  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final TextView labelText;

  private ItemBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull View dividerView, @NonNull ImageView arrowView, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.dividerView = dividerView;
    this.arrowView = arrowView;
    this.labelText = labelText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with false lets the inflater build layout parameters from it without attaching.
   * Attaching happens afterward only on request, and then parent must not be null.
   */
  @NonNull
  public static ItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_import_audio_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.arrowIcon;
      // findChildViewById is generic, so a view of the wrong class under this id fails with a
      // ClassCastException at this assignment rather than returning null.
      ImageView iconView = ViewBindings.findChildViewById(rootView, R.id.arrowIcon);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.select_indicator;
      View dividerView = ViewBindings.findChildViewById(rootView, R.id.select_indicator);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.tab_icon;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, R.id.tab_icon);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.tab_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, R.id.tab_text);
      if (labelText == null) {
        break missingId;
      }

      return new ItemBinding2((ConstraintLayout) rootView, iconView, dividerView, arrowView,
          labelText);
    }
    // getResourceName maps the int to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
