package gesture;

import android.view.View;

/** What FingerPointEditText reports: a tap at a text offset, a two-finger zoom factor, the fingers lifted. */
public interface FingerTouchCallback {

    void onTap(View view, int offset);

    void onZoom(float scale);

    void onRelease();
}
