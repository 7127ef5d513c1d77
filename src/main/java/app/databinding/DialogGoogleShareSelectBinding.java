/*
 * Maps dialog_google_share_select's fifteen views into ExportOptionsBinding's fields in one pass
 * and keeps the data-binding lifecycle with nothing to bind. The constructor clears the root's
 * tag, sets the binding as root tag and calls invalidateAll. invalidateAll sets bit 1 and asks for
 * a rebind. executeBindings later only zeroes the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.solnero.androidrecorder.R;

/**
 * Data binding of layout dialog_google_share_select (the share menu of the Google version: three panels of export choices). No bound expressions: the views are found by id and
 * executeBindings only clears the dirty flags.
 */
public class DialogGoogleShareSelectBinding extends ExportOptionsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Ids map to slots 1 to 15; slot 0 is the root, hence the size 16 passed to mapBindings.
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.first_panel, 2);
    sViewsWithIds.put(R.id.second_panel, 3);
    sViewsWithIds.put(R.id.first_row, 4);
    sViewsWithIds.put(R.id.second_row, 5);
    sViewsWithIds.put(R.id.third_panel, 6);
    sViewsWithIds.put(R.id.icon1, 7);
    sViewsWithIds.put(R.id.icon2, 8);
    sViewsWithIds.put(R.id.icon3, 9);
    sViewsWithIds.put(R.id.icon4, 10);
    sViewsWithIds.put(R.id.icon5, 11);
    sViewsWithIds.put(R.id.icon6, 12);
    sViewsWithIds.put(R.id.label1, 13);
    sViewsWithIds.put(R.id.label2, 14);
    sViewsWithIds.put(R.id.label3, 15);
  }

  private long mDirtyFlags = -1L;

  public DialogGoogleShareSelectBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private DialogGoogleShareSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order must match ExportOptionsBinding's constructor; 0 local fields are passed,
    // since no observable is watched.
    super(bindingComponent, root, 0, (TextView) bindings[1], (RelativeLayout) bindings[2], (RelativeLayout) bindings[3], (LinearLayout) bindings[4], (LinearLayout) bindings[5], (RelativeLayout) bindings[6], (ImageView) bindings[7], (ImageView) bindings[8], (ImageView) bindings[9], (ImageView) bindings[10], (ImageView) bindings[11], (ImageView) bindings[12], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[15]);
    ((LinearLayout) bindings[0]).setTag(null);
    // Setting the root tag after clearing it stores this binding on the root, so
    // DataBindingUtil.getBinding can find it from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable id and value is reported as handled, and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }
}
