/*
 * Feeds a RecyclerView with a mixed list of recordings and folders, drawing each with its own row
 * type and passing taps to an ItemActionListener supplied by the host screen. Data enters through
 * setItems or setItemsWithFolders, which replace the shared items list and rebind everything.
 * getItemViewType picks the row type from isDbFolder, and onBindViewHolder routes to bindFileItem
 * or bindFolderItem. The selectMode flag, changed through setSelectMode, decides on every bind
 * whether taps toggle selection or open and act on an item. Items whose state or upload flag marks
 * them as blocked are greyed out and refuse most taps with a toast, and some binds write back to
 * the database, such as clearing an expired highlight.
 */
package com.solnero.androidrecorder.module.main.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.enums.EnPage;
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.utils.DbFileInfoBeanUtil;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.solnero.androidrecorder.function.statistics.shence.HdSensorsExtUtil;
import com.solnero.androidrecorder.feature.AppNavigator;
import com.solnero.androidrecorder.feature.common.utils.time.TimeFormatUtil;
import com.solnero.androidrecorder.service.audio.info.AudioDurationUtil;
import com.solnero.androidrecorder.service.analytics.EventTracker;
import com.solnero.androidrecorder.util.AppLogger;
import com.solnero.androidrecorder.util.collection.ListUtil;
import com.solnero.androidrecorder.util.file.FileSizeUtil;
import com.solnero.androidrecorder.util.file.FileTimeUtil;
import com.solnero.androidrecorder.view.TextHighlighter;
import com.solnero.androidrecorder.view.toast.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件适配器
 */
public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Backing list for all binds; it is cleared and refilled in place, never reassigned, so
     * callers holding getItems see later changes.
     */
    private ArrayList<FileExtItem> items;
    /**
     * When true, rows show checkboxes and taps toggle selection instead of opening; change it only
     * through setSelectMode, which rebinds every row.
     */
    private boolean selectMode = false;
    /**
     * Search text highlighted in names; null or empty shows names plain.
     */
    private String keyword;
    private String TAG = "FileAdapter";
    /**
     * Host callbacks. Selection toggles, highlight checks, play and share call it without a null
     * check, so it must be set before rows are bound or tapped.
     */
    private ItemActionListener listener;

    /**
     * Callbacks from rows to the host; each position passed is the adapter position captured when
     * the row was last bound.
     */
    public interface ItemActionListener {
        boolean isActivityResumed();

        void onPlay(FileExtItem item, int position);

        void onItemChanged(FileExtItem item);

        void onShare(FileExtItem item, int position);

        void onSetClick(FileExtItem item, int position);

        void onFolderClick(FileExtItem item, int position);

        void onFolderSetClick(FileExtItem item, int position);

        void onSelectionChanged(boolean isAllSelected);
    }

    public FileAdapter(Activity activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
    }

    /**
     * 处理目录选择切换
     */
    private void toggleFolderSelection(FolderVH folderVH, FileExtItem item) {
        // Flips the flag and swaps the checkbox image to match; the isAllSelected result lets the
        // host update a select-all control, e.g. selecting the last unselected of three items
        // reports true.
        item.setSelected(!item.isSelected());
        if (item.isSelected()) {
            folderVH.ivSelect.setImageResource(2131231174);
        } else {
            folderVH.ivSelect.setImageResource(2131231175);
        }
        boolean isAllSelected = isAllSelected();
        listener.onSelectionChanged(isAllSelected);
    }

    /**
     * 翻译录音数据库状态，解析失败返回-1
     */
    private int parseRecordState(String state) {
        // Example: "12" gives 12, while "abc", an empty string or null make parseInt throw, which
        // is logged and gives -1; -1 has its own case in bindFileState and is never blocked by
        // state alone in checkBlocked.
        try {
            return Integer.parseInt(state);
        } catch (Exception e) {
            AppLogger.error(TAG, "translateRecordStatusString " + state);
        }
        return -1;
    }

    /**
     * 绑定文件状态
     */
    private void bindFileState(FileVH fileItemVH, FileExtItem fileItem) {
        // Each case decides whether the state label or the bottom detail row shows; states 2, 12,
        // 20 and 101 show only details, and states with no case leave both as the recycled view
        // had them unless the override below applies.
        int recordState = parseRecordState(fileItem.getState());
        switch (recordState) {
            case -1:
                fileItemVH.buttomLayout.setVisibility(View.GONE);
                fileItemVH.tvFileState.setVisibility(View.VISIBLE);
                fileItemVH.tvFileState.setText(2131755743);
                fileItemVH.tvFileState.setTextColor(ContextCompat.getColor(activity, 2131099703));
                break;

            case 0:
                fileItemVH.buttomLayout.setVisibility(View.GONE);
                fileItemVH.tvFileState.setVisibility(View.VISIBLE);
                fileItemVH.tvFileState.setText(2131755744);
                fileItemVH.tvFileState.setTextColor(ContextCompat.getColor(activity, 2131099706));
                break;

            case 1:
                fileItemVH.buttomLayout.setVisibility(View.GONE);
                fileItemVH.tvFileState.setVisibility(View.VISIBLE);
                fileItemVH.tvFileState.setText(2131755742);
                fileItemVH.tvFileState.setTextColor(ContextCompat.getColor(activity, 2131099706));
                break;

            case 2:
            case 20:
            case 12:
            case 101:
                fileItemVH.tvFileState.setVisibility(View.GONE);
                fileItemVH.buttomLayout.setVisibility(View.VISIBLE);
                break;

            case 33:
                fileItemVH.buttomLayout.setVisibility(View.GONE);
                fileItemVH.tvFileState.setVisibility(View.VISIBLE);
                fileItemVH.tvFileState.setText(2131755741);
                fileItemVH.tvFileState.setTextColor(ContextCompat.getColor(activity, 2131099706));
                break;

            // States 9, 10 and 11 set label text and colour but keep the label hidden, so only the
            // details show unless the database override below reveals the label.
            case 9:
                fileItemVH.buttomLayout.setVisibility(View.VISIBLE);
                fileItemVH.tvFileState.setVisibility(View.GONE);
                fileItemVH.tvFileState.setText(2131755747);
                fileItemVH.tvFileState.setTextColor(ContextCompat.getColor(activity, 2131099703));
                break;

            case 10:
                fileItemVH.buttomLayout.setVisibility(View.VISIBLE);
                fileItemVH.tvFileState.setVisibility(View.GONE);
                fileItemVH.tvFileState.setText(2131755748);
                fileItemVH.tvFileState.setTextColor(ContextCompat.getColor(activity, 2131099706));
                break;

            case 11:
                fileItemVH.buttomLayout.setVisibility(View.VISIBLE);
                fileItemVH.tvFileState.setVisibility(View.GONE);
                fileItemVH.tvFileState.setText(2131755746);
                fileItemVH.tvFileState.setTextColor(ContextCompat.getColor(activity, 2131099706));
                break;

            case 100:
                fileItemVH.buttomLayout.setVisibility(View.GONE);
                fileItemVH.tvFileState.setVisibility(View.VISIBLE);
                fileItemVH.tvFileState.setText(2131755845);
                fileItemVH.tvFileState.setTextColor(ContextCompat.getColor(activity, 2131099706));
                break;

            case 102:
                fileItemVH.buttomLayout.setVisibility(View.GONE);
                fileItemVH.tvFileState.setVisibility(View.VISIBLE);
                fileItemVH.tvFileState.setText(2131755749);
                fileItemVH.tvFileState.setTextColor(ContextCompat.getColor(activity, 2131099703));
                break;
        }

        // When the item has database info, its isShow flag overrides the visibility the switch
        // chose, while the text and colour set there remain.
        if (fileItem.getDbFileInfoBean() != null) {
            if (fileItem.getDbFileInfoBean().isShow()) {
                fileItemVH.tvFileState.setVisibility(View.VISIBLE);
                fileItemVH.buttomLayout.setVisibility(View.GONE);
            } else {
                fileItemVH.tvFileState.setVisibility(View.GONE);
                fileItemVH.buttomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 判断目录下是否有被阻止操作的文件
     */
    private boolean hasBlockingChildFile(FileExtItem fileExtItem) {
        // Children are looked up by the folder's last path segment only, e.g. "/a/b/Meeting"
        // queries with "Meeting".
        File file = new File(fileExtItem.getFilePath());
        String name = file.getName();
        List<FileExtItem> childFile = FileExtItemDbUtil.listFiles(name, null);
        if (!ListUtil.isEmpty(childFile)) {
            // Stops at the first blocked child, so at most one toast appears: a fixed string
            // resource followed by that child's reason.
            for (FileExtItem fileItem : childFile) {
                if (isBlockedWithToast(fileItem, activity.getString(2131755751))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 显示文件提示状态
     */
    private boolean isBlockedWithToast(FileExtItem fileItem, String prefixMessage) {
        // Wrapper that always shows the toast; rendering code calls checkBlocked directly with
        // showToast false.
        return checkBlocked(fileItem, prefixMessage, true);
    }

    /**
     * 是否被阻止
     */
    private boolean checkBlocked(FileExtItem fileItem, String prefixMessage, boolean showToast) {
        // Checks run in order: state 0, state 10, then uploading, so an uploading item with state
        // 10 gets the state-10 message; any other state that is not uploading is allowed.
        int recordState = parseRecordState(fileItem.getState());

        if (recordState == 0) {
            if (showToast) {
                ToastUtil.showMessage(activity, prefixMessage + activity.getString(2131755549));
            }
            return true;
        }

        if (recordState == 10) {
            if (showToast) {
                ToastUtil.showMessage(activity, prefixMessage + activity.getString(2131755834));
            }
            return true;
        }

        if (fileItem.isUploading()) {
            if (showToast) {
                ToastUtil.showMessage(activity, prefixMessage + activity.getString(2131755846));
            }
            return true;
        }

        return false;
    }


    /**
     * 绑定文件Item界面
     */
    private void bindFileItem(FileVH fileItemVH, int position) {
        // Expects a file row at position; with an empty path, name, time, size and duration keep
        // whatever the recycled view showed.
        FileExtItem fileItem = items.get(position);
        File file = new File(fileItem.getFilePath());
        String filePath = fileItem.getFilePath();
        // Duration stays hidden unless a cached length is available below.
        fileItemVH.tvDuringTime.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(filePath)) {
            String fileName = file.getName();
            if (!TextUtils.isEmpty(keyword)) {
                fileItemVH.tvFileName.setText(TextHighlighter.highlight(Color.parseColor("#72AEFF"),
                        fileName, keyword));
            } else {
                fileItemVH.tvFileName.setText(fileName);
            }

            String createTime = TimeFormatUtil.formatDate(file.lastModified());
            fileItemVH.tvCreateTime.setText(createTime);
            if (file.exists()) {
                // The first time an existing file is bound its duration is measured and cached on
                // the item but not shown; it appears on a later bind once audioLength is non-zero.
                // A missing file resets the cache to 0, which also makes the play button refuse.
                if (fileItem.audioLength == 0) {
                    fileItem.audioLength = AudioDurationUtil.getDuration(file);
                } else {
                    fileItemVH.tvDuringTime.setText(TimeFormatUtil.formatDuration(fileItem.audioLength));
                    fileItemVH.tvDuringTime.setVisibility(View.VISIBLE);
                }
            } else {
                fileItem.audioLength = 0;
            }
            fileItemVH.tvFileSize.setText(FileSizeUtil.formatSize(file));
        }

        // The checkbox image follows the flag even while hidden, so turning select mode on shows
        // the right state at once.
        if (fileItem.isSelected()) {
            fileItemVH.ivSelect.setImageResource(2131231174);
        } else {
            fileItemVH.ivSelect.setImageResource(2131231175);
        }

        bindFileState(fileItemVH, fileItem);

        // Playing rows swap the player icon and tint all four texts with one colour; idle rows use
        // another icon and separate colours for the name and the details.
        if (fileItem.isPlaying()) {
            fileItemVH.btnPlayer.setImageResource(2131231108);
            fileItemVH.tvFileName.setTextColor(ContextCompat.getColor(activity, 2131099691));
            fileItemVH.tvCreateTime.setTextColor(ContextCompat.getColor(activity, 2131099691));
            fileItemVH.tvFileSize.setTextColor(ContextCompat.getColor(activity, 2131099691));
            fileItemVH.tvDuringTime.setTextColor(ContextCompat.getColor(activity, 2131099691));
        } else {
            fileItemVH.btnPlayer.setImageResource(2131231107);
            fileItemVH.tvFileName.setTextColor(ContextCompat.getColor(activity, 2131099904));
            fileItemVH.tvCreateTime.setTextColor(ContextCompat.getColor(activity, 2131099913));
            fileItemVH.tvFileSize.setTextColor(ContextCompat.getColor(activity, 2131099913));
            fileItemVH.tvDuringTime.setTextColor(ContextCompat.getColor(activity, 2131099913));
        }

        // Listeners are reassigned on every bind because holders are recycled; each lambda
        // captures this bind's fileItem and position.
        if (selectMode) {
            fileItemVH.ivSelect.setVisibility(View.VISIBLE);
            // In select mode both the checkbox and the whole row toggle selection, but a blocked
            // file only shows its toast and keeps its selection unchanged.
            fileItemVH.ivSelect.setOnClickListener(v -> {
                // 被阻止的文件不可操作
                if (isBlockedWithToast(fileItem, "")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                toggleFileSelection(fileItemVH, fileItem);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            fileItemVH.itemView.setOnClickListener(v -> {
                // 被阻止的文件不可操作
                if (isBlockedWithToast(fileItem, "")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                toggleFileSelection(fileItemVH, fileItem);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            fileItemVH.ivSelect.setVisibility(View.GONE);
            // Outside select mode a row tap opens the file unless it is blocked.
            fileItemVH.itemView.setOnClickListener(v -> {

                // 被阻止的文件不可操作
                if (isBlockedWithToast(fileItem, "")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                openFile(fileItem);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        fileItemVH.btnPlayer.setOnClickListener(view -> {
            // A length of 0 or less (file missing, or measurement gave no length) refuses playback
            // with a toast.
            if (fileItem.audioLength <= 0) {
                ToastUtil.showMessageRes(activity, 2131755195);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // Before the host is told to play, the item's deal state is set to false and saved,
            // and the play is counted by both analytics trackers.
            DbFileInfoBeanUtil.setFileDealState(fileItem, false);
            FileExtItemDbUtil.update(fileItem);

            HdSensorsExtUtil.trackTask("文件库_播放");

            // 统计播放事件
            EventTracker.trackEvent("FILES_PLAY");

            listener.onPlay(fileItem, position);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Share and set are hidden in select mode; their listeners are reassigned only outside it.
        if (isSelectMode()) {
            fileItemVH.btnShare.setVisibility(View.GONE);
            fileItemVH.btnSet.setVisibility(View.GONE);
        } else {
            fileItemVH.btnShare.setVisibility(View.VISIBLE);
            fileItemVH.btnShare.setOnClickListener(view -> {
                listener.onShare(fileItem, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            fileItemVH.btnSet.setVisibility(View.VISIBLE);
            fileItemVH.btnSet.setOnClickListener(view -> {

                // 被阻止的文件不可操作
                if (isBlockedWithToast(fileItem, "")) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                if (null != listener) {
                    listener.onSetClick(fileItem, position);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        // 被阻止的文件显示灰色背景
        if (checkBlocked(fileItem, "", false)) {
            fileItemVH.itemView.setBackgroundColor(Color.parseColor("#66666666"));
        } else {
            fileItemVH.itemView.setBackgroundColor(
                    ContextCompat.getColor(activity, 2131099707)
            );
        }


        // The red point needs database info flagged for highlight. With the activity in front, a
        // file found expired by its last-modified time has the flag cleared and saved so the point
        // stays off; in the background the point's visibility is left as the recycled view had it.
        if (fileItem.getDbFileInfoBean() == null || !fileItem.getDbFileInfoBean().isNeedHighLight()) {
            fileItemVH.ivRedPoint.setVisibility(View.GONE);
        } else {
            if (listener.isActivityResumed()) {

                if (FileTimeUtil.isExpired(file.lastModified())) {
                    DbFileInfoBeanUtil.setFileHighLightState(fileItem, false);
                    FileExtItemDbUtil.update(fileItem);
                    fileItemVH.ivRedPoint.setVisibility(View.GONE);
                } else {
                    fileItemVH.ivRedPoint.setVisibility(View.VISIBLE);
                    AppLogger.debug(TAG, "高亮 " + filePath);
                }

            } else {
                AppLogger.debug(TAG, "高亮，但Activity不在前台 " + filePath);
            }

        }
    }

    /**
     * 绑定文件夹Item界面
     */
    private void bindFolderItem(FolderVH folderVH, int position) {
        // Folder rows repeat the file logic for name, time, checkbox and red point; an empty path
        // leaves the whole row, listeners included, as recycled.
        FileExtItem fileItem = items.get(position);
        String filePath = fileItem.getFilePath();

        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);

            String createTime = TimeFormatUtil.formatDate(file.lastModified());
            folderVH.tvCreateTime.setText(createTime);

            if (!TextUtils.isEmpty(keyword)) {
                folderVH.tvFileName.setText(TextHighlighter.highlight(Color.parseColor("#72AEFF"),
                        file.getName(), keyword));
            } else {
                folderVH.tvFileName.setText(file.getName());
            }

            folderVH.btnSet.setOnClickListener(view -> {
                // The folder's set button is refused when any child file in the database is
                // blocked, showing that child's toast.
                if (hasBlockingChildFile(fileItem)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                if (null != listener) {
                    listener.onFolderSetClick(fileItem, position);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            if (fileItem.isSelected()) {
                folderVH.ivSelect.setImageResource(2131231174);
            } else {
                folderVH.ivSelect.setImageResource(2131231175);
            }

            if (selectMode) {
                folderVH.ivSelect.setVisibility(View.VISIBLE);
                folderVH.ivSelect.setOnClickListener(v -> {
                    // 被阻止的文件不可操作
                    if (isBlockedWithToast(fileItem, "")) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    toggleFolderSelection(folderVH, fileItem);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // Select-mode taps check the folder item itself for being blocked, not its
                // children.
                folderVH.itemView.setOnClickListener(v -> {
                    // 被阻止的文件不可操作
                    if (isBlockedWithToast(fileItem, "")) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    toggleFolderSelection(folderVH, fileItem);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                folderVH.ivSelect.setVisibility(View.GONE);

                // The inner selectMode check reads the field at tap time; a tap clears the
                // folder's highlight flag and saves it before the host is told.
                folderVH.itemView.setOnClickListener(v -> {
                    if (null != listener) {
                        if (!selectMode) {

                            DbFileInfoBeanUtil.setFileHighLightState(fileItem, false);
                            FileExtItemDbUtil.update(fileItem);

                            listener.onFolderClick(fileItem, position);
                        }
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

            if (isSelectMode()) {
                folderVH.btnSet.setVisibility(View.GONE);
            } else {
                folderVH.btnSet.setVisibility(View.VISIBLE);
            }

            if (fileItem.getDbFileInfoBean() == null || !fileItem.getDbFileInfoBean().isNeedHighLight()) {
                folderVH.ivRedPoint.setVisibility(View.GONE);
            } else {
                if (listener.isActivityResumed()) {
                    if (FileTimeUtil.isExpired(file.lastModified())) {
                        DbFileInfoBeanUtil.setFileHighLightState(fileItem, false);
                        FileExtItemDbUtil.update(fileItem);

                        folderVH.ivRedPoint.setVisibility(View.GONE);
                    } else {
                        folderVH.ivRedPoint.setVisibility(View.VISIBLE);
                        AppLogger.debug(TAG, "高亮 " + filePath);
                    }

                } else {
                    AppLogger.debug(TAG, "高亮，但Activity不在前台 " + filePath);
                }

            }
        }
    }

    /**
     * 处理文件选择切换
     */
    private void toggleFileSelection(FileVH fileItemVH, FileExtItem fileItem) {
        // Mirrors the folder toggle: flip, redraw the checkbox, then report whether every item is
        // now selected.
        fileItem.setSelected(!fileItem.isSelected());
        if (fileItem.isSelected()) {
            fileItemVH.ivSelect.setImageResource(2131231174);
        } else {
            fileItemVH.ivSelect.setImageResource(2131231175);
        }
        boolean isAllSelected = isAllSelected();
        listener.onSelectionChanged(isAllSelected);
    }

    /**
     * 设置选择模式
     */
    public void setSelectMode(boolean selectMode) {
        // A full rebind is needed because every row's listeners and button visibility depend on
        // this flag.
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * 打开文件
     */
    public void openFile(FileExtItem fileItem) {
        // Opening is ignored in select mode. Checks then run in order: the file exists, is
        // non-empty and has audioLength above 0; each failure shows its own toast and returns.
        if (selectMode) {
            return;
        }

        if (fileItem != null) {
            String filePath = fileItem.getFilePath();
            File file = new File(filePath);
            if (!file.exists()) {
                ToastUtil.showMessageRes(activity, 2131755080);
                return;
            }

            if (file.length() == 0) {
                ToastUtil.showMessageRes(activity, 2131755080);
                return;
            }

            if (fileItem.audioLength <= 0) {
                ToastUtil.showMessageRes(activity, 2131755194);
                return;
            }

            int recordState = parseRecordState(fileItem.getState());
            // State changes before opening: 11 becomes "12" with addSegment false; 1 and 33 become
            // "2" with addSegment true, each saved. Any other state is left as is with addSegment
            // false and nothing saved.
            if (recordState == 11) {
                fileItem.setState("12");
                fileItem.setAddSegment(false);
                FileExtItemDbUtil.update(fileItem);
            } else if (recordState == 1) {
                fileItem.setState("2");
                fileItem.setAddSegment(true);
                FileExtItemDbUtil.update(fileItem);
            } else if (recordState == 33) {
                fileItem.setState("2");
                fileItem.setAddSegment(true);
                FileExtItemDbUtil.update(fileItem);

            } else {
                fileItem.setAddSegment(false);
            }

            if (null != listener) {
                listener.onItemChanged(fileItem);
            }

            // The playing flag is cleared and the whole list rebound before navigating, with the
            // language read from the item's database info.
            fileItem.setPlaying(false);
            notifyDataSetChanged();

            EnRecognizeLanguage lan = DbFileInfoBeanUtil.getRecognizeLanguage(fileItem);
            AppNavigator.openFile(activity, filePath, fileItem, false, lan, EnPage.FileFragmentPage);
        }
    }

    public void selectAll() {
        // Selects every item, folders included, without checking blocked state and without calling
        // onSelectionChanged.
        for (FileExtItem fileItem : items) {
            fileItem.setSelected(true);
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        for (FileExtItem fileItem : items) {
            fileItem.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * 刷新缓存Items
     */
    public void refreshItem(FileExtItem item) {
        // indexOf matches by equals, so an equal but different instance replaces the stored one;
        // the list is rebound even when nothing matches.
        int index = items.indexOf(item);
        if (index >= 0) {
            items.set(index, item);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置列表数据
     */
    public void setItems(List<FileExtItem> items, String keyword) {
        this.keyword = keyword;
        // Cleared in place; a null or empty list leaves the adapter empty.
        this.items.clear();
        if (!ListUtil.isEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置文件与文件夹列表数据
     */
    public void setItemsWithFolders(List<FileExtItem> items, List<FileExtItem> folderItems, String keyword) {
        // Files come first and folders after them; items must not be null here because it is added
        // directly, while folderItems may be null.
        this.keyword = keyword;
        this.items.clear();
        this.items.addAll(items);
        if (folderItems != null) {
            this.items.addAll(folderItems);
        }
        notifyDataSetChanged();
    }

    /**
     * 移除文件item
     */
    public void removeItem(FileExtItem item) {
        // Removes the first equal item; later rows shift up and all rows are rebound.
        items.remove(item);
        notifyDataSetChanged();
    }

    /**
     * 获取文件Item显示类型,文件或者文件夹
     */
    @Override
    public int getItemViewType(int position) {
        // Positions past the end give -1, which onCreateViewHolder treats as a folder row and
        // onBindViewHolder skips.
        if (position >= items.size()) {
            return -1;
        }
        return items.get(position).isDbFolder() ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 0 inflates a folder row.
        return viewType == 0 ? new FileVH(LayoutInflater.from(activity).inflate(2131493007, parent, false))
                : new FolderVH(LayoutInflater.from(activity).inflate(2131493011, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Guards against binding a position past the end of the list.
        if (position >= items.size()) {
            return;
        }
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                bindFileItem(((FileVH) holder), position);
                break;

            case 1:
                bindFolderItem(((FolderVH) holder), position);
                break;
        }
    }

    /**
     * 获取指定位置的条目
     */
    public FileExtItem getItem(int position) {
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Returns the internal list itself; changes made through it are not announced to the
     * RecyclerView.
     */
    public List<FileExtItem> getItems() {
        return items;
    }

    /**
     * 获取条目数量
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 获取选择条目列表
     */
    public List<FileExtItem> getSelectedItems() {
        // Builds a new list in display order; an adapter with no selection gives an empty list.
        List<FileExtItem> selectedItems = new ArrayList<>();
        for (FileExtItem fileItem : items) {
            if (fileItem.isSelected()) {
                selectedItems.add(fileItem);
            }
        }
        return selectedItems;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * 判断是否全部选择
     */
    public boolean isAllSelected() {
        // An empty list gives false even though the loop leaves true; three items with two
        // selected give false at the first unselected one.
        boolean isAllSelected = true;
        for (FileExtItem item : items) {
            if (!item.isSelected()) {
                isAllSelected = false;
                break;
            }
        }

        return isAllSelected && !ListUtil.isEmpty(items);
    }

    /**
     * FileVh
     */
    static class FileVH extends RecyclerView.ViewHolder {
        /**
         * Filled by the generated binding when the constructor calls ButterKnife.bind, which is
         * why these fields are not private.
         */
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.btn_player)
        ImageView btnPlayer;
        @BindView(R.id.tv_file_name)
        TextView tvFileName;
        @BindView(R.id.iv_red_point)
        ImageView ivRedPoint;
        @BindView(R.id.bottom_layout)
        LinearLayout buttomLayout;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.tv_file_size)
        TextView tvFileSize;
        @BindView(R.id.tv_during_time)
        TextView tvDuringTime;
        @BindView(R.id.tv_file_state)
        TextView tvFileState;
        @BindView(R.id.btn_set)
        View btnSet;
        @BindView(R.id.btn_share)
        View btnShare;

        FileVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 文件夹Vh
     */
    static class FolderVH extends RecyclerView.ViewHolder {
        /**
         * Folder rows have no player, size, duration, share or state views, so only these five are
         * bound.
         */
        @BindView(R.id.tv_file_name)
        TextView tvFileName;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.btn_set)
        View btnSet;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.iv_red_point)
        ImageView ivRedPoint;

        FolderVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
