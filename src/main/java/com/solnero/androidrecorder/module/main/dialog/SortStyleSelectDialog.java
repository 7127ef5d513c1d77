/*
 * Bottom dialog for choosing how a file list is sorted: eight option rows, for creation time,
 * audio length, file size and file name, each ascending or descending, plus a cancel row. Before
 * show, callers pass the current style and whether playback is running through setmSortStyle;
 * show() then marks only the row for that style. Tapping an option while playing shows a toast and
 * leaves the dialog open; otherwise it reports the chosen SortStyle to the callback and dismisses.
 * SortStyle maps each option to an int from 1 to 8 and back, falling back to CREATE_TIME_DESC.
 */
package com.solnero.androidrecorder.module.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solnero.androidrecorder.R;

import app.databinding.GridMenuBinding;
import ui.toast.ToastManager;

import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SortStyleSelectDialog extends BaseDialog {
    private GridMenuBinding mBinding;
    /**
     * Set only by setmSortStyle; while true, every option row is refused but cancel still works.
     */
    private boolean mIsPlaying;
    /**
     * Optional; each handler checks it for null, so a dialog with no callback just closes when an
     * option is chosen.
     */
    private SortStyleCallback mCallback;
    /**
     * Starts as CREATE_TIME_DESC, so without a setmSortStyle call show() marks image4.
     */
    private SortStyle mSortStyle = SortStyle.CREATE_TIME_DESC;

    public SortStyleSelectDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFullWidthScreen();
        setDefaultDialogAnim();
        mBinding = GridMenuBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setBottomDialog();

        initClickListener();
    }

    private void initClickListener() {
        // Rows pair by binding id: layout4 and layout5 for creation time, layout1 and layout2 for
        // audio length, layout8 and layout9 for file size, layout6 and layout7 for file name,
        // ascending first in each pair, and layout3 for cancel.
        mBinding.layout4.setOnClickListener(this::onClickCreateTimeAscBtn);
        mBinding.layout5.setOnClickListener(this::onClickCreateTimeDescBtn);

        mBinding.layout1.setOnClickListener(this::onClickAudioLengthAscBtn);
        mBinding.layout2.setOnClickListener(this::onClickAudioLengthDescBtn);

        mBinding.layout8.setOnClickListener(this::onClickFileSizeAscBtn);
        mBinding.layout9.setOnClickListener(this::onClickFileSizeDescBtn);

        mBinding.layout6.setOnClickListener(this::onClickFileNameAscBtn);
        mBinding.layout7.setOnClickListener(this::onClickFileNameDescBtn);

        mBinding.layout3.setOnClickListener(this::onClickCancelBtn);
    }

    @SensorsDataInstrumented
    void onClickCreateTimeAscBtn(View v) {
        // When playback is running the choice is refused: a toast is shown, the click is still
        // tracked, and the early return skips both the callback and dismiss(), so the dialog stays
        // open. The same guard opens each option handler below.
        if (mIsPlaying) {
            ToastManager.showTextResourceAlt(R.string.playing_cannot_sort);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (mCallback != null) {
            mCallback.onSortSelected(SortStyle.CREATE_TIME_ASC);
        }
        // dismiss() runs after the callback, so the callback runs while the dialog is still
        // showing.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    void onClickCreateTimeDescBtn(View v) {
        if (mIsPlaying) {
            ToastManager.showTextResourceAlt(R.string.playing_cannot_sort);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (mCallback != null) {
            mCallback.onSortSelected(SortStyle.CREATE_TIME_DESC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    void onClickAudioLengthAscBtn(View v) {
        if (mIsPlaying) {
            ToastManager.showTextResourceAlt(R.string.playing_cannot_sort);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (mCallback != null) {
            mCallback.onSortSelected(SortStyle.AUDIO_LENGTH_ASC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    void onClickAudioLengthDescBtn(View v) {
        if (mIsPlaying) {
            ToastManager.showTextResourceAlt(R.string.playing_cannot_sort);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (mCallback != null) {
            mCallback.onSortSelected(SortStyle.AUDIO_LENGTH_DESC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    void onClickFileSizeAscBtn(View v) {
        if (mIsPlaying) {
            ToastManager.showTextResourceAlt(R.string.playing_cannot_sort);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (mCallback != null) {
            mCallback.onSortSelected(SortStyle.FILE_SIZE_ASC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    void onClickFileSizeDescBtn(View v) {
        if (mIsPlaying) {
            ToastManager.showTextResourceAlt(R.string.playing_cannot_sort);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (mCallback != null) {
            mCallback.onSortSelected(SortStyle.FILE_SIZE_DESC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    void onClickFileNameAscBtn(View v) {
        if (mIsPlaying) {
            ToastManager.showTextResourceAlt(R.string.playing_cannot_sort);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (mCallback != null) {
            mCallback.onSortSelected(SortStyle.FILE_NAME_ASC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    void onClickFileNameDescBtn(View v) {
        if (mIsPlaying) {
            ToastManager.showTextResourceAlt(R.string.playing_cannot_sort);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (mCallback != null) {
            mCallback.onSortSelected(SortStyle.FILE_NAME_DESC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    void onClickCancelBtn(View v) {
        // Cancel skips the playing check, so it always calls onCancel3 when a callback is set and
        // always closes the dialog.
        if (mCallback != null) {
            mCallback.onCancel3();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setCallback(SortStyleCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Takes effect at the next show(); sortStyle must not be null, since show() switches on it and
     * a switch on a null enum throws NullPointerException.
     */
    public void setmSortStyle(boolean isPlaying, SortStyle sortStyle) {
        mSortStyle = sortStyle;
        mIsPlaying = isPlaying;
    }

    @Override
    public void show() {
        // super.show() comes first because on the first show it runs onCreate, which is where
        // mBinding is inflated; touching mBinding before that would hit null.
        super.show();
        // All eight marks are hidden first so a mark from an earlier show does not stay visible
        // next to the new one; INVISIBLE rather than GONE keeps each row's layout unchanged.
        mBinding.image1.setVisibility(View.INVISIBLE);
        mBinding.image2.setVisibility(View.INVISIBLE);

        mBinding.image3.setVisibility(View.INVISIBLE);
        mBinding.image4.setVisibility(View.INVISIBLE);

        mBinding.image7.setVisibility(View.INVISIBLE);
        mBinding.image8.setVisibility(View.INVISIBLE);

        mBinding.image5.setVisibility(View.INVISIBLE);
        mBinding.image6.setVisibility(View.INVISIBLE);

        // Marks map to styles as image3 for creation time ascending, image4 for creation time
        // descending, image1 and image2 for audio length, image7 and image8 for file size, and
        // image5 and image6 for file name; for example FILE_SIZE_DESC shows image8.
        switch (mSortStyle) {
            case CREATE_TIME_ASC:
                mBinding.image3.setVisibility(View.VISIBLE);
                break;
            case AUDIO_LENGTH_ASC:
                mBinding.image1.setVisibility(View.VISIBLE);
                break;
            case AUDIO_LENGTH_DESC:
                mBinding.image2.setVisibility(View.VISIBLE);
                break;
            case FILE_SIZE_ASC:
                mBinding.image7.setVisibility(View.VISIBLE);
                break;
            case FILE_SIZE_DESC:
                mBinding.image8.setVisibility(View.VISIBLE);
                break;
            case FILE_NAME_ASC:
                mBinding.image5.setVisibility(View.VISIBLE);
                break;
            case FILE_NAME_DESC:
                mBinding.image6.setVisibility(View.VISIBLE);
                break;
            case CREATE_TIME_DESC:
            default:
                mBinding.image4.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * The callback receives onSortSelected with the chosen style, or onCancel3 after the cancel
     * row; neither is called when a choice is refused during playback.
     */
    public interface SortStyleCallback {
        void onSortSelected(SortStyle sortStyle);

        void onCancel3();
    }

    /**
     * Each constant carries a fixed int from 1 to 8 that getValue returns and fromValue reverses.
     */
    public enum SortStyle {
        CREATE_TIME_ASC(1),
        CREATE_TIME_DESC(2),
        AUDIO_LENGTH_ASC(3),
        AUDIO_LENGTH_DESC(4),
        FILE_SIZE_ASC(5),
        FILE_SIZE_DESC(6),
        FILE_NAME_ASC(7),
        FILE_NAME_DESC(8);
        private final int value;

        SortStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Compares against each constant's value in order; any int outside 1 to 8 falls back to
         * CREATE_TIME_DESC, so fromValue(5) gives FILE_SIZE_ASC while fromValue(0) or fromValue(9)
         * gives CREATE_TIME_DESC.
         */
        public static SortStyle fromValue(int value) {
            if (value == CREATE_TIME_ASC.value) {
                return CREATE_TIME_ASC;
            } else if (value == CREATE_TIME_DESC.value) {
                return CREATE_TIME_DESC;
            } else if (value == AUDIO_LENGTH_ASC.value) {
                return AUDIO_LENGTH_ASC;
            } else if (value == AUDIO_LENGTH_DESC.value) {
                return AUDIO_LENGTH_DESC;
            } else if (value == FILE_SIZE_ASC.value) {
                return FILE_SIZE_ASC;
            } else if (value == FILE_SIZE_DESC.value) {
                return FILE_SIZE_DESC;
            } else if (value == FILE_NAME_ASC.value) {
                return FILE_NAME_ASC;
            } else if (value == FILE_NAME_DESC.value) {
                return FILE_NAME_DESC;
            } else {
                return CREATE_TIME_DESC;
            }
        }
    }
}
