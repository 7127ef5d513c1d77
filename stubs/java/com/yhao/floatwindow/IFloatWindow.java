// Stand-in for FloatWindow (com.github.yhaolpz:FloatWindow, JitPack only, not served; the app uses a
// fork of it): one floating window. Only the members the app calls; setView, updateWidth and
// addDragView are the fork's additions.
package com.yhao.floatwindow;

import android.view.View;

public abstract class IFloatWindow {

    public abstract void show();

    public abstract void hide();

    public abstract boolean isShowing();

    /** Moves the window to ratio of the screen's width (screenType 0) or height (1). */
    public abstract void updateX(int screenType, float ratio);

    public abstract void updateY(int y);

    public abstract int getY();

    public abstract View getView();

    /** Puts another content view into the window, keeping its place and size. */
    public abstract void setView(View view);

    /** Sets the window's width to ratio of the screen's width (screenType 0) or height (1). */
    public abstract void updateWidth(int screenType, float ratio);

    /** Lets the user move the window by dragging this view too. */
    public abstract void addDragView(View view);
}
