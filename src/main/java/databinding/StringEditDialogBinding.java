/*
 * Binds string_edit_dialog, a single text field with a left and a right button beneath it. inflate
 * builds the layout and passes the root to bind. bind checks the three ids in order (edit_text,
 * btn_left, btn_right) and stops at the first one missing. The binding is only constructed once
 * all three have been found, so every field is non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidrecorder.R;

/**
 * View binding of layout string_edit_dialog (the one-line text edit dialog).
 */
public final class StringEditDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  /**
   * Only bind calls this constructor. btnLeft and btnRight are both TextViews, so swapping them in
   * the call would compile and invert the dialog's buttons.
   */
  private StringEditDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText editText, @NonNull TextView btnLeft, @NonNull TextView btnRight) {
    this.rootView = rootView;
    this.editText = editText;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StringEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, and because there is no parent its layout_ attributes produce
    // no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StringEditDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root, and parent only informs its
    // LayoutParams.
    View root = inflater.inflate(R.layout.string_edit_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StringEditDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id is set to the view being sought, so a break leaves the failing id for
    // the code below. For example, a layout without btn_left exits after edit_text, and btn_right
    // is never looked up.
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.btn_left;
      TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. A root that is not a LinearLayout makes this
      // cast throw.
      return new StringEditDialogBinding((LinearLayout) rootView, editText, btnLeft, btnRight);
    }
    // The id is turned into its package:id/name form so the exception message points to the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
