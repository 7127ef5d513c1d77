// Stand-in for FloatWindow (com.github.yhaolpz:FloatWindow, JitPack only, not served; the app uses a
// fork of it): the window's state callbacks. All have empty defaults, as callers implement only some.
package com.yhao.floatwindow;

public interface ViewStateListener {

    default void onPositionUpdate(int x, int y) {}

    default void onShow() {}

    default void onHide() {}

    default void onDismiss() {}

    default void onMoveAnimStart() {}

    default void onMoveAnimEnd() {}

    default void onBackToDesktop() {}

    /** The fork's addition: the user put a finger on the window. */
    default void onTouch() {}
}
