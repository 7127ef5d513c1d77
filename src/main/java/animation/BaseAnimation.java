package animation;

import keyframe.Keyframe2;

import java.util.List;

/**
 * An animation whose value has the keyframes' own type (an integer, a vector, a shape's stops).
 */
public abstract class BaseAnimation<T> extends Animator2<T, T> {
    BaseAnimation(List<? extends Keyframe2<T>> keyframes) {
        super(keyframes);
    }
}
