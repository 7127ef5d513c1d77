/*
 * Abstract data-binding base for a text-editing screen that stores six views taken from its layout
 * and keeps a StringEditViewModel reference that subclasses fill in through setEditViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.module.record.activity.edit.StringEditViewModel;

public abstract class StringEditBinding extends ViewDataBinding {
    public final TextView leftTextView;

    public final TextView rightTextView;

    public final EditText editText;

    public final ScrollView scrollView;

    public final TextView hintTextView;

    public final TextView countTextView;

    /**
     * Null until a subclass assigns it.
     */
    protected StringEditViewModel mViewModel;

    /**
     * _localFieldCount is passed to ViewDataBinding, which sizes its table of observed fields from
     * it. The view arguments are stored unchanged.
     */
    protected StringEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView leftTextView, TextView rightTextView, EditText editText, ScrollView scrollView,
        TextView hintTextView, TextView countTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftTextView = leftTextView;
        this.rightTextView = rightTextView;
        this.editText = editText;
        this.scrollView = scrollView;
        this.hintTextView = hintTextView;
        this.countTextView = countTextView;
    }

    /**
     * Each concrete binding decides how the view model reaches mViewModel and what gets rebound.
     */
    public abstract void setEditViewModel(StringEditViewModel viewModel);
}
