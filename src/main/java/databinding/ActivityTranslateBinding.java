/*
 * Holds the translate screen's views as final fields and keeps the current TranslateViewModel for
 * a subclass to bind against. Subclasses pass the found views into the protected constructor. They
 * implement setTranslateViewModel, which is expected to store the model in mTranslateViewModel so
 * that getTranslateViewModel can return it.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel;

/**
 * Data binding of the voice translate screen (layout activity_translate): the language bar, the
 * list of translated lines, the status texts and the two record buttons (one per speaker). The
 * implementation (app.databinding.ActivityTranslateBinding2) binds them to the view model.
 */
public abstract class ActivityTranslateBinding extends ViewDataBinding {
  public final ImageView backButton;
  public final TextView leftLanguage;
  public final ImageView swapButton;
  public final TextView rightLanguage;
  public final RecyclerView messageList;
  public final TextView emptyText;
  public final TextView currentText;
  public final TextView liveText;
  public final View recordArea;
  public final ImageView recordLeft;
  public final ImageView recordRight;

  /**
   * Null until a view model has been set. Protected so that the subclass setter can assign it.
   */
  @Nullable
  protected TranslateViewModel mTranslateViewModel;

  /**
   * bindingComponent, root and localFieldCount go straight to ViewDataBinding. The eleven views
   * are stored without null checks, so the caller must pass views that were actually found.
   */
  protected ActivityTranslateBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView backButton, TextView leftLanguage, ImageView swapButton, TextView rightLanguage,
      RecyclerView messageList, TextView emptyText, TextView currentText, TextView liveText,
      View recordArea, ImageView recordLeft, ImageView recordRight) {
    super(bindingComponent, root, localFieldCount);
    this.backButton = backButton;
    this.leftLanguage = leftLanguage;
    this.swapButton = swapButton;
    this.rightLanguage = rightLanguage;
    this.messageList = messageList;
    this.emptyText = emptyText;
    this.currentText = currentText;
    this.liveText = liveText;
    this.recordArea = recordArea;
    this.recordLeft = recordLeft;
    this.recordRight = recordRight;
  }

  /**
   * Abstract; only a subclass decides how the model is stored and how the bound views are
   * refreshed.
   */
  public abstract void setTranslateViewModel(@Nullable TranslateViewModel translateViewModel);

  /**
   * Returns only what the subclass setter stored in mTranslateViewModel. It is null if no model
   * has been set yet, or if null was set.
   */
  @Nullable
  public TranslateViewModel getTranslateViewModel() {
    return mTranslateViewModel;
  }
}
