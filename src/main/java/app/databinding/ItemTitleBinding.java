/*
 * View binding for a language-type dialog layout under a ConstraintLayout root: a title, a confirm
 * text, a content container, three line views and four labels. inflate builds the tree without
 * attaching and passes its root to bind, which resolves the ten required children in order and
 * casts each to its declared type. The three line views are kept as plain View, so a widget of any
 * type under those ids is accepted. A missing child stops binding with a NullPointerException
 * naming the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvaza.R;

public final class ItemTitleBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   /**
    * A nested ConstraintLayout found by fs_lang_content; it is separate from the root returned by
    * getRoot.
    */
   @NonNull
   public final ConstraintLayout contentLayout;

   /**
    * These three fields are typed as plain View, so their lookups need no cast and accept any view
    * type under their ids.
    */
   @NonNull
   public final View lineOne;

   @NonNull
   public final View lineTwo;

   @NonNull
   public final View lineThree;

   @NonNull
   public final TextView labelOne;

   @NonNull
   public final TextView labelTwo;

   @NonNull
   public final TextView labelThree;

   @NonNull
   public final TextView labelFour;

   private ItemTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
       @NonNull TextView subtitleText, @NonNull ConstraintLayout contentLayout,
       @NonNull View lineOne, @NonNull View lineTwo, @NonNull View lineThree,
       @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
       @NonNull TextView labelFour) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.contentLayout = contentLayout;
      this.lineOne = lineOne;
      this.lineTwo = lineTwo;
      this.lineThree = lineThree;
      this.labelOne = labelOne;
      this.labelTwo = labelTwo;
      this.labelThree = labelThree;
      this.labelFour = labelFour;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
      // Delegates with a null parent and no attachment.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated unattached, so the returned view is this layout's own root; attaching afterward
      // still leaves bind with that root.
      View root = inflater.inflate(R.layout.dialog_fs_language_type, parent, false);
      if (attachToParent) {
        // parent must be non-null whenever attachToParent is true.
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static ItemTitleBinding bind(@NonNull View rootView) {
      // Stops at the first missing required child and reports its resource name.
      int id;
      missingId: {
        id = R.id.fs_lang_title;
        TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }

        id = R.id.fs_lang_confirm;
        TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
          break missingId;
        }

        id = R.id.fs_lang_content;
        ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
          break missingId;
        }

        id = R.id.line1;
        View lineOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (lineOne == null) {
          break missingId;
        }

        id = R.id.fs_lang_line_two;
        View lineTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (lineTwo == null) {
          break missingId;
        }

        id = R.id.line3;
        View lineThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (lineThree == null) {
          break missingId;
        }

        id = R.id.fs_lang_label_one;
        TextView labelOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (labelOne == null) {
          break missingId;
        }

        id = R.id.fs_lang_label_two;
        TextView labelTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (labelTwo == null) {
          break missingId;
        }

        id = R.id.fs_lang_label_three;
        TextView labelThree = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (labelThree == null) {
          break missingId;
        }

        id = R.id.fs_lang_label_four;
        TextView labelFour = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (labelFour == null) {
          break missingId;
        }

        // All ten lookups have succeeded by this point; the root itself must still be a
        // ConstraintLayout for the cast to succeed.
        return new ItemTitleBinding((ConstraintLayout) rootView, titleText, subtitleText,
            contentLayout, lineOne, lineTwo, lineThree, labelOne, labelTwo, labelThree, labelFour);
      }
      // id names the lookup that failed. For example, with the first six views found and
      // fs_lang_label_one absent, the message carries that id's resource name, and the later
      // labels are never searched.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
