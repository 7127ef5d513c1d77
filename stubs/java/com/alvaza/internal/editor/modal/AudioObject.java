// Stand-in for the "alvaza" SDK's audio object (vendor binary; the tree's copy of AudioObject stays out
// because its native base class M and the BinaryWriter/CurveEncoder it writes with are missing). Only
// the curve point that MusicFilterType.MusicReverbOption hands out. Delete this file when the tree's
// AudioObject comes into the build.
package com.alvaza.internal.editor.modal;

public class AudioObject {
    public static class CurveSettings {
        public static class CurvePoint {
            private final float x, y;

            public CurvePoint(float x, float y) {
                this.x = x;
                this.y = y;
            }
        }
    }
}
