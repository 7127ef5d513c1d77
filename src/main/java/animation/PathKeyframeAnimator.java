/*
 * Turns path keyframes into a drawable Path: the start and end PathData are blended into one
 * reused PathData, which InterpolationUtils.toPath then writes into one reused Path. Every call
 * returns that same Path instance, so a returned path is overwritten by the next call.
 */
package animation;

import app.path.InterpolationUtils;

import shape.PathData;

import com.alvaza.graphics.Path;

import keyframe.Keyframe2;

import java.util.List;

public class PathKeyframeAnimator extends Animator2<PathData, Path> {
    private final PathData pathValue = new PathData();
    private final Path path = new Path();

    public PathKeyframeAnimator(List keyframes) {
        super(keyframes);
    }

    @Override
    public Path getValue(Keyframe2<PathData> keyframe, float keyframeProgress) {
        return interpolate(keyframe, keyframeProgress);
    }

    public Path interpolate(Keyframe2<PathData> keyframe, float keyframeProgress) {
        pathValue.interpolateBetween(keyframe.startValue, keyframe.endValue, keyframeProgress);
        InterpolationUtils.toPath(pathValue, path);
        return path;
    }
}
