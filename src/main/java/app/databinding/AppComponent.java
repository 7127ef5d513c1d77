/*
 * Binds the views of the activity_audio_stereo_synthesis layout to typed final fields, so callers
 * reach each child without doing their own lookups. Both inflate overloads inflate the layout and
 * pass its root to bind. bind finds every required child by id, binds the included panel through
 * IncludeAudioBinding and builds the instance through the private constructor. A layout without
 * one of the required ids fails in bind with a NullPointerException that names that id, so a built
 * instance never holds a null looked-up view. Every field is final, and the object keeps no state
 * beyond the views it points to.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class AppComponent {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageTwo;

  /**
   * This is not a view but the binding of the included panel, built by IncludeAudioBinding.bind
   * from the included root view; the panel's own children are reached through it.
   */
  @NonNull
  public final IncludeAudioBinding includedPanel;

  @NonNull
  public final ConstraintLayout layoutA;

  @NonNull
  public final ConstraintLayout layoutB;

  @NonNull
  public final LinearLayoutCompat layoutCompat;

  @NonNull
  public final ConstraintLayout layoutDetail;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textValue1;

  @NonNull
  public final TextView textValue2;

  @NonNull
  public final TextView textValue3;

  @NonNull
  public final TextView textValue4;

  @NonNull
  public final TextView textValue5;

  @NonNull
  public final TextView textValue6;

  @NonNull
  public final TextView textValue7;

  @NonNull
  public final TextView textValue8;

  /**
   * Called only from bind, after each view argument has passed its null check; the parameters
   * follow the lookup order in bind, not the order of the fields.
   */
  private AppComponent(@NonNull ConstraintLayout rootView, @NonNull TextView textTitle,
      @NonNull TextView textSubtitle, @NonNull CheckBox checkBox, @NonNull ConstraintLayout layoutA,
      @NonNull ConstraintLayout layoutB, @NonNull FrameLayout frameContainer,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull LinearLayoutCompat layoutCompat, @NonNull ConstraintLayout layoutDetail,
      @NonNull RecyclerView recyclerItems, @NonNull SeekBar seekBar,
      @NonNull IncludeAudioBinding includedPanel, @NonNull TextView textValue1,
      @NonNull TextView textValue2, @NonNull TextView textValue3, @NonNull TextView textValue4,
      @NonNull TextView textValue5, @NonNull TextView textValue6, @NonNull TextView textValue7,
      @NonNull TextView textValue8) {
    this.rootView = rootView;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.checkBox = checkBox;
    this.layoutA = layoutA;
    this.layoutB = layoutB;
    this.frameContainer = frameContainer;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.layoutCompat = layoutCompat;
    this.layoutDetail = layoutDetail;
    this.recyclerItems = recyclerItems;
    this.seekBar = seekBar;
    this.includedPanel = includedPanel;
    this.textValue1 = textValue1;
    this.textValue2 = textValue2;
    this.textValue3 = textValue3;
    this.textValue4 = textValue4;
    this.textValue5 = textValue5;
    this.textValue6 = textValue6;
    this.textValue7 = textValue7;
    this.textValue8 = textValue8;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppComponent inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no parent to build layout params from, and
    // the caller must add the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppComponent inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false even when attaching, because LayoutInflater returns the
    // parent rather than the new root when asked to attach. The parent still supplies layout
    // params, and the root is added by hand below so that bind receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_audio_stereo_synthesis, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppComponent bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // id always holds the last id tried, so an early exit names the first missing child in lookup
    // order. For example, if only seekBar were absent, the thirteen lookups before it would pass
    // and the exception would name seekBar.
    missingId: {
      id = R.id.textTitle;
      // findChildViewById searches the views below rootView and returns null when none of them has
      // this id.
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.layoutA;
      ConstraintLayout layoutA = ViewBindings.findChildViewById(rootView, id);
      if (layoutA == null) {
        break missingId;
      }

      id = R.id.layoutB;
      ConstraintLayout layoutB = ViewBindings.findChildViewById(rootView, id);
      if (layoutB == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.imageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.imageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.layoutCompat;
      LinearLayoutCompat layoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompat == null) {
        break missingId;
      }

      id = R.id.layoutDetail;
      ConstraintLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.recyclerItems;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.includedPanelRoot;
      // Looked up as a plain View because only its presence is checked here;
      // IncludeAudioBinding.bind then builds the panel binding from this root.
      View includedPanelRoot = ViewBindings.findChildViewById(rootView, id);
      if (includedPanelRoot == null) {
        break missingId;
      }
      IncludeAudioBinding includedPanel = IncludeAudioBinding.bind(includedPanelRoot);

      id = R.id.textValue1;
      TextView textValue1 = ViewBindings.findChildViewById(rootView, id);
      if (textValue1 == null) {
        break missingId;
      }

      id = R.id.textValue2;
      TextView textValue2 = ViewBindings.findChildViewById(rootView, id);
      if (textValue2 == null) {
        break missingId;
      }

      id = R.id.textValue3;
      TextView textValue3 = ViewBindings.findChildViewById(rootView, id);
      if (textValue3 == null) {
        break missingId;
      }

      id = R.id.textValue4;
      TextView textValue4 = ViewBindings.findChildViewById(rootView, id);
      if (textValue4 == null) {
        break missingId;
      }

      id = R.id.textValue5;
      TextView textValue5 = ViewBindings.findChildViewById(rootView, id);
      if (textValue5 == null) {
        break missingId;
      }

      id = R.id.textValue6;
      TextView textValue6 = ViewBindings.findChildViewById(rootView, id);
      if (textValue6 == null) {
        break missingId;
      }

      id = R.id.textValue7;
      TextView textValue7 = ViewBindings.findChildViewById(rootView, id);
      if (textValue7 == null) {
        break missingId;
      }

      id = R.id.textValue8;
      TextView textValue8 = ViewBindings.findChildViewById(rootView, id);
      if (textValue8 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // passed to bind is not a ConstraintLayout.
      return new AppComponent((ConstraintLayout) rootView, textTitle, textSubtitle, checkBox,
          layoutA, layoutB, frameContainer, imageOne, imageTwo, imageThree, layoutCompat,
          layoutDetail, recyclerItems, seekBar, includedPanel, textValue1, textValue2, textValue3,
          textValue4, textValue5, textValue6, textValue7, textValue8);
    }
    // Runs only after a break; it turns the numeric id into its full resource name in
    // package:type/entry form, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
