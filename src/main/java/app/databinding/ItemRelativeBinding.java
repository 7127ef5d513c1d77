/*
 * Binds the item_relative layout, a LinearLayout root holding a title, two icons, two
 * RelativeLayouts and two texts. inflate builds the tree without attaching it, adds it to the
 * parent if asked, and passes it to bind. bind looks up the seven children in a fixed order and
 * throws a NullPointerException naming the first ID not found. No field is reassigned, so each
 * binding refers to one inflated tree for its whole life.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * 布局的视图绑定类。
 */
public final class ItemRelativeBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * Only bind constructs this. The first and second icons, layouts and texts share types, so
   * swapping two arguments would compile and bind the wrong view.
   */
  private ItemRelativeBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
      @NonNull RelativeLayout firstLayout, @NonNull RelativeLayout secondLayout,
      @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach.
   */
  @NonNull
  public static ItemRelativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ItemRelativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_relative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelativeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below, leaving id on that view's ID. With first_icon
    // missing, title_view passes, the error names first_icon, and the remaining five lookups never
    // run.
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.first_layout;
      RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.second_layout;
      RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Argument order matches the constructor: title, the two icons, the two layouts, then the
      // two texts.
      return new ItemRelativeBinding((LinearLayout) rootView, titleView, firstIcon, secondIcon,
          firstLayout, secondLayout, firstText, secondText);
    }
    // Only reached by a break, so id is the missing view's ID; getResourceName gives its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
