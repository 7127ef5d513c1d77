/*
 * Shows a full-width bottom dialog listing online background-music items, where the user can
 * preview, download or pick a track and the pick is handed to Callback. The adapter sends row
 * clicks back through OnOnlineMusicActionListener. Previews run on one HdExoPlayerWrapper whose
 * AudioPlaybackCallback events clear the playing flag. Downloads started with UrlDownloadRequest
 * report back through DownloadListener and are matched to rows by save path in mDownloadingList.
 * mOnlineMusicItem holds the last started preview so its flag can be reset when another starts,
 * when playback ends or fails, and in onStop.
 */
package com.solnero.androidrecorder.module.record.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.OnlineMusicItem;
import audioplayer.HdExoPlayerWrapper;
import download.DownloadArg;
import playback.AudioPlaybackCallback;
import urldownload.DownloadListener;
import urldownload.UrlDownloadRequest;
import com.welbevel.utilslib.utils.LogUtils;
import com.solnero.androidrecorder.module.base.dialog.BaseDialog;
import com.solnero.androidrecorder.module.record.adapter.SelectOnlineMusicAdapter;
import com.solnero.androidrecorder.view.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线选择配乐弹窗
 *
 */
public class SelectOnlineMusicDialog extends BaseDialog implements SelectOnlineMusicAdapter.OnOnlineMusicActionListener,AudioPlaybackCallback,DownloadListener{

    /**
     * UI参数
     */
    @BindView(R.id.rv_list_music)
    RecyclerView mRecyclerView;
    /**
     * Row adapter built in initData with this dialog as its action listener, so row clicks arrive
     * at onClickItemBtn, onClickItemDownloadBtn and onClickPlayerBtn.
     */
    private SelectOnlineMusicAdapter mSelectOnlineMusicAdapter;

    private Callback mCallback;
    /**
     * Single preview player shared by all rows; starting another preview gives a new URL to this
     * same player, and its events come back through this dialog's playback callback methods.
     */
    private HdExoPlayerWrapper mMediaPlayer;
    /**
     * Item whose preview was last started; used to clear its playing flag when a different item is
     * previewed, when playback completes or fails, and in onStop.
     */
    private OnlineMusicItem mOnlineMusicItem;
    /**
     * Items whose download was started here; every download callback searches this list by save
     * path to find which row to update.
     */
    private List<OnlineMusicItem> mDownloadingList;

    private String tag = "SelectOnlineMusicDialog";

    public SelectOnlineMusicDialog(Context context, Callback callback) {
        super(context, R.style.Dialog);
        mCallback = callback;
        // Adapter and player are built in the constructor, before onCreate, so they already exist
        // when the RecyclerView is attached.
        initData(context);
    }

    private void initData(Context context) {
        mDownloadingList = new ArrayList<>();
        // initRecyclerView uses mContext for the divider, so it must be set here before onCreate
        // runs.
        mContext = context;
        mSelectOnlineMusicAdapter = new SelectOnlineMusicAdapter(getContext(), this);
        mMediaPlayer = new HdExoPlayerWrapper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();
        setContentView(R.layout.dialog_select_online_music);
        setBottomDialog();
        // Binding must follow setContentView so the ids exist; it fills mRecyclerView, which
        // initRecyclerView needs on the next line.
        ButterKnife.bind(this);
        initRecyclerView(mRecyclerView);
    }

    private void initRecyclerView(RecyclerView rv) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.shape_divier);
        // The custom divider is applied only when the drawable resolves; otherwise the decoration
        // keeps its default divider.
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
        }
        rv.addItemDecoration(itemDecoration);
        rv.setAdapter(mSelectOnlineMusicAdapter);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        LogUtils.d(tag, "dismiss");
    }

    @OnClick(R.id.fl_out_side)
    void onClickOutSide(View v) {

        dismiss();
    }

    /**
     * Empty handler: a click listener makes this panel consume taps, so they are handled here
     * instead of by views behind it.
     */
    @OnClick(R.id.layout_music)
    void onClickInSize(View v) {
    }

    @OnClick(R.id.btn_cancel)
    void onClickCancelBtn(View v) {
        dismiss();
    }

    /**
     * Picks the item straight away, without checking its download state, and closes the dialog.
     */
    @Override
    public void onClickItemBtn(int position, OnlineMusicItem onlineMusicItem) {
        if (mCallback != null) {
            mCallback.onSelectOnlineMusicDialogSelect(onlineMusicItem);
        }
        dismiss();
    }

    /**
     * The download button has three outcomes: a toast while a download is running; for a
     * downloaded item, hand it to the callback, set its download id to -1 and dismiss; otherwise
     * record its row, track it and start the download. The list is refreshed in every case.
     */
    @Override
    public void onClickItemDownloadBtn(int position, OnlineMusicItem onlineMusicItem) {
        if (onlineMusicItem.isDownloading()) {
//            下载中
            ToastUtil.showToast(mContext, R.string.toast_music_downloading);
        } else {
            if (onlineMusicItem.isDownloaded()) {
//                已下载
                if (mCallback != null) {
                    mCallback.onSelectOnlineMusicDialogSelect(onlineMusicItem);
                }
                onlineMusicItem.setDownloadId(-1);
                dismiss();
            } else {
                // The position is stored so later download callbacks can redraw only this row
                // through notifyItemChanged.
                onlineMusicItem.setMposition(position);
                mDownloadingList.add(onlineMusicItem);
                startDownloadThread(onlineMusicItem);
            }
        }

        mSelectOnlineMusicAdapter.notifyDataSetChanged();

    }

    /**
     * 点击试听
     */
    @Override
    public void onClickPlayerBtn(int position, OnlineMusicItem onlineMusicItem) {

        // Items are compared by music name. Only the other item's flag is cleared here; the player
        // keeps running until the branch below stops it or gives it a new URL.
        if (mOnlineMusicItem != null && !mOnlineMusicItem.getMusicName().equals(onlineMusicItem.getMusicName())) {
            mOnlineMusicItem.setPlaying(false);
            notifyAdapterDataSetChanged();
        }

        // Toggles on the item's playing flag: a playing item is stopped, any other starts. A
        // downloaded item plays from its local save path, otherwise from a remote URL made of a
        // fixed base, extPath and the music name, e.g. extPath "/pop/" and name "a.mp3" give base
        // + "/pop/a.mp3".
        if(onlineMusicItem.isDownloaded()){
            if(onlineMusicItem.isPlaying()){
                onlineMusicItem.setPlaying(false);
                mMediaPlayer.stop2(true);
            }else{
                onlineMusicItem.setPlaying(true);
                // Remembered only when starting, so the next different item can reset this one's
                // flag.
                mOnlineMusicItem = onlineMusicItem;
                mMediaPlayer.setAudioUrl(mOnlineMusicItem.getSavePath());
                mMediaPlayer.start();
            }
            notifyAdapterDataSetChanged();
        }else{
            if (onlineMusicItem.isPlaying()) {
                onlineMusicItem.setPlaying(false);
                mMediaPlayer.stop2(true);
            } else {
                onlineMusicItem.setPlaying(true);
                mOnlineMusicItem = onlineMusicItem;
                String mUrl = "http://voice.example/public/voice/music" + onlineMusicItem.getExtPath() + onlineMusicItem.getMusicName();
                mMediaPlayer.setAudioUrl(mUrl);
                mMediaPlayer.start();
            }
            notifyAdapterDataSetChanged();
        }

    }



    private void startDownloadThread(OnlineMusicItem onlineMusicItem) {
        // Uses the same remote URL scheme as the preview. The file is written to the item's save
        // path, which the download callbacks later compare with DownloadArg.getFilePath().
        String mUrl = "http://voice.example/public/voice/music" + onlineMusicItem.getExtPath() + onlineMusicItem.getMusicName();
        new UrlDownloadRequest(mUrl, onlineMusicItem.getSavePath()).start(this);
    }

    @Override
    public void onPlaybackStart() {
    }


    @Override
    public void onPlaybackError(String errorMessage) {

        // Errors and completion both clear the flag of the last started item, so its row stops
        // showing as playing.
        if (mOnlineMusicItem != null) {
            mOnlineMusicItem.setPlaying(false);
        }

        notifyAdapterDataSetChanged();

    }

    @Override
    public void onPlaybackPaused() {
    }
    @Override
    public void onPlaybackCompleted() {
        if (mOnlineMusicItem != null) {
            mOnlineMusicItem.setPlaying(false);
        }
        notifyAdapterDataSetChanged();
    }

    @Override
    public void onPlaybackProgress(boolean finish) {

    }

    @Override
    public void onSuccess(DownloadArg downloadEvent) {
        // Only the first tracked item whose save path equals the finished file is set to status 4;
        // if two items share a save path, the earlier one is updated.
        for (OnlineMusicItem onlineMusicItem : mDownloadingList) {
            if (onlineMusicItem.getSavePath().equals(downloadEvent.getFilePath())) {
                onlineMusicItem.setDownloadStatus(4);
                notifyitemData(onlineMusicItem);
                break;
            }
        }
    }

    @Override
    public void onFailure(DownloadArg downloadEvent) {
        for (OnlineMusicItem onlineMusicItem : mDownloadingList) {
            if (onlineMusicItem.getSavePath().equals(downloadEvent.getFilePath())) {
                // On failure the matching item gets status -1 and its row is redrawn.
                onlineMusicItem.setDownloadStatus(-1);
                notifyitemData(onlineMusicItem);
                break;
            }
        }
    }

    @Override
    public void onProgress(DownloadArg downloadEvent, int percent) {
        for (OnlineMusicItem onlineMusicItem : mDownloadingList) {
            if (onlineMusicItem.getSavePath().equals(downloadEvent.getFilePath())) {
                // The percent is stored on the item, and only its row is redrawn, using the
                // position saved when the download was requested.
                onlineMusicItem.setProgress(percent);
                notifyitemData(onlineMusicItem);
                break;
            }
        }
    }

    @Override
    public void onStart2(DownloadArg downloadEvent) {
        for (OnlineMusicItem onlineMusicItem : mDownloadingList) {
            if (onlineMusicItem.getSavePath().equals(downloadEvent.getFilePath())) {
                // When the transfer starts, the matching item gets status 2.
                onlineMusicItem.setDownloadStatus(2);
                mSelectOnlineMusicAdapter.notifyItemChanged(onlineMusicItem.getMposition(), onlineMusicItem);
                notifyitemData(onlineMusicItem);
                break;
            }
        }
    }

    /**
     * Null-guarded full refresh, used by the playback and stop paths.
     */
    private void notifyAdapterDataSetChanged() {
        if (mSelectOnlineMusicAdapter != null) {
            mSelectOnlineMusicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws one row with the item as the change payload. It relies on getMposition() still
     * matching that item's row.
     */
    private void notifyitemData(OnlineMusicItem onlineMusicItem) {
        if (mSelectOnlineMusicAdapter != null) {
            mSelectOnlineMusicAdapter.notifyItemChanged(onlineMusicItem.getMposition(), onlineMusicItem);
        }
    }

    /**
     * Runs when the dialog stops: halts a running preview and clears the last item's playing flag,
     * so its row shows as stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop2(true);
            }
            if (mOnlineMusicItem != null) {
                mOnlineMusicItem.setPlaying(false);
            }
        }
        notifyAdapterDataSetChanged();
        LogUtils.d(tag, "onStop");
    }

    /**
     * Receives the chosen item, either from the item button or from the download button of an
     * already downloaded item.
     */
    public interface Callback {
        void onSelectOnlineMusicDialogSelect(OnlineMusicItem onlineMusicItem);
    }
}
