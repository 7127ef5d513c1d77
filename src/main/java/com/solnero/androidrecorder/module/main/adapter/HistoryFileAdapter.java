/*
 * Lists recorded audio files, reading each row's name, modification time and size from the file on
 * disk and filling in a missing duration when the row is bound. A numeric state string on each
 * FileExtItem, together with its DbFileInfoBean, decides whether a row shows a status text or its
 * bottom layout, while playing and highlight flags add colors and a red dot. A row tap tells the
 * listener and then runs openFile, which checks the file and its state, advances some states and
 * saves them through FileExtItemDbUtil before opening the detail page. The play button saves a
 * cleared deal state and tells the listener.
 */
package com.solnero.androidrecorder.module.main.adapter;

import android.app.Activity;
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
import com.solnero.androidrecorder.page.AppNavigator;
import com.solnero.androidrecorder.page.detail.common.format.TimeFormatUtil;
import com.solnero.androidrecorder.service.audio.info.AudioDurationUtil;
import com.solnero.androidrecorder.service.event.EventTracker;
import com.solnero.androidrecorder.util.AppLogger;
import com.solnero.androidrecorder.util.file.FileSizeUtil;
import com.solnero.androidrecorder.util.file.FileTimeUtil;
import com.solnero.androidrecorder.util.list.ListUtil;
import com.solnero.androidrecorder.view.toast.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryFileAdapter extends RecyclerView.Adapter<HistoryFileAdapter.ViewHolder> {

    /**
     * Log tag for the highlight message written in onBindViewHolder.
     */
    private String TAG = "HistoryFileAdapter";

    private Activity activity;
    /**
     * Adapter-owned copy of the rows, replaced as a whole by setItems.
     */
    private ArrayList<FileExtItem> items;
    /**
     * Row and play-button clicks call this without a null check, so setListener must run before
     * any row can be tapped.
     */
    private HistoryFileActionListener listener;

    public HistoryFileAdapter(Activity context) {
        this.activity = context;
        this.items = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(2131493013, parent, false);
        return new HistoryFileAdapter.ViewHolder(view);
    }


    /**
     * Checks run in order, and the first failure shows a toast and stops: a missing file and a
     * zero-length file share one message, then a non-positive audioLength gets another. For
     * example, a 0-byte file never reaches the state handling, so its state is not changed.
     */
    private void openFile(FileExtItem fileExtItem) {
        if (fileExtItem == null) {
            return;
        }
        String path = fileExtItem.getFilePath();
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil.show(activity, 2131755080);
            return;
        }
        if (file.length() == 0) {
            ToastUtil.show(activity, 2131755080);
            return;
        }
        if (fileExtItem.audioLength <= 0) {
            ToastUtil.show(activity, 2131755194);
            return;
        }

        // State 11 becomes 12 and state 1 becomes 2, each saved to the database; only the 1-to-2
        // path turns addSegment on, and it does so before the save. States 0 and 10 are refused
        // with their own messages, and any other value, unparseable included, just clears
        // addSegment.
        int state = parseState(fileExtItem.getState());
        if (state == 11) {
            fileExtItem.setState("12");
            FileExtItemDbUtil.update(fileExtItem);
            fileExtItem.setAddSegment(false);
        } else if (state == 1) {
            fileExtItem.setState("2");
            fileExtItem.setAddSegment(true);
            FileExtItemDbUtil.update(fileExtItem);
        } else if (state == 0) {
            ToastUtil.show(activity, 2131755549);
            return;
        } else if (state == 10) {
            ToastUtil.show(activity, 2131755834);
            return;
        } else {
            fileExtItem.setAddSegment(false);
        }

        // Because this runs after the state change above, a file in state 11 or 1 is already
        // advanced and saved even when the upload check stops it from opening.
        if (fileExtItem.isUploading()) {
            ToastUtil.show(activity, 2131755846);
            return;
        }

        // The recognition language stored for the file is handed to the detail page along with its
        // path and item.
        EnRecognizeLanguage enRecognizeLanguage = DbFileInfoBeanUtil.getRecognizeLanguage(fileExtItem);

        AppNavigator.openFileDetail(activity, path, fileExtItem, false, enRecognizeLanguage, EnPage.MainFragmentPage);

    }

    //状态无法解析时返回-1
    private int parseState(String stateStr) {
        // "12" gives 12, while " 12", "1.0" or null give -1, because parseInt neither trims spaces
        // nor accepts null.
        int state = -1;
        try {
            state = Integer.parseInt(stateStr);
        } catch (Exception e) {
        }
        return state;
    }

    /**
     * States -1, 0, 33, 100 and 102 show the status text with its own message and color and hide
     * the bottom layout, while 1, 2, 9, 10, 11, 12, 20 and 101 hide the text and show the layout.
     * Any other state changes nothing here, so a recycled holder keeps the previous row's
     * visibility.
     */
    private void updateFileState(ViewHolder holder, FileExtItem fileExtItem) {
        switch (parseState(fileExtItem.getState())) {
            case -1:
                holder.tvFileState.setVisibility(View.VISIBLE);
                holder.buttomLayout.setVisibility(View.GONE);
                holder.tvFileState.setText(2131755743);
                holder.tvFileState.setTextColor(ContextCompat.getColor(activity, 2131099703));
                break;

            case 0:
                holder.buttomLayout.setVisibility(View.GONE);
                holder.tvFileState.setVisibility(View.VISIBLE);
                holder.tvFileState.setText(2131755744);
                holder.tvFileState.setTextColor(ContextCompat.getColor(activity, 2131099706));
                break;

            // Text and color are set even though the text is hidden, so it has content if the
            // DbFileInfoBean check below makes it visible.
            case 1:
                holder.tvFileState.setVisibility(View.GONE);
                holder.buttomLayout.setVisibility(View.VISIBLE);
                holder.tvFileState.setText(2131755742);
                holder.tvFileState.setTextColor(ContextCompat.getColor(activity, 2131099706));
                break;

            case 2:
                holder.tvFileState.setVisibility(View.GONE);
                holder.buttomLayout.setVisibility(View.VISIBLE);
                break;

            case 20:
                holder.tvFileState.setVisibility(View.GONE);
                holder.buttomLayout.setVisibility(View.VISIBLE);
                break;

            case 33:
                holder.tvFileState.setVisibility(View.VISIBLE);
                holder.buttomLayout.setVisibility(View.GONE);
                holder.tvFileState.setText(2131755741);
                holder.tvFileState.setTextColor(ContextCompat.getColor(activity, 2131099706));
                break;

            case 9:
                holder.tvFileState.setVisibility(View.GONE);
                holder.buttomLayout.setVisibility(View.VISIBLE);
                holder.tvFileState.setText(2131755747);
                holder.tvFileState.setTextColor(ContextCompat.getColor(activity, 2131099703));
                break;

            case 10:
                holder.tvFileState.setVisibility(View.GONE);
                holder.buttomLayout.setVisibility(View.VISIBLE);
                holder.tvFileState.setText(2131755748);
                holder.tvFileState.setTextColor(ContextCompat.getColor(activity, 2131099706));
                break;

            case 11:
                holder.tvFileState.setVisibility(View.GONE);
                holder.buttomLayout.setVisibility(View.VISIBLE);
                break;

            case 12:
                holder.tvFileState.setVisibility(View.GONE);
                holder.buttomLayout.setVisibility(View.VISIBLE);
                break;

            case 100:
                holder.tvFileState.setVisibility(View.VISIBLE);
                holder.buttomLayout.setVisibility(View.GONE);
                holder.tvFileState.setText(2131755845);
                holder.tvFileState.setTextColor(ContextCompat.getColor(activity, 2131099706));
                break;

            case 101:
                holder.tvFileState.setVisibility(View.GONE);
                holder.buttomLayout.setVisibility(View.VISIBLE);
                break;

            case 102:
                holder.tvFileState.setVisibility(View.VISIBLE);
                holder.buttomLayout.setVisibility(View.GONE);
                holder.tvFileState.setText(2131755841);
                holder.tvFileState.setTextColor(ContextCompat.getColor(activity, 2131099703));
                break;
            default:
                break;
        }

        // When a DbFileInfoBean is attached, its isShow flag overrides the switch above whatever
        // the state: true shows the status text, false shows the bottom layout.
        if (fileExtItem.getDbFileInfoBean() != null) {
            if (fileExtItem.getDbFileInfoBean().isShow()) {
                holder.tvFileState.setVisibility(View.VISIBLE);
                holder.buttomLayout.setVisibility(View.GONE);
            } else {
                holder.tvFileState.setVisibility(View.GONE);
                holder.buttomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Out-of-range positions are ignored, leaving the holder unchanged.
        if (i >= items.size()) {
            return;
        }

        FileExtItem item = items.get(i);
        File file = new File(item.getFilePath());
        String path = item.getFilePath();
        // The duration is stored back on the item, so it is measured once; if the measurement
        // returns 0 or less, it is tried again on each bind.
        if (item.audioLength <= 0) {
            item.audioLength = AudioDurationUtil.getDuration(file);
        }
        holder.tvFileName.setText(file.getName());
        // Time and size come from the file on disk, not from the item.
        String time = TimeFormatUtil.format(file.lastModified());
        holder.tvCreateTime.setText(time);
        holder.tvFileSize.setText(FileSizeUtil.getFileSize(file));

        // Runs before the playing check so that a playing row can override the visibility chosen
        // here.
        updateFileState(holder, item);

        // A playing row always shows its bottom layout with a different icon and colors; the else
        // branch restores the normal icon and colors, which recycled holders need, but leaves
        // visibility to updateFileState.
        if (item.isPlaying()) {
            holder.btnPlayer.setImageResource(2131231108);
            holder.buttomLayout.setVisibility(View.VISIBLE);
            holder.tvFileState.setVisibility(View.GONE);
            holder.tvFileName.setTextColor(ContextCompat.getColor(activity, 2131099691));
            holder.tvCreateTime.setTextColor(ContextCompat.getColor(activity, 2131099691));
            holder.tvFileSize.setTextColor(ContextCompat.getColor(activity, 2131099691));
        } else {
            holder.btnPlayer.setImageResource(2131231107);
            holder.tvFileName.setTextColor(ContextCompat.getColor(activity, 2131099904));
            holder.tvCreateTime.setTextColor(ContextCompat.getColor(activity, 2131099913));
            holder.tvFileSize.setTextColor(ContextCompat.getColor(activity, 2131099913));
        }


        // onSelect is called before openFile, so the listener hears of every tap, including taps
        // that openFile then rejects with a toast.
        holder.itemView.setOnClickListener(v -> {
            listener.onSelect(item, i);
            openFile(item);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.btnPlayer.setVisibility(View.VISIBLE);
        holder.btnPlayer.setOnClickListener(v -> {
            // A file with no known duration only shows a message, and the listener is not told.
            if (item.audioLength <= 0) {
                ToastUtil.show(activity, 2131755195);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The cleared deal state is saved to the database before onPlay runs.
            DbFileInfoBeanUtil.setFileDealState(item, false);
            FileExtItemDbUtil.update(item);
            HdSensorsExtUtil.trackTask("文件库_播放");
            EventTracker.track("FILES_PLAY");
            listener.onPlay(item, i);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        // The red dot shows while FileTimeUtil does not judge the file's modification time
        // expired; once it is expired, the highlight flag is cleared and saved from within this
        // bind, and the dot is hidden.
        if (item.getDbFileInfoBean() != null && item.getDbFileInfoBean().isNeedHighLight()) {
            if (!FileTimeUtil.isExpired(file.lastModified())) {
                holder.redPoint.setVisibility(View.VISIBLE);
                AppLogger.d(TAG, "高亮 " + path);
            } else {
                DbFileInfoBeanUtil.setFileHighLightState(item, false);
                FileExtItemDbUtil.update(item);
                holder.redPoint.setVisibility(View.GONE);
            }
        } else {
            holder.redPoint.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(HistoryFileActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Always ends with a full refresh, so passing an empty list clears the screen.
     */
    public void setItems(List<FileExtItem> list) {
        items.clear();
        if (!ListUtil.isEmpty(list)) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }


    /**
     * onSelect fires on every row tap; onPlay fires only when the play button is tapped for a file
     * with positive audioLength.
     */
    public interface HistoryFileActionListener {
        void onSelect(FileExtItem fileExtItem, int position);

        void onPlay(FileExtItem fileExtItem, int position);
    }

    /**
     * Row views are filled by ButterKnife.bind from the matching BindView ids when the holder is
     * created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btn_player)
        ImageView btnPlayer;

        @BindView(R.id.tv_file_name)
        TextView tvFileName;

        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;

        @BindView(R.id.tv_file_size)
        TextView tvFileSize;

        @BindView(R.id.transforming_item_time)
        TextView tvFileState;

        @BindView(R.id.red_point)
        ImageView redPoint;

        @BindView(R.id.buttomarealayout)
        LinearLayout buttomLayout;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
