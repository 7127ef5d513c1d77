/*
 * Lets an object report whether it has animations and fetch one by an animation type constant.
 */
package com.alvaza.models.internal.common;

import com.alvaza.annotation.AnimationType;
import com.alvaza.models.internal.SimpleAnimation;

public interface AnimatedObject<E> {
    boolean existsAnimation();

    SimpleAnimation getAnimation(@AnimationType int type);
}
