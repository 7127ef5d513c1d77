/*
 * Binds an inflated ConstraintLayout tree to two Guideline views and four TextViews, resolving
 * every id and the layout through com.alvaza.R. inflate creates the tree and passes it to bind.
 * bind checks the ids one by one and either returns the binding or throws, naming the first
 * missing id. getRoot returns the ConstraintLayout the tree was bound from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.alvaza.R;

import androidx.viewbinding.ViewBindings;

public final class TitleGuidelineBinding {
  public final Guideline startGuideline;

  public final Guideline endGuideline;

  public final TextView titleView;

  public final TextView labelView1;

  public final TextView labelView2;

  public final TextView labelView3;

  private final ConstraintLayout rootLayout;

  private TitleGuidelineBinding(
      ConstraintLayout rootLayout,
      Guideline startGuideline,
      Guideline endGuideline,
      TextView titleView,
      TextView labelView1,
      TextView labelView2,
      TextView labelView3) {
    this.rootLayout = rootLayout;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.titleView = titleView;
    this.labelView1 = labelView1;
    this.labelView2 = labelView2;
    this.labelView3 = labelView3;
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static TitleGuidelineBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  public static TitleGuidelineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root rather than the parent; attaching with a
    // null parent then throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_login_not_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TitleGuidelineBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.guideline_start;
      // Guidelines are views inside the ConstraintLayout, so they are found under the root like
      // any other child and must be present.
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // This id comes from com.alvaza.R rather than a literal. The lookup only succeeds if the
      // layout uses that same id for its title.
      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.agree_button;
      // The field is typed TextView, so any TextView subclass, such as Button, satisfies the
      // lookup at R.id.agree_button.
      TextView labelView1 = ViewBindings.findChildViewById(rootView, id);
      if (labelView1 == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView labelView2 = ViewBindings.findChildViewById(rootView, id);
      if (labelView2 == null) {
        break missingId;
      }

      id = R.id.disagree_button;
      TextView labelView3 = ViewBindings.findChildViewById(rootView, id);
      if (labelView3 == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must then be a ConstraintLayout, or
      // the cast throws.
      return new TitleGuidelineBinding((ConstraintLayout) rootView, startGuideline, endGuideline,
          titleView, labelView1, labelView2, labelView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
