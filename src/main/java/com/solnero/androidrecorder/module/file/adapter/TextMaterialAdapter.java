/*
 * Shows text-material entries in a RecyclerView; each row has a title and either a short or a full
 * view of the same content. setData replaces the backing list and redraws, and onBindViewHolder
 * fills a row and attaches two click handlers. Tapping a row flips that entry's expand flag,
 * clears the flag on every other entry and redraws, so at most one row is open after a tap.
 * Tapping the set button passes the entry and its position to the listener given at construction.
 * The expand state is stored in the beans, not in the holders.
 */
package com.solnero.androidrecorder.module.file.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.network.beans.text.TextMaterialResult;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class TextMaterialAdapter
        extends RecyclerView.Adapter<TextMaterialAdapter.VH> {
    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content_simple)
        TextView tvContentSimple;
        @BindView(R.id.tv_content_detail)
        TextView tvContentDetail;
        @BindView(R.id.btn_set)
        TextView btnSet;
        @BindView(R.id.btn_expand)
        ImageView btnExpand;

        VH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public TextMaterialAdapter(Context context, OnItemSetListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    private OnItemSetListener listener;
    private Context context;
    /**
     * The adapter's own list: setData copies elements into it, so later structural changes to the
     * caller's list are not seen here.
     */
    private ArrayList<TextMaterialResult.DataBean.TextMaterialBean> items;

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_import_text_material_detail, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Guards against a position past the end of the list; the holder then keeps whatever an
        // earlier bind put in it.
        if (position >= items.size()) {
            return;
        }

        TextMaterialResult.DataBean.TextMaterialBean temp = items.get(position);

        holder.tvTitle.setText(temp.getName());
        holder.tvContentSimple.setText(temp.getContent());
        holder.tvContentDetail.setText(temp.getContent());

        // The handler uses the bean captured at bind time. updateExpandState on this holder shows
        // the new state at once, before the full redraw from collapseOthers rebinds every row.
        holder.itemView.setOnClickListener(v -> {
            if (temp.isExpand()) {
                temp.setExpand(false);
            } else {
                temp.setExpand(true);
            }
            //折叠其它项
            collapseOthers(temp);
            updateExpandState(holder, temp);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.btnSet.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemSet(temp, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Runs on every bind because holders are reused; without it, a recycled holder would keep
        // the visibility of the row it showed before.
        updateExpandState(holder, temp);
    }

    /**
     * Rows are matched by reference. Only the clicked row keeps its flag.
     * The whole list is redrawn afterwards.
     */
    private void collapseOthers(TextMaterialResult.DataBean.TextMaterialBean expand) {
        for (TextMaterialResult.DataBean.TextMaterialBean temp : items) {
            if (expand != temp) {
                if (temp.isExpand()) {
                    temp.setExpand(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Expanded means up arrow, full text shown and short text hidden; collapsed is the reverse.
     * Both branches set all three views, so no earlier state leaks through.
     */
    private void updateExpandState(VH holder, TextMaterialResult.DataBean.TextMaterialBean bean) {
        if (bean.isExpand()) {
            holder.btnExpand.setBackgroundResource(R.drawable.editentrance_expand_up);
            holder.tvContentSimple.setVisibility(View.GONE);
            holder.tvContentDetail.setVisibility(View.VISIBLE);
        } else {
            holder.btnExpand.setBackgroundResource(R.drawable.editentrance_expand_dowm);
            holder.tvContentSimple.setVisibility(View.VISIBLE);
            holder.tvContentDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike collapseOthers, this keeps no row open; every flag ends false.
     */
    public void collapseAll() {
        for (TextMaterialResult.DataBean.TextMaterialBean temp : items) {
            if (temp.isExpand()) {
                temp.setExpand(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so the same entry gets a different id whenever its
        // position changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setData(List<TextMaterialResult.DataBean.TextMaterialBean> datas) {
        this.items.clear();
        this.items.addAll(datas);

        this.notifyDataSetChanged();
    }

    public interface OnItemSetListener {
        void onItemSet(TextMaterialResult.DataBean.TextMaterialBean item, int position);
    }
}
