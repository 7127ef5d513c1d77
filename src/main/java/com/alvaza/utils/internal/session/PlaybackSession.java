/*
 * Wraps an EnhancePlaybackView as a VisualSink: bind, unbind, refresh and task calls are forwarded
 * to the view, and subclasses build and fill scene groups. Media objects queued with addPending
 * are pushed to the view together by flushPending.
 */
package com.alvaza.utils.internal.session;

import com.alvaza.internal.editor.EnhancePlaybackView;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.T;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.Scene;
import com.alvaza.models.internal.RefreshListener;
import com.alvaza.utils.internal.caption.VisualSink;

import java.util.ArrayList;
import java.util.List;

public abstract class PlaybackSession implements RefreshListener, VisualSink {
    private final EnhancePlaybackView view;
    /**
     * flushPending leaves this list intact, so only clearPending empties it. Otherwise the next
     * flush updates the same objects again.
     */
    private List<M> pending = new ArrayList<>();

    public PlaybackSession(EnhancePlaybackView view) {
        this.view = view;
    }

    public abstract MGroup createGroup(Scene scene, int index, boolean render);

    public abstract void fillGroup(Scene scene, MGroup group, boolean render);

    public void addPending(M mo) {
        pending.add(mo);
    }

    @Override
    public void refresh() {
        view.refresh();
    }

    /**
     * Binds with no parent, passing invalidate as the last argument.
     */
    public boolean attachVisual(VisualM visual, boolean invalidate) {
        return bindVisual(visual, null, false, invalidate);
    }

    public void flushPending() {
        // Updates run while holding the view's monitor, so they do not interleave with other code
        // synchronized on that view.
        synchronized (view) {
            for (M mo : pending) {
                view.updateMediaObject(mo);
            }
        }
    }

    /**
     * The task is released whether addTask returns or throws, so the caller must not use it
     * afterwards.
     */
    public boolean attachTask(T task, boolean invalidate) {
        try {
            return view.addTask(task, invalidate);
        } finally {
            task.release();
        }
    }

    public void clearPending() {
        pending.clear();
    }

    @Override
    public boolean unbindVisual(VisualM visual, boolean invalidate) {
        return view.removeVisual(visual, invalidate);
    }

    @Override
    public boolean bindVisual(VisualM visual, VisualM parent, boolean refreshEnabled, boolean invalidate) {
        return view.addVisual(visual, parent, refreshEnabled, invalidate);
    }

    public boolean applyTask(T task, boolean invalidate) {
        return view.applyTask(task, invalidate);
    }
}
