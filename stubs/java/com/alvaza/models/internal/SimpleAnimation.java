// Stand-in for com.alvaza.models.internal.SimpleAnimation of the "alvaza" editing SDK (binary not served):
// the animation type AnimatedObject returns; nothing reads its members.
package com.alvaza.models.internal;

public class SimpleAnimation {
}
