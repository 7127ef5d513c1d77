package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.edittext.MaxLengthEditText;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the required views of R.layout.pay_comment_item. bind throws NullPointerException naming
 * the first id not found.
 */
public final class PayCommentItemBinding {
  private final RelativeLayout rootView;

  public final ImageView imageView;

  public final TextView textName;

  public final TextView textSubtitle;

  public final CheckBox checkBox;

  public final MaxLengthEditText editText;

  public final LinearLayout layoutInput;

  public final TextView textPrice;

  public final TextView textNote;

  private PayCommentItemBinding(RelativeLayout rootView, ImageView imageView,
      TextView textName, TextView textSubtitle, CheckBox checkBox,
      MaxLengthEditText editText, LinearLayout layoutInput,
      TextView textPrice, TextView textNote) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textName = textName;
    this.textSubtitle = textSubtitle;
    this.checkBox = checkBox;
    this.editText = editText;
    this.layoutInput = layoutInput;
    this.textPrice = textPrice;
    this.textNote = textNote;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PayCommentItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PayCommentItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the layout root, not the parent, goes to bind. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pay_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PayCommentItemBinding bind(View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // The ids keep their layout spelling, including R.id.ImageView and R.id.TextView. The field
      // names differ from them.
      id = R.id.ImageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.TextView;
      TextView textName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.TextView_subtitle;
      TextView textSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.editText;
      MaxLengthEditText editText = (MaxLengthEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.layout_input;
      LinearLayout layoutInput = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.textNote;
      TextView textNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      // A layout whose root is not a RelativeLayout fails here with ClassCastException.
      return new PayCommentItemBinding((RelativeLayout) rootView, imageView, textName, textSubtitle,
          checkBox, editText, layoutInput, textPrice, textNote);
    }
    // id still holds the lookup that failed, because every earlier step succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
