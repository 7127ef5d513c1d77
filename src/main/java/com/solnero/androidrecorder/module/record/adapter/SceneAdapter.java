/*
 * Shows scene beans as single-choice rows and reports new selections to a listener. setScenes
 * fills the rows, and both a tap and selectByTitleId go through selectBean, which moves the one
 * selected flag and redraws. onBindViewHolder paints each row from its bean's selected flag. The
 * beans are shared with the caller, so selection flags are written onto the caller's objects.
 */
package com.solnero.androidrecorder.module.record.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnero.androidrecorder.R;
import app.util.TextResources;
import com.solnero.androidrecorder.network.beans.local.AliSceneBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.VH> {
    private List<AliSceneBean> items;
    /**
     * After any selectBean call this holds exactly one bean, the current selection. setScenes does
     * not clear it, so a prior selection stays tracked across reloads.
     */
    private List<AliSceneBean> selectedItems;
    private Context context;
    private OnSceneAddListener listener;
    private LayoutInflater inflater;

    public interface OnSceneAddListener {
        /**
         * click is true for a tap, and reSelect is true for a selection made through
         * selectByTitleId.
         */
        void onSceneAdapterAdd(AliSceneBean scene, int index, boolean click, boolean reSelect);
    }

    public SceneAdapter(Context context, OnSceneAddListener listener){
        items = new ArrayList<>();
        selectedItems = new ArrayList<>();
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the flag on the previous selection, flags item and makes it the only entry. The
     * listener fires only when item was not already selected, so tapping the selected row again
     * only redraws.
     */
    private void selectBean(AliSceneBean item, int position, boolean click, boolean reSelect){
        int indexFind = selectedItems.indexOf(item);
        for (AliSceneBean bean : selectedItems){
            bean.setSelected(false);
        }
        selectedItems.clear();
        item.setSelected(true);
        selectedItems.add(item);
        if(indexFind < 0){
            if (this.listener != null){
                this.listener.onSceneAdapterAdd(item, position, click, reSelect);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position1) {
        if (position1 >= items.size()) {
            return;
        }
        int position = position1;
        AliSceneBean bean = items.get(position);
        TextResources.setTextByResNameDefault(holder.textView, bean.getTitleId());
        // The index passed on a tap is the position captured at this bind. Every change to items
        // made here calls notifyDataSetChanged, which rebinds the rows.
        holder.itemView.setOnClickListener((view)->{
            selectBean(bean, position, true, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The selected row gets a light grey background and the others white. Both branches set
        // the colour because recycled views keep the colour of the row they last showed.
        if (bean.isSelected()){
            holder.itemView.setBackgroundColor(Color.parseColor("#F7F7F7"));
        }else{
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Selects the first bean whose title id equals titleId, passing its row index, click false and
     * reSelect true. When nothing matches, the selection is left as it was and the list is only
     * redrawn.
     */
    public void selectByTitleId(String titleId){
        for (AliSceneBean bean : this.items){
            if (bean.getTitleId().equals(titleId)){
                selectBean(bean, this.items.indexOf(bean), false, true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setScenes(List<AliSceneBean> items){
        this.items.clear();
        // Only the references are copied, so later changes to the caller's list don't affect this
        // adapter, but the beans are the same objects.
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
        return new VH(this.inflater.inflate(2131493021, parent, false));
    }

    static class VH extends RecyclerView.ViewHolder{

        @BindView(R.id.textView)
        TextView textView;

        VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
