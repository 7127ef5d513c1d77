/*
 * View binding for a layout whose only required child is a Lottie animation view under a
 * ConstraintLayout root. inflate builds the tree unattached, adds it to the parent when asked, and
 * passes the root to bind, which returns a binding or throws when the animation view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieLayoutBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final LottieAnimationView animationView;

   private LottieLayoutBinding(@NonNull ConstraintLayout rootView,
       @NonNull LottieAnimationView animationView) {
      this.rootView = rootView;
      this.animationView = animationView;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static LottieLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // The layout is referenced by a raw resource integer rather than an R constant. It must
      // still name a layout whose root is a ConstraintLayout containing animation_view, or bind
      // fails.
      View root = inflater.inflate(2131558651, parent, false);
      if (attachToParent) {
        // A non-null parent is required when attachToParent is true.
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static LottieLayoutBinding bind(@NonNull View rootView) {
      // Stops at the first missing required child and reports its resource name.
      int id;
      missingId: {
        id = R.id.animation_view;
        LottieAnimationView animationView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (animationView == null) {
          break missingId;
        }

        // The cast requires the root to be a ConstraintLayout.
        return new LottieLayoutBinding((ConstraintLayout) rootView, animationView);
      }
      // With a single lookup, id is always animation_view when this point is reached.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
