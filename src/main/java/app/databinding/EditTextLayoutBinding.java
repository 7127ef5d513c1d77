/*
 * View binding for a dialog layout with an icon, a title, a subtitle, a length-limited edit text
 * and two more text views under a RelativeLayout root. inflate creates the tree unattached and
 * passes its root to bind, which resolves the six required children in a fixed order and casts
 * each to its expected type. A binding is returned only when all six are found; otherwise a
 * NullPointerException names the first absent id.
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

import com.solnero.androidrecorder.view.edittext.MaxLengthEditText;

public final class EditTextLayoutBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final ImageView icon;

   @NonNull
   public final TextView title;

   @NonNull
   public final TextView subtitle;

   @NonNull
   public final MaxLengthEditText input;

   @NonNull
   public final TextView counter;

   @NonNull
   public final TextView hint;

   private EditTextLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
       @NonNull TextView title, @NonNull TextView subtitle, @NonNull MaxLengthEditText input,
       @NonNull TextView counter, @NonNull TextView hint) {
      this.rootView = rootView;
      this.icon = icon;
      this.title = title;
      this.subtitle = subtitle;
      this.input = input;
      this.counter = counter;
      this.hint = hint;
   }

   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static EditTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      // Short form for standalone use: with no parent, the inflated root gets no layout params
      // from a container.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static EditTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false here, so the returned view is the layout root that bind
      // expects rather than the parent.
      View root = inflater.inflate(R.layout.dialog_tag_rename, parent, false);
      if (attachToParent) {
        // A parent is required whenever attachToParent is true, since addView is called on it.
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static EditTextLayoutBinding bind(@NonNull View rootView) {
      // Stops at the first missing required child and reports its resource name.
      int id;
      missingId: {
        id = R.id.iconView;
        ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
          break missingId;
        }

        id = R.id.titleView_10d;
        TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
          break missingId;
        }

        id = R.id.subtitleView_13a;
        TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (subtitle == null) {
          break missingId;
        }

        id = R.id.inputEditText;
        // The cast requires the view with this id to be a MaxLengthEditText or a subclass of it. A
        // plain EditText there would throw ClassCastException, not the missing-view exception.
        MaxLengthEditText input = (MaxLengthEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (input == null) {
          break missingId;
        }

        id = R.id.nameView;
        TextView counter = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (counter == null) {
          break missingId;
        }

        id = R.id.valueView;
        TextView hint = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (hint == null) {
          break missingId;
        }

        // The root must be a RelativeLayout for this cast to succeed.
        return new EditTextLayoutBinding((RelativeLayout) rootView, icon, title, subtitle, input,
            counter, hint);
      }
      // Because id is reassigned before each lookup, it holds the one that failed. For example, if
      // the title is found but the subtitle is not, the message carries the resource name of
      // subtitleView_13a and the last three lookups never run.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
