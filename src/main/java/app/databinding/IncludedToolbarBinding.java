/*
 * Binds the title bar by looking up twelve required child views from one id table and passing
 * them, in table order, to the constructor. bind is the only way to build an instance; getRoot
 * returns the view it was given, and each field holds a view found among that root's children. An
 * empty lookup stops the binding at once, so a built instance never carries a null field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidrecorder.R;

/**
 * View binding of the background-music title bar (layout layout_bgm_title_bar), included in
 * activity_select_bg_audio (back, title, "local music", "no music") and activity_select_local_bg_audio
 * (back, title, sort).
 */
public final class IncludedToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final View backButton;
  @NonNull
  public final ImageView backIcon;
  @NonNull
  public final View backView;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final View localButton;
  @NonNull
  public final ImageView localIcon;
  @NonNull
  public final TextView localButtonText;
  @NonNull
  public final View noBackgroundButton;
  @NonNull
  public final TextView noBackgroundText;
  @NonNull
  public final View rightLayout;
  @NonNull
  public final TextView rightText;
  @NonNull
  public final View sortLayout;

  private IncludedToolbarBinding(View rootView, View backButton, ImageView backIcon, View backView,
      TextView titleText, View localButton, ImageView localIcon, TextView localButtonText,
      View noBackgroundButton, TextView noBackgroundText, View rightLayout, TextView rightText,
      View sortLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backIcon = backIcon;
    this.backView = backView;
    this.titleText = titleText;
    this.localButton = localButton;
    this.localIcon = localIcon;
    this.localButtonText = localButtonText;
    this.noBackgroundButton = noBackgroundButton;
    this.noBackgroundText = noBackgroundText;
    this.rightLayout = rightLayout;
    this.rightText = rightText;
    this.sortLayout = sortLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedToolbarBinding bind(@NonNull View rootView) {
    // Position matters: each index here must match the constructor slot and cast used below, so
    // views[3] is bgm_title_text and is cast to TextView. Adding or reordering an id means
    // changing both lists together.
    int[] ids = {R.id.bgm_back_button, R.id.bgm_back_icon, R.id.bgm_back_view, R.id.bgm_title_text,
        R.id.bgm_local_button, R.id.bgm_local_icon, R.id.bgm_local_button_text, R.id.bgm_no_background_button,
        R.id.bgm_no_background_text, R.id.bgm_right_layout, R.id.bgm_right_text, R.id.bgm_sort_layout};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findChildViewById searches below rootView for the id and returns null when it is absent,
      // which the next check turns into an exception.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // The resource name turns the int id into a readable name for the message. The first
        // missing id ends the loop, so later ids are not checked.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // A view of the wrong class at a cast position throws ClassCastException here rather than a
    // missing-view error.
    return new IncludedToolbarBinding(rootView, views[0], (ImageView) views[1], views[2],
        (TextView) views[3], views[4], (ImageView) views[5], (TextView) views[6], views[7],
        (TextView) views[8], views[9], (TextView) views[10], views[11]);
  }
}
