/*
 * Holds direct references to the views of an inflated RelativeLayout tree so callers can reach
 * them without repeated lookups. The views are an ImageView, several TextViews, a
 * MaxLengthEditText, layouts, ten RadioButtons, an XRadioGroup and a plain View. inflate builds
 * the tree and hands it to bind. bind finds each required child by id and either returns a binding
 * over all of them or throws, naming the first id it could not find. The fields are final and set
 * once in the private constructor, and getRoot returns the RelativeLayout the tree was bound from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnero.androidrecorder.view.edittext.MaxLengthEditText;

import me.shihao.library.XRadioGroup;
import androidx.viewbinding.ViewBindings;

public final class ItemRadioBinding {
  public final ImageView iconView;

  public final TextView titleView;

  public final TextView subtitleView;

  public final MaxLengthEditText inputEditText;

  public final LinearLayout containerLayout;

  public final RadioButton optionButton1;

  public final RadioButton optionButton2;

  public final RadioButton optionButton3;

  public final RadioButton optionButton4;

  public final RadioButton optionButton5;

  public final RadioButton optionButton6;

  public final RadioButton optionButton7;

  public final RadioButton optionButton8;

  public final RadioButton optionButton9;

  public final RadioButton optionButton10;

  public final RelativeLayout headerLayout;

  public final XRadioGroup optionGroup;

  public final TextView nameView;

  public final TextView valueView;

  public final View dividerView;

  /**
   * Kept private and exposed only through getRoot; it is the view passed to bind, cast to
   * RelativeLayout.
   */
  private final RelativeLayout rootLayout;

  /**
   * Private, so instances come only from bind, which calls this only after every child lookup has
   * produced a view.
   */
  private ItemRadioBinding(
      RelativeLayout rootLayout,
      ImageView iconView,
      TextView titleView,
      TextView subtitleView,
      MaxLengthEditText inputEditText,
      LinearLayout containerLayout,
      RadioButton optionButton1,
      RadioButton optionButton2,
      RadioButton optionButton3,
      RadioButton optionButton4,
      RadioButton optionButton5,
      RadioButton optionButton6,
      RadioButton optionButton7,
      RadioButton optionButton8,
      RadioButton optionButton9,
      RadioButton optionButton10,
      RelativeLayout headerLayout,
      XRadioGroup optionGroup,
      TextView nameView,
      TextView valueView,
      View dividerView) {
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.inputEditText = inputEditText;
    this.containerLayout = containerLayout;
    this.optionButton1 = optionButton1;
    this.optionButton2 = optionButton2;
    this.optionButton3 = optionButton3;
    this.optionButton4 = optionButton4;
    this.optionButton5 = optionButton5;
    this.optionButton6 = optionButton6;
    this.optionButton7 = optionButton7;
    this.optionButton8 = optionButton8;
    this.optionButton9 = optionButton9;
    this.optionButton10 = optionButton10;
    this.headerLayout = headerLayout;
    this.optionGroup = optionGroup;
    this.nameView = nameView;
    this.valueView = valueView;
    this.dividerView = dividerView;
  }

  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes that need a parent's LayoutParams
   * are not applied, and the root is left unattached.
   */
  public static ItemRadioBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemRadioBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the new root rather than the
    // parent; the parent still supplies LayoutParams, and the view is added by hand below when
    // asked.
    View root = inflater.inflate(R.layout.dialog_edit_speaker, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a tree inflated from the matching layout: the root must be a RelativeLayout, and each
   * id must resolve to a view of the declared field type, or a ClassCastException is thrown at
   * that assignment.
   */
  public static ItemRadioBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // holding the id that failed; for example, if optionButton3 is absent, id is
    // R.id.optionButton3 when the block exits.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleView_10d;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView_13a;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      MaxLengthEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // The ten option buttons use consecutive ids R.id.optionButton1 to R.id.optionButton10. Their order here
      // decides only which missing button is reported first.
      id = R.id.optionButton1;
      RadioButton optionButton1 = ViewBindings.findChildViewById(rootView, id);
      if (optionButton1 == null) {
        break missingId;
      }

      id = R.id.optionButton2;
      RadioButton optionButton2 = ViewBindings.findChildViewById(rootView, id);
      if (optionButton2 == null) {
        break missingId;
      }

      id = R.id.optionButton3;
      RadioButton optionButton3 = ViewBindings.findChildViewById(rootView, id);
      if (optionButton3 == null) {
        break missingId;
      }

      id = R.id.optionButton4;
      RadioButton optionButton4 = ViewBindings.findChildViewById(rootView, id);
      if (optionButton4 == null) {
        break missingId;
      }

      id = R.id.optionButton5;
      RadioButton optionButton5 = ViewBindings.findChildViewById(rootView, id);
      if (optionButton5 == null) {
        break missingId;
      }

      id = R.id.optionButton6;
      RadioButton optionButton6 = ViewBindings.findChildViewById(rootView, id);
      if (optionButton6 == null) {
        break missingId;
      }

      id = R.id.optionButton7;
      RadioButton optionButton7 = ViewBindings.findChildViewById(rootView, id);
      if (optionButton7 == null) {
        break missingId;
      }

      id = R.id.optionButton8;
      RadioButton optionButton8 = ViewBindings.findChildViewById(rootView, id);
      if (optionButton8 == null) {
        break missingId;
      }

      id = R.id.optionButton9;
      RadioButton optionButton9 = ViewBindings.findChildViewById(rootView, id);
      if (optionButton9 == null) {
        break missingId;
      }

      id = R.id.optionButton10;
      RadioButton optionButton10 = ViewBindings.findChildViewById(rootView, id);
      if (optionButton10 == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.optionGroup;
      // The XRadioGroup is found like any other child; the buttons above are bound from their own
      // ids, not read from the group.
      XRadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.valueView;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast happens last, so a wrong root type
      // surfaces only after all children are found.
      return new ItemRadioBinding((RelativeLayout) rootView, iconView, titleView, subtitleView,
          inputEditText, containerLayout, optionButton1, optionButton2, optionButton3, optionButton4,
          optionButton5, optionButton6, optionButton7, optionButton8, optionButton9, optionButton10,
          headerLayout, optionGroup, nameView, valueView, dividerView);
    }
    // If the id is not known to the root's resources, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
