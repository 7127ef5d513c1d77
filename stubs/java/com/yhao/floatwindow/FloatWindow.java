// Stand-in for FloatWindow (com.github.yhaolpz:FloatWindow, JitPack only, not served; the app uses a
// fork of it). Only the members the app calls. It really shows the view in an overlay window through
// WindowManager, lets the user drag it, and hides it on filtered activities and (without desktop
// show) when the app goes to the background.
package com.yhao.floatwindow;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FloatWindow {

    private FloatWindow() {}

    private static final int MOVE_SLIDE = 3;
    private static final int MOVE_BACK = 4;
    private static final int MOVE_INACTIVE = 1;

    /**
     * Only one window is kept here, so building another destroys the first. The library keys
     * windows by tag (get(tag), destroy(tag)) and can hold several at once.
     */
    private static Window window;

    /** The window built last, or null when there is none (or it was destroyed). */
    public static IFloatWindow get() {
        return window;
    }

    public static B with(Context context) {
        return new B(context.getApplicationContext());
    }

    /** Removes the window for good. */
    public static void destroy() {
        Window w = window;
        window = null;
        if (w != null) {
            w.dismiss();
        }
    }

    /** Builder. */
    public static final class B {
        final Context context;
        View view;
        int widthType = -1;
        float widthRatio;
        int xType = -1;
        float xRatio;
        int y;
        int moveType = 2;
        int slideLeftMargin;
        int slideRightMargin;
        long moveDuration = 300;
        TimeInterpolator moveInterpolator;
        ViewStateListener listener;
        boolean desktopShow;
        boolean filterShow = true;
        List<Class<?>> filterActivities = new ArrayList<>();

        B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        /** Width as ratio of the screen's width (screenType 0) or height (1). */
        public B setWidth(int screenType, float ratio) {
            this.widthType = screenType;
            this.widthRatio = ratio;
            return this;
        }

        /** X as ratio of the screen's width (screenType 0) or height (1). */
        public B setX(int screenType, float ratio) {
            this.xType = screenType;
            this.xRatio = ratio;
            return this;
        }

        public B setY(int y) {
            this.y = y;
            return this;
        }

        /** 1 stays, 2 follows the finger, 3 then slides to the nearer side (with margins), 4 slides back. */
        public B setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            this.moveType = moveType;
            this.slideLeftMargin = slideLeftMargin;
            this.slideRightMargin = slideRightMargin;
            return this;
        }

        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.moveDuration = duration;
            this.moveInterpolator = interpolator;
            return this;
        }

        public B setViewStateListener(ViewStateListener listener) {
            this.listener = listener;
            return this;
        }

        /** True: the window stays on screen when the app is in the background. */
        public B setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        /** show true: only on these activities; false: on all but these. */
        public B setFilter(boolean show, Class<?>... activities) {
            this.filterShow = show;
            this.filterActivities = new ArrayList<>(Arrays.asList(activities));
            return this;
        }

        /**
         * The fork's build: makes the window (hidden until show()), with dragView as the handle the
         * user moves it by. A window built before is destroyed first.
         */
        public void build(View dragView) {
            if (view == null) {
                throw new IllegalArgumentException("View has not been set!");
            }
            destroy();
            Window w = new Window(this);
            window = w;
            w.addDragView(dragView);
        }
    }

    private static final class Window extends IFloatWindow implements Application.ActivityLifecycleCallbacks {
        private final B b;
        private final WindowManager windowManager;
        private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        private final List<View> dragViews = new ArrayList<>();
        private View view;
        private boolean wanted;
        private boolean suppressed;
        private boolean attached;
        private int startedActivities;
        private ValueAnimator animator;

        Window(B b) {
            this.b = b;
            this.view = b.view;
            this.windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.TRANSLUCENT;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            params.gravity = Gravity.TOP | Gravity.START;
            params.width = b.widthType < 0 ? WindowManager.LayoutParams.WRAP_CONTENT
                    : Math.round(screen(b.widthType) * b.widthRatio);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.x = b.xType < 0 ? 0 : Math.round(screen(b.xType) * b.xRatio);
            params.y = b.y;
            if (b.context instanceof Application) {
                ((Application) b.context).registerActivityLifecycleCallbacks(this);
            }
        }

        private int screen(int screenType) {
            DisplayMetrics dm = b.context.getResources().getDisplayMetrics();
            return screenType == 0 ? dm.widthPixels : dm.heightPixels;
        }

        @Override
        public void show() {
            wanted = true;
            apply();
        }

        @Override
        public void hide() {
            wanted = false;
            apply();
        }

        /** Shows or hides the view as wanted and not suppressed by the filter or the background. */
        private void apply() {
            boolean visible = wanted && !suppressed;
            if (visible && !attached) {
                // This stub adds the view without asking for any permission. On Android O and
                // later, WindowManager.addView throws for an overlay window when the
                // draw-over-other-apps permission is missing. The library checks for that
                // permission and requests it before showing.
                windowManager.addView(view, params);
                attached = true;
                if (b.listener != null) b.listener.onShow();
            } else if (!visible && attached) {
                windowManager.removeViewImmediate(view);
                attached = false;
                if (b.listener != null) b.listener.onHide();
            }
        }

        @Override
        public boolean isShowing() {
            return attached;
        }

        @Override
        public void updateX(int screenType, float ratio) {
            params.x = Math.round(screen(screenType) * ratio);
            relayout();
        }

        @Override
        public void updateY(int y) {
            params.y = y;
            relayout();
        }

        @Override
        public int getY() {
            return params.y;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void setView(View newView) {
            for (View v : dragViews) {
                v.setOnTouchListener(null);
            }
            dragViews.clear();
            if (attached) {
                windowManager.removeViewImmediate(view);
                view = newView;
                windowManager.addView(view, params);
            } else {
                view = newView;
            }
        }

        @Override
        public void updateWidth(int screenType, float ratio) {
            params.width = Math.round(screen(screenType) * ratio);
            relayout();
        }

        @Override
        public void addDragView(View dragView) {
            if (dragView == null || dragViews.contains(dragView)) {
                return;
            }
            dragViews.add(dragView);
            dragView.setOnTouchListener(new DragListener());
        }

        private void relayout() {
            if (attached) {
                windowManager.updateViewLayout(view, params);
            }
            if (b.listener != null) b.listener.onPositionUpdate(params.x, params.y);
        }

        void dismiss() {
            if (animator != null) animator.cancel();
            if (attached) {
                windowManager.removeViewImmediate(view);
                attached = false;
            }
            wanted = false;
            if (b.context instanceof Application) {
                ((Application) b.context).unregisterActivityLifecycleCallbacks(this);
            }
            if (b.listener != null) b.listener.onDismiss();
        }

        /** Moves the window with the finger; a touch that does not move stays a tap. */
        private final class DragListener implements View.OnTouchListener {
            private float downX, downY;
            private int startX, startY;
            private boolean moving;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (animator != null) animator.cancel();
                        downX = e.getRawX();
                        downY = e.getRawY();
                        startX = params.x;
                        startY = params.y;
                        moving = false;
                        if (b.listener != null) b.listener.onTouch();
                        return !v.isClickable();
                    case MotionEvent.ACTION_MOVE: {
                        if (b.moveType == MOVE_INACTIVE) return false;
                        float dx = e.getRawX() - downX;
                        float dy = e.getRawY() - downY;
                        int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                        if (!moving && Math.hypot(dx, dy) < slop) return false;
                        if (!moving) {
                            moving = true;
                            v.setPressed(false);
                        }
                        params.x = startX + Math.round(dx);
                        params.y = startY + Math.round(dy);
                        relayout();
                        return true;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (!moving) return false;
                        moving = false;
                        if (b.moveType == MOVE_SLIDE) {
                            int screenW = screen(0);
                            int w = view.getWidth();
                            int target = params.x + w / 2 < screenW / 2
                                    ? b.slideLeftMargin
                                    : screenW - w - b.slideRightMargin;
                            animateX(target, params.y);
                        } else if (b.moveType == MOVE_BACK) {
                            animateX(startX, startY);
                        }
                        return true;
                    default:
                        return false;
                }
            }
        }

        private void animateX(int toX, int toY) {
            final int fromX = params.x;
            final int fromY = params.y;
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(b.moveDuration);
            if (b.moveInterpolator != null) animator.setInterpolator(b.moveInterpolator);
            animator.addUpdateListener(a -> {
                float f = (float) a.getAnimatedValue();
                params.x = Math.round(fromX + (toX - fromX) * f);
                params.y = Math.round(fromY + (toY - fromY) * f);
                relayout();
            });
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(android.animation.Animator animation) {
                    if (b.listener != null) b.listener.onMoveAnimStart();
                }

                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    if (b.listener != null) b.listener.onMoveAnimEnd();
                }
            });
            animator.start();
        }

        // Filter and background handling.

        @Override
        public void onActivityResumed(Activity activity) {
            boolean listed = b.filterActivities.contains(activity.getClass());
            suppressed = !b.filterActivities.isEmpty() && b.filterShow != listed;
            apply();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            if (startedActivities <= 0) {
                startedActivities = 0;
                if (b.listener != null) b.listener.onBackToDesktop();
                suppressed = !b.desktopShow;
                apply();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    }
}
