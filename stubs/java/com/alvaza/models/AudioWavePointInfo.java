// Stand-in for com.alvaza.models.AudioWavePointInfo of the "alvaza" editing SDK (binary not served):
// the wave table AudioWaveData implements.
package com.alvaza.models;

import java.util.List;

public interface AudioWavePointInfo {
    int getCount();

    List<AudioWavePoint> getWavePoints();

    interface AudioWavePoint {
        int getLeftCHMaximum();

        int getLeftCHMinimum();

        int getRightCHMaximum();

        int getRightCHMinimum();
    }
}
