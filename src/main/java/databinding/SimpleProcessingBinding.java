/*
 * Binds the simple_processing layout, holding its message text and its confirm button. The inflate
 * overloads create the layout and delegate to bind. bind resolves the two ids in order and either
 * returns a complete binding or throws with the resource name of the first view it could not find.
 * Callers reach the text and the button through the final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidrecorder.R;

/**
 * View binding of layout simple_processing (the simple busy dialog: message and a confirm (cancel) button).
 */
public final class SimpleProcessingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView confirmButton;

  /**
   * Only bind calls this constructor, and only after both lookups have succeeded, so neither field
   * holds null.
   */
  private SimpleProcessingBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleProcessingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself rather than the parent.
    // Attaching happens only in the branch below.
    View root = inflater.inflate(R.layout.simple_processing, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleProcessingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it holds the missing view's id. For
    // example, if message_text is absent, confirm_button is never looked up.
    missingId: {
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new SimpleProcessingBinding((LinearLayout) rootView, messageText, confirmButton);
    }
    // getResourceName gives the package:id/name form of the failing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
