/*
 * Holds typed references to the views of the activity_media_select layout, under a root
 * ConstraintLayout: three RecyclerViews, tab labels, panels and images. inflate creates the
 * hierarchy and passes its root to bind. bind looks up fourteen children by id in a fixed order,
 * then either builds the binding through the private constructor or throws an exception naming the
 * first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class ListLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout panelA;

  @NonNull
  public final RelativeLayout panelB;

  @NonNull
  public final ImageView imageA;

  @NonNull
  public final RelativeLayout panelC;

  /**
   * The three lists come from recyclerItems, media_select_photo_list and media_video_list. The
   * binding sets no adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView listA;

  @NonNull
  public final RecyclerView listB;

  @NonNull
  public final RecyclerView listC;

  @NonNull
  public final LinearLayout layoutA;

  @NonNull
  public final TextView labelA;

  @NonNull
  public final TextView labelB;

  @NonNull
  public final TextView labelC;

  @NonNull
  public final ImageView imageB;

  @NonNull
  public final TextView labelD;

  @NonNull
  public final TextView labelE;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private ListLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout panelA,
      @NonNull RelativeLayout panelB, @NonNull ImageView imageA, @NonNull RelativeLayout panelC,
      @NonNull RecyclerView listA, @NonNull RecyclerView listB, @NonNull RecyclerView listC,
      @NonNull LinearLayout layoutA, @NonNull TextView labelA, @NonNull TextView labelB,
      @NonNull TextView labelC, @NonNull ImageView imageB, @NonNull TextView labelD,
      @NonNull TextView labelE) {
    this.rootView = rootView;
    this.panelA = panelA;
    this.panelB = panelB;
    this.imageA = imageA;
    this.panelC = panelC;
    this.listA = listA;
    this.listB = listB;
    this.listC = listC;
    this.layoutA = layoutA;
    this.labelA = labelA;
    this.labelB = labelB;
    this.labelC = labelC;
    this.imageB = imageB;
    this.labelD = labelD;
    this.labelE = labelE;
  }

  /**
   * Returns the same view that was passed to bind.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no parent layout params and is not attached.
   */
  @NonNull
  public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false; the root is added with addView only when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_media_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Field names do not follow the resource ids, so when tracing an error, match the reported id to
   * the lookup below that uses it, not to a field name.
   */
  @NonNull
  public static ListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block's break is the only failure exit, and id then holds the id that was not
    // found.
    missingId: {
      // This is the first id checked, so a layout without it fails before any other lookup.
      id = R.id.icon_a;
      RelativeLayout panelA = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (panelA == null) {
        break missingId;
      }

      id = R.id.review_content_panel;
      RelativeLayout panelB = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (panelB == null) {
        break missingId;
      }

      id = R.id.review_pause_button;
      ImageView imageA = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageA == null) {
        break missingId;
      }

      id = R.id.media_video_header;
      RelativeLayout panelC = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (panelC == null) {
        break missingId;
      }

      id = R.id.recyclerItems;
      RecyclerView listA = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listA == null) {
        break missingId;
      }

      id = R.id.media_select_photo_list;
      RecyclerView listB = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listB == null) {
        break missingId;
      }

      id = R.id.media_video_list;
      RecyclerView listC = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listC == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout layoutA = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutA == null) {
        break missingId;
      }

      id = R.id.review_title_input;
      TextView labelA = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelA == null) {
        break missingId;
      }

      id = R.id.media_video_right_text;
      TextView labelB = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelB == null) {
        break missingId;
      }

      id = R.id.media_select_all_tab;
      TextView labelC = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelC == null) {
        break missingId;
      }

      id = R.id.review_status_text;
      ImageView imageB = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageB == null) {
        break missingId;
      }

      id = R.id.media_select_photo_tab;
      TextView labelD = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelD == null) {
        break missingId;
      }

      id = R.id.media_select_video_tab;
      TextView labelE = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelE == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all fourteen lookups succeed.
      return new ListLayoutBinding((ConstraintLayout) rootView, panelA, panelB, imageA, panelC,
          listA, listB, listC, layoutA, labelA, labelB, labelC, imageB, labelD, labelE);
    }
    // The message carries the full resource name of the first id that was not found, with its
    // package and type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
