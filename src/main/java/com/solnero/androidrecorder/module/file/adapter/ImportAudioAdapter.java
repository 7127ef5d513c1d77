/*
 * Lists local audio files for import. Each row reads the name, last-modified time and size from
 * the File at the bean's path on every bind. The bean's playing flag picks a collapsed row or an
 * expanded one with a seek bar and times. The play button flips that flag itself before calling
 * onPlayToggle, and updateItem then rebinds just that row. Seeks, toggles and row clicks go to the
 * one listener set at construction, and setItems replaces the list and the keyword together.
 */
package com.solnero.androidrecorder.module.file.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.audio.local.data.bean.AudioFileBean;
import com.solnero.androidrecorder.audio.codec.support.AudioFormatChecker;
import com.solnero.androidrecorder.common.io.file.FileNameHelper;
import com.solnero.androidrecorder.common.ui.text.time.TimeFormatUtil;
import com.solnero.androidrecorder.util.collection.ListUtil;
import com.solnero.androidrecorder.util.file.FileSizeUtil;
import com.solnero.androidrecorder.view.TextHighlighter;
import com.solnero.androidrecorder.view.toast.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImportAudioAdapter extends RecyclerView.Adapter<ImportAudioAdapter.VH> {

    /**
     * Each callback gets the bean and the adapter position captured at bind time; onSeek gets the
     * raw seek bar progress.
     */
    public interface OnAudioActionListener {
        void onSeek(AudioFileBean audio, int pos, int progress);
        void onPlayToggle(AudioFileBean audio, int pos);
        void onItemClick(AudioFileBean audio, int pos);
    }

    private Context context;
    private List<AudioFileBean> items;
    private String keyword;
    private OnAudioActionListener listener;

    public ImportAudioAdapter(Context context, OnAudioActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        if (position >= items.size()) {
            return;
        }
        final AudioFileBean audio = this.items.get(position);
        // The File is queried on every bind. For a path that no longer exists, File.lastModified
        // returns 0.
        File file = new File(audio.getPath());
        final String fileName = file.getName();
        // Highlights the keyword in the file name in color #72AEFF; a null or empty keyword shows
        // the plain name.
        if (!TextUtils.isEmpty(keyword)) {
            CharSequence textHL = TextHighlighter.highlight(Color.parseColor("#72AEFF"), fileName, keyword);
            holder.tvFileName.setText(textHL);
        }
        else {
            holder.tvFileName.setText(fileName);
        }

        // Both branches set the icon, visibility and all three text colors, because holders are
        // recycled. Without that, a row last bound while playing would keep its purple look.
        if (audio.isPlaying()) {
            holder.btnPlayer.setImageResource(R.drawable.icon_pause);
            holder.layoutPlay.setVisibility(View.VISIBLE);
            holder.tvFileName.setTextColor(ContextCompat.getColor(context, R.color.color_9C6BFF));
            holder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.color_9C6BFF));
            holder.tvSize.setTextColor(ContextCompat.getColor(context, R.color.color_9C6BFF));

            // Multiplying before dividing, in float, keeps the fraction until the cast. For
            // example, position 30000 with duration 120000 gives 3000000 / 120000 = 25.
            float perSec = audio.getCurrentPosition() * 100f/ audio.getDuration();
            holder.seekBar.setProgress((int) perSec);
            // A new listener is attached on each bind of a playing row so that it captures this
            // row's audio and position. Only user drags (fromUser) are forwarded. The setProgress
            // call above may reach the previous listener of a recycled holder, but with fromUser
            // false, so it is never taken as a seek.
            SeekBar.OnSeekBarChangeListener listener_ = new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        if (listener != null) {
                            //如果是OGG格式的话禁止移动进度条
                            if (FileNameHelper.getExtension(fileName).equals("ogg")) {
                                ToastUtil.showToast(context, context.getString(R.string.str_ogg_clip_toast));
                            } else {
                                listener.onSeek(audio, position, progress);
                            }
                        }
                    }
                }

                @Override
                @SensorsDataInstrumented
                public void onStopTrackingTouch(SeekBar seekBar) {
                    //AOP埋点
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
            };
            holder.seekBar.setOnSeekBarChangeListener(listener_);

            // The total and current times are refreshed only while playing; the collapsed branch
            // hides them along with layoutPlay.
            String total = TimeFormatUtil.formatDuration(audio.getDuration());
            holder.tvDuration.setText(total);
            String cur = TimeFormatUtil.formatDuration(audio.getCurrentPosition());
            holder.tvCurTime.setText(cur);
        }
        else {
            holder.btnPlayer.setImageResource(R.drawable.icon_play);
            holder.layoutPlay.setVisibility(View.GONE);
            holder.tvFileName.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            holder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
            holder.tvSize.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        }
        String timeStr = TimeFormatUtil.formatDateTime(file.lastModified());
        holder.tvTime.setText(timeStr);
        holder.tvSize.setText(FileSizeUtil.formatFileSize(file));
        // For a format AudioFormatChecker rejects by file name, only a toast shows and the flag
        // stays as it is. Otherwise the flag is flipped before the listener call, so onPlayToggle
        // sees the new state.
        holder.btnPlayer.setOnClickListener(v -> {
            if (AudioFormatChecker.isUnsupported(file.getName())) {
                ToastUtil.getBuilder(context).show(R.string.sjjs_not_support_audio_format);
            } else {
                audio.setPlaying(!audio.isPlaying());
                if (this.listener != null) {
                    listener.onPlayToggle(audio, position);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // A click on the whole row, separate from the play button.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(audio, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(this.context).inflate(R.layout.item_audio_list, parent, false);
        return new VH(root);
    }

    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_player)
        ImageView btnPlayer;
        @BindView(2131297309)
        TextView tvFileName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.layout_play)
        View layoutPlay;
        @BindView(R.id.sb_progressbar)
        SeekBar seekBar;
        @BindView(R.id.tv_current_time)
        TextView tvCurTime;
        @BindView(R.id.tv_duration)
        TextView tvDuration;

        VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Finds the bean by equals, puts the given object in its slot and notifies that row with
     * payload 1; a bean not in the list is ignored. The payload reaches the default three-argument
     * onBindViewHolder, which runs the full bind above.
     */
    public void updateItem(AudioFileBean audio) {
        int pos = this.items.indexOf(audio);
        if (pos >= 0) {
            this.items.set(pos, audio);
            notifyItemChanged(pos, 1);
        }
    }

    /**
     * The keyword and the list change together, and every row is rebound, so the highlighting
     * matches the new results.
     */
    public void setItems(List<AudioFileBean> newItems, String keyword) {
        this.keyword = keyword;
        this.items.clear();
        if (!ListUtil.isEmpty(newItems)) {
            this.items.addAll(newItems);
        }
        notifyDataSetChanged();
    }
}
