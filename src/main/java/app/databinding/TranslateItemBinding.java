/*
 * Binds one translate row to two variables: the screen's TranslateViewModel, which receives every
 * click, and the row's TranslateItemViewModel, whose observable fields drive the texts and
 * visibilities. The constructor wires the row, play, retry and four menu-text listeners once; each
 * listener reads both variables at click time and does nothing while either is null.
 * executeBindings re-registers seven observables in slots 0 to 6. A change in any of them, or a
 * setter call, sets the shared dirty flag and requests a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.filelist.TranslateItemViewModel;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.enums.EnTranslateMenu;
import com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel;

/**
 * One row of the voice translate list, the right-hand speaker (layout item_translate_right): the recognized text, its
 * translation, the failure tip (tap to retry), the translating and playing states, the play
 * button, and the row menu (copy, edit, full screen, delete) opened by a tap on the row.
 */
public class TranslateItemBinding extends ActivityTranslateBinding {
  private boolean dirty = true;

  public TranslateItemBinding(DataBindingComponent bindingComponent, View root) {
    // Seven local field slots, one for each observable registered in executeBindings; adding an
    // observable needs a new slot and a larger count here.
    super(bindingComponent, root, 7,
        root.findViewById(R.id.translate_item_barrier),
        root.findViewById(R.id.translate_item_menu_group),
        root.findViewById(R.id.translate_item_play_group),
        root.findViewById(R.id.translate_item_playing),
        root.findViewById(R.id.translate_item_waiting),
        root.findViewById(R.id.translate_item_play),
        root.findViewById(R.id.translate_item_menu),
        root.findViewById(R.id.translate_item_menus),
        root.findViewById(R.id.translate_item_divider),
        root.findViewById(R.id.translate_item_copy),
        root.findViewById(R.id.translate_item_edit),
        root.findViewById(R.id.translate_item_full_screen),
        root.findViewById(R.id.translate_item_delete),
        root.findViewById(R.id.translate_item_root),
        root.findViewById(R.id.translate_item_source),
        root.findViewById(R.id.translate_item_result),
        root.findViewById(R.id.translate_item_tip),
        root.findViewById(R.id.translate_item_loading));
    // rootContent and imageEnd both toggle the row's menu, imageStart plays, and labelThree, which
    // shows the tip, retries.
    rootContent.setOnClickListener(v -> click(0));
    imageEnd.setOnClickListener(v -> click(0));
    imageStart.setOnClickListener(v -> click(1));
    labelThree.setOnClickListener(v -> click(2));
    // Each menu text sends its EnTranslateMenu value with the row to onMenuItemClick.
    textOne.setOnClickListener(v -> menu(EnTranslateMenu.MENU_COPY));
    textTwo.setOnClickListener(v -> menu(EnTranslateMenu.MENU_EDIT));
    textThree.setOnClickListener(v -> menu(EnTranslateMenu.MENU_FULL_SCREEN));
    textFour.setOnClickListener(v -> menu(EnTranslateMenu.MENU_DELETE));
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setTranslateViewModel(@Nullable TranslateViewModel translateViewModel) {
    this.translateViewModel = translateViewModel;
    invalidateAll();
  }

  @Override
  public void setClickHandler(@Nullable TranslateItemViewModel item) {
    clickHandler = item;
    invalidateAll();
  }

  /** 0: the row (opens or closes its menu), 1: play, 2: retry after a failure. */
  private void click(int what) {
    TranslateViewModel vm = translateViewModel;
    TranslateItemViewModel item = clickHandler;
    if (vm == null || item == null) {
      return;
    }
    // Any value other than 0 or 1 is treated as a retry.
    if (what == 0) {
      vm.onLeftItemMenuToggle(item);
    } else if (what == 1) {
      vm.onTranslateItemClick(item);
    } else {
      vm.onRetryClick(item);
    }
  }

  private void menu(EnTranslateMenu menu) {
    TranslateViewModel vm = translateViewModel;
    TranslateItemViewModel item = clickHandler;
    if (vm != null && item != null) {
      vm.onMenuItemClick(menu, item);
    }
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
    // The id is ignored and the value is chosen by type; null matches neither check, so it returns
    // false and leaves both variables as they were.
    if (variable instanceof TranslateViewModel) {
      setTranslateViewModel((TranslateViewModel) variable);
      return true;
    }
    if (variable instanceof TranslateItemViewModel) {
      setClickHandler((TranslateItemViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Every slot counts: a change in any of the seven observables marks the row dirty and returns
    // true, which asks the library for a rebind.
    synchronized (this) {
      dirty = true;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    // Cleared before reading so a field change during the bind marks the row dirty again.
    synchronized (this) {
      dirty = false;
    }
    TranslateItemViewModel item = clickHandler;
    ObservableField<String> source = item != null ? item.getTranslateSource() : null;
    ObservableField<String> result = item != null ? item.getAfterTranslateText() : null;
    ObservableField<String> tip = item != null ? item.getTipText() : null;
    ObservableBoolean error = item != null ? item.getErrorVisible() : null;
    ObservableBoolean loading = item != null ? item.getLoading() : null;
    ObservableBoolean playing = item != null ? item.getProgressVisible() : null;
    ObservableBoolean saved = item != null ? item.getSaveVisible() : null;
    // Registering null for a slot drops its previous observable, so a row moved to another item
    // stops following the old one.
    register(0, source);
    register(1, result);
    register(2, tip);
    register(3, error);
    register(4, loading);
    register(5, playing);
    register(6, saved);
    labelOne.setText(source != null ? source.get() : null);
    String translated = result != null ? result.get() : null;
    labelTwo.setText(translated);
    // The translation is hidden when null or empty: "" gives GONE, and any non-empty text gives
    // VISIBLE.
    labelTwo.setVisibility(translated == null || translated.isEmpty() ? View.GONE : View.VISIBLE);
    labelThree.setText(tip != null ? tip.get() : null);
    labelThree.setVisibility(error != null && error.get() ? View.VISIBLE : View.GONE);
    // The loading flag shows labelFour and animationEnd together; a null observable counts as
    // false for each flag.
    boolean isLoading = loading != null && loading.get();
    labelFour.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    animationEnd.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    animationStart.setVisibility(playing != null && playing.get() ? View.VISIBLE : View.GONE);
    groupTwo.setVisibility(saved != null && saved.get() ? View.VISIBLE : View.GONE);
    // The row's menu flag is a plain field (TranslateAdapter rebinds the row when it changes).
    groupOne.setVisibility(item != null && item.isRecording() ? View.VISIBLE : View.GONE);
  }

  /**
   * Thin wrapper over updateRegistration, which attaches the change listener for slot localFieldId
   * to the given observable.
   */
  private void register(int localFieldId, @Nullable Observable observable) {
    updateRegistration(localFieldId, observable);
  }
}
