/*
 * Shows one album's media as a selectable grid. newInstance puts the album in the arguments, and
 * onAttach binds the host activity as the required selection provider plus two optional listeners.
 * onActivityCreated then builds the adapter and grid and starts the album collection, which hands
 * cursors to onAlbumMediaLoad and onAlbumMediaReset to swap into the adapter. Checks and clicks
 * from the adapter come back here and are forwarded to the host. The lifecycle order onAttach,
 * onViewCreated, onActivityCreated matters, because each step reads fields the earlier ones set.
 */
package com.solnero.androidrecorder.module.matisse.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.R;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.model.AlbumMediaCollection;
import com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter;
import com.zhihu.matisse.internal.ui.widget.MediaGridInset;
import com.zhihu.matisse.internal.utils.UIUtils;
import com.zhihu.matisse.internal.ui.MediaSelectionFragment;

/**
 * 图片多选
 *
 */

public class HdMediaSelectionFragment extends MediaSelectionFragment {

    /**
     * One collection per fragment instance. It is started in onActivityCreated with this fragment
     * as the callback, and stopped in onDestroyView.
     */
    private final AlbumMediaCollection mAlbumCollection = new AlbumMediaCollection();
    private RecyclerView mRecyclerView;
    private AlbumMediaAdapter mAdapter;
    /**
     * The host activity, which onAttach requires. Its selected-item collection is handed to the
     * adapter.
     */
    private MediaSelectionFragment.SelectionProvider mSelectionProvider;
    /**
     * This and mMediaClickListener stay null when the host lacks the matching interface. In that
     * case onUpdate and onMediaClick forward nothing.
     */
    private AlbumMediaAdapter.CheckStateListener mSelectionChangeListener;
    private AlbumMediaAdapter.OnMediaClickListener mMediaClickListener;

    /**
     * The album is stored under "extra_album", the key read back in onActivityCreated and onMediaClick. All
     * three must match.
     */
    public static HdMediaSelectionFragment newInstance(Album album) {
        HdMediaSelectionFragment fragment = new HdMediaSelectionFragment();
        Bundle args = new Bundle();
        // A null album is stored as null and is read back as null.
        args.putParcelable("extra_album", album);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.media_selection_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerview);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Album album = getArguments().getParcelable("extra_album");
        // mSelectionProvider was set in onAttach, which runs before this. mRecyclerView was set in
        // onViewCreated.
        mAdapter = new AlbumMediaAdapter(getContext(), mSelectionProvider.provideSelectedItemCollection(), mRecyclerView);
        // The fragment registers itself, so check changes reach onUpdate and clicks reach
        // onMediaClick before being passed on to the host.
        mAdapter.registerCheckStateListener(this);
        mAdapter.registerOnMediaClickListener(this);
        mRecyclerView.setHasFixedSize(true);

        SelectionSpec selectionSpec = SelectionSpec.getInstance();
        int spanCount;
        // A positive gridExpectedSize takes precedence. Zero or below falls back to spanCount.
        if (selectionSpec.gridExpectedSize > 0) {
            spanCount = UIUtils.spanCount(getContext(), selectionSpec.gridExpectedSize);
        } else {
            spanCount = selectionSpec.spanCount;
        }
        // The same spanCount feeds both the grid and the inset decoration, so the spacing lines up
        // with the columns. For example, gridExpectedSize 0 with a spec spanCount of 3 gives three
        // columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        int spacing = getResources().getDimensionPixelSize(R.dimen.media_grid_spacing);
        mRecyclerView.addItemDecoration(new MediaGridInset(
                spanCount, spacing, false));
        mRecyclerView.setAdapter(mAdapter);
        // Loading starts only after mAdapter is assigned, so onAlbumMediaLoad and onAlbumMediaReset always find it set.
        mAlbumCollection.onCreate(getActivity(), this);
        mAlbumCollection.load(album, selectionSpec.capture);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof MediaSelectionFragment.SelectionProvider)) {
            throw new IllegalStateException("Context must implement SelectionProvider.");
        }
        mSelectionProvider = (MediaSelectionFragment.SelectionProvider) context;
        if (context instanceof AlbumMediaAdapter.CheckStateListener) {
            mSelectionChangeListener = (AlbumMediaAdapter.CheckStateListener) context;
        }
        if (context instanceof AlbumMediaAdapter.OnMediaClickListener) {
            mMediaClickListener = (AlbumMediaAdapter.OnMediaClickListener) context;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the onCreate call in onActivityCreated.
        mAlbumCollection.onDestroy();
    }

    @Override
    public void onAlbumMediaLoad(Cursor cursor) {
        mAdapter.swapCursor(cursor);
    }

    @Override
    public void onAlbumMediaReset() {
        // A null cursor empties the grid while the collection is reset.
        mAdapter.swapCursor(null);
    }

    @Override
    public void onUpdate() {
        if (mSelectionChangeListener != null) {
            mSelectionChangeListener.onUpdate();
        }
    }

    @Override
    public void onMediaClick(final Album album, Item item, int adapterPosition) {
        if (mMediaClickListener != null) {
            // The album forwarded is the one in the fragment arguments, not the album parameter
            // the adapter passed in.
            mMediaClickListener.onMediaClick((Album) getArguments().getParcelable("extra_album"), item, adapterPosition);
        }
    }

    @Override
    public void refreshMediaGrid() {
        // mAdapter is null until onActivityCreated runs, so this may only be called after that. It
        // rebinds every cell, for example after the selection changed elsewhere.
        mAdapter.notifyDataSetChanged();
    }

}
