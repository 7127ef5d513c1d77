/*
 * Typed view references for the side_bar_list layout, whose root is a ConstraintLayout. Both
 * inflate overloads end in bind. bind checks the required children by id in a fixed order and
 * throws, naming the first one missing. The root itself doubles as sideBarContainer, so two fields
 * refer to the same view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.listview.sidebar.SideBarView;

import androidx.viewbinding.ViewBindings;

public final class SideBarListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ConstraintLayout listContainer;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ListView sideList;

  /**
   * Not a separate child: bind assigns the root itself, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout sideBarContainer;

  @NonNull
  public final SideBarView sideBar;

  @NonNull
  public final TextView letterHint;

  private SideBarListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull ConstraintLayout listContainer,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineTop, @NonNull ListView sideList,
      @NonNull ConstraintLayout sideBarContainer, @NonNull SideBarView sideBar,
      @NonNull TextView letterHint) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.listContainer = listContainer;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.guidelineTop = guidelineTop;
    this.sideList = sideList;
    this.sideBarContainer = sideBarContainer;
    this.sideBar = sideBar;
    this.letterHint = letterHint;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideBarListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout parameters until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideBarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.side_bar_list, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException;
    // with false, parent only supplies layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup result is cast to its declared type; a view with the right id but another class
   * throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static SideBarListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A failed lookup leaves the block with id still set to that view's id, so the message names
    // the first absent view; for example, with only side_bar missing, the six lookups before it
    // pass and side_bar is reported.
    missingId: {
      id = R.id.header_layout;
      RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.list_container;
      ConstraintLayout listContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.side_list;
      ListView sideList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (sideList == null) {
        break missingId;
      }

      // The root is cast here, before side_bar and letter_hint are looked up, so a root that is
      // not a ConstraintLayout fails with ClassCastException even if those two views are missing.
      ConstraintLayout sideBarContainer = (ConstraintLayout) rootView;

      id = R.id.side_bar;
      SideBarView sideBar = (SideBarView) ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = R.id.letter_hint;
      TextView letterHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (letterHint == null) {
        break missingId;
      }

      return new SideBarListBinding((ConstraintLayout) rootView, headerLayout, listContainer,
          guidelineStart, guidelineEnd, guidelineTop, sideList, sideBarContainer, sideBar,
          letterHint);
    }
    // getResourceName gives the id's full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
