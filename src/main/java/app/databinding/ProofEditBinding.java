/*
 * View binding for a RelativeLayout panel with a back button, play, pause and stop buttons, two
 * inner relative layouts, a title input and a status text. It has no inflate method. bind takes a
 * view that already exists, such as the included panel MultProofEditBinding2 passes in. It looks
 * up eight children by id in a fixed order and throws a NullPointerException naming the first one
 * missing. The root is also exposed as controlsPanel, so rootView and controlsPanel refer to the
 * same view.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

public final class ProofEditBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout listPanel;

  @NonNull
  public final RelativeLayout contentPanel;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView pauseButton;

  @NonNull
  public final ImageView stopButton;

  @NonNull
  public final RelativeLayout controlsPanel;

  @NonNull
  public final EditText titleInput;

  @NonNull
  public final TextView statusText;

  private ProofEditBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull RelativeLayout listPanel, @NonNull RelativeLayout contentPanel,
      @NonNull ImageView playButton, @NonNull ImageView pauseButton, @NonNull ImageView stopButton,
      @NonNull RelativeLayout controlsPanel, @NonNull EditText titleInput,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.listPanel = listPanel;
    this.contentPanel = contentPanel;
    this.playButton = playButton;
    this.pauseButton = pauseButton;
    this.stopButton = stopButton;
    this.controlsPanel = controlsPanel;
    this.titleInput = titleInput;
    this.statusText = statusText;
  }

  @NonNull
  public static ProofEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are missing: the back
      // button is checked first, the status text last.
      id = R.id.review_back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // listPanel comes from the view with id icon_a; that view must be a RelativeLayout, or the
      // assignment fails with ClassCastException.
      id = R.id.icon_a;
      RelativeLayout listPanel = ViewBindings.findChildViewById(rootView, id);
      if (listPanel == null) {
        break missingId;
      }

      id = R.id.review_content_panel;
      RelativeLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.review_play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.review_pause_button;
      ImageView pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.review_stop_button;
      ImageView stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      // The root itself is used as controlsPanel, cast rather than searched, so it is never
      // reported missing. Placing it between lookups has no effect on which missing id is
      // reported.
      RelativeLayout controlsPanel = (RelativeLayout) rootView;

      id = R.id.review_title_input;
      EditText titleInput = ViewBindings.findChildViewById(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      id = R.id.review_status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as controlsPanel.
      return new ProofEditBinding((RelativeLayout) rootView, backButton, listPanel, contentPanel,
          playButton, pauseButton, stopButton, controlsPanel, titleInput, statusText);
    }
    // id holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
