/*
 * View binding for a layout whose root ConstraintLayout holds an included header, a list, a
 * horizontal scroll bar, a radio group and an empty-state text. inflate builds the view tree from
 * the layout resource and hands the root to bind. bind looks up each child by id in a fixed order
 * and stops at the first it cannot find; otherwise it wraps them all in one object with public
 * final fields. The included header is exposed as its own nested IncludedHeaderBinding rather than
 * as a raw view, and getRoot returns the root for use as a content view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class FilterPanelBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludedHeaderBinding toolbarInclude;

  @NonNull
  public final ListView filterList;

  @NonNull
  public final HorizontalScrollView scrollBar;

  @NonNull
  public final RadioGroup filterGroup;

  @NonNull
  public final TextView emptyText;

  private FilterPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludedHeaderBinding toolbarInclude, @NonNull ListView filterList,
      @NonNull HorizontalScrollView scrollBar, @NonNull RadioGroup filterGroup,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.toolbarInclude = toolbarInclude;
    this.filterList = filterList;
    this.scrollBar = scrollBar;
    this.filterGroup = filterGroup;
    this.emptyText = emptyText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when a parent is given; the parent only supplies layout
    // params, and adding is done explicitly below. attachToParent true with a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_file_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in a fixed order, so when several views are missing the error names the
      // header include first, then the list, and so on.
      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Any check of the header's inner views is left to IncludedHeaderBinding.bind, which
      // searches inside the include view.
      IncludedHeaderBinding toolbarIncludeBinding = IncludedHeaderBinding.bind(toolbarInclude);

      id = R.id.filter_list;
      ListView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.scroll_bar;
      HorizontalScrollView scrollBar = ViewBindings.findChildViewById(rootView, id);
      if (scrollBar == null) {
        break missingId;
      }

      id = R.id.filter_group;
      RadioGroup filterGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root raises
      // ClassCastException instead of the missing-view error.
      return new FilterPanelBinding((ConstraintLayout) rootView,
          toolbarIncludeBinding, filterList,
          scrollBar, filterGroup, emptyText);
    }
    // Reached only by a break, so id still holds the last id tried, and getResourceName turns it
    // into that view's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
