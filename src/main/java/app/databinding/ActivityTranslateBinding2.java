/*
 * Pushes TranslateViewModel state into the translate screen's views. setTranslateViewModel wires
 * the click and long-click listeners and the list adapter at once, then marks the binding dirty. A
 * later executeBindings reads eight observables, registers each under local IDs 0 to 7 and copies
 * their values into the views. A change in any registered observable reaches onFieldChange, which
 * marks the binding dirty again so the next pass rereads every value. The dirty flag is only read
 * or written inside synchronized (this).
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel;

import databinding.ActivityTranslateBinding;

/**
 * The voice translate screen's binding (layout activity_translate): language names, status and
 * live texts, the empty hint, the list (its adapter, scrolled to the view model's position), the
 * record buttons (selected while their side records) and the clicks, all from TranslateViewModel.
 */
public class ActivityTranslateBinding2 extends ActivityTranslateBinding {
  /**
   * Starts true so the first pass binds everything. One flag covers all fields, so any change
   * rebinds every view.
   */
  private boolean dirty = true;

  public ActivityTranslateBinding2(DataBindingComponent bindingComponent, View root) {
    // 8 is the count of local observable fields and matches IDs 0 to 7 used by register. The views
    // must follow the superclass constructor's parameter order.
    super(bindingComponent, root, 8,
        root.findViewById(R.id.translate_back),
        root.findViewById(R.id.translate_left_language),
        root.findViewById(R.id.translate_swap),
        root.findViewById(R.id.translate_right_language),
        root.findViewById(R.id.message_list),
        root.findViewById(R.id.translate_empty),
        root.findViewById(R.id.translate_current_text),
        root.findViewById(R.id.translate_live_text),
        root.findViewById(R.id.record_area),
        root.findViewById(R.id.record_left),
        root.findViewById(R.id.record_right));
    // The layout manager is set once here, while the adapter is replaced with each view model.
    messageList.setLayoutManager(new LinearLayoutManager(root.getContext()));
    // Clears any tag left by inflation before setRootTag stores the binding's own tag on the root.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setTranslateViewModel(@Nullable TranslateViewModel translateViewModel) {
    mTranslateViewModel = translateViewModel;
    TranslateViewModel vm = translateViewModel;
    // A null view model removes every listener. Each lambda captures vm, so it keeps calling the
    // model it was built with until the next call replaces it.
    backButton.setOnClickListener(vm == null ? null : v -> vm.onBackClick());
    leftLanguage.setOnClickListener(vm == null ? null : v -> vm.showTranslateDialog());
    rightLanguage.setOnClickListener(vm == null ? null : v -> vm.showRightTranslateDialog());
    swapButton.setOnClickListener(vm == null ? null : v -> vm.onSwapLanguageClick());
    recordLeft.setOnClickListener(vm == null ? null : v -> vm.startLeftRecording());
    recordRight.setOnClickListener(vm == null ? null : v -> vm.startRightRecording());
    // The value the view model returns decides whether the long press is consumed.
    recordLeft.setOnLongClickListener(vm == null ? null : v -> vm.onLeftButtonLongClick());
    recordRight.setOnLongClickListener(vm == null ? null : v -> vm.onRightButtonLongClick());
    // Set before invalidateAll so the scroll check in executeBindings counts the new adapter's
    // items.
    messageList.setAdapter(vm == null ? null : vm.getAdapter());
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirty;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any variableId is accepted. A null value also counts and clears the model, so the method
    // returns true for every null or TranslateViewModel value.
    if (variable == null || variable instanceof TranslateViewModel) {
      setTranslateViewModel((TranslateViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      dirty = true;
    }
    // Ignores which field changed. Returning true asks the framework to schedule a rebind.
    return true;
  }

  @Override
  protected void executeBindings() {
    // Cleared before reading so that a change arriving during this pass sets it again and is not
    // lost.
    synchronized (this) {
      dirty = false;
    }
    TranslateViewModel vm = mTranslateViewModel;
    ObservableField<String> left = vm != null ? vm.getLeftLanguageName() : null;
    ObservableField<String> right = vm != null ? vm.getRightLanguageName() : null;
    ObservableField<String> current = vm != null ? vm.getCurrentTextLive() : null;
    ObservableField<String> live = vm != null ? vm.getFastTranslateLive() : null;
    ObservableBoolean empty = vm != null ? vm.getEmptyListFlag() : null;
    ObservableBoolean leftRecording = vm != null ? vm.getLeftRecording() : null;
    ObservableBoolean rightRecording = vm != null ? vm.getRightRecording() : null;
    ObservableField<Integer> position = vm != null ? vm.getListPosition() : null;
    // Registering null at an ID drops the earlier observer there, so switching or clearing the
    // model stops updates from the old one.
    register(0, left);
    register(1, right);
    register(2, current);
    register(3, live);
    register(4, empty);
    register(5, leftRecording);
    register(6, rightRecording);
    register(7, position);
    // setText(null) shows empty text, which is what appears when there is no view model.
    leftLanguage.setText(left != null ? left.get() : null);
    rightLanguage.setText(right != null ? right.get() : null);
    currentText.setText(current != null ? current.get() : null);
    liveText.setText(live != null ? live.get() : null);
    // The hint is visible only when the flag exists and is true. Otherwise it is GONE, and that
    // includes having no view model.
    emptyText.setVisibility(empty != null && empty.get() ? View.VISIBLE : View.GONE);
    recordLeft.setSelected(leftRecording != null && leftRecording.get());
    recordRight.setSelected(rightRecording != null && rightRecording.get());
    Integer pos = position != null ? position.get() : null;
    RecyclerView.Adapter<?> adapter = messageList.getAdapter();
    // Scrolls only to an index from 0 to itemCount minus 1. For example, position 5 with 3 items,
    // position -1, or a null position leaves the list where it is.
    if (pos != null && pos >= 0 && adapter != null && pos < adapter.getItemCount()) {
      messageList.scrollToPosition(pos);
    }
  }

  private void register(int localFieldId, @Nullable Observable observable) {
    updateRegistration(localFieldId, observable);
  }
}
