// Stand-in for com.alvaza.internal.editor.modal.MediaSize of the "alvaza" editing SDK (binary not served):
// the width/height pair DeviceQuirks sets.
package com.alvaza.internal.editor.modal;

public class MediaSize {
    private int width;
    private int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
