/*
 * Typed view references for the record_item layout, whose root is a RelativeLayout. Both inflate
 * overloads end in bind. bind looks up the six child views by id in a fixed order and builds the
 * binding only when all of them are found. Otherwise it throws, naming the first missing id.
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

import com.solnero.androidrecorder.R;

import androidx.viewbinding.ViewBindings;

public final class RecordItemBinding2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  private RecordItemBinding2(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView iconStart, @NonNull ImageView iconEnd, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the root gets no layout parameters from a container;
   * the three-argument form supplies a parent for that.
   */
  @NonNull
  public static RecordItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_item, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to RelativeLayout only at the end, after all lookups succeed, so a root of
   * another type fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static RecordItemBinding2 bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A failed lookup jumps to the reporting code below with id left at the view that failed; for
    // example, if dateTextView is missing, the three earlier lookups succeed and the message names
    // dateTextView.
    missingId: {
      id = R.id.recordNameTextView;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.item_play_img_left;
      ImageView iconStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.item_more_img_right;
      ImageView iconEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.commentTextView;
      TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      return new RecordItemBinding2((RelativeLayout) rootView, titleText, iconStart, iconEnd,
          labelOne, labelTwo, labelThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
