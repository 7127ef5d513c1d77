/*
 * Abstract data binding for a tools fragment layout. It holds the layout's views, two nested
 * bindings for included panels, and two bindable view models that the layout's expressions read. A
 * concrete subclass passes the mapped views to the protected constructor and implements both
 * setters. Only the tools view model has a getter here; through this type, the main view model can
 * be set but not read.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.module.main.activity.MainViewModel;
import com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel;

public abstract class ToolsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final Guideline guideBottom;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout toolsLayout;

  /**
   * A nested binding for an included tools panel; its views are reached through this field rather
   * than directly.
   */
  @NonNull
  public final ToolsPanelBinding includeTools;

  /**
   * A nested binding for an included record panel, reached the same way as includeTools.
   */
  @NonNull
  public final ToolsRecordPanelBinding includeRecord;

  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final TextView titleText;

  /**
   * Starts null until a value is assigned through setToolsViewModel.
   */
  @Bindable
  protected ToolsFragmentViewModel toolsViewModel;

  /**
   * Starts null until a value is assigned through setMainViewModel; it has no getter in this
   * class.
   */
  @Bindable
  protected MainViewModel mainViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The
   * nested bindings arrive already built along with the plain views.
   */
  protected ToolsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group group, ImageView iconView, Guideline guideTop, Guideline guideBottom,
      Guideline guideStart, Guideline guideEnd, ImageView imageHeader,
      LottieAnimationView animationView, ConstraintLayout contentLayout,
      ConstraintLayout toolsLayout, ToolsPanelBinding includeTools,
      ToolsRecordPanelBinding includeRecord, LinearLayout dataLayout, TextView emptyText,
      ImageView iconLeft, ImageView iconRight, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.group = group;
    this.iconView = iconView;
    this.guideTop = guideTop;
    this.guideBottom = guideBottom;
    this.guideStart = guideStart;
    this.guideEnd = guideEnd;
    this.imageHeader = imageHeader;
    this.animationView = animationView;
    this.contentLayout = contentLayout;
    this.toolsLayout = toolsLayout;
    this.includeTools = includeTools;
    this.includeRecord = includeRecord;
    this.dataLayout = dataLayout;
    this.emptyText = emptyText;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.titleText = titleText;
  }

  /**
   * Returns the field as stored, which is null until a value is assigned.
   */
  @Nullable
  public ToolsFragmentViewModel getToolsViewModel() {
    return toolsViewModel;
  }

  public abstract void setToolsViewModel(@Nullable ToolsFragmentViewModel toolsViewModel);

  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);
}
