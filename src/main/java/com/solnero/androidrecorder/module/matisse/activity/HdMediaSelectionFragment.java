package com.solnero.androidrecorder.module.matisse.activity;

import ai.g_2;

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
import com.zhihu.matisse.internal.ui.MediaSelectionFragment;

import xh.b_2;

/**
 * 图片多选
 *
 */

public class HdMediaSelectionFragment extends MediaSelectionFragment {

    private final b_2 mAlbumCollection = new b_2();
    private RecyclerView mRecyclerView;
    private yh.a_2 mAdapter;
    private MediaSelectionFragment.SelectionProvider mSelectionProvider;
    private yh.a_2.c_2 mSelectionChangeListener;
    private yh.a_2.e_2 mMediaClickListener;

    /**
     * The album is stored under "extra_album", the key read back in onActivityCreated and U0. All
     * three must match.
     */
    public static HdMediaSelectionFragment newInstance(Album album) {
        HdMediaSelectionFragment fragment = new HdMediaSelectionFragment();
        Bundle args = new Bundle();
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

        // Requires the fragment to have been built through newInstance; otherwise getArguments()
        // returns null here.
        final Album album = getArguments().getParcelable("extra_album");
        // mSelectionProvider was set in onAttach and mRecyclerView in onViewCreated, both of which
        // run before this method.
        mAdapter = new yh.a_2(getContext(), mSelectionProvider.G(), mRecyclerView);
        mAdapter.k(this);
        mAdapter.l(this);
        mRecyclerView.setHasFixedSize(true);

        vh.b_2 selectionSpec = vh.b_2.a();
        int spanCount;
        // A positive m takes precedence. Zero or below falls back to l as the span count.
        if (selectionSpec.m > 0) {
            spanCount = g_2.a(getContext(), selectionSpec.m);
        } else {
            spanCount = selectionSpec.l;
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        int spacing = getResources().getDimensionPixelSize(R.dimen.media_grid_spacing);
        mRecyclerView.addItemDecoration(new zh.b_2(
                spanCount, spacing, false));
        mRecyclerView.setAdapter(mAdapter);
        // Loading starts only after mAdapter is assigned, so Z and I0 always find it set.
        mAlbumCollection.f(getActivity(), this);
        mAlbumCollection.e(album, selectionSpec.k);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SelectionProvider. The two listener interfaces are optional, and
        // their fields stay null when absent.
        if (!(context instanceof MediaSelectionFragment.SelectionProvider)) {
            throw new IllegalStateException("Context must implement SelectionProvider.");
        }
        mSelectionProvider = (MediaSelectionFragment.SelectionProvider) context;
        if (context instanceof yh.a_2.c_2) {
            mSelectionChangeListener = (yh.a_2.c_2) context;
        }
        if (context instanceof yh.a_2.e_2) {
            mMediaClickListener = (yh.a_2.e_2) context;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAlbumCollection.g();
    }

    @Override
    public void Z(Cursor cursor) {
        mAdapter.g(cursor);
    }

    @Override
    public void I0() {
        mAdapter.g(null);
    }

    @Override
    public void L() {
        if (mSelectionChangeListener != null) {
            mSelectionChangeListener.L();
        }
    }

    @Override
    public void U0(final Album album, Item item, int adapterPosition) {
        // Forwards the album from the arguments, not the album parameter.
        if (mMediaClickListener != null) {
            mMediaClickListener.U0((Album) getArguments().getParcelable("extra_album"), item, adapterPosition);
        }
    }

    @Override
    public void H() {
        mAdapter.notifyDataSetChanged();
    }

}
