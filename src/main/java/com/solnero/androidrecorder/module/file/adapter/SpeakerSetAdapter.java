/*
 * Shows a RecyclerView list of speaker voices, each row with a name, a description, and play and
 * set buttons. The item's playing flag picks the icon and text colors. The play button checks
 * PlayPermissionHelper, flips that flag and reports to the listener, while the set button reports
 * the item directly. setItems replaces the whole list.
 */
package com.solnero.androidrecorder.module.file.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.user.permission.PlayPermissionHelper;
import com.solnero.androidrecorder.network.beans.speaker.AuchorVoiceBean;
import com.solnero.androidrecorder.view.toast.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SpeakerSetAdapter extends RecyclerView.Adapter<SpeakerSetAdapter.VH> {

    public interface OnSpeakerActionListener {
        void onPlayClick(AuchorVoiceBean.DataBean.ListBean bean, int position);
        void onSetClick(AuchorVoiceBean.DataBean.ListBean bean, int position);
    }

    private Context context;
    private ArrayList<AuchorVoiceBean.DataBean.ListBean> items;
    private OnSpeakerActionListener listener;

    public SpeakerSetAdapter(Context context, OnSpeakerActionListener listener) {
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
        if (position >= this.items.size()) {
            return;
        }
        final AuchorVoiceBean.DataBean.ListBean item = items.get(position);

        // Both branches set the icon and both text colors, since a recycled holder still shows the
        // previous row's look.
        if (item.isPlaying()) {
            holder.btnPlayer.setImageResource(R.drawable.icon_pause);
            holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_9C6BFF));
            holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_9C6BFF));
        }
        else {
            holder.btnPlayer.setImageResource(R.drawable.icon_play);
            holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        }
        holder.tvTitle.setText(item.getNames());
        // String.replace removes every occurrence of "16K；", written with a full-width semicolon;
        // for example "16K；female" shows as "female". The contains check only skips a replace that
        // would change nothing.
        String showSpeaker = item.getInfo();
        if (showSpeaker.contains("16K；")) {
            showSpeaker = showSpeaker.replace("16K；", "");
        }
        holder.tvContent.setText(showSpeaker);
        // Without permission, only a toast shows and the flag stays as it is. Otherwise the flag
        // is flipped first, so onPlayClick sees the new state.
        holder.btnPlayer.setOnClickListener(v -> {
            if (!PlayPermissionHelper.isAllowed()) {
                ToastUtil.showToastRes(context, R.string.str_vip_expire);
            } else {
                item.setPlaying(!item.isPlaying());
                if (listener != null) {
                    listener.onPlayClick(item, position);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The set click reports straight to the listener, with no permission check in this
        // adapter.
        holder.btnSet.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSetClick(item, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(this.context).inflate(R.layout.item_speaker_set, parent, false);
        return new VH(root);
    }

    /**
     * Copies the entries into the internal list and rebinds every row.
     */
    public void setItems(List<AuchorVoiceBean.DataBean.ListBean> newItems) {
        this.items.clear();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Returns the position itself, so an id follows the row's place in the list, not the item in
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Row holder. ButterKnife.bind fills the four annotated fields, which stay package-visible for
     * the binding class.
     */
    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_player)
        ImageView btnPlayer;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.btn_set)
        TextView btnSet;

        VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
