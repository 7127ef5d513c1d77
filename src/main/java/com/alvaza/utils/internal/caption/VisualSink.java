/*
 * Receiver that caption binding adds visuals to and removes them from, plus a refresh.
 */
package com.alvaza.utils.internal.caption;

import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.internal.RefreshListener;

public interface VisualSink extends RefreshListener {
    boolean unbindVisual(VisualM visual, boolean refreshEnabled);
    boolean bindVisual(VisualM visual, VisualM parent, boolean invalidate, boolean sort);
}
