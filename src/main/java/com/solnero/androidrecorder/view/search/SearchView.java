/*
 * Search box widget that turns text into search callbacks in two ways. A keyboard submit, or
 * emptying the text, searches at once through performSearch. Any other edit schedules
 * AutoSearchTask on the main-thread handler, 1.5 s after the last change, if auto search is
 * enabled. Both paths reject text failing FileNameUtils.isValidFileName with a toast, and focus,
 * cursor, keyboard and clear icon follow the text and clicks.
 */
package com.solnero.androidrecorder.view.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnero.androidrecorder.R;
import app.databinding.SearchEditBinding;
import app.keyboard.SoftKeyboardUtil;
import app.util.Logger;
import app.util.FileNameUtils;
import com.solnero.androidrecorder.view.toast.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SearchView extends RelativeLayout {
    private final SearchEditBinding binding;
    /**
     * Off by default, so AutoSearchTask returns without doing anything until
     * setAutoSearchEnable(true).
     */
    private boolean autoSearchEnabled = false;
    private SearchViewCallback callback;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so every removeCallbacks call cancels whatever post is pending.
     */
    private final Runnable searchTask = new AutoSearchTask();

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        binding = SearchEditBinding.inflate(LayoutInflater.from(context), this, false);
        init(context);
    }

    private void bindClickListeners() {
        binding.input.setOnClickListener(this::onSearchClick);
        binding.icon.setOnClickListener(this::onClearClick);
    }

    /**
     * Any editor action counts as a submit. The pending auto search is cancelled first so it
     * cannot search the same text again, and returning true consumes the action.
     */
    private boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        SoftKeyboardUtil.hideSoftKeyboardDelayed(context, binding.input);
        handler.removeCallbacks(searchTask);
        performSearch();
        return true;
    }

    /**
     * Only gaining focus notifies the callback; losing it just hides the cursor.
     */
    private void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.input.setCursorVisible(true);
            if (callback != null) {
                callback.onFocused();
            }
        } else {
            binding.input.setCursorVisible(false);
        }
    }

    @SensorsDataInstrumented
    private void onClearClick(View v) {
        // Clearing the text fires the watcher, and empty text calls performSearch, so onSearch
        // runs before onCleared. The auto search posted afterwards skips the empty text.
        binding.input.setCursorVisible(false);
        binding.input.setText("");
        binding.input.clearFocus();
        binding.icon.setVisibility(GONE);
        SoftKeyboardUtil.hideSoftKeyboardDelayed(context, binding.input);
        if (callback != null) {
            callback.onCleared();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSearchClick(View v) {
        binding.input.setCursorVisible(true);
        SoftKeyboardUtil.showSoftKeyboardDelayed(context, binding.input);
        if (callback != null) {
            callback.onFocused();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void init(Context context) {
        addView(binding.getRoot());
        bindClickListeners();

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change first cancels a pending auto search; empty text searches right away
                // and hides the clear icon, while non-empty text shows it.
                handler.removeCallbacks(searchTask);
                if (TextUtils.isEmpty(s)) {
                    performSearch();
                    Logger.i("Rocky", "onTextChanged_isempty");
                    binding.icon.setVisibility(GONE);
                } else {
                    binding.icon.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce the automatic search while the user is typing
                handler.removeCallbacks(searchTask);
                // Example: typing "a" then "b" 500 ms later cancels the first post, so the task
                // runs once, 1500 ms after "b".
                handler.postDelayed(searchTask, 1500);
            }
        };

        binding.input.addTextChangedListener(textWatcher);
        binding.input.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        binding.input.setOnFocusChangeListener((v, hasFocus) -> onFocusChange(v, hasFocus));
        // Runs after the listeners are attached, so the watcher fires while the callback is still
        // null, and the later auto search sees empty text, so no callback is reached.
        binding.input.setText("");
    }

    private void performSearch() {
        String searchCondition = getSearchCondition();
        // Invalid text shows a toast and never reaches the callback.
        if (!FileNameUtils.isValidFileName(searchCondition)) {
            ToastUtils.showToast(R.string.search_condition_contain_illegal_symbol);
            return;
        }

        if (callback != null) {
            callback.onSearch(searchCondition);
        }
    }

    public void requestSearchFocus() {
        binding.input.requestFocus();
    }

    public EditText getEditText() {
        return binding.input;
    }

    public String getSearchCondition() {
        Editable editable = binding.input.getText();
        if (editable == null) {
            return "";
        }
        return editable.toString();
    }

    public void setAutoSearchEnable(boolean enable) {
        this.autoSearchEnabled = enable;
    }


    /**
     * onSearch serves submitted and empty-text searches, and onAutoSearch serves only the
     * debounced non-empty one.
     */
    public interface SearchViewCallback {
        void onSearch(final String condition);

        void onAutoSearch(final String condition);

        void onCleared();

        void onFocused();
    }

    public void setCallback(SearchViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Goes through the text watcher like typing, so it can search immediately or schedule an auto
     * search.
     */
    public void setText(String text) {
        binding.input.setText(text);
    }

    private class AutoSearchTask implements Runnable {
        @Override
        public void run() {
            // The flag is checked when the task runs, not when it is posted, so disabling drops an
            // already scheduled search.
            if (!autoSearchEnabled) {
                return;
            }

            if (callback != null) {
                String condition = getSearchCondition();
                // Validation runs only with a callback set, and empty text is then dropped without
                // a call.
                if (!FileNameUtils.isValidFileName(condition)) {
                    ToastUtils.showToast(R.string.search_condition_contain_illegal_symbol);
                    return;
                }

                if (!TextUtils.isEmpty(condition)) {
                    binding.input.setCursorVisible(true);
                    callback.onAutoSearch(condition);
                }
            }
        }
    }
}
