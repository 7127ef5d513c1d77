/*
 * Contract for a controller that takes a draw listener and an enabled flag, and draws extra
 * content for a media object.
 */
package com.alvaza.internal.editor;

import com.alvaza.internal.editor.modal.MediaObject2;

public interface ExtraDrawController {
    void setExtraDrawListener(EnhanceVideoEditor.OnExtraDrawListener onExtraDrawListener);

    void setEnabled(boolean enable);

    boolean drawExtra(MediaObject2 mediaObject2);
}
