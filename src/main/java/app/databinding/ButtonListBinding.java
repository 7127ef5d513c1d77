/*
 * View binding for a layout with two buttons and a list view under a LinearLayout root. inflate
 * builds the view tree and passes its root to bind, which looks up each required child by id and
 * casts it to its widget type. Every lookup runs before the constructor, so a returned binding
 * always has all its fields set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ButtonListBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final Button buttonOne;

   @NonNull
   public final Button buttonTwo;

   @NonNull
   public final ListView listView;

   private ButtonListBinding(@NonNull LinearLayout rootView, @NonNull Button buttonOne,
       @NonNull Button buttonTwo, @NonNull ListView listView) {
      this.rootView = rootView;
      this.buttonOne = buttonOne;
      this.buttonTwo = buttonTwo;
      this.listView = listView;
   }

   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ButtonListBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ButtonListBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates without attaching, so the returned view is the layout's own root rather than the
      // parent; bind needs that root, and attaching is done separately below.
      View root = inflater.inflate(R.layout.activity_log, parent, false);
      if (attachToParent) {
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static ButtonListBinding bind(@NonNull View rootView) {
      // Stops at the first missing required child and reports its resource name.
      int id;
      missingId: {
        id = R.id.log_back_button;
        Button buttonOne = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (buttonOne == null) {
          break missingId;
        }

        id = R.id.iconView;
        Button buttonTwo = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (buttonTwo == null) {
          break missingId;
        }

        id = R.id.logFileListView;
        ListView listView = (ListView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (listView == null) {
          break missingId;
        }

        // The root cast requires the layout's top-level element to be a LinearLayout; any other
        // root type fails with ClassCastException.
        return new ButtonListBinding((LinearLayout) rootView, buttonOne, buttonTwo, listView);
      }
      // id still holds the lookup that failed, because each step assigns it before searching. For
      // example, if both buttons are found but the list is absent, the message carries the
      // resource name of logFileListView.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
