/*
 * Binds dialog_three_button by mapping its four TextViews into ItemTextBinding's fields and runs
 * the standard dirty-flag cycle with no expressions. invalidateAll in the constructor sets bit 1
 * and requests a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.solnero.androidrecorder.R;

/**
 * Data binding of layout dialog_three_button (the three-choice dialog: three choices and the tip). No bound expressions: the views are found by id and
 * executeBindings only clears the dirty flags.
 */
public class DialogThreeButtonBinding extends ItemTextBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Four ids in slots 1 to 4 plus the root in slot 0 give the five slots passed to mapBindings.
    sViewsWithIds.put(R.id.text_first, 1);
    sViewsWithIds.put(R.id.text_second, 2);
    sViewsWithIds.put(R.id.text_third, 3);
    sViewsWithIds.put(R.id.text_fourth, 4);
  }

  private long mDirtyFlags = -1L;

  public DialogThreeButtonBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DialogThreeButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root in slot 0 is not handed to the superclass; only its tag is cleared below.
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
    ((LinearLayout) bindings[0]).setTag(null);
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
    // Any id and value is reported as handled without being stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is registered (0 local fields), so there are no field changes to report.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }
}
