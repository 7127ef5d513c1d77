/*
 * Backs a RecyclerView list of cloud-stored files. setItems, appendItems, clearItems and
 * removeItem edit one internal list and then refresh the whole view. onBindViewHolder fills each
 * row from the first file entry of its item and can highlight the search keyword in the name. The
 * download icon hands the row's item and position to the listener given at construction.
 * setKeyword only stores the keyword, so it shows at the next bind, for example after a later
 * setItems call.
 */
package com.solnero.androidrecorder.module.file.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.common.ui.text.time.TimeFormatUtil;
import com.solnero.androidrecorder.util.collection.ListUtil;
import com.solnero.androidrecorder.util.file.FileSizeUtil;
import com.solnero.androidrecorder.network.beans.cloud.CloudListDataBean;
import com.solnero.androidrecorder.network.beans.cloud.upload.CloudFileInfoBean;
import com.solnero.androidrecorder.view.TextHighlighter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileCloudSaveAdapter extends RecyclerView.Adapter<FileCloudSaveAdapter.VH> {

    private Context context;
    /**
     * The internal list that the adapter owns; callers' lists are copied in with addAll, and the
     * list objects themselves are not kept.
     */
    private ArrayList<CloudListDataBean> items;
    private String keyword;
    private OnDownloadClickListener listener;

    public FileCloudSaveAdapter(Context context, OnDownloadClickListener listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" text and reformats its millisecond value through
     * TimeFormatUtil. A text in another form throws ParseException and is returned unchanged.
     */
    private String formatTime(String time) {
        String timeStr = time;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parse = formatter.parse(time);
            timeStr = TimeFormatUtil.formatDateTime(parse.getTime());
        } catch (ParseException e) {
            // keep the raw string when it cannot be parsed
        }
        return timeStr;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(FileCloudSaveAdapter.VH holder, final int position) {
        // Skips a position past the end of the current list; that row keeps whatever it last
        // showed.
        if (position >= this.items.size()) {
            return;
        }

        CloudListDataBean item = this.items.get(position);
        if (item != null) {

        // Only the first entry of datainfo is shown. With an empty list, the row's texts are
        // cleared.
        List<CloudFileInfoBean> cloudFileInfoBeanList = item.getDatainfo();
        holder.tvFileName.setText("");
        holder.tvFileSize.setText("");
        holder.tvCreateTime.setText("");

        if (!ListUtil.isEmpty(cloudFileInfoBeanList)) {
            CloudFileInfoBean cloudFileInfoBean = cloudFileInfoBeanList.get(0);
            if (cloudFileInfoBean != null) {
                String filename = cloudFileInfoBean.getFilename();

                // A non-empty keyword passes the name through TextHighlighter in color #72AEFF; a
                // null or empty keyword shows the plain name.
                if (!TextUtils.isEmpty(keyword)) {
                    CharSequence fileName = TextHighlighter.highlight(Color.parseColor("#72AEFF"), filename, keyword);
                    holder.tvFileName.setText(fileName);
                } else {
                    holder.tvFileName.setText(filename);
                }

                holder.tvFileSize.setText(FileSizeUtil.formatSize(cloudFileInfoBean.getFilesize()));
                // The shown time comes from the outer item's updatetime, not from the file entry.
                holder.tvCreateTime.setText(formatTime(item.getUpdatetime()));
            }

        }

        // The lambda captures item and position at bind time, and each rebind replaces it.
        // Analytics tracking runs after the listener call, whether or not a listener was given.
        holder.btnDownload.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDownloadClick(item, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View root = LayoutInflater.from(this.context).inflate(R.layout.item_file_cloud_last_list, parent, false);
        return new VH(root);
    }

    /**
     * Replaces all entries. A list that ListUtil.isEmpty reports as empty leaves the adapter with
     * no rows.
     */
    public void setItems(List<CloudListDataBean> newItems) {
        this.items.clear();
        if (!ListUtil.isEmpty(newItems)) {
            this.items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds after the existing entries, as for paging, and still refreshes every row.
     */
    public void appendItems(List<CloudListDataBean> newItems) {
        if (!ListUtil.isEmpty(newItems)) {
            this.items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * No bounds check here: a pos outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public CloudListDataBean getItem(int pos) {
        return this.items.get(pos);
    }

    /**
     * Removes the first entry that is equal by equals. If nothing matches, the list stays the same
     * but the view still refreshes.
     */
    public void removeItem(CloudListDataBean item) {
        this.items.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Stores the keyword without notifying, so visible rows keep their old highlighting until they
     * are rebound.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public interface OnDownloadClickListener {
        void onDownloadClick(CloudListDataBean item, int position);
    }

    /**
     * Row holder. ButterKnife.bind fills the annotated fields, which stay package-visible so the
     * binding class can assign them.
     */
    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_file_name)
        TextView tvFileName;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.tv_file_size)
        TextView tvFileSize;
        @BindView(R.id.tv_during_time)
        TextView tvDuringTime;
        @BindView(R.id.btn_download)
        ImageView btnDownload;

        VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
