/*
 * Binds the activity_audio_review layout to typed fields. inflate creates the tree and calls bind,
 * which resolves fifteen descendants by id, reuses the root as one more field, and binds an
 * included sub-layout into its own ProofEditBinding. Lookups run in a fixed order and stop at the
 * first absent id, which bind reports as a NullPointerException naming it. The private constructor
 * keeps creation inside bind, so each view field holds a view found there.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.flyco.tablayout.CommonTabLayout;

public final class MainBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Not looked up. bind sets it to the root itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout overlayLayout;

  /**
   * A nested binding built from the view with id includedPanelRoot, rather than a View.
   */
  @NonNull
  public final ProofEditBinding includedTab;

  /**
   * Bound to the view with id overlayView and typed as a plain View.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Bound to id review_view_pager, the last lookup in bind, so it is checked only after every
   * earlier view was found.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private MainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull CommonTabLayout tabLayout, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineMiddle, @NonNull Guideline guidelineEnd,
      @NonNull ImageView iconFirst, @NonNull ImageView iconSecond, @NonNull ImageView iconThird,
      @NonNull LottieAnimationView animationView, @NonNull ConstraintLayout overlayLayout,
      @NonNull ProofEditBinding includedTab, @NonNull View divider,
      @NonNull AppCompatTextView subtitleText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.tabLayout = tabLayout;
    this.guidelineStart = guidelineStart;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineEnd = guidelineEnd;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.animationView = animationView;
    this.overlayLayout = overlayLayout;
    this.includedTab = includedTab;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment off so the parent only shapes layout parameters, then adds the root
   * manually when attachToParent is true. In that case parent must be non-null.
   */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_audio_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error message.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below with one
    // break, while full success returns from inside the block.
    missingId: {
      id = R.id.review_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.review_title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.review_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.review_content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.review_bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, R.id.review_bottom_layout);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.review_tab_layout;
      // CommonTabLayout comes from the flyco tab layout library. As with the other lookups, a view
      // of a different class under this id causes a ClassCastException at the assignment.
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.review_tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.review_guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, R.id.review_guideline_start);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.review_guideline_middle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, R.id.review_guideline_middle);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.review_guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, R.id.review_guideline_end);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.review_icon_first;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, R.id.review_icon_first);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.review_icon_second;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, R.id.review_icon_second);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.review_icon_third;
      ImageView iconThird = ViewBindings.findChildViewById(rootView, R.id.review_icon_third);
      if (iconThird == null) {
        break missingId;
      }

      id = R.id.review_animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, R.id.review_animation_view);
      if (animationView == null) {
        break missingId;
      }

      // Taken from rootView by a cast instead of a lookup. This step sets no id and cannot break
      // out, but it throws a ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout overlayLayout = (ConstraintLayout) rootView;

      // The included layout's root is found first, then handed to ProofEditBinding.bind, which
      // resolves the included views inside that subtree. Any failure in that call surfaces from
      // the call itself, not through id.
      id = R.id.includedPanelRoot;
      View includedTab = ViewBindings.findChildViewById(rootView, R.id.includedPanelRoot);
      if (includedTab == null) {
        break missingId;
      }
      ProofEditBinding binding_includedTab = ProofEditBinding.bind(includedTab);

      id = R.id.overlayView;
      // The view under id overlayView is stored in the field named divider.
      View divider = ViewBindings.findChildViewById(rootView, R.id.overlayView);
      if (divider == null) {
        break missingId;
      }

      id = R.id.review_subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.review_subtitle_text);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.review_view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.review_view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // Casts rootView again for the root field. overlayLayout holds the same object, and a root
      // of the wrong class would already have failed at the earlier cast.
      return new MainBinding((ConstraintLayout) rootView, titleText, contentLayout, bottomLayout,
          tabLayout, guidelineStart, guidelineMiddle, guidelineEnd, iconFirst, iconSecond, iconThird,
          animationView, overlayLayout, binding_includedTab, divider, subtitleText, viewPager);
    }
    // Reached only through a break. getResourceName gives the package:type/entry name of the first
    // id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
