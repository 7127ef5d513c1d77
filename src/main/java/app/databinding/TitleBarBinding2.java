/*
 * Binds the title_bar layout, a RelativeLayout with left and right RelativeLayouts, a header label
 * and a title label. inflate builds the tree and passes it to bind. bind requires all four
 * children, taking three IDs from the app's resources and the title ID from a library's. It throws
 * a NullPointerException naming the first ID it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class TitleBarBinding2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final TextView labelHeader;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final TextView titleView;

  private TitleBarBinding2(@NonNull RelativeLayout rootView, @NonNull RelativeLayout leftLayout,
      @NonNull TextView labelHeader, @NonNull RelativeLayout rightLayout,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.leftLayout = leftLayout;
    this.labelHeader = labelHeader;
    this.rightLayout = rightLayout;
    this.titleView = titleView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root attributes that depend on a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; attaching is done below only on request and calls addView on parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each null check breaks out of this labeled block, skipping the return, with id left on the
    // failing ID.
    missingId: {
      id = R.id.left_layout;
      RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.label_header;
      TextView labelHeader = ViewBindings.findChildViewById(rootView, id);
      if (labelHeader == null) {
        break missingId;
      }

      id = R.id.right_layout;
      RelativeLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // This ID comes from com.alvaza.R, not the app's R. The layout must use that library ID, and
      // a missing view is reported under its name.
      id = com.alvaza.R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new TitleBarBinding2((RelativeLayout) rootView, leftLayout, labelHeader, rightLayout,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
