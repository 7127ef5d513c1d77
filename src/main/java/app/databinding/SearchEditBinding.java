/*
 * View binding for a search bar layout holding an icon image and an edit text under a
 * ConstraintLayout root. inflate inflates unattached, adds the root to the parent when asked, and
 * passes it to bind, which resolves both children or throws a NullPointerException naming the
 * first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SearchEditBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView icon;

   @NonNull
   public final EditText input;

   private SearchEditBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
       @NonNull EditText input) {
      this.rootView = rootView;
      this.icon = icon;
      this.input = input;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static SearchEditBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated unattached so the returned view is this layout's root, which is the view bind
      // needs.
      View root = inflater.inflate(R.layout.view_search, parent, false);
      if (attachToParent) {
        // A non-null parent is required when attachToParent is true.
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static SearchEditBinding bind(@NonNull View rootView) {
      // Stops at the first missing required child and reports its resource name.
      int id;
      missingId: {
        id = R.id.messageText;
        // The view under messageText is cast to ImageView, so in this layout that id must refer to
        // an image view or the cast throws.
        ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
          break missingId;
        }

        id = R.id.inputEditText;
        EditText input = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (input == null) {
          break missingId;
        }

        // The root must be a ConstraintLayout for this cast to succeed.
        return new SearchEditBinding((ConstraintLayout) rootView, icon, input);
      }
      // id is messageText or inputEditText, whichever lookup came back null first.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
