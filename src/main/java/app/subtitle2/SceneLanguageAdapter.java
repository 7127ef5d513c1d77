/*
 * Shows a list of language choices as a single-selection RecyclerView, with one row layout chosen
 * for the whole list by the app channel. setItems replaces the rows. A click or setHistoryItem
 * goes through selectItem, which clears the previous choice, marks the new one and refreshes every
 * row. The selected state lives in each AliLanguageBean's own flag, which the bind methods read to
 * pick text colour and icon visibility. The listener hears about a selection only when the chosen
 * bean was not already the selected one.
 */
package app.subtitle2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemRowBinding2;
import app.databinding.RelativeItemBinding2;
import app.prefs3.AppContext;
import app.util.Logger;
import app.util.TextResources;
import channel.ChannelChecks;

import com.solnero.androidrecorder.network.beans.local.AliLanguageBean;
import com.mobile.auth.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景语言适配器
 */
public class SceneLanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Application context taken from AppContext, used only to resolve the accent colour for selected
   * rows.
   */
  private final Context context;
  private final OnSceneLanguageListener listener;
  /**
   * Every row is backed by this list, whichever view type is used for display.
   */
  private final List<AliLanguageBean> aliItems = new ArrayList<>();
  /**
   * Holds at most one bean, because selectItem clears it before adding; setItems leaves it
   * untouched, so a stale selection can outlive a list replacement.
   */
  private final List<AliLanguageBean> selectedItems = new ArrayList<>();

  public SceneLanguageAdapter(OnSceneLanguageListener listener) {
    context = AppContext.INSTANCE.getContext();
    this.listener = listener;
  }

  /**
   * Handles an Ali-style row tap as a user selection, then reports the click to the analytics
   * helper after the selection logic has run.
   */
  @SensorsDataInstrumented
  private void onAliItemClick(AliLanguageBean data, int index, View view) {
    selectItem(data, index, true, false);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * Behaves exactly like onAliItemClick; only the row layout that triggers it differs.
   */
  @SensorsDataInstrumented
  private void onGoogleItemClick(AliLanguageBean data, int index, View view) {
    selectItem(data, index, true, false);
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  private void bindAliViewHolder(AliViewHolder holder, int position) {
    AliLanguageBean itemData = aliItems.get(position);
    Logger.e("SceneLanguageAdapter", "onBindViewHolder default " + itemData);
    TextResources.setTextByResNameDefault(holder.binding.titleText, itemData.getTextId());
    // The lambda captures the bind-time position; this stays correct because every change in this
    // class calls notifyDataSetChanged, which rebinds all rows.
    holder.itemView.setOnClickListener(view -> onAliItemClick(itemData, position, view));
    if (itemData.isSelected()) {
      holder.binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
      holder.binding.iconImage.setVisibility(View.VISIBLE);
    } else {
      holder.binding.titleText.setTextColor(Color.parseColor("#333333"));
      holder.binding.iconImage.setVisibility(View.GONE);
    }
  }

  private void bindGoogleViewHolder(GoogleViewHolder holder, int position) {
    AliLanguageBean itemData = aliItems.get(position);
    Logger.e("SceneLanguageAdapter", "onBindViewHolder google " + itemData);
    TextResources.setTextByResNameDefault(holder.binding.label, itemData.getTextId());
    holder.itemView.setOnClickListener(view -> onGoogleItemClick(itemData, position, view));
    Logger.e("SceneLanguageAdapter", "" + itemData);
    if (itemData.isSelected()) {
      holder.binding.label.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
      holder.binding.icon.setVisibility(View.VISIBLE);
    } else {
      holder.binding.label.setTextColor(Color.parseColor("#333333"));
      holder.binding.icon.setVisibility(View.GONE);
    }
  }

  @Override
  public int getItemViewType(int position) {
    // The type depends only on the channel check, never on position, so every row in one list uses
    // the same layout: 1 gives RelativeItemBinding2 with GoogleViewHolder, and 0 gives
    // ItemRowBinding2 with AliViewHolder.
    return ChannelChecks.isDomesticAdChannel() ? 1 : 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;
    if (viewType == 1) {
      RelativeItemBinding2 binding =
          RelativeItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      viewHolder = new GoogleViewHolder(binding);
    } else {
      ItemRowBinding2 binding = ItemRowBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      viewHolder = new AliViewHolder(binding);
    }
    return viewHolder;
  }

  /**
   * 重选场景语言逻辑<br/> 单选，历史记录也需要做选中效果
   */
  private void selectItem(AliLanguageBean aliItem, int index, boolean isUser, boolean isHistory) {
    // The previous index is taken before the list is cleared, and it decides whether to notify.
    // Example: selecting A on an empty selection gives -1 and fires the listener; selecting A
    // again gives 0, so rows refresh but no callback is sent. Matching uses AliLanguageBean's
    // equals.
    int preBgIndex = selectedItems.indexOf(aliItem);
    // 清除之前的选中状态
    for (AliLanguageBean selectedItem : selectedItems) {
      selectedItem.setSelected(false);
    }

    selectedItems.clear();
    // 设置当前项为选中状态
    aliItem.setSelected(true);
    Logger.e("SceneLanguageAdapter", "onClickItemView");
    // The refresh is only requested here, and rows rebind later, so adding the bean afterwards
    // does not change what they show; they read the selected flag already set.
    notifyDataSetChanged();
    selectedItems.add(aliItem);

    // The isUser and isHistory flags reach the listener unchanged: clicks pass true/false and
    // setHistoryItem passes false/true.
    if (preBgIndex < 0) {
      if (null != listener) {
        listener.onSceneLanguageAdapterAdd(aliItem, index, isUser, isHistory);
      }
    }
  }

  @Override
  public int getItemCount() {
    return aliItems.size();
  }

  /**
   * 设置历史场景内容
   *
   * @param item 历史item
   */
  public void setHistoryItem(AliLanguageBean item) {
    Logger.e("SceneLanguageAdapter", "setHistoryItem");
    for (int i = 0; i < aliItems.size(); i++) {
      AliLanguageBean data = aliItems.get(i);
      if (item.getTextId().equals(data.getTextId())) {
        // Matches by textId, and only the first match is selected. The index passed is the row
        // position. With no match, the previous selection stays. item.getTextId() must
        // be non-null.
        selectItem(data, i, false, true);
        break;
      }
    }
    // The list is refreshed even when no textId matched, which is redundant after a match because
    // selectItem already refreshed.
    notifyDataSetChanged();
  }

  /**
   * 更新界面视图的所有数据
   */
  public void setItems(List<AliLanguageBean> items) {
    Logger.e("SceneLanguageAdapter", "update");
    // Rows are replaced with a copy of the given list's contents, so later changes to the caller's
    // list do not show up here.
    aliItems.clear();
    aliItems.addAll(items);
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Returns without binding when the position is past the current data, leaving the holder's
    // previous content in place.
    if (position >= aliItems.size()) return;
    // The cast relies on getItemViewType returning the same value here as when onCreateViewHolder
    // built the holder; if the channel check changed between the two, the cast would fail.
    if (getItemViewType(position) == 0) {
      bindAliViewHolder((AliViewHolder) holder, position);
    } else {
      bindGoogleViewHolder((GoogleViewHolder) holder, position);
    }
  }

  /**
   * Receives only new selections; reselecting the current item never reaches it.
   */
  public interface OnSceneLanguageListener {
    /**
     * @param item      {@link AliLanguageBean}
     * @param index     在 RecyclerView 中的位置
     * @param isUser    是否用户选择
     * @param isHistory 是否来自历史记录
     */
    void onSceneLanguageAdapterAdd(AliLanguageBean item, int index, boolean isUser, boolean isHistory);
  }

  private static class GoogleViewHolder extends RecyclerView.ViewHolder {
    private final RelativeItemBinding2 binding;

    GoogleViewHolder(RelativeItemBinding2 binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  private static class AliViewHolder extends RecyclerView.ViewHolder {
    private final ItemRowBinding2 binding;

    AliViewHolder(ItemRowBinding2 binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
