/*
 * Draws a list of animated effect fragments onto a recorder canvas, each on its own timeline.
 * Fragments are created and looked up through getOrCreateFragment, matched by identity of their
 * info object, and draw() picks a time and passes it to drawFragments. That method gives each
 * fragment a time offset the first time it is drawn after a reset, so its animation starts from
 * that moment. Play-state callbacks decide whether draw() follows the caller's time or keeps a
 * stored one. The fragment list is guarded by this object's monitor in every method except reset.
 */
package com.alvaza.recorder.modal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;

import com.alvaza.graphics.Canvas;
import com.alvaza.graphics.Paint;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.internal.AEFragment;
import com.alvaza.models.internal.DrawableLayer;
import com.alvaza.models.internal.LayerInfoSource;
import com.alvaza.recorder.RecorderCore;
import com.alvaza.recorder.RecorderPreviewUtil;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl;
import com.alvaza.utils.internal.AEFragmentLoader;
import com.alvaza.utils.internal.DrawUtils;

import java.util.ArrayList;
import java.util.List;

public class AEFragmentFrame extends RecorderFrame implements PlaybackListener {
    private final String tag = "RecorderCore(CDF)";
    /**
     * When true, draw() ignores the time it is passed and keeps the stored currentTime.
     */
    private boolean playing;
    /**
     * Microseconds; draw() converts it to milliseconds.
     */
    private long currentTime;
    private Paint paint;
    /**
     * Filled from the canvas at the start of each drawFragments pass and read by drawFragment for
     * the layer bounds.
     */
    private Rect clipBounds = new Rect();

    private List<RecorderAEFragment> fragments;

    /**
     * The white anti-aliased paint is only used for the saveLayer in drawFragment.
     */
    AEFragmentFrame(ImageObject internalFrame, RecorderPreviewUtil previewUtil) {
        super(internalFrame, previewUtil);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        fragments = new ArrayList<RecorderAEFragment>();
        this.internalFrame.setAutoRotate(true);
        this.internalFrame.setLooped(true);
    }

    @Override
    public void onProgress(double v) {

    }

    /**
     * Matches by reference (==), not equals, so a different info object with the same content is
     * not found.
     */
    private synchronized RecorderAEFragmentCtrl findFragment(AEFragmentInfo fragmentInfo) {
        if (null == fragmentInfo) return null;
        for (int i = 0; i < fragments.size(); i++) {
            RecorderAEFragment fragment = fragments.get(i);
            if (fragment.fragmentInfo == fragmentInfo) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * create ae fragment if not exist
     */
    public synchronized RecorderAEFragmentCtrl getOrCreateFragment(Context context, AEFragmentInfo fragmentInfo, RecorderAEFragmentCtrl.Parameters params) {
        // A null info returns null without creating anything, and an existing fragment is returned
        // with the new params ignored. The cast needs the info to also be a LayerInfoSource, or a
        // ClassCastException is thrown. A new fragment is left not dirty, so drawFragments sets
        // its time offset on its first visible draw. It is then loaded and rewound to 0 before it
        // is added to the list.
        RecorderAEFragmentCtrl fragment = findFragment(fragmentInfo);
        if (null == fragmentInfo || fragment != null) return fragment;
        if (null == params) params = new RecorderAEFragmentCtrl.Parameters();
        AEFragmentLoader maker = new AEFragmentLoader();
        RecorderAEFragment recorderAEFragment = new RecorderAEFragment((LayerInfoSource) fragmentInfo);
        recorderAEFragment.applyParameters(params);
        recorderAEFragment.dirty = false;
        maker.load(context, recorderAEFragment, false, null);
        recorderAEFragment.seekTo(0.0f);
        fragments.add(recorderAEFragment);
        return recorderAEFragment;

    }

    /**
     * Not synchronized, unlike the other list methods. Clearing dirty makes each fragment take a
     * new time offset on its next visible draw.
     */
    public void reset() {
        this.currentTime = 0;
        this.playing = false;
        for (RecorderAEFragment fragment : fragments) {
            fragment.dirty = false;
        }
    }


    public synchronized boolean hasFragments() {
        return fragments.size() > 0;
    }

    /**
     * Only the first fragment whose info is the same object is removed, and it is released as it
     * leaves the list.
     */
    public synchronized boolean removeFragment(AEFragmentInfo fragment) {
        for (int i = 0; i < fragments.size(); i++) {
            AEFragment aeFragment = fragments.get(i);
            if (aeFragment.fragmentInfo == fragment) {
                fragments.remove(i).release();
                return true;
            }
        }
        return false;
    }


    /**
     * Releases every fragment before emptying the list, then asks the preview to redraw. The
     * result is always true.
     */
    public synchronized boolean clearFragments() {
        for (RecorderAEFragment fragment : fragments) {
            fragment.release();
        }
        fragments.clear();
        previewUtil.refresh();
        return true;
    }

    public synchronized void draw(Canvas canvas, long currentTimeUs) {
        if (!playing) {
            this.currentTime = currentTimeUs;
        }
        // Microseconds become milliseconds in float, for example 2,500,000 us gives 2500.0 ms.
        drawFragments(canvas, (double) (this.currentTime / (float) 1e3));
    }

    private void drawFragments(Canvas canvas, double timeMs) {
        canvas.getClipBounds(clipBounds);
        for (RecorderAEFragment fragment : fragments) {
            if (!fragment.isVisibility()) {
                continue;
            }
            // The first draw after creation or reset pins the fragment's zero point to now, unless
            // recording is running. In that case the previous offset (0 after a reset in
            // onPlayStateChanged) is kept.
            if (fragment.dirty == false) {
                fragment.dirty = true;
                if (!RecorderCore.getInstance().isRecording())
                    fragment.timeOffset = timeMs;
            }
            double fragmentTimeMs = timeMs - fragment.timeOffset;
            // The window is [start, end) in fragment time, and endless fragments have no upper
            // bound. Example: offset 5000, start 0, end 2000 draws for timeMs 5000 to 6999 with
            // local times 0 to 1999.
            if (fragmentTimeMs >= fragment.getStartTime() && (fragmentTimeMs < fragment.getEndTime() || fragment.isEndless())) {
                fragmentTimeMs -= fragment.getStartTime();
                drawFragment(canvas, fragment, fragmentTimeMs);
            }
        }
    }

    private void drawFragment(Canvas canvas, DrawableLayer child, double timeMs) {
        // The separate layer and the restore keep the transform set by prepareCanvas from
        // affecting the next fragment or the rest of the canvas.
        int sc = canvas.saveLayer(clipBounds.left, clipBounds.top, clipBounds.right, clipBounds.bottom, paint);
        DrawUtils.prepareCanvas(canvas, child);
        child.draw(canvas, (float) timeMs);
        canvas.restoreToCount(sc);
    }

    @Override
    public void onPlayStateChanged(boolean play, boolean resetTime) {
        // With resetTime, the stored time is taken from the recorder core and every offset goes
        // back to 0, so fragment time equals recorder time.
        this.playing = play;
        if (resetTime) {
            currentTime = RecorderCore.getInstance().getCurrentTime();
            for (RecorderAEFragment fragment : fragments) {
                fragment.timeOffset = 0;
            }
        }
    }


}
