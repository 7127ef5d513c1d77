/*
 * Binds one mark row to two variables: the mark itself (FrameFlagItem, stored as eventHandler) and
 * the dialog's FrameFlagViewModel. Each setter stores its value, sets a dirty bit and requests a
 * rebind; executeBindings then observes the mark's index, content and time fields, writes them to
 * the three texts and rewires the three click targets. Edits to those fields reach the row through
 * onFieldChange, while swapping either variable goes through its setter. The row's actions work
 * only once both variables are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagItem;
import com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagViewModel;

/**
 * Data binding of layout item_dialog_file_flag (one mark): its number, text and time; a tap on
 * the row seeks to the mark, the icon edits its text and the close button deletes it.
 */
public class ItemDialogFileFlagBinding extends FrameFlagDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps layout ids to slots of the bindings array. Slot 0 is the root, so slots 1 to 5
        // follow this table and the super call casts them in that order.
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.icon_image, 3);
        sViewsWithIds.put(R.id.message_text, 4);
        sViewsWithIds.put(R.id.action_text, 5);
    }
    /**
     * Bits 1, 2 and 4 are the mark's three fields, 8 the view model, 16 the mark and 32 a full
     * invalidate; it starts with all bits set so the first frame binds.
     */
    private long mDirtyFlags = -1L;

    public ItemDialogFileFlagBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemDialogFileFlagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable fields; the casts follow the slots in the table above,
        // with close_button taken as an ImageView.
        super(bindingComponent, root, 3, (ConstraintLayout) bindings[0], (TextView) bindings[1],
                (ImageView) bindings[2], (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 32L;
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
        // Dispatch is by type alone, ignoring variableId. null matches neither check and returns
        // false, so a variable cannot be cleared through this method.
        if (variable instanceof FrameFlagViewModel) {
            setViewModel((FrameFlagViewModel) variable);
            return true;
        }
        if (variable instanceof FrameFlagItem) {
            setEventHandler((FrameFlagItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FrameFlagViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        requestRebind();
    }

    @Override
    public void setEventHandler(@Nullable FrameFlagItem eventHandler) {
        this.eventHandler = eventHandler;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change on any of the three registered fields sets that field's bit whatever fieldId
        // is; local ids outside 0 to 2 are refused.
        if (localFieldId >= 0 && localFieldId < 3) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared first, so a field change during the bind schedules another pass.
            mDirtyFlags = 0L;
        }
        FrameFlagItem item = eventHandler;
        FrameFlagViewModel vm = viewModel;
        ObservableField<String> index = item == null ? null : item.getIndexText();
        ObservableField<String> content = item == null ? null : item.getContent();
        ObservableField<String> time = item == null ? null : item.getTimeText();
        // Registration slots match the bits in onFieldChange: a change to content, slot 1, sets
        // bit 1L << 1 = 2.
        updateRegistration(0, index);
        updateRegistration(1, content);
        updateRegistration(2, time);
        titleText.setText(index == null ? null : index.get());
        messageText.setText(content == null ? null : content.get());
        actionText.setText(time == null ? null : time.get());
        // The listeners capture the item and view model current at this bind. If either is null,
        // all three are removed, so a row shown before its view model arrives ignores taps until
        // the rebind that setViewModel requests.
        boolean wired = item != null && vm != null;
        rootLayout.setOnClickListener(wired ? v -> vm.seekToTag(item) : null);
        iconImage.setOnClickListener(wired ? v -> vm.onEditTag(item) : null);
        closeButton.setOnClickListener(wired ? v -> vm.onDeleteTag(item) : null);
    }
}
