package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnero.androidrecorder.R;

import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the two views of a tab item (layout view_anchor_tab), whose root is a ConstraintLayout.
 */
public final class CounterItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View selectIndicator;

  @NonNull
  public final TextView tabTextView;

  private CounterItemBinding(@NonNull ConstraintLayout rootView, @NonNull View selectIndicator,
      @NonNull TextView tabTextView) {
    this.rootView = rootView;
    this.selectIndicator = selectIndicator;
    this.tabTextView = tabTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root gets no parent layout params and stays unattached.
   */
  @NonNull
  public static CounterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true calls addView on the parent, so it needs a non-null parent.
   */
  @NonNull
  public static CounterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_anchor_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CounterItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The indicator is checked before the text, so if both are missing, the indicator's id is the one
    // reported.
    missingId: {
      id = R.id.select_indicator;
      // Kept as a plain View, so the indicator id may belong to a view of any type.
      View selectIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectIndicator == null) {
        break missingId;
      }

      id = R.id.tab_text;
      TextView tabTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabTextView == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException.
      return new CounterItemBinding((ConstraintLayout) rootView, selectIndicator, tabTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
