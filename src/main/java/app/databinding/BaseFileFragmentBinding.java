/*
 * Abstract data binding base for a file screen layout. It holds final references to that layout's
 * views, including the over-scroll container, the file list, the guidelines, the groups and the
 * included bar, and leaves the fragment variable to subclasses. A subclass passes every view to
 * the protected constructor, which hands the binding component, root and local field count to
 * ViewDataBinding and then stores the views. The fragment field is written by subclasses, and
 * setFragment is the public way to supply it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.module.main.fragment.FileFragment;
import com.solnero.androidrecorder.view.scrollview.OverScrollLayout;

public abstract class BaseFileFragmentBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group, so changing its visibility changes the visibility of every view it
   * references.
   */
  @NonNull
  public final Group groupMain;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final ImageView imageIcon1;

  @NonNull
  public final ImageView imageIcon2;

  @NonNull
  public final ImageView imageIcon3;

  @NonNull
  public final LinearLayout layoutAlt;

  @NonNull
  public final ConstraintLayout layoutConstraint;

  @NonNull
  public final LinearLayout layoutContainer1;

  @NonNull
  public final RelativeLayout layoutRelative;

  @NonNull
  public final OverScrollLayout overScrollContainer;

  @NonNull
  public final RecyclerView recyclerFiles;

  @NonNull
  public final TextView textLabel1;

  @NonNull
  public final TextView textLabel2;

  @NonNull
  public final TextView textLabel3;

  @NonNull
  public final TextView textLabel4;

  @NonNull
  public final TextView textLabel5;

  @NonNull
  public final TextView textLabel6;

  @NonNull
  public final TextView textLabel7;

  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  @NonNull
  public final View viewFooter1;

  @NonNull
  public final View viewFooter2;

  @NonNull
  public final View viewFooter3;

  /**
   * The nullable layout variable, readable by subclasses when they run their bindings; unlike the
   * view fields it is not final, so it can be replaced after construction.
   */
  protected FileFragment fragment;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final Group groupSecondary;

  @NonNull
  public final LinearLayoutCompat layoutCompat1;

  @NonNull
  public final LinearLayoutCompat layoutCompat2;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * The binding of an included layout rather than a view, so the bar's children are reached
   * through it.
   */
  @NonNull
  public final IncludeBinding includedBar;

  /**
   * Arguments arrive in the subclass's slot order, not the field order, so a change to either list
   * must keep each argument matched to its field. _localFieldCount tells ViewDataBinding how many
   * observable local fields the subclass tracks.
   */
  protected BaseFileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView imageIcon1, @NonNull TextView textLabel1, @NonNull ImageView imageIcon2,
      @NonNull TextView textLabel2, @NonNull View viewDivider1, @NonNull View viewDivider2,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
      @NonNull ImageView imageIcon3, @NonNull LinearLayout layoutContainer1,
      @NonNull TextView textLabel3, @NonNull OverScrollLayout overScrollContainer,
      @NonNull View viewFooter1, @NonNull View viewFooter2, @NonNull View viewFooter3,
      @NonNull RecyclerView recyclerFiles, @NonNull ConstraintLayout layoutConstraint,
      @NonNull IncludeBinding includedBar, @NonNull RelativeLayout layoutRelative,
      @NonNull Group groupMain, @NonNull LinearLayout layoutFooter,
      @NonNull Group groupSecondary, @NonNull ImageView imageBanner,
      @NonNull LinearLayout layoutAlt, @NonNull TextView textLabel4,
      @NonNull LinearLayoutCompat layoutCompat1, @NonNull LinearLayoutCompat layoutCompat2,
      @NonNull TextView textLabel5, @NonNull TextView textLabel6, @NonNull TextView textLabel7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupMain = groupMain;
    this.imageBanner = imageBanner;
    this.imageIcon1 = imageIcon1;
    this.imageIcon2 = imageIcon2;
    this.imageIcon3 = imageIcon3;
    this.layoutAlt = layoutAlt;
    this.layoutConstraint = layoutConstraint;
    this.layoutContainer1 = layoutContainer1;
    this.layoutRelative = layoutRelative;
    this.overScrollContainer = overScrollContainer;
    this.recyclerFiles = recyclerFiles;
    this.textLabel1 = textLabel1;
    this.textLabel2 = textLabel2;
    this.textLabel3 = textLabel3;
    this.textLabel4 = textLabel4;
    this.textLabel5 = textLabel5;
    this.textLabel6 = textLabel6;
    this.textLabel7 = textLabel7;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
    this.viewFooter1 = viewFooter1;
    this.viewFooter2 = viewFooter2;
    this.viewFooter3 = viewFooter3;
    this.layoutFooter = layoutFooter;
    this.groupSecondary = groupSecondary;
    this.layoutCompat1 = layoutCompat1;
    this.layoutCompat2 = layoutCompat2;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.includedBar = includedBar;
  }

  /**
   * Implemented by the concrete binding; per its annotation it accepts null, and it is the public
   * way to supply the fragment field.
   */
  public abstract void setFragment(@Nullable FileFragment fragment);
}
