/*
 * Adds recorder-side state to an effect fragment: a visibility flag, its end time, and the dirty
 * flag and time offset that AEFragmentFrame manages while drawing. applyParameters must run first.
 * It stores the parameters, applies their time line and makes the fragment visible, and
 * setTimeLine later reuses those stored parameters.
 */
package com.alvaza.recorder.modal;

import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.internal.AEFragment;
import com.alvaza.models.internal.LayerInfoSource;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl;

public class RecorderAEFragment extends AEFragment implements RecorderAEFragmentCtrl {
    /**
     * Cleared on reset or creation. When false, the next visible draw sets timeOffset in
     * milliseconds.
     */
    boolean dirty;
    double timeOffset;
    private RecorderAEFragmentCtrl.Parameters parameters;
    private float endTime;
    private boolean visible;
    private final String logTag = "RecorderCore(AE)";

    public RecorderAEFragment(LayerInfoSource layerInfo) {
        super(layerInfo, 0, 0, 0, false);
    }

    @Override
    public float getEndTime() {
        return endTime;
    }

    @Override
    public Parameters getParameters() {
        return parameters;
    }

    @Override
    public boolean isVisibility() {
        return visible;
    }


    public boolean isEndless() {
        // Either 0 or positive infinity means the fragment is drawn for any time after its start.
        return endTime == 0 || Float.POSITIVE_INFINITY == endTime;
    }

    @Override
    protected void applyTimeLine(float start, float end, AEFragmentInfo.FlexibleTimeParam param) {
        super.applyTimeLine(start, end, param);
        // Recorded so the endless check and getEndTime reflect the last time line applied.
        endTime = end;
    }

    @Override
    public void setTimeLine(float startTime, float endTime) {
        // Passes the stored parameters as the flexible time setting, so applyParameters must have
        // been called before this.
        applyTimeLine(startTime, endTime, parameters);
    }

    @Override
    public AEFragmentInfo getAEFragmentInfo() {
        return fragmentInfo;
    }

    @Override
    public void setVisibility(boolean visibility) {
        this.visible = visibility;
    }

    /**
     * Visibility starts false and only turns on here.
     */
    void applyParameters(Parameters params) {
        parameters = params;
        applyTimeLine(params.getStartTime(), parameters.getEndTime(), parameters);
        visible = true;
    }


}
