/*
 * Keeps one preset cell in step with its SoundEffectViewModel2. Setting the model marks the
 * binding dirty and requests a rebind; executeBindings then reads the model's four observable
 * fields, registers for their changes and writes title, colour, icon and divider visibility. A
 * change in any registered field sets its dirty bit through onFieldChange and triggers the next
 * rebind. The root's click listener is installed once and reads the current model at tap time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.callavio.SoundEffectViewModel2;

/**
 * Data binding of one preset of the change-voice grid (layout item_default_sound_effect): the
 * preset's icon, title and title colour, the divider shown while it is the selected one; a tap
 * selects the preset.
 */
public class ItemDefaultSoundEffectBinding extends ItemBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with all bits set so a bind is pending from creation. Bits 0 to 3 are the four observed
   * fields in registration order, 0x10 the model and 0x20 a full invalidate.
   */
  private long dirtyFlags = -1L;

  public ItemDefaultSoundEffectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // With no id table, the four slots are filled from the layout's binding tags, the root in slot
    // 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, sViewsWithIds));
  }

  private ItemDefaultSoundEffectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four observed fields: title, colour, icon and selected of the preset.
    super(bindingComponent, root, 4
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (View) bindings[3]);
    ((View) bindings[0]).setTag(null);
    this.iconImage.setTag(null);
    this.labelText.setTag(null);
    this.divider.setTag(null);
    // A tap with no model set does nothing; a model set later is picked up without reinstalling
    // the listener.
    root.setOnClickListener(v -> {
      if (listener != null) listener.selectEffect();
    });
    // Tags used during mapping are cleared first, then the root is tagged with this binding so the
    // library can find it from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces rather than adds bits; executeBindings rebinds everything whichever bits are set.
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // variableId is not checked: any SoundEffectViewModel2 is accepted, and null or another type
    // returns false without changing the model.
    if (variable instanceof SoundEffectViewModel2) {
      setListener((SoundEffectViewModel2) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setListener(@Nullable SoundEffectViewModel2 listener) {
    this.listener = listener;
    synchronized (this) {
      dirtyFlags |= 0x10L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only whole-object changes (fieldId 0, BR._all) count. A change on the icon field, local id
    // 2, sets bit 1L << 2 = 4.
    if (fieldId != 0) return false;
    synchronized (this) {
      dirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before the model is read, so a change arriving during the bind sets fresh bits and
      // schedules another pass.
      dirtyFlags = 0;
    }
    SoundEffectViewModel2 item = listener;
    androidx.databinding.ObservableField<String> title = item != null ? item.getTitleLiveData() : null;
    androidx.databinding.ObservableField<Integer> color = item != null ? item.getColorLiveData() : null;
    androidx.databinding.ObservableField<android.graphics.drawable.Drawable> icon = item != null ? item.getIconLiveData() : null;
    androidx.databinding.ObservableField<Boolean> selected = item != null ? item.getSelectedLiveData() : null;
    // Registering null for a missing model drops the old registration, so a cell moved to a new
    // model stops reacting to the old one.
    updateRegistration(0, title);
    updateRegistration(1, color);
    updateRegistration(2, icon);
    updateRegistration(3, selected);
    labelText.setText(title != null ? title.get() : null);
    Integer c = color != null ? color.get() : null;
    // A null colour leaves the current text colour as it was instead of resetting it.
    if (c != null) labelText.setTextColor(c);
    iconImage.setImageDrawable(icon != null ? icon.get() : null);
    // Only an explicit TRUE shows the divider; null or false hide it, and INVISIBLE keeps its
    // space so the cell keeps its height.
    divider.setVisibility(selected != null && Boolean.TRUE.equals(selected.get()) ? View.VISIBLE : View.INVISIBLE);
  }
}
