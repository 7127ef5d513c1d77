package animation;

import keyframe.Keyframe2;

import java.util.ArrayList;
import java.util.List;

/**
 * An animated value: a list of keyframes over the progress 0..1. setProgress picks the keyframe
 * that covers the progress and tells the listeners; getCurrentValue is the subclass's value of that
 * keyframe at the eased progress inside it.
 *
 * @param <K> the keyframes' value type
 * @param <A> the animated value's type
 */
public abstract class Animator2<K, A> {

    public interface Listener {
        void onValueChanged();
    }

    final List<Listener> listeners = new ArrayList<>(1);
    private final List<? extends Keyframe2<K>> keyframes;
    private float progress = 0f;

    Animator2(List<? extends Keyframe2<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void addUpdateListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Clamps to the keyframes' range; listeners hear of a change only.
     */
    public void setProgress(float progress) {
        if (progress < getStartProgress()) {
            progress = getStartProgress();
        } else if (progress > getEndProgress()) {
            progress = getEndProgress();
        }
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    public float getProgress() {
        return progress;
    }

    float getStartProgress() {
        return keyframes.isEmpty() ? 0f : keyframes.get(0).getStartProgress();
    }

    float getEndProgress() {
        return keyframes.isEmpty() ? 1f : keyframes.get(keyframes.size() - 1).getEndProgress();
    }

    /**
     * The keyframe that covers the progress; the last one at or past its end.
     */
    Keyframe2<K> getCurrentKeyframe() {
        if (keyframes.isEmpty()) {
            throw new IllegalStateException("There are no keyframes");
        }
        for (int i = 0; i < keyframes.size(); i++) {
            Keyframe2<K> keyframe = keyframes.get(i);
            if (keyframe.containsProgress(progress)) {
                return keyframe;
            }
        }
        return progress < getStartProgress() ? keyframes.get(0) : keyframes.get(keyframes.size() - 1);
    }

    /**
     * The progress inside the current keyframe (0..1), eased by its interpolator.
     */
    float getInterpolatedProgress() {
        Keyframe2<K> keyframe = getCurrentKeyframe();
        float span = keyframe.getEndProgress() - keyframe.getStartProgress();
        float linear = span <= 0f ? 0f : (progress - keyframe.getStartProgress()) / span;
        linear = Math.max(0f, Math.min(1f, linear));
        return keyframe.interpolator == null ? linear : keyframe.interpolator.getInterpolation(linear);
    }

    public A getCurrentValue() {
        return getValue(getCurrentKeyframe(), getInterpolatedProgress());
    }

    abstract A getValue(Keyframe2<K> keyframe, float keyframeProgress);
}
