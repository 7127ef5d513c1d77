/*
 * Declares the abstract data-binding holder for a tools screen: typed references to its many
 * panels, icons and labels plus a protected ToolsFragmentViewModel slot. A concrete binding finds
 * the views, passes them in order to the protected constructor and implements setViewModel. The
 * view fields are final and fixed at construction, while the model slot can be replaced later
 * through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.module.main.fragment.ToolsFragmentViewModel;

public abstract class ToolsFragmentBaseBinding extends ViewDataBinding {
  /**
   * Unlike the view fields this slot is neither final nor public, so the concrete binding can
   * store whatever setViewModel receives. It starts out null.
   */
  protected ToolsFragmentViewModel mViewModel;

  /**
   * This rootView is its own field, separate from the _root given to the superclass. The two are
   * passed independently, so nothing here makes them the same view.
   */
  public final View rootView;

  /**
   * The seventeen ConstraintLayout panels are numbered in the order they arrive through the
   * constructor.
   */
  public final ConstraintLayout toolPanel1;

  public final ConstraintLayout toolPanel2;

  public final ConstraintLayout toolPanel3;

  public final ConstraintLayout toolPanel4;

  public final ConstraintLayout toolPanel5;

  public final ConstraintLayout toolPanel6;

  public final ConstraintLayout toolPanel7;

  public final ConstraintLayout toolPanel8;

  public final ConstraintLayout toolPanel9;

  public final ConstraintLayout toolPanel10;

  public final ConstraintLayout toolPanel11;

  public final ConstraintLayout toolPanel12;

  public final ConstraintLayout toolPanel13;

  public final ConstraintLayout toolPanel14;

  public final ConstraintLayout toolPanel15;

  public final ConstraintLayout toolPanel16;

  public final ConstraintLayout toolPanel17;

  /**
   * This is a ConstraintLayout Group, so changing its visibility changes the visibility of every
   * view it references.
   */
  public final Group toolGroup;

  /**
   * Labels and icons are declared, and passed to the constructor, interleaved rather than grouped
   * by type. Each type is numbered on its own, so toolLabel4 sits between toolIcon2 and toolIcon3.
   */
  public final TextView toolLabel1;

  public final TextView toolLabel2;

  public final TextView toolLabel3;

  public final ImageView toolIcon1;

  public final ImageView toolIcon2;

  public final TextView toolLabel4;

  public final ImageView toolIcon3;

  public final ImageView toolIcon4;

  public final TextView toolLabel5;

  public final ImageView toolIcon5;

  public final ImageView toolIcon6;

  public final ImageView toolIcon7;

  public final ImageView toolIcon8;

  public final ImageView toolIcon9;

  public final TextView toolLabel6;

  public final ImageView toolIcon10;

  public final ImageView toolIcon11;

  public final ImageView toolIcon12;

  public final ImageView toolIcon13;

  public final ImageView toolIcon14;

  public final ImageView toolIcon15;

  public final TextView toolLabel7;

  public final ImageView toolIcon16;

  public final ImageView toolIcon17;

  public final ImageView toolIcon18;

  public final TextView toolLabel8;

  public final ImageView toolIcon19;

  public final ImageView toolIcon20;

  public final ImageView toolIcon21;

  public final ImageView toolIcon22;

  public final TextView toolLabel9;

  public final TextView toolLabel10;

  public final TextView toolLabel11;

  public final TextView toolLabel12;

  public final TextView toolLabel13;

  public final TextView toolLabel14;

  public final TextView toolLabel15;

  /**
   * Every view parameter is positional and many share a type, so the concrete binding must pass
   * them in exactly this order. A swapped pair of ImageViews would still compile but leave the
   * fields pointing at the wrong views.
   */
  protected ToolsFragmentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rootView, ConstraintLayout toolPanel1, ConstraintLayout toolPanel2,
      ConstraintLayout toolPanel3, ConstraintLayout toolPanel4, ConstraintLayout toolPanel5,
      ConstraintLayout toolPanel6, ConstraintLayout toolPanel7, ConstraintLayout toolPanel8,
      ConstraintLayout toolPanel9, ConstraintLayout toolPanel10, ConstraintLayout toolPanel11,
      ConstraintLayout toolPanel12, ConstraintLayout toolPanel13, ConstraintLayout toolPanel14,
      ConstraintLayout toolPanel15, ConstraintLayout toolPanel16, ConstraintLayout toolPanel17,
      Group toolGroup, TextView toolLabel1, TextView toolLabel2, TextView toolLabel3,
      ImageView toolIcon1, ImageView toolIcon2, TextView toolLabel4, ImageView toolIcon3,
      ImageView toolIcon4, TextView toolLabel5, ImageView toolIcon5, ImageView toolIcon6,
      ImageView toolIcon7, ImageView toolIcon8, ImageView toolIcon9, TextView toolLabel6,
      ImageView toolIcon10, ImageView toolIcon11, ImageView toolIcon12, ImageView toolIcon13,
      ImageView toolIcon14, ImageView toolIcon15, TextView toolLabel7, ImageView toolIcon16,
      ImageView toolIcon17, ImageView toolIcon18, TextView toolLabel8, ImageView toolIcon19,
      ImageView toolIcon20, ImageView toolIcon21, ImageView toolIcon22, TextView toolLabel9,
      TextView toolLabel10, TextView toolLabel11, TextView toolLabel12, TextView toolLabel13,
      TextView toolLabel14, TextView toolLabel15) {
    // _localFieldCount tells ViewDataBinding how many observable local fields the concrete binding
    // will register, so it can size its listener storage.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.toolPanel1 = toolPanel1;
    this.toolPanel2 = toolPanel2;
    this.toolPanel3 = toolPanel3;
    this.toolPanel4 = toolPanel4;
    this.toolPanel5 = toolPanel5;
    this.toolPanel6 = toolPanel6;
    this.toolPanel7 = toolPanel7;
    this.toolPanel8 = toolPanel8;
    this.toolPanel9 = toolPanel9;
    this.toolPanel10 = toolPanel10;
    this.toolPanel11 = toolPanel11;
    this.toolPanel12 = toolPanel12;
    this.toolPanel13 = toolPanel13;
    this.toolPanel14 = toolPanel14;
    this.toolPanel15 = toolPanel15;
    this.toolPanel16 = toolPanel16;
    this.toolPanel17 = toolPanel17;
    this.toolGroup = toolGroup;
    this.toolLabel1 = toolLabel1;
    this.toolLabel2 = toolLabel2;
    this.toolLabel3 = toolLabel3;
    this.toolIcon1 = toolIcon1;
    this.toolIcon2 = toolIcon2;
    this.toolLabel4 = toolLabel4;
    this.toolIcon3 = toolIcon3;
    this.toolIcon4 = toolIcon4;
    this.toolLabel5 = toolLabel5;
    this.toolIcon5 = toolIcon5;
    this.toolIcon6 = toolIcon6;
    this.toolIcon7 = toolIcon7;
    this.toolIcon8 = toolIcon8;
    this.toolIcon9 = toolIcon9;
    this.toolLabel6 = toolLabel6;
    this.toolIcon10 = toolIcon10;
    this.toolIcon11 = toolIcon11;
    this.toolIcon12 = toolIcon12;
    this.toolIcon13 = toolIcon13;
    this.toolIcon14 = toolIcon14;
    this.toolIcon15 = toolIcon15;
    this.toolLabel7 = toolLabel7;
    this.toolIcon16 = toolIcon16;
    this.toolIcon17 = toolIcon17;
    this.toolIcon18 = toolIcon18;
    this.toolLabel8 = toolLabel8;
    this.toolIcon19 = toolIcon19;
    this.toolIcon20 = toolIcon20;
    this.toolIcon21 = toolIcon21;
    this.toolIcon22 = toolIcon22;
    this.toolLabel9 = toolLabel9;
    this.toolLabel10 = toolLabel10;
    this.toolLabel11 = toolLabel11;
    this.toolLabel12 = toolLabel12;
    this.toolLabel13 = toolLabel13;
    this.toolLabel14 = toolLabel14;
    this.toolLabel15 = toolLabel15;
  }

  /**
   * The method is abstract, so the concrete binding decides how the model is stored and when
   * bindings rerun. The parameter is marked Nullable, so callers may pass null to clear the model.
   */
  public abstract void setViewModel(@Nullable ToolsFragmentViewModel viewModel);
}
