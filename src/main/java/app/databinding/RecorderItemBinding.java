/*
 * Gives typed access to the children of one inflated layout, including an `EditText` for text
 * entry, so callers avoid repeated id lookups. `inflate` inflates the layout and passes the root
 * to `bind`. `bind` finds each required child by id in a fixed order, then either constructs the
 * binding with every field set or throws naming the first missing id. `getRoot` returns the
 * outermost view for attaching elsewhere.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidrecorder.R;

public final class RecorderItemBinding {
  /**
   * Private root, set from the view handed to `bind` and reached only via `getRoot`.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView durationText;

  /**
   * Text entry field. The typed lookup in `bind` is assigned straight to `EditText`, so the view
   * with that id must be an `EditText` or a subclass of it.
   */
  @NonNull
  public final EditText input;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  /**
   * Called only from `bind` once all lookups succeed. Parameters are grouped by view type, not in
   * field order, so match arguments by name when editing.
   */
  private RecorderItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bottomLayout,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout contentLayout,
      @NonNull EditText input, @NonNull ImageView actionIcon, @NonNull ImageView icon,
      @NonNull TextView detailText, @NonNull TextView durationText, @NonNull TextView subtitleText,
      @NonNull TextView valueText, @NonNull TextView timeText, @NonNull TextView hintText,
      @NonNull TextView actionText, @NonNull TextView statusText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.container = container;
    this.contentLayout = contentLayout;
    this.input = input;
    this.actionIcon = actionIcon;
    this.icon = icon;
    this.detailText = detailText;
    this.durationText = durationText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.timeText = timeText;
    this.hintText = hintText;
    this.actionText = actionText;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload here, so callers always state parent and attachToParent. Inflating
   * with attachToRoot false lets parent supply layout params, while the add, when requested,
   * happens here before `bind`.
   */
  @NonNull
  public static RecorderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sub_craft, parent, false);
    // A true attachToParent with a null parent fails at `addView`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups start with the bottom layout and end with titleText; the first null exits the labeled
   * block with id still holding that view's id. Example: if only the input field is missing, three
   * layouts are found, id becomes the input's id, and the exception names it without checking the
   * remaining eleven views.
   */
  @NonNull
  public static RecorderItemBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.sub_craft_bottom;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.sub_craft_end_edit;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.sub_craft_start_edit;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.sub_craft_input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.endText;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.startText;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.endTimeReduce;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.sub_craft_end_value;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.startTimeAdd;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.endTimeLayout;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.startTimeLayout;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.startTimeReduce;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.sub_craft_start_value;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.errorText1;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.endTimeAdd;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting the root requires it to be a `ConstraintLayout`; any other type throws
      // `ClassCastException` here.
      return new RecorderItemBinding((ConstraintLayout) rootView, bottomLayout, container,
          contentLayout, input, actionIcon, icon, detailText, durationText, subtitleText,
          valueText, timeText, hintText, actionText, statusText, titleText);
    }
    // Reached only via a break. The resource name of id makes the `NullPointerException` message
    // point at the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
