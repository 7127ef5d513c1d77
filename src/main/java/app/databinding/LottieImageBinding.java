/*
 * View binding for a banner item holding a static image and a Lottie animation view under a
 * ConstraintLayout root. The only inflate method makes the caller choose a parent and whether to
 * attach. It inflates unattached and passes the root to bind, which resolves both children or
 * throws a NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieImageBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView imageView;

   @NonNull
   public final LottieAnimationView animationView;

   private LottieImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
       @NonNull LottieAnimationView animationView) {
      this.rootView = rootView;
      this.imageView = imageView;
      this.animationView = animationView;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   /**
    * Only this three-argument form exists, so callers always state a parent, which may be null,
    * and whether to attach.
    */
   @NonNull
   public static LottieImageBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false returns the item root itself, which bind needs;
      // attaching is done afterward.
      View root = inflater.inflate(R.layout.item_main_banner, parent, false);
      if (attachToParent) {
        // Attaching needs a non-null parent, since addView is called on it.
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static LottieImageBinding bind(@NonNull View rootView) {
      // Stops at the first missing required child and reports its resource name.
      int id;
      missingId: {
        id = R.id.iv_banner;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) {
          break missingId;
        }

        id = R.id.lav_banner;
        // The cast requires lav_banner to be a LottieAnimationView or a subclass of it.
        LottieAnimationView animationView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (animationView == null) {
          break missingId;
        }

        return new LottieImageBinding((ConstraintLayout) rootView, imageView, animationView);
      }
      // id holds iv_banner or lav_banner, whichever lookup returned null first.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
