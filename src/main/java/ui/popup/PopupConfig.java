/*
 * Holds process-wide popup settings in static fields: colors, an animation duration of 300 and an
 * offset of 0 behind getters, plus public mutable touch fields. The nested Builder fills one
 * PopupInfo through chained setters, and applyTo hands that same object to a BasePopupView. Set
 * everything needed before applyTo.
 */
package ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupConfig {

    public static int getAnimationDuration() {
        return animationDuration;
    }

    public static int getPopupOffset() {
        return popupOffset;
    }

    public static int getShadowColor() {
        return shadowColor;
    }

    public static int getBorderColor() {
        return borderColor;
    }

    public static int getTextColor() {
        return textColor;
    }

    private static int shadowColor = Color.parseColor("");
    private static int animationDuration = 300;
    private static int textColor = Color.parseColor("");
    private static int popupOffset = 0;
    private static int borderColor = Color.parseColor("");

    public static class Builder {

        private final PopupInfo popupInfo;
        private Context context;

        public Builder(Context context) {
            popupInfo = new PopupInfo();
            this.context = context;
        }

        /**
         * Assigns the Builder's own PopupInfo rather than a copy, so setter calls made later on
         * this Builder also change this view's settings, and one Builder applied to two views
         * makes them share the same settings.
         */
        public BasePopupView applyTo(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        /**
         * The boxed Boolean is stored as given, so null is also passed through to popupInfo.
         */
        public Builder setDismissOnTouchOutside(Boolean isDismissOnTouchOutside) {
            popupInfo.isDismissOnTouchOutside = isDismissOnTouchOutside;
            return this;
        }

        public Builder setHasShadowBg(boolean isDark) {
            popupInfo.hasShadowBg = isDark;
            return this;
        }


        public Builder setAnimationEnabled(boolean isAnimationEnabled) {
            popupInfo.animationEnabled = isAnimationEnabled;
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            popupInfo.maxWidth = maxWidth;
            return this;
        }

        /**
         * Stores the given PopupAnimation in popupInfo.popupAnimation and returns this Builder for
         * chaining.
         */
        public Builder setPopupCallback(PopupAnimation popupAnimation) {
            popupInfo.popupAnimation = popupAnimation;
            return this;
        }
    }

    /**
     * Public mutable statics shared by every caller. touchPoint stays null until some code assigns
     * it.
     */
    public static int touchOffsetX = 0;
    public static int touchOffsetY = 0;
    public static PointF touchPoint = null;

}
