/*
 * Wraps the contact_list layout so callers reach its header, content area, three guidelines,
 * contact RecyclerView, side bar and letter overlay through typed final fields. inflate builds the
 * view tree and hands it to bind. bind finds every child and only then calls the private
 * constructor; if a child is absent it throws a NullPointerException naming the first ID it could
 * not find. A binding holds nothing beyond these references, so it stays tied to the one view tree
 * it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.listview.sidebar.SideBarView;

public final class ContactListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * Not a separate child: bind fills this with the root view itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout listLayout;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final SideBarView sideBar;

  @NonNull
  public final TextView letterOverlay;

  private ContactListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineCenter,
      @NonNull Guideline guidelineEnd, @NonNull ConstraintLayout listLayout,
      @NonNull RecyclerView contactList, @NonNull SideBarView sideBar,
      @NonNull TextView letterOverlay) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.guidelineStart = guidelineStart;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.listLayout = listLayout;
    this.contactList = contactList;
    this.sideBar = sideBar;
    this.letterOverlay = letterOverlay;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, so root attributes that depend on a
    // parent are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes are resolved against it, but
    // attachToRoot is false so attaching stays under this method's control. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A labeled block: any failed lookup breaks out past the return, leaving id set to the ID that
    // failed.
    missingId: {
      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      // The root view is reused here rather than looked up; this cast, like the one in the return,
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout listLayout = (ConstraintLayout) rootView;

      id = R.id.contact_list;
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.side_bar;
      SideBarView sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = R.id.letter_overlay;
      TextView letterOverlay = ViewBindings.findChildViewById(rootView, id);
      if (letterOverlay == null) {
        break missingId;
      }

      return new ContactListBinding((ConstraintLayout) rootView, headerLayout, contentLayout,
          guidelineStart, guidelineCenter, guidelineEnd, listLayout, contactList, sideBar,
          letterOverlay);
    }
    // Turns the failing numeric ID into its full resource name, so the message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
