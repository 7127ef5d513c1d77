/*
 * Data-binding implementation for a share dialog layout with four option rows, routing each row's
 * click to a ShareItemClickListener with a fixed EnShareMenuType. The constructor maps the tagged
 * views into an array, hands them to the ShareSelectBinding3 base, creates one ClickHandler per
 * option and calls invalidateAll, whose dirty bit makes executeBindings attach those click
 * handlers. onClick reads the current listener at click time, so a listener set later takes effect
 * without any view being rebound.
 */
package app.databinding;

import android.util.SparseIntArray;

import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.data.usecase.EnShareMenuType;
import com.solnero.androidrecorder.view.dialog.share.ShareItemClickListener;
import com.alvaza.R;

import callback.ClickHandler;

public class ShareSelectBinding4 extends ShareSelectBinding3 implements ClickHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Maps ids with no binding expression to their slots in the bindings array: title to 5 and
   * messageText to 6; slots 0 to 4 hold the root and the four options.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 5);
    sViewsWithIds.put(R.id.messageText, 6);
  }
  // views
  private final android.widget.RelativeLayout rootLayout;
  private final android.view.View.OnClickListener friendsClickListener;
  private final android.view.View.OnClickListener moreClickListener;
  private final android.view.View.OnClickListener weChatClickListener;
  private final android.view.View.OnClickListener qqClickListener;

  // dirty flag
  private  long dirtyFlags = -1L;

  public ShareSelectBinding4(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    // 7 is the size of the bindings array, covering slots 0 to 6.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, sViewsWithIds));
  }
  private ShareSelectBinding4(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
    // Zero local fields, since nothing here observes an observable value.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[6]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
        , (android.widget.TextView) bindings[5]
        );
    // The layout tagged these views for binding; once they are mapped the tags are cleared so the
    // views' tags are free for app code.
    this.firstOption.setTag(null);
    this.secondOption.setTag(null);
    this.thirdOption.setTag(null);
    this.fourthOption.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Tags the root with this binding so the binding can be found again from the view.
    setRootTag(root);
    // listeners
    this.friendsClickListener = new ClickHandler(this, 3);
    this.moreClickListener = new ClickHandler(this, 4);
    this.weChatClickListener = new ClickHandler(this, 1);
    this.qqClickListener = new ClickHandler(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-rebind bit and also replaces the initial -1L; it is the only bit
        // executeBindings acts on, so it alone wires the click handlers.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // 1 is the id the listener setter notifies.
    if (1 == variableId) {
      // A value that is not a ShareItemClickListener throws ClassCastException in this cast.
      setListener((ShareItemClickListener) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  // callback impls
  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    // Reads mListener once, so a single click uses one listener even if it is replaced meanwhile;
    // with no listener set the click does nothing.
    final ShareItemClickListener dialogJavaUtilObjectsNonNull0 = mListener;
    boolean dialogJavaUtilObjectsNonNullDialog0 = false;
    // dialog != null
    dialogJavaUtilObjectsNonNullDialog0 = (dialogJavaUtilObjectsNonNull0) != (null);


    // A sourceId other than 1 to 4 matches no case and is ignored.
    switch(sourceId) {
      case 3: {
        // dialog != null
        if (dialogJavaUtilObjectsNonNullDialog0) {



          dialogJavaUtilObjectsNonNull0.onClickShareItem(EnShareMenuType.ShareFriends);
        }
        break;
      }
      case 4: {
        // dialog != null
        if (dialogJavaUtilObjectsNonNullDialog0) {



          dialogJavaUtilObjectsNonNull0.onClickShareItem(EnShareMenuType.ShareMore);
        }
        break;
      }
      case 1: {
        // dialog != null
        if (dialogJavaUtilObjectsNonNullDialog0) {



          dialogJavaUtilObjectsNonNull0.onClickShareItem(EnShareMenuType.ShareWeChat);
        }
        break;
      }
      case 2: {
        // dialog != null
        if (dialogJavaUtilObjectsNonNullDialog0) {



          dialogJavaUtilObjectsNonNull0.onClickShareItem(EnShareMenuType.ShareQQ);
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so a flag raised while the bindings run stays
      // set for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x4L) != 0) {

        // Rows map to handlers as firstOption Friends, secondOption More, thirdOption QQ,
        // fourthOption WeChat.
        this.firstOption.setOnClickListener(friendsClickListener);
        this.secondOption.setOnClickListener(moreClickListener);
        this.thirdOption.setOnClickListener(qqClickListener);
        this.fourthOption.setOnClickListener(weChatClickListener);
    }
  }
  @Override
  public void setListener(com.solnero.androidrecorder.view.dialog.share.ShareItemClickListener Dialog) {
    this.mListener = Dialog;
    synchronized(this) {
        // executeBindings acts only on bit 0x4, so this rebind changes no view; onClick picks up
        // the new listener at click time.
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setViewModel(com.solnero.androidrecorder.view.dialog.share.ShareSelectViewModel viewModel) {
    // Only stored: no dirty bit, notification or rebind follows.
    this.mViewModel = viewModel;
  }
}
