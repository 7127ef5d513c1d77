/*
 * Data binding for a list screen with no variables or expressions. The constructor maps the views
 * once, and executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ListBinding
  extends ListLayoutBinding2
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;
  
  static
  {
    // Four views without binding expressions take slots 1 to 4; slot 0 is the root container,
    // found through its tag.
    sViewsWithIds.put(R.id.rightIcon_47f, 1);
    sViewsWithIds.put(R.id.nameView, 2);
    sViewsWithIds.put(R.id.leftIcon_414, 3);
    sViewsWithIds.put(R.id.recyclerItems, 4);
  }
  
  public ListBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 5, sIncludes, sViewsWithIds));
  }
  
  private ListBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // Slots go to the superclass as left icon 3, right icon 1, recycler 4, container 0 and name 2.
    // The 0 before them means no observed fields, which is why onFieldChange always returns false.
    super(paramDataBindingComponent, paramView, 0, (ImageView)paramArrayOfObject[3], (ImageView)paramArrayOfObject[1], (RecyclerView)paramArrayOfObject[4], (LinearLayout)paramArrayOfObject[0], (TextView)paramArrayOfObject[2]);
    this.container.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Setting 1 makes hasPendingBindings report true until executeBindings runs.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
      // The layout declares no variables, so there is nothing to set.
      boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    return false;
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      // Only the flag is reset, since there is nothing to copy into the views.
      this.mDirtyFlags = 0L;
      return;
    }
  }
}
