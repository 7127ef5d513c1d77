/*
 * Builds a search box from an inflated layout's text field and clear icon and forwards user
 * actions to an ActionCallback. Edits restart a 300 ms timer on a main-thread Handler, so the
 * delayed task runs only after input has been idle that long. The editor action key cancels the
 * timer and searches immediately, and an emptied field is searched immediately as well. Text that
 * fails FileNameUtils.isValidFileName produces a toast instead of a callback on both paths, and
 * the callback may be absent, since each use checks for null.
 */
package com.solnero.androidrecorder.core.ui.search;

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

import app.callback.ActionCallback;

import app.keyboard.SoftKeyboardUtil;

import app.util.FileNameUtils;
import app.util.Logger;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ui.toast.ToastManager;

public class SearchView2 extends RelativeLayout {
    private final SearchEditBinding binding;
    /**
     * Uses the main looper so that delayed searches touch the view on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ActionCallback searchCallback;
    private final Context context;
    // 是否执行自动搜索的逻辑
    private boolean autoSearchEnabled = false;
    /**
     * A single final instance is required, because removeCallbacks matches this exact Runnable;
     * posting new objects would let stale searches run.
     */
    private final Runnable delayedSearchTask = new SearchView2DelayedTask();


    public SearchView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Not attached during inflation; initView adds the root with addView, making it this
        // layout's only child.
        binding = SearchEditBinding.inflate(LayoutInflater.from(context), this, false);
        initView(context);
    }

    private void bindClickListeners() {
        binding.input.setOnClickListener(this::onSearchClick);
        binding.icon.setOnClickListener(this::onClearClick);
    }

    /**
     * Handles the action key for any actionId. It drops the pending timer before searching so that
     * one press produces one search, and it returns true to consume the action.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        SoftKeyboardUtil.hideSoftKeyboardDelayed(context, binding.input);
        mainHandler.removeCallbacks(delayedSearchTask);
        triggerSearch();
        return true;
    }

    /**
     * Focus gain shows the cursor and reports onConfirm; focus loss, including the clearFocus in
     * onClearClick, only hides the cursor.
     */
    private void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            binding.input.setCursorVisible(true);
            if (this.searchCallback != null) {
                this.searchCallback.onConfirm();
            }
        } else {
            binding.input.setCursorVisible(false);
        }
    }

    @SensorsDataInstrumented
    private void onClearClick(View v) {
        binding.input.setCursorVisible(false);
        // Emptying the text runs the watcher synchronously, which calls triggerSearch and hides
        // the icon, so that search reaches the callback before onCancel2 does.
        binding.input.setText("");
        binding.input.clearFocus();
        binding.icon.setVisibility(GONE);
        SoftKeyboardUtil.hideSoftKeyboardDelayed(context, binding.input);
        if (this.searchCallback != null) {
            this.searchCallback.onCancel2();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSearchClick(View v) {
        binding.input.setCursorVisible(true);
        SoftKeyboardUtil.showSoftKeyboardDelayed(context, binding.input);
        if (this.searchCallback != null) {
            this.searchCallback.onConfirm();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void initView(Context context) {
        addView(binding.getRoot());

        bindClickListeners();

        // 编辑内容变化
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancels the pending task on every change, and afterTextChanged reposts it. For
                // example, edits 100 ms apart at 0, 100 and 200 ms leave one task, which runs at
                // 500 ms.
                mainHandler.removeCallbacks(delayedSearchTask);
                if (TextUtils.isEmpty(s)) {
                    // 搜索关键字为空后，直接回调，不用延迟搜索
                    triggerSearch();
                    Logger.i("Rocky", "onTextChanged_isempty");
                    binding.icon.setVisibility(GONE);
                } else {
                    binding.icon.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                mainHandler.removeCallbacks(delayedSearchTask);
                // Reposted for empty text too; the task then ignores the empty text, because
                // onTextChanged already searched it.
                mainHandler.postDelayed(delayedSearchTask, 300);
            }
        };
        binding.input.addTextChangedListener(mTextWatcher);

        binding.input.setOnEditorActionListener(this::onEditorAction);

        binding.input.setOnFocusChangeListener(this::onFocusChange);
        // Called from the constructor, before any callback can be set, so a search it starts
        // reaches no callback.
        binding.input.setText("");
    }


    // 实际触发搜索
    private void triggerSearch() {
        String searchContent = getSearchCondition();
        // A failed check ends with a toast; otherwise the raw, untrimmed text is passed to
        // onSelected.
        if (!FileNameUtils.isValidFileName(searchContent)) {
            // 无效文件名提示
            ToastManager.showTextResourceAlt(R.string.illegal_characters);
            return;
        } else {
            if (searchCallback != null) {
                searchCallback.onSelected(searchContent);
            }
        }
    }

    public EditText getEditText() {
        return binding.input;
    }

    public String getSearchCondition() {
        final Editable text = binding.input.getText();
        // Returns an empty string instead of null, so callers need no null check.
        if (text == null) {
            return "";
        }
        return text.toString();
    }

    // 打开或关闭自动搜索逻辑
    public void setAutoSearchEnable(boolean enable) {
        this.autoSearchEnabled = enable;
    }

    public void setCallback(ActionCallback callback) {
        this.searchCallback = callback;
    }

    /**
     * 延迟搜索任务
     */
    private class SearchView2DelayedTask implements Runnable {
        @Override
        public void run() {
            // Auto search is off by default, in which case the timer fires without effect.
            if (!autoSearchEnabled) {
                return;
            }

            if (searchCallback != null) {
                String searchContent = getSearchCondition();
                if (!FileNameUtils.isValidFileName(searchContent)) {
                    ToastManager.showTextResourceAlt(R.string.illegal_characters);
                    return;
                }
                // Empty text is skipped here; non-empty text is reported through onDeleted, not
                // onSelected.
                if (!TextUtils.isEmpty(searchContent)) {
                    binding.input.setCursorVisible(true);
                    searchCallback.onDeleted(searchContent);
                }
            }
        }
    }

    public void setText(String text) {
        // Triggers the text watcher just like typing, so it may search at once or start the timer.
        binding.input.setText(text);
    }
}
