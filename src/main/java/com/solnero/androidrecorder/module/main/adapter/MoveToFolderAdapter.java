/*
 * Feeds a RecyclerView with folder rows for choosing a move destination; each row shows a name and
 * icon and forwards taps to the FolderItemListener given at construction. The list starts as a
 * root entry followed by the folders from FileExtItemDbUtil.listFolders(null), and setItems
 * replaces it wholesale and redraws. Rows are inflated in onCreateViewHolder and filled in
 * bindFolderItem, where an empty folder name selects the root label and file icon instead of the
 * folder's on-disk name.
 */
package com.solnero.androidrecorder.module.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.function.db.utils.FileExtItemDbUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MoveToFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * setItems copies elements into this list rather than keeping the caller's list, so later
     * changes to that list are not seen until setItems is called again.
     */
    private ArrayList<FileExtItem> items = new ArrayList<>();
    private FolderItemListener callback;

    public interface FolderItemListener {
        void onMoveToFolderAdapterItem(FolderVH vh, int position, FileExtItem fileExtItem);
    }

    public MoveToFolderAdapter(Context context, FolderItemListener callback) {
        this.context = context;
        this.callback = callback;
        // The root entry carries only the root folder's absolute path and the FOLDER type, and it
        // sits at index 0 ahead of the stored folders.
        FileExtItem rootFolder = new FileExtItem();
        rootFolder.setFilePath(FileExtItemDbUtil.getRootFolder().getAbsolutePath());
        rootFolder.setFileType("FOLDER");
        this.items.add(rootFolder);
        this.items.addAll(FileExtItemDbUtil.listFolders(null));
    }

    public void setItems(List<FileExtItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Guards against a position past the end of the list by leaving the row unchanged.
        if (position >= items.size()) return;
        bindFolderItem((FolderVH) holder, position);
    }

    private void bindFolderItem(final FolderVH vh, final int position) {
        FileExtItem fileExtItem = items.get(position);
        File file = new File(fileExtItem.getFilePath());
        // 文件夹信息
        if (TextUtils.isEmpty(fileExtItem.getFolderName())) {
            vh.tvFileName.setText(R.string.root_path);
            vh.ivFileIcon.setImageResource(R.drawable.ic_main_file_icon);
        } else {
            // file.getName() is the last path segment, so a folder at a/b/Notes is shown as Notes.
            vh.tvFileName.setText(file.getName());
            vh.ivFileIcon.setImageResource(R.drawable.ic_folder_folder_icon);
        }
        // 点击事件
        vh.itemView.setOnClickListener(view -> {
            // Passes the position and item captured at bind time back to the listener.
            callback.onMoveToFolderAdapterItem(vh, position, fileExtItem);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_adapter_sort_folder_item, parent, false);
        return new FolderVH(rootView);
    }

    public static class FolderVH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_file_icon)
        ImageView ivFileIcon;
        @BindView(R.id.tv_file_name)
        TextView tvFileName;

        FolderVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
