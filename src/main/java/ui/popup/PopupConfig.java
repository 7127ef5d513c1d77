package ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;

import callback.PopupCallback;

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

        public BasePopupView applyTo(BasePopupView popupView) {
            popupView.a_5 = popupInfo;
            return popupView;
        }

        public Builder setDismissOnTouchOutside(Boolean isDismissOnTouchOutside) {
            popupInfo.d = isDismissOnTouchOutside;
            return this;
        }

        public Builder setHasShadowBg(boolean isDark) {
            popupInfo.B = isDark;
            return this;
        }


        public Builder setAnimationEnabled(boolean isAnimationEnabled) {
            popupInfo.J = isAnimationEnabled;
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            popupInfo.z = maxWidth;
            return this;
        }

        public Builder setPopupCallback(PopupCallback popupCallback) {
            popupInfo.g = popupCallback;
            return this;
        }
    }

    public static int touchOffsetX = 0;
    public static int touchOffsetY = 0;
    public static PointF touchPoint = null;

}
