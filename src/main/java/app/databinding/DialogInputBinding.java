/*
 * Gives typed access to the views of the dialog_edit_nick_name layout. inflate builds the view
 * tree and passes it to bind, which looks up five required child views by id and stores them with
 * the root in a holder whose fields are final. The constructor is private, so instances come only
 * from bind, and each view field holds a view that bind actually found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

public final class DialogInputBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final TextView actionText;

  private DialogInputBinding(@NonNull RelativeLayout root, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull LinearLayout contentLayout,
      @NonNull EditText inputText, @NonNull TextView actionText) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.inputText = inputText;
    this.actionText = actionText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent forced to false, so the parent only supplies layout parameters,
   * then adds the view itself when asked. With attachToParent true, parent must be non-null, or
   * addView throws a NullPointerException.
   */
  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit_nick_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.titleView_10d;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleView_10d);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleView_13a;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleView_13a);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.input_text;
      EditText inputText = ViewBindings.findChildViewById(rootView, R.id.input_text);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView actionText = ViewBindings.findChildViewById(rootView, R.id.nameView);
      if (actionText == null) {
        break missingId;
      }

      // All five lookups have succeeded by this point. The cast throws a ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new DialogInputBinding((RelativeLayout) rootView, titleText, subtitleText,
          contentLayout, inputText, actionText);
    }
    // Reached only by a break. getResourceName turns the int id into its package:type/entry name,
    // so the message shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
