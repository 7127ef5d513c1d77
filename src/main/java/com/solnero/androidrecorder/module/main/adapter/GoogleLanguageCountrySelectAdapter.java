/*
 * Shows a list of LanguageBean entries, each row with the name LanguageManager gives for the item
 * and the flag CountryFlagUtil maps from its flag id. Tapping a row passes that item to the
 * registered listener, if any, and then records the click with the analytics helper. setItems
 * replaces the whole list and redraws it.
 */
package com.solnero.androidrecorder.module.main.adapter;

import android.content.Context;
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
import com.solnero.androidrecorder.data.items.LanguageBean;
import com.solnero.androidrecorder.language.helper.LanguageManager;
import com.solnero.androidrecorder.util.image.CountryFlagUtil;
import com.solnero.androidrecorder.util.list.ListUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GoogleLanguageCountrySelectAdapter extends RecyclerView.Adapter<GoogleLanguageCountrySelectAdapter.ViewHolder> {

    private Context context;
    /**
     * Adapter's own list; setItems copies into it, so later changes to the caller's list do not
     * show until setItems is called again.
     */
    private ArrayList<LanguageBean> items;
    private OnLanguageSelectListener listener;

    public GoogleLanguageCountrySelectAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Returns null for a position at or past the end, e.g. position 3 when there are three items.
     */
    public LanguageBean getItem(int position) {
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(2131493017, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        LanguageBean item = getItem(i);
        // On null the holder is left as it was, with no new text, flag or click handler.
        if (item == null) {
            return;
        }
        holder.tvCountryName.setText(LanguageManager.getInstance().getDisplayName(context, item));
        holder.ivFlag.setImageResource(CountryFlagUtil.getFlagRes(item.getFlagId()));
        holder.itemView.setOnClickListener(v -> {
            // The listener is read at click time, so one set after binding is still used; with
            // none set, only the analytics call runs.
            if (listener != null) {
                listener.onGoogleLanguageCountrySelectAdapterItem(item);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnLanguageSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<LanguageBean> list) {
        items.clear();
        // Input that ListUtil judges empty leaves the adapter empty; both paths end with a full
        // refresh.
        if (ListUtil.isEmpty(list)) {
            notifyDataSetChanged();
            return;
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnLanguageSelectListener {
        void onGoogleLanguageCountrySelectAdapterItem(LanguageBean item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_flag)
        ImageView ivFlag;
        @BindView(R.id.tv_country_name)
        TextView tvCountryName;
        @BindView(R.id.iv_select)
        ImageView ivSelect;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
