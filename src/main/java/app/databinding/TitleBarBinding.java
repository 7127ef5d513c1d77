/*
 * Binds a title-bar layout rooted in a ConstraintLayout: bind looks up its one required text view
 * and returns a holder, or throws if that child is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

public final class TitleBarBinding {
  private final ConstraintLayout rootView;

  public final TextView titleText;

  public final ConstraintLayout container;

  private TitleBarBinding(ConstraintLayout rootView, TextView titleText,
      ConstraintLayout container) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.container = container;
  }

  public static TitleBarBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out with id still naming the missing view, which becomes the
    // exception message.
    missingId: {
      id = R.id.title_bar_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // container and the root are the same object; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new TitleBarBinding((ConstraintLayout) rootView, titleText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
