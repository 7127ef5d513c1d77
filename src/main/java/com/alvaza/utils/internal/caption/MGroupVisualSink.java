/*
 * Lets caption binding target an MGroup instead of a playback view. Each bind or unbind changes
 * the group and refreshes it at once, and a null group turns every call into a no-op.
 */
package com.alvaza.utils.internal.caption;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;

public class MGroupVisualSink implements VisualSink {
    private MGroup group;

    public MGroupVisualSink(MGroup group) {
        this.group = group;
    }

    @Override
    public boolean bindVisual(VisualM visual, VisualM parent, boolean invalidate, boolean sort) {
        if (null != visual && null != group) {
            group.add(visual);
            group.refresh(sort);
        }
        // Always false, even when the visual was added.
        return false;
    }

    @Override
    public boolean unbindVisual(VisualM visual, boolean invalidate) {
        if (null != visual && null != group) {
            group.remove(visual);
            group.refresh(invalidate);
        }
        return true;
    }

    @Override
    public void refresh() {
        if (null != group) {
            group.refresh(true);
        }
    }
}
