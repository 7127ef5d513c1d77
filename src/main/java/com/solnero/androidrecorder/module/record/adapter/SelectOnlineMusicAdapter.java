/*
 * Lists a fixed catalogue of fifteen music tracks, five folders of three each, with per-row
 * download state, play state and buttons, and forwards every tap to a listener. The constructor
 * builds the catalogue, then works out each track's save path and marks the tracks already on
 * disk. Binding reads each item's downloaded, downloading, progress and playing state. The adapter
 * never changes that state or notifies itself, so the owner must update items and call a notify
 * method to redraw a row.
 */
package com.solnero.androidrecorder.module.record.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.OnlineMusicItem;
import storage.PathUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectOnlineMusicAdapter extends RecyclerView.Adapter<SelectOnlineMusicAdapter.VH> {
    /**
     * This list is filled once in the constructor and nothing is added or removed afterwards. Rows
     * change only through the items' own state.
     */
    private List<OnlineMusicItem> items;
    private Context context;
    private OnOnlineMusicActionListener listener;

    public SelectOnlineMusicAdapter(Context context,
                                    OnOnlineMusicActionListener listener){
        this.context = context;
        this.listener = listener;
        this.items = new ArrayList<>();
        // Items must exist before refreshDownloadStatus runs, since it walks this list to set
        // paths.
        this.addDefaultItems();
        this.refreshDownloadStatus();
    }

    /**
     * Each entry gets a folder path that starts and ends with '/', a file name, and a size label
     * that is used only for display.
     */
    private void addDefaultItems(){

        items.add(new OnlineMusicItem("/抒情唯美/",
                "缓慢抒情纯音乐1.mp3", "1.1M"));
        items.add(new OnlineMusicItem("/抒情唯美/",
                "经典抒情钢琴曲-纯音乐.mp3", "2.1M"));
        items.add(new OnlineMusicItem("/抒情唯美/",
                "温馨感人钢琴曲.mp3", "2M"));
        items.add(new OnlineMusicItem("/彩铃配音/",
                "梁祝-纯音乐.mp3", "2.9M"));
        items.add(new OnlineMusicItem("/彩铃配音/",
                "轻快有节奏-钢琴曲.mp3", "1.8M"));
        items.add(new OnlineMusicItem("/彩铃配音/",
                "童话 (钢琴版)-纯音乐.mp3", "2M"));
        items.add(new OnlineMusicItem("/广告促销/",
                "动感DJ舞曲配乐.mp3", "2.2M"));
        items.add(new OnlineMusicItem("/广告促销/",
                "卡路里.mp3", "2.1M"));
        items.add(new OnlineMusicItem("/广告促销/",
                "甩葱歌.mp3", "2M"));
        items.add(new OnlineMusicItem("/节目祝福/",
                "春节序曲-纯音乐.mp3", "4.7M"));
        items.add(new OnlineMusicItem("/节目祝福/",
                "金蛇狂舞-纯音乐.mp3", "1.6M"));
        items.add(new OnlineMusicItem("/节目祝福/",
                "经典萨克斯配乐.mp3", "2M"));
        items.add(new OnlineMusicItem("/专题宣传/",
                "动感大气纯音乐.mp3", "2.3M"));
        items.add(new OnlineMusicItem("/专题宣传/",
                "经典交响曲配乐.mp3", "3.5M"));
        items.add(new OnlineMusicItem("/专题宣传/",
                "气势磅礴大气纯乐.mp3", "1.8M"));
    }

    /**
     * Runs once, from the constructor. Every item gets a save path. Status 4 is set only when that
     * file exists with a non-zero length, so a missing or empty file leaves the status the item
     * was constructed with.
     */
    private void refreshDownloadStatus(){
        String basePath = PathUtils.INSTANCE.getOnlineMusicDir();
        for (OnlineMusicItem item : this.items){
            // The folder's leading and trailing slashes join the three parts. For example, a base
            // of /m, folder /a/ and name b.mp3 give /m/a/b.mp3.
            String savePath = basePath + item.getExtPath() + item.getMusicName();
            item.setSavePath(savePath);
            File file = new File(savePath);
            if (file.exists()) {
                if(file.length() > 0) {
                    item.setDownloadStatus(4);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        OnlineMusicItem item = this.items.get(position);
        holder.tvFileName.setText(item.getMusicName());
        holder.tvFileSize.setText(item.getMusicSize());
        // Downloaded is checked first, so an item that reports both downloaded and downloading is
        // drawn as downloaded. The progress bar is shown only while downloading, and it is hidden
        // with INVISIBLE, which keeps its space.
        if (item.isDownloaded()){
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.tvProgressBar.setBackgroundResource(2131230901);
            holder.tvProgressBar.setText(2131755847);
            holder.tvProgressBar.setTextColor(Color.parseColor("#1675FE"));
        }else if(item.isDownloading()){
            holder.progressBar.setProgress(item.getProgress());
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.tvProgressBar.setBackground(null);
            holder.tvProgressBar.setText(2131755186);
            holder.tvProgressBar.setTextColor(Color.parseColor("#1675FE"));
        }else {
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.tvProgressBar.setBackgroundResource(2131230900);
            holder.tvProgressBar.setText(2131755181);
            holder.tvProgressBar.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // Play state is drawn independently of download state. Both branches reset the icon and
        // the text colours because recycled holders keep the previous row's look.
        if (item.isPlaying()) {
            holder.btnPlay.setImageResource(2131231108);
            holder.tvFileName.setTextColor(ContextCompat.getColor(context, 2131099691));
            holder.tvFileSize.setTextColor(ContextCompat.getColor(context, 2131099691));
        } else {
            holder.btnPlay.setImageResource(2131231107);
            holder.tvFileName.setTextColor(ContextCompat.getColor(context, 2131099904));
            holder.tvFileSize.setTextColor(ContextCompat.getColor(context, 2131099913));
        }
        // All three listeners pass the position captured at this bind and the same item. With no
        // listener set, a tap is only recorded by the analytics helper.
        holder.btnPlay.setOnClickListener((btn)->{
            if(this.listener != null)
                this.listener.onClickPlayerBtn(position, item);
            SensorsDataAutoTrackHelper.trackViewOnClick(btn);
        });
        holder.tvProgressBar.setOnClickListener((btn)->{
            if(this.listener != null)
                this.listener.onClickItemDownloadBtn(position, item);
            SensorsDataAutoTrackHelper.trackViewOnClick(btn);
        });
        holder.itemView.setOnClickListener((btn) -> {
            if(this.listener != null)
                this.listener.onClickItemBtn(position, item);
            SensorsDataAutoTrackHelper.trackViewOnClick(btn);
        });
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // A new inflater is taken from context for each holder, and every holder uses the same row
        // layout.
        View view = LayoutInflater.from(context)
                .inflate(2131493023, parent, false);
        return new VH(view);
    }

    public interface OnOnlineMusicActionListener {
        void onClickItemBtn(int position, OnlineMusicItem item);
        void onClickPlayerBtn(int position, OnlineMusicItem item);
        void onClickItemDownloadBtn(int position, OnlineMusicItem item);
    }

    static class VH extends RecyclerView.ViewHolder{

        @BindView(R.id.btnPlay)
        ImageView btnPlay;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;

        @BindView(R.id.tvProgressBar)
        TextView tvProgressBar;
        @BindView(R.id.tvFileName)
        TextView tvFileName;
        @BindView(R.id.tvFileSize)
        TextView tvFileSize;

        VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
