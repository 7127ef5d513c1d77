/*
 * Abstract data binding for a share selection layout. It exposes the layout's child views as final
 * fields and declares two bindable variables, a view model and an export item click listener, that
 * the layout's expressions can read. A concrete subclass supplies the views through the protected
 * constructor and implements both setters. No inflate or bind helper is declared in this class.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.view.dialog.share.AISummaryShareSelectViewModel;
import com.solnero.androidrecorder.view.dialog.share.ExportItemClickListener;

public abstract class ShareSelectBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayoutCompat layoutOne;

  @NonNull
  public final LinearLayoutCompat layoutTwo;

  @NonNull
  public final LinearLayoutCompat layoutThree;

  @NonNull
  public final View divider;

  /**
   * Starts null and is set through setViewModel, which the subclass implements.
   */
  @Nullable
  @Bindable
  protected AISummaryShareSelectViewModel viewModel;

  /**
   * Starts null and is set through setShareListener, which the subclass implements.
   */
  @Nullable
  @Bindable
  protected ExportItemClickListener shareListener;

  /**
   * Flow is a ConstraintLayout helper that arranges the views it references; it is held here like
   * the other children.
   */
  @NonNull
  public final Flow flowLayout;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final TextView footerText;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * views arrive already mapped from the inflated tree.
   */
  protected ShareSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, LinearLayoutCompat layoutOne, LinearLayoutCompat layoutTwo,
      LinearLayoutCompat layoutThree, View divider, Flow flowLayout, ImageView iconOne,
      ImageView iconTwo, ImageView iconThree, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.divider = divider;
    this.flowLayout = flowLayout;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.footerText = footerText;
  }

  public abstract void setViewModel(@Nullable AISummaryShareSelectViewModel viewModel);

  public abstract void setShareListener(@Nullable ExportItemClickListener shareListener);
}
