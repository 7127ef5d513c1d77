/*
 * Binds the pay_vip_detail layout, whose root is a ConstraintLayout, and exposes fourteen public
 * fields: views found by id, a nested TitleBarBinding for an included title bar, and the root
 * itself. inflate creates the tree and forwards its root to bind. bind checks each id in turn and
 * stops at the first missing one with an exception that names it. The root is held twice, as the
 * private rootView returned by getRoot and as the public contentRoot, and both refer to the same
 * object.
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

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.scrollview.OverScrollLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import androidx.viewbinding.ViewBindings;

public final class PayVipDetailBinding {
  /**
   * Returned by getRoot; bind passes the same cast root here and to contentRoot.
   */
  private final ConstraintLayout rootView;

  public final RelativeLayout layoutHeader;

  public final LinearLayout layoutContent;

  public final ImageView imageView;

  public final LinearLayout layoutPanelA;

  public final LinearLayout layoutPanelB;

  public final OverScrollLayout scrollLayout;

  public final SwipeRecyclerView recyclerView;

  /**
   * Same object as rootView, so layout changes made through either field affect the one root view.
   */
  public final ConstraintLayout contentRoot;

  /**
   * A child binding over the included title bar rather than a View; its own views are reached
   * through it.
   */
  public final TitleBarBinding includeBinding;

  public final RelativeLayout layoutFooter;

  public final LinearLayout layoutTail;

  public final TextView textTitle;

  public final LinearLayout layoutBottom;

  public final TextView textAction;

  private PayVipDetailBinding(ConstraintLayout rootView,
      RelativeLayout layoutHeader, LinearLayout layoutContent,
      ImageView imageView, LinearLayout layoutPanelA,
      LinearLayout layoutPanelB, OverScrollLayout scrollLayout,
      SwipeRecyclerView recyclerView, ConstraintLayout contentRoot,
      TitleBarBinding includeBinding, RelativeLayout layoutFooter,
      LinearLayout layoutTail, TextView textTitle, LinearLayout layoutBottom,
      TextView textAction) {
    this.rootView = rootView;
    this.layoutHeader = layoutHeader;
    this.layoutContent = layoutContent;
    this.imageView = imageView;
    this.layoutPanelA = layoutPanelA;
    this.layoutPanelB = layoutPanelB;
    this.scrollLayout = scrollLayout;
    this.recyclerView = recyclerView;
    this.contentRoot = contentRoot;
    this.includeBinding = includeBinding;
    this.layoutFooter = layoutFooter;
    this.layoutTail = layoutTail;
    this.textTitle = textTitle;
    this.layoutBottom = layoutBottom;
    this.textAction = textAction;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PayVipDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PayVipDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the pay_vip_detail root that bind needs
    // instead of the parent; passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pay_vip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PayVipDetailBinding bind(View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_header;
      RelativeLayout layoutHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_panel_a;
      LinearLayout layoutPanelA = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPanelA == null) {
        break missingId;
      }

      id = R.id.layout_panel_b;
      LinearLayout layoutPanelB = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPanelB == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      OverScrollLayout scrollLayout = (OverScrollLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SwipeRecyclerView recyclerView = (SwipeRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup is needed because the root is this field, so this step cannot fail and leaves id
      // holding the previous, successful id.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.include_binding;
      // The include is first located as a plain View so that its absence is reported through id
      // like every other view; only then is it handed to TitleBarBinding.bind, which works on the
      // included tree rather than on rootView.
      View includeBinding = ViewBindings.findChildViewById(rootView, id);
      if (includeBinding == null) {
        break missingId;
      }
      TitleBarBinding binding_includeBinding = TitleBarBinding.bind(includeBinding);

      // Field names do not follow the ids here: lay_price fills layoutFooter and, further down,
      // tv_price fills textTitle.
      id = R.id.lay_price;
      RelativeLayout layoutFooter = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.layout_tail;
      LinearLayout layoutTail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTail == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.textAction;
      TextView textAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      // contentRoot goes in twice, once as the root and once as the public field of the same name.
      return new PayVipDetailBinding(contentRoot, layoutHeader, layoutContent,
          imageView, layoutPanelA, layoutPanelB, scrollLayout, recyclerView, contentRoot,
          binding_includeBinding, layoutFooter, layoutTail, textTitle, layoutBottom, textAction);
    }
    // Reached only by a break; id holds the first id whose lookup returned null, and it is
    // converted to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
