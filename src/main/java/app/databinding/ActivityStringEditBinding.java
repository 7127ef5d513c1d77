/*
 * Finds the six text-editing views by id, passes them to StringEditBinding with three local
 * fields, and binds them to the view model given through setEditViewModel. Each pass registers the
 * model's text, input length and max length LiveData, so a change in any of them runs
 * executeBindings again. That pass writes the text into editText only when it differs from what
 * was last written, and always rewrites the count.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.module.record.activity.edit.StringEditViewModel;

/** Data binding of the text edit page (activity_string_edit, StringEditActivity): finds the views StringEditBinding holds and keeps its view model. */
public class ActivityStringEditBinding extends StringEditBinding {

    public ActivityStringEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3,
            root.findViewById(R.id.string_edit_left),
            root.findViewById(R.id.string_edit_right),
            root.findViewById(R.id.string_edit_text),
            root.findViewById(R.id.string_edit_scroll),
            root.findViewById(R.id.string_edit_hint),
            root.findViewById(R.id.string_edit_count));
        root.setTag(null);
        setRootTag(root);
    }

    /**
     * The last text written into editText; an equal value is skipped so the field and its cursor
     * stay as the user left them.
     */
    private String boundText;

    @Override
    public void setEditViewModel(@Nullable StringEditViewModel viewModel) {
        // mViewModel is what executeBindings reads on the rebind requested next.
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns false in every state.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Takes no variable by id and always returns false; the view model arrives only through
        // setEditViewModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any of the three live values changed: the views are bound again.
        return true;
    }

    /** editText shows the view model's text when that text changes; countTextView shows "inputLength/maxLength". */
    @Override
    protected void executeBindings() {
        StringEditViewModel viewModel = mViewModel;
        // With no view model, nothing is registered or shown.
        if (viewModel == null) return;
        // Slots 0 to 2 match the three local fields given to the superclass, and a change in any
        // of them reaches onFieldChange.
        updateLiveDataRegistration(0, viewModel.getText());
        updateLiveDataRegistration(1, viewModel.getInputLength());
        updateLiveDataRegistration(2, viewModel.getMaxLength());
        String text = viewModel.getText().getValue();
        // A null text leaves the field as it is.
        if (text != null && !text.equals(boundText)) {
            boundText = text;
            editText.setText(text);
            // Puts the cursor after the last character, so "abc" gets position 3.
            editText.setSelection(text.length());
        }
        // An input length of 5 and a max of 100 show "5/100"; a null value prints as "null".
        countTextView.setText(viewModel.getInputLength().getValue() + "/" + viewModel.getMaxLength().getValue());
    }
}
