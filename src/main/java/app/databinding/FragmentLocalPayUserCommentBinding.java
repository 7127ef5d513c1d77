/*
 * Wraps an already inflated root, looks up its one list by ID in the constructor, and then does no
 * binding work: there is no state to track, so every rebind is an empty pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;

/** Data binding of fragment_local_pay_user_comment, the cashier's user comment list. No variables. */
public class FragmentLocalPayUserCommentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public FragmentLocalPayUserCommentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The lookup runs once and its result is kept as found. No check is made like the one the
        // ViewBindings-based bind methods perform.
        recyclerView = root.findViewById(R.id.pay_user_comment_list);
        // The root's tag is cleared first, then setRootTag records this binding on the root so it
        // can be fetched from the view later.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        // requestRebind schedules executeBindings, which is empty here, so this only triggers a
        // pass that changes nothing.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing can become dirty, so this is false at all times.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable ID and value is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
