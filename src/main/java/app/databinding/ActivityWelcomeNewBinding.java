/*
 * Inflates the welcome layout and wraps its root view. Both inflate overloads end in bind, and the
 * one-argument form inflates with no parent and no attaching.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnero.androidrecorder.R;

/**
 * View binding for R.layout.activity_welcome_new. The welcome screen binds only its root; the
 * policy dialog is shown over it.
 */
public final class ActivityWelcomeNewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityWelcomeNewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater take layout params from it while leaving the
    // view unattached until the step below.
    View root = inflater.inflate(R.layout.activity_welcome_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeNewBinding bind(@NonNull View rootView) {
    // A null root fails here with the parameter name rather than later, at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a ConstraintLayout fails here with a ClassCastException.
    return new ActivityWelcomeNewBinding((ConstraintLayout) rootView);
  }
}
