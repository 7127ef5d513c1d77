/*
 * Shows language beans as single-choice rows, with an image shown on the selected one, and reports
 * new selections to a listener. setItems fills the rows, and both taps and selectHistoryItem go
 * through selectBean, which moves the single selected flag. onBindViewHolder then draws each row
 * from that flag. The row layout is chosen per holder from UiStyleSwitch.
 */
package com.solnero.androidrecorder.module.record.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.common.ui.style.UiStyleSwitch;
import com.solnero.androidrecorder.utils.LogUtil;
import com.solnero.androidrecorder.utils.TextIdHelper;
import com.solnero.androidrecorder.network.beans.local.AliLanguageBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SceneLanguageAdapter extends RecyclerView.Adapter<SceneLanguageAdapter.VH> {
    private List<AliLanguageBean> items;
    /**
     * After any selectBean call this holds exactly one bean, the current selection. setItems
     * leaves it untouched.
     */
    private List<AliLanguageBean> selectedItems;
    private Context context;
    private OnSceneLanguageAddListener listener;
    private LayoutInflater inflater;

    public interface OnSceneLanguageAddListener {
        void onSceneLanguageAdapterAdd(AliLanguageBean scene, int index, boolean click, boolean reSelect);
    }

    public SceneLanguageAdapter(Context context, OnSceneLanguageAddListener listener){
        items = new ArrayList<>();
        selectedItems = new ArrayList<>();
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The listener is told only when item was not already selected, so re-tapping the chosen row
     * or re-applying the same history item just redraws. Calling notifyDataSetChanged before add
     * does no harm, because binding reads each bean's isSelected flag and not this list.
     */
    private void selectBean(AliLanguageBean item, int index, boolean click, boolean reSelect){
        int indexFind = selectedItems.indexOf(item);
        for (AliLanguageBean bean : selectedItems){
            bean.setSelected(false);
        }
        selectedItems.clear();
        item.setSelected(true);
        LogUtil.d("SceneLanguageAdapter", "onClickItemView");
        notifyDataSetChanged();
        selectedItems.add(item);
        if(indexFind < 0){
            if (this.listener != null){
                this.listener.onSceneLanguageAdapterAdd(item, index, click, reSelect);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (position >= items.size()) {
            return;
        }
        AliLanguageBean bean = items.get(position);
        TextIdHelper.setText(holder.textView, bean.getTextId());
        // The index given to the listener is the position from this bind. Each change made through
        // this adapter calls notifyDataSetChanged, which rebinds the rows.
        holder.itemView.setOnClickListener((view)->{
            selectBean(bean, position, true, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        LogUtil.d("SceneLanguageAdapter", bean + "");
        // Both branches set text colour and image visibility because recycled holders keep the
        // previous row's state. Unselected rows hide the image with GONE, so it takes no space.
        if (bean.isSelected()){
            holder.textView.setTextColor(ContextCompat.getColor(context, 2131099700));
            holder.imageView.setVisibility(View.VISIBLE);
        }else{
            holder.textView.setTextColor(Color.parseColor("#333333"));
            holder.imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Matches on text id rather than object identity, so a bean from outside this list can select
     * its equal entry. It passes the row's index, click false and reSelect true. When nothing
     * matches, the selection is unchanged.
     */
    public void selectHistoryItem(AliLanguageBean item){
        LogUtil.d("SceneLanguageAdapter", "setHistoryItem");
        for (AliLanguageBean bean : this.items){
            // item and its text id must be non-null, because equals is called on item's id.
            if (item.getTextId().equals(bean.getTextId())){
                selectBean(bean, this.items.indexOf(bean), false, true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setItems(List<AliLanguageBean> items){
        LogUtil.d("SceneLanguageAdapter", "update");
        this.items.clear();
        // Only the references are copied, so selection flags set later land on the caller's bean
        // objects.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Both layouts must contain textView and imageView, or binding the holder fails.
        if(UiStyleSwitch.isEnabled())
            return new VH(this.inflater.inflate(2131493012, parent, false));
        else
            return new VH(this.inflater.inflate(2131493022, parent, false));
    }

    static class VH extends RecyclerView.ViewHolder{

        @BindView(R.id.textView)
        TextView textView;
        @BindView(R.id.imageView)
        ImageView imageView;

        VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
