/*
 * Binds one import row to its ImportItemViewModel, stored as listener, and to the screen's
 * ImportMultipleViewModel. Either setter stores its value and invalidates the whole row.
 * executeBindings then registers all nine row observables, copies their values into the check box,
 * five texts, seek bar, player line and play icon, and rewires the click and seek callbacks. Any
 * registered change marks the single dirty bit, so every change rebinds the whole row.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportItemViewModel;
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleViewModel;

/**
 * Data binding of layout item_multiple_select (one row of the multi-file import list): the check
 * box shows the row's selection and a tap on the row toggles it (ImportMultipleViewModel.onItemClicked),
 * the icon plays or pauses the file (togglePlayback), and while it plays the player line shows the
 * elapsed and total time and a seek bar (createSeekBarListener). Title, date and size come from the
 * row's ImportItemViewModel; each of its observables re-binds the row when it changes.
 */
public class ItemMultipleSelectBinding extends ImportMultipleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Twelve child ids fill slots 1 to 12. Slot 0 is the root, and the super call casts the
        // slots in this order.
        sViewsWithIds.put(R.id.item_play, 1);
        sViewsWithIds.put(R.id.item_player, 2);
        sViewsWithIds.put(R.id.item_guideline, 3);
        sViewsWithIds.put(R.id.item_check, 4);
        sViewsWithIds.put(R.id.item_content, 5);
        sViewsWithIds.put(R.id.item_seek, 6);
        sViewsWithIds.put(R.id.item_title, 7);
        sViewsWithIds.put(R.id.item_date, 8);
        sViewsWithIds.put(R.id.item_size, 9);
        sViewsWithIds.put(R.id.item_current_time, 10);
        sViewsWithIds.put(R.id.item_total_time, 11);
        sViewsWithIds.put(R.id.item_separator, 12);
    }
    /**
     * One bit is used: 1 means a rebind is pending, and the starting -1 also counts as pending.
     */
    private long mDirtyFlags = -1L;

    public ItemMultipleSelectBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ItemMultipleSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 observables of the row: selected, title, date, size, currentTime, totalTime, progress, playing, playIcon
        super(bindingComponent, root, 9, (ImageView) bindings[1], (LinearLayout) bindings[2],
                (Guideline) bindings[3], (CheckBox) bindings[4], (ConstraintLayout) bindings[5],
                (SeekBar) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9],
                (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every change path sets this same bit, so no part of the row is ever rebound alone.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A null variable matches the first test and clears the item, not the view model:
        // setVariable(x, null) sets listener to null and leaves viewModel as it was.
        if (variable == null || variable instanceof ImportItemViewModel) {
            setListener((ImportItemViewModel) variable);
            return true;
        }
        if (variable instanceof ImportMultipleViewModel) {
            setViewModel((ImportMultipleViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(@Nullable ImportItemViewModel listener) {
        this.listener = listener;
        // Setting the item rebinds everything, including the callbacks that depend on the view
        // model.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable ImportMultipleViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // All nine fields share one bit and fieldId is ignored, so any property change, such as
        // progress moving during playback, re-runs the full bind.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before reading, so a change during the bind schedules another pass.
            mDirtyFlags = 0L;
        }
        ImportItemViewModel item = listener;
        ImportMultipleViewModel vm = viewModel;
        ObservableBoolean selected = item == null ? null : item.getSelected();
        ObservableField<String> title = item == null ? null : item.getTitle();
        ObservableField<String> date = item == null ? null : item.getDate();
        ObservableField<String> size = item == null ? null : item.getSize();
        ObservableField<String> currentTime = item == null ? null : item.getCurrentTime();
        ObservableField<String> totalTime = item == null ? null : item.getTotalTime();
        ObservableInt progress = item == null ? null : item.getProgress();
        ObservableBoolean playing = item == null ? null : item.getPlaying();
        ObservableField<android.graphics.drawable.Drawable> playIcon = item == null ? null : item.getPlayIcon();
        // Slots 0 to 8 follow the observable order above. Registering null for a row without an
        // item drops any earlier registration.
        updateRegistration(0, selected);
        updateRegistration(1, title);
        updateRegistration(2, date);
        updateRegistration(3, size);
        updateRegistration(4, currentTime);
        updateRegistration(5, totalTime);
        updateRegistration(6, progress);
        updateRegistration(7, playing);
        updateRegistration(8, playIcon);
        // Missing observables give fixed defaults: unchecked, empty texts, progress 0 and the
        // player line GONE.
        selectCheckBox.setChecked(selected != null && selected.get());
        firstText.setText(title == null ? null : title.get());
        secondText.setText(date == null ? null : date.get());
        thirdText.setText(size == null ? null : size.get());
        fourthText.setText(currentTime == null ? null : currentTime.get());
        fifthText.setText(totalTime == null ? null : totalTime.get());
        progressSeekBar.setProgress(progress == null ? 0 : progress.get());
        // GONE removes the player line from the layout, so the row shrinks when playing turns
        // false.
        listLayout.setVisibility(playing != null && playing.get() ? View.VISIBLE : View.GONE);
        closeIcon.setImageDrawable(playIcon == null ? null : playIcon.get());
        // Colours are read only here and are not registered, so a colour change shows only when
        // another change or a setter triggers a rebind. Rows without an item keep the colours they
        // had.
        if (item != null) {
            firstText.setTextColor(item.getTitleColor().get());
            // Date and size share the duration colour; current and total time share the time
            // colour.
            secondText.setTextColor(item.getDurationColor().get());
            thirdText.setTextColor(item.getDurationColor().get());
            fourthText.setTextColor(item.getTimeColor().get());
            fifthText.setTextColor(item.getTimeColor().get());
        }
        // The tap target is the content layout, not the check box; the box follows selected on the
        // next rebind.
        View.OnClickListener select = vm == null || item == null ? null : v -> vm.onItemClicked(item);
        contentLayout.setOnClickListener(select);
        closeIcon.setOnClickListener(vm == null || item == null ? null : v -> vm.togglePlayback(item));
        // A new seek listener is requested from the view model on every rebind, including each
        // progress update; without both variables the bar gets no listener.
        progressSeekBar.setOnSeekBarChangeListener(vm == null || item == null ? null : vm.createSeekBarListener(item));
    }
}
