// Stand-in for Matisse (com.zhihu.android:matisse, not served): the media grid of one album over
// the album-media cursor. A tap opens the item (media click listener); a long press picks it or
// takes it out of the selection (check-state listener).
package com.zhihu.matisse.internal.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.model.SelectedItemCollection;

public class AlbumMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface CheckStateListener {
        void onUpdate();
    }

    public interface OnMediaClickListener {
        void onMediaClick(Album album, Item item, int adapterPosition);
    }

    public interface OnPhotoCapture {
        void capture();
    }

    private final SelectedItemCollection selectedCollection;
    private Cursor cursor;
    private CheckStateListener checkStateListener;
    private OnMediaClickListener onMediaClickListener;

    public AlbumMediaAdapter(Context context, SelectedItemCollection selectedCollection, RecyclerView recyclerView) {
        this.selectedCollection = selectedCollection;
    }

    public void registerCheckStateListener(CheckStateListener listener) {
        checkStateListener = listener;
    }

    public void registerOnMediaClickListener(OnMediaClickListener listener) {
        onMediaClickListener = listener;
    }

    public void swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        cursor = newCursor;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each cell here is only a text view that shows the MIME type, while Matisse draws a grid
        // cell with a thumbnail and a check box.
        TextView cell = new TextView(parent.getContext());
        cell.setMinHeight(parent.getResources().getDisplayMetrics().widthPixels / 4);
        return new RecyclerView.ViewHolder(cell) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        cursor.moveToPosition(position);
        Item item = Item.valueOf(cursor);
        TextView cell = (TextView) holder.itemView;
        cell.setText(item.mimeType);
        cell.setSelected(selectedCollection.isSelected(item));
        cell.setOnClickListener(v -> {
            if (onMediaClickListener != null) {
                onMediaClickListener.onMediaClick(null, item, holder.getBindingAdapterPosition());
            }
        });
        cell.setOnLongClickListener(v -> {
            // A long press picks the item with no maximum or type check, while Matisse's check box
            // first asks the selection whether the item is acceptable and refuses it past the
            // maximum.
            v.setSelected(selectedCollection.toggle(item));
            if (checkStateListener != null) {
                checkStateListener.onUpdate();
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }
}
