/*
 * Wraps an inflated search layout's text field and clear icon into a search box that reports user
 * actions through an ActionCallback. Every text change restarts a 1500 ms timer on a main-thread
 * Handler, so the delayed task runs only once typing pauses. Pressing the editor action cancels
 * that timer and searches at once, and emptying the field also searches at once. Both search paths
 * check the text with FileNameUtils.isValidFileName and show a toast instead of calling back when
 * the check fails. setCallback may be called at any time, and every use of the callback checks for
 * null first.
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

public class SearchView extends RelativeLayout {
    private final SearchEditBinding binding;
    /**
     * Bound to the main looper so that posted searches run on the UI thread, where the view may be
     * touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ActionCallback searchCallback;
    private final Context context;
    // 是否执行自动搜索的逻辑
    private boolean autoSearchEnabled = false;
    /**
     * Kept as one instance for the view's lifetime, because removeCallbacks only drops posts of
     * this same Runnable; a fresh object per keystroke would leave earlier posts pending.
     */
    private final Runnable delayedSearchTask = new SearchViewDelayedTask();


    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated with attachToParent false and then added in initView by addView, so the binding
        // root becomes the only child of this layout.
        binding = SearchEditBinding.inflate(LayoutInflater.from(context), this, false);
        initView(context);
    }

    private void bindClickListeners() {
        binding.input.setOnClickListener(this::onSearchClick);
        binding.icon.setOnClickListener(this::onClearClick);
    }

    /**
     * Handles the keyboard's action key for any actionId. The pending delayed task is removed
     * first so the explicit search is not followed by a second one from the timer, and returning
     * true marks the action as consumed.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        SoftKeyboardUtil.hideSoftKeyboardDelayed(context, binding.input);
        mainHandler.removeCallbacks(delayedSearchTask);
        triggerSearch();
        return true;
    }

    /**
     * Gaining focus shows the cursor and reports onConfirm; losing focus, for example through
     * clearFocus in onClearClick, only hides the cursor.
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
        // Clearing the text fires the text watcher, which runs triggerSearch and hides the icon
        // before the lines below, so the callback hears that search before onCancel2.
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
                // Each change cancels the pending task, and afterTextChanged then reposts it, so a
                // burst of edits yields a single run. For example, typing "a", "ab" and "abc" 200
                // ms apart posts three times, but only the last post survives and runs 1500 ms
                // after "abc".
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
                // Posted even when the text is empty; the task itself skips the callback for empty
                // text, because that case was already searched in onTextChanged.
                mainHandler.postDelayed(delayedSearchTask, 1500);
            }
        };
        binding.input.addTextChangedListener(mTextWatcher);

        binding.input.setOnEditorActionListener(this::onEditorAction);

        binding.input.setOnFocusChangeListener(this::onFocusChange);
        // Runs during construction, before setCallback can be called, so any search it triggers
        // reaches no callback.
        binding.input.setText("");
    }


    // 实际触发搜索
    private void triggerSearch() {
        String searchContent = getSearchCondition();
        // Invalid text stops here with a toast and no callback; valid text goes to onSelected
        // unchanged, without trimming.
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
        // Guards against a null Editable so that callers always receive a string.
        if (text == null) {
            return "";
        }
        return text.toString();
    }

    public void requestSearchFocus() {
        binding.input.requestFocus();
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
    private class SearchViewDelayedTask implements Runnable {
        @Override
        public void run() {
            // With auto search off, which is the default, the timer still fires but does nothing,
            // leaving searching to the action key and to emptying the field.
            if (!autoSearchEnabled) {
                return;
            }

            if (searchCallback != null) {
                String searchContent = getSearchCondition();
                if (!FileNameUtils.isValidFileName(searchContent)) {
                    // 无效文件名提示
                    ToastManager.showTextResourceAlt(R.string.illegal_characters);
                    return;
                }
                // Only non-empty text is reported, and it goes through onDeleted rather than
                // onSelected.
                if (!TextUtils.isEmpty(searchContent)) {
                    binding.input.setCursorVisible(true);
                    searchCallback.onDeleted(searchContent);
                }
            }
        }
    }

    public void setText(String text) {
        // Goes through the same text watcher as typing, so it can search at once or start the
        // timer.
        binding.input.setText(text);
    }
}
