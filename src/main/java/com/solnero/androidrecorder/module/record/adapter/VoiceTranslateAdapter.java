/*
 * Shows recorded voice clips as a chat-like list in which each row displays either a left or a
 * right bubble holding recognized text, translated text and a status indicator. Callers change the
 * list through setItems, addItem, clearItems, updateItem and setItemPlaying, and each of these
 * ends in notifyDataSetChanged so every visible row is rebound. onBindViewHolder picks the bubble
 * side from the clip's record type and hands that side's views to bindItemState. bindItemState
 * chooses what is visible and which callback a tap fires from the clip's status code. Taps are
 * reported back through OnItemActionListener instead of being handled here.
 */
package com.solnero.androidrecorder.module.record.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.data.items.ShotVoiceBean;
import com.solnero.androidrecorder.util.AppLogger;
import com.solnero.androidrecorder.util.collection.ListUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class VoiceTranslateAdapter extends RecyclerView.Adapter<VoiceTranslateAdapter.ViewHolder> {

    /**
     * The adapter owns this list. It is never replaced, only cleared and refilled, so a list
     * passed to setItems is copied into it rather than kept.
     */
    private List<ShotVoiceBean> items = new ArrayList<>();

    private Context context;

    /**
     * Receives every row tap. It is used inside the click handlers without a null check, so it
     * must be non-null whenever a bound row is tapped.
     */
    private OnItemActionListener listener;

    public VoiceTranslateAdapter(Context context, OnItemActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A null bean is ignored. Otherwise the bean is appended at the end and the whole list is
     * refreshed.
     */
    public void addItem(ShotVoiceBean bean) {
        if (bean == null) {
            return;
        }
        items.add(bean);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(items);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A position beyond the current list size leaves the holder as it was.
        if (position >= getItemCount()) {
            return;
        }
        ShotVoiceBean bean = items.get(position);
        // The record type is a numeric string: "1" shows only the left bubble and "2" shows only
        // the right. Any other number binds nothing, so a recycled holder keeps its previous
        // content. Non-numeric text makes parseInt throw NumberFormatException.
        int type = Integer.parseInt(bean.getRecordType());
        if (1 == type) {
            holder.layoutLeft.setVisibility(View.VISIBLE);
            holder.layoutRight.setVisibility(View.GONE);
            bindItemState(bean, position, holder.layoutLeft, holder.layoutLeftStatus,
                holder.tvLeftRecognize, holder.tvLeftTranslate, holder.tvLeftReload,
                holder.progressLeft, holder.lottieLeft);
        } else if (2 == type) {
            holder.layoutLeft.setVisibility(View.GONE);
            holder.layoutRight.setVisibility(View.VISIBLE);
            bindItemState(bean, position, holder.layoutRight, holder.layoutRightStatus,
                holder.tvRightRecognize, holder.tvRightTranslate, holder.tvRightReload,
                holder.progressRight, holder.lottieRight);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        View view = LayoutInflater.from(context).inflate(2131493027, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The clip is found with List.indexOf, so matching uses ShotVoiceBean's equals and only the
     * first equal element is updated. The flag is set on the stored element, which may be a
     * different instance from the argument. A clip not in the list is ignored.
     */
    public void setItemPlaying(ShotVoiceBean bean, boolean playing) {
        if (bean == null) {
            return;
        }
        int index = items.indexOf(bean);
        if (index >= 0) {
            items.get(index).setPlaying(playing);
            notifyDataSetChanged();
        }
    }

    public void updateItem(ShotVoiceBean bean) {
        if (bean == null) {
            return;
        }
        // The stored element at the first equal position is replaced by the argument, so later
        // binds read the caller's instance. A clip not already in the list is not added.
        int index = items.indexOf(bean);
        if (index >= 0) {
            items.set(index, bean);
            notifyDataSetChanged();
        }
    }

    /**
     * The list is cleared before copying, so a null or empty argument leaves the adapter empty.
     */
    public void setItems(List<ShotVoiceBean> items) {
        this.items.clear();
        if (!ListUtil.isEmpty(items)) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the views of both bubbles. Only one side is shown per row, and onBindViewHolder
     * chooses which.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_left)
        View layoutLeft;
        @BindView(R.id.layout_left_status)
        View layoutLeftStatus;
        @BindView(R.id.tv_left_recognize)
        TextView tvLeftRecognize;
        @BindView(R.id.tv_left_translate)
        TextView tvLeftTranslate;
        @BindView(R.id.tv_left_reload)
        TextView tvLeftReload;
        @BindView(R.id.progress_left)
        ProgressBar progressLeft;
        @BindView(R.id.lottie_left)
        LottieAnimationView lottieLeft;
        @BindView(R.id.layout_right)
        View layoutRight;
        @BindView(R.id.layout_right_status)
        View layoutRightStatus;
        @BindView(R.id.tv_right_recognize)
        TextView tvRightRecognize;
        @BindView(R.id.tv_right_translate)
        TextView tvRightTranslate;
        @BindView(R.id.tv_right_reload)
        TextView tvRightReload;
        @BindView(R.id.progress_right)
        ProgressBar progressRight;
        @BindView(R.id.lottie_right)
        LottieAnimationView lottieRight;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    // Shows the recognition/translation state of one bubble and wires its click action by status code.
    private void bindItemState(ShotVoiceBean bean, final int position, View itemLayout, View bgStatus,
                               TextView textRecognize, TextView textTranslate, TextView textReload,
                               ProgressBar progressBar, LottieAnimationView lottieAnimationView) {
        // Recognized text is only written when non-empty; otherwise the view is cleared so a
        // reused holder does not show another clip's text.
        if (!TextUtils.isEmpty(bean.getShiBieStr())) {
            textRecognize.setText(bean.getShiBieStr());
        } else {
            textRecognize.setText("");
        }
        // The status code is mapped as follows. 0 shows an empty translation, and a tap calls
        // onItemClicked. -1 shows the reload text, and a tap calls onRecognizeClicked. 1 while
        // requesting shows the translation with a spinner and taps call onRecognizeClicked; 1
        // otherwise shows the animation and taps call onItemClicked. 10 shows the animation,
        // driven by the playing flag. -10 hides the status background and shows reload, and taps
        // call onReloadClicked. Non-numeric status text makes parseInt throw.
        switch (Integer.parseInt(bean.getStatus())) {
            case 0:
                textTranslate.setVisibility(View.VISIBLE);
                textTranslate.setText("");
                bgStatus.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.GONE);
                textReload.setVisibility(View.GONE);
                // The lambda captures the position at bind time. Every list change calls
                // notifyDataSetChanged, so rows are rebound and the captured value is refreshed.
                itemLayout.setOnClickListener(v -> {
                    listener.onItemClicked(bean, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            case -1:
                textTranslate.setVisibility(View.VISIBLE);
                textTranslate.setText("");
                bgStatus.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.GONE);
                textReload.setVisibility(View.VISIBLE);
                itemLayout.setOnClickListener(v -> {
                    listener.onRecognizeClicked(bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            case 1:
                if (bean.isRequesting()) {
                    textTranslate.setVisibility(View.VISIBLE);
                    textTranslate.setText(bean.getFanYiStr());
                    bgStatus.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    lottieAnimationView.setVisibility(View.GONE);
                    textReload.setVisibility(View.GONE);
                    itemLayout.setOnClickListener(v -> {
                        listener.onRecognizeClicked(bean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    textTranslate.setVisibility(View.VISIBLE);
                    textTranslate.setText(bean.getFanYiStr());
                    bgStatus.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    textReload.setVisibility(View.GONE);
                    itemLayout.setOnClickListener(v -> {
                        listener.onItemClicked(bean, position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
                break;
            case 10:
                textTranslate.setVisibility(View.VISIBLE);
                textTranslate.setText(bean.getFanYiStr());
                bgStatus.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.VISIBLE);
                // While playing, p() is called on the animation view. Otherwise o() is called and
                // the progress is reset to 0, so a stopped clip's animation sits at its start.
                if (bean.isPlaying()) {
                    lottieAnimationView.p();
                } else {
                    lottieAnimationView.o();
                    lottieAnimationView.setProgress(0.0F);
                }
                itemLayout.setOnClickListener(v -> {
                    listener.onItemClicked(bean, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                textReload.setVisibility(View.GONE);
                break;
            case -10:
                textTranslate.setVisibility(View.VISIBLE);
                textTranslate.setText(bean.getFanYiStr());
                bgStatus.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                lottieAnimationView.setVisibility(View.GONE);
                textReload.setVisibility(View.VISIBLE);
                itemLayout.setOnClickListener(v -> {
                    listener.onReloadClicked(bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            default:
                // An unknown status code is only logged. Visibility and the click listener keep
                // whatever this holder's previous binding set.
                AppLogger.log("VoiceTranslateAdapter", "错误状态");
                break;
        }
    }

    /**
     * Callbacks for taps on a bubble. Which one fires depends on the clip's status, as chosen in
     * bindItemState.
     */
    public interface OnItemActionListener {
        void onItemClicked(ShotVoiceBean bean, int position);
        void onReloadClicked(ShotVoiceBean bean);
        void onRecognizeClicked(ShotVoiceBean bean);
    }
}
