// Stand-in for com.alvaza.annotation.AnimationType of the "alvaza" editing SDK (binary not served):
// the int annotation AnimatedObject.getAnimation takes.
package com.alvaza.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AnimationType {
}
