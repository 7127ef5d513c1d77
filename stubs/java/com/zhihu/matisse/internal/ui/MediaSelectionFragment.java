// Stand-in for Matisse (com.zhihu.android:matisse, not served): the base of a fragment that shows
// one album's media grid; the host activity hands it the shared selection.
package com.zhihu.matisse.internal.ui;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.internal.model.AlbumMediaCollection;
import com.zhihu.matisse.internal.model.SelectedItemCollection;
import com.zhihu.matisse.internal.ui.adapter.AlbumMediaAdapter;

public abstract class MediaSelectionFragment extends Fragment implements
        AlbumMediaCollection.AlbumMediaCallbacks, AlbumMediaAdapter.CheckStateListener,
        AlbumMediaAdapter.OnMediaClickListener {

    public interface SelectionProvider {
        SelectedItemCollection provideSelectedItemCollection();
    }

    /** Redraws the grid after the selection changed elsewhere (the preview screens). */
    public abstract void refreshMediaGrid();
}
