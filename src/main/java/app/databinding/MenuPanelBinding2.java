/*
 * Caches the children of an inflated LinearLayout tree in final public fields: a title TextView,
 * nine containers that mix ConstraintLayout, RelativeLayout and LinearLayout, ten ImageViews and a
 * footer TextView. inflate creates the tree and always ends in bind. bind resolves each id in a
 * fixed order and builds the binding only once all of them are present; otherwise it throws with
 * the name of the first absent id. The binding holds no other state and does not change after
 * construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class MenuPanelBinding2 {
  public final TextView titleView;

  public final ConstraintLayout panelLayout1;

  public final ConstraintLayout panelLayout2;

  public final RelativeLayout panelLayout3;

  public final ConstraintLayout panelLayout4;

  public final LinearLayout panelLayout5;

  public final LinearLayout panelLayout6;

  public final ConstraintLayout panelLayout7;

  public final ConstraintLayout panelLayout8;

  public final LinearLayout panelLayout9;

  public final ImageView iconView1;

  public final ImageView iconView2;

  public final ImageView iconView3;

  public final ImageView iconView4;

  public final ImageView iconView5;

  public final ImageView iconView6;

  public final ImageView iconView7;

  public final ImageView iconView8;

  public final ImageView iconView9;

  public final ImageView iconView10;

  public final TextView footerView;

  /**
   * Private and reachable through getRoot; it is always the same object bind received, cast to
   * LinearLayout.
   */
  private final LinearLayout rootLayout;

  /**
   * Called only from bind after every lookup has produced a view, so none of the public fields is
   * null.
   */
  private MenuPanelBinding2(
      LinearLayout rootLayout,
      TextView titleView,
      ConstraintLayout panelLayout1,
      ConstraintLayout panelLayout2,
      RelativeLayout panelLayout3,
      ConstraintLayout panelLayout4,
      LinearLayout panelLayout5,
      LinearLayout panelLayout6,
      ConstraintLayout panelLayout7,
      ConstraintLayout panelLayout8,
      LinearLayout panelLayout9,
      ImageView iconView1,
      ImageView iconView2,
      ImageView iconView3,
      ImageView iconView4,
      ImageView iconView5,
      ImageView iconView6,
      ImageView iconView7,
      ImageView iconView8,
      ImageView iconView9,
      ImageView iconView10,
      TextView footerView) {
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.panelLayout1 = panelLayout1;
    this.panelLayout2 = panelLayout2;
    this.panelLayout3 = panelLayout3;
    this.panelLayout4 = panelLayout4;
    this.panelLayout5 = panelLayout5;
    this.panelLayout6 = panelLayout6;
    this.panelLayout7 = panelLayout7;
    this.panelLayout8 = panelLayout8;
    this.panelLayout9 = panelLayout9;
    this.iconView1 = iconView1;
    this.iconView2 = iconView2;
    this.iconView3 = iconView3;
    this.iconView4 = iconView4;
    this.iconView5 = iconView5;
    this.iconView6 = iconView6;
    this.iconView7 = iconView7;
    this.iconView8 = iconView8;
    this.iconView9 = iconView9;
    this.iconView10 = iconView10;
    this.footerView = footerView;
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Convenience for a detached root: the same as inflate(inflater, null, false), so no parent
   * LayoutParams are generated for the root.
   */
  public static MenuPanelBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MenuPanelBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the new root rather than the parent, which
    // bind needs; a given parent only shapes the root's LayoutParams here.
    View root = inflater.inflate(R.layout.dialog_share_select, parent, false);
    if (attachToParent) {
      // Attachment happens after inflation; a null parent with attachToParent true fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Callers can use this directly with any view from the matching layout, such as one inflated
   * elsewhere; a view of the wrong class under a matched id fails with ClassCastException.
   */
  public static MenuPanelBinding2 bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id set to the lookup that failed, so the code after the block can name it;
    // the block itself ends in a return, so leaving it without returning means a lookup failed.
    missingId: {
      // The field titleView is filled from R.id.messageText; the field name and the id differ, and
      // only the id matters for the lookup.
      id = R.id.messageText;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.panelLayout1;
      ConstraintLayout panelLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout1 == null) {
        break missingId;
      }

      id = R.id.panelLayout2;
      ConstraintLayout panelLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout2 == null) {
        break missingId;
      }

      id = R.id.panelLayout3;
      // panelLayout3 is the only RelativeLayout among the panels, so the layout must declare this
      // id on a RelativeLayout or a subclass of it.
      RelativeLayout panelLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout3 == null) {
        break missingId;
      }

      id = R.id.panelLayout4;
      ConstraintLayout panelLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout4 == null) {
        break missingId;
      }

      id = R.id.panelLayout5;
      LinearLayout panelLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout5 == null) {
        break missingId;
      }

      id = R.id.panelLayout6;
      LinearLayout panelLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout6 == null) {
        break missingId;
      }

      id = R.id.panelLayout7;
      ConstraintLayout panelLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout7 == null) {
        break missingId;
      }

      id = R.id.panelLayout8;
      ConstraintLayout panelLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout8 == null) {
        break missingId;
      }

      id = R.id.panelLayout9;
      LinearLayout panelLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout9 == null) {
        break missingId;
      }

      id = R.id.iconView1;
      ImageView iconView1 = ViewBindings.findChildViewById(rootView, id);
      if (iconView1 == null) {
        break missingId;
      }

      id = R.id.iconView2;
      ImageView iconView2 = ViewBindings.findChildViewById(rootView, id);
      if (iconView2 == null) {
        break missingId;
      }

      id = R.id.iconView3;
      ImageView iconView3 = ViewBindings.findChildViewById(rootView, id);
      if (iconView3 == null) {
        break missingId;
      }

      id = R.id.iconView4;
      ImageView iconView4 = ViewBindings.findChildViewById(rootView, id);
      if (iconView4 == null) {
        break missingId;
      }

      id = R.id.iconView5;
      ImageView iconView5 = ViewBindings.findChildViewById(rootView, id);
      if (iconView5 == null) {
        break missingId;
      }

      // Icons 6 to 10 use consecutive ids R.id.iconView6 to R.id.iconView10. Lookup order only affects
      // which missing view is reported first.
      id = R.id.iconView6;
      ImageView iconView6 = ViewBindings.findChildViewById(rootView, id);
      if (iconView6 == null) {
        break missingId;
      }

      id = R.id.iconView7;
      ImageView iconView7 = ViewBindings.findChildViewById(rootView, id);
      if (iconView7 == null) {
        break missingId;
      }

      id = R.id.iconView8;
      ImageView iconView8 = ViewBindings.findChildViewById(rootView, id);
      if (iconView8 == null) {
        break missingId;
      }

      id = R.id.iconView9;
      ImageView iconView9 = ViewBindings.findChildViewById(rootView, id);
      if (iconView9 == null) {
        break missingId;
      }

      id = R.id.iconView10;
      ImageView iconView10 = ViewBindings.findChildViewById(rootView, id);
      if (iconView10 == null) {
        break missingId;
      }

      id = R.id.footerView;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The root cast is the last step; a root that is not a LinearLayout fails with
      // ClassCastException only after all children were found.
      return new MenuPanelBinding2((LinearLayout) rootView, titleView, panelLayout1, panelLayout2,
          panelLayout3, panelLayout4, panelLayout5, panelLayout6, panelLayout7, panelLayout8,
          panelLayout9, iconView1, iconView2, iconView3, iconView4, iconView5, iconView6, iconView7,
          iconView8, iconView9, iconView10, footerView);
    }
    // If id is not a known resource, getResourceName throws Resources.NotFoundException, and that
    // exception replaces the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the full resource name returned above, in
    // package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
