/*
 * View binding for a screen with five option rows, an included panel and two text views under a
 * LinearLayout root. bind looks up each child in a fixed order. The included panel is found as a
 * plain view and then bound through its own binding class, so that class's lookups run in the
 * middle of this sequence. Every lookup must succeed before a MenuPanelBinding is built; the first
 * missing id ends binding with a NullPointerException that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MenuPanelBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final LinearLayout optionOne;

   @NonNull
   public final LinearLayout optionTwo;

   @NonNull
   public final LinearLayout optionThree;

   @NonNull
   public final LinearLayout optionFour;

   @NonNull
   public final LinearLayout optionFive;

   /**
    * A nested binding for the included layout, built by IncludedHeaderBinding.bind from the view
    * found under includedPanelRoot, not a raw view.
    */
   @NonNull
   public final IncludedHeaderBinding footer;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView subtitleText;

   private MenuPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout optionOne,
       @NonNull LinearLayout optionTwo, @NonNull LinearLayout optionThree,
       @NonNull LinearLayout optionFour, @NonNull LinearLayout optionFive,
       @NonNull IncludedHeaderBinding footer, @NonNull TextView titleText,
       @NonNull TextView subtitleText) {
      this.rootView = rootView;
      this.optionOne = optionOne;
      this.optionTwo = optionTwo;
      this.optionThree = optionThree;
      this.optionFour = optionFour;
      this.optionFive = optionFive;
      this.footer = footer;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }

   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static MenuPanelBinding inflate(@NonNull LayoutInflater inflater) {
      // Delegates with a null parent and no attachment.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static MenuPanelBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates unattached so the returned view is this layout's root, which is the view bind
      // expects.
      View root = inflater.inflate(R.layout.activity_about, parent, false);
      if (attachToParent) {
        // parent must be non-null whenever attachToParent is true.
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static MenuPanelBinding bind(@NonNull View rootView) {
      // Stops at the first missing required child and reports its resource name.
      int id;
      missingId: {
        id = R.id.about_option_third_party;
        LinearLayout optionOne = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (optionOne == null) {
          break missingId;
        }

        id = R.id.about_option_personal_info;
        LinearLayout optionTwo = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (optionTwo == null) {
          break missingId;
        }

        id = R.id.about_option_user_agreement;
        LinearLayout optionThree = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (optionThree == null) {
          break missingId;
        }

        id = R.id.about_option_privacy_summary;
        LinearLayout optionFour = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (optionFour == null) {
          break missingId;
        }

        id = R.id.about_option_privacy;
        LinearLayout optionFive = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (optionFive == null) {
          break missingId;
        }

        id = R.id.includedPanelRoot;
        // Found as a plain View because only its presence is checked here; its children are
        // resolved by the nested binding.
        View footer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (footer == null) {
          break missingId;
        }
        // The nested bind runs before the version and record-number views are searched, so any
        // exception it throws propagates from here before the remaining lookups run.
        IncludedHeaderBinding binding_footer = IncludedHeaderBinding.bind(footer);

        id = R.id.about_version;
        TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }

        id = R.id.about_record_number;
        TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
          break missingId;
        }

        // Every lookup has succeeded by this point; the root must be a LinearLayout for the cast.
        return new MenuPanelBinding((LinearLayout) rootView, optionOne, optionTwo, optionThree,
            optionFour, optionFive, binding_footer, titleText, subtitleText);
      }
      // id is left at the failing lookup. For example, if about_version is absent, the message
      // names it even though the included panel was already bound.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
