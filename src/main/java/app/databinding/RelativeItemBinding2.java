/*
 * Binds a list row built on a RelativeLayout with one icon and one text label. inflate creates the
 * row and hands it to bind. bind finds both children by ID and builds the holder only when both
 * exist; otherwise it throws a NullPointerException naming the first missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class RelativeItemBinding2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private RelativeItemBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the row itself. The row is added to parent
    // below only when the caller asks for it.
    View root = inflater.inflate(R.layout.item_google_scene_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeItemBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The icon is checked first, so when both children are missing the error names the icon's
      // ID.
      id = R.id.iconImage_361;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iconImage_361);
      if (icon == null) {
        break missingId;
      }

      id = R.id.titleText_70d;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleText_70d);
      if (label == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new RelativeItemBinding2((RelativeLayout) rootView, icon, label);
    }
    // id still holds the ID whose lookup returned null. getResourceName expands it to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
