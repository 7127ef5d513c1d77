package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;

import views.ViewFinder;

/**
 * Holds the views of the list_header layout. contentLayout is the root itself, not a child.
 */
public final class ListHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView listView;

  private ListHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.listView = listView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params, since attach is false at inflation. The view is added
   * afterwards only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id of title_text, header_layout,
   * list_view.
   */
  @NonNull
  public static ListHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // There is no lookup here because contentLayout and the root are the same LinearLayout. A
      // root of another type throws ClassCastException at this line, before list_view is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.list_view;
      RecyclerView listView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new ListHeaderBinding((LinearLayout) rootView, titleText, headerLayout, contentLayout,
          listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
