/*
 * Builds small wrap-content popups that remind the user to accept the agreement before logging in
 * or binding. createPopupWindow inflates the layout, sets the message text by login type when the
 * layout has a tv_message view, and returns the window without showing it. The two public
 * factories differ only in the layout they pass.
 */
package com.solnero.androidrecorder.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.auth.LoginType;

import com.solnero.androidrecorder.R;

public class PopupWindowHelper {

    private static PopupWindow createPopupWindow(int layoutRes, Context context, LoginType type) {

        // 绑定布局
        View contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        TextView tvText = contentView.findViewById(R.id.tv_message);
        // Layouts without tv_message keep their own text; any type other than OneKeyLogin gets the
        // bind message.
        if (tvText != null) {
            if (LoginType.OneKeyLogin == type) {
                tvText.setText(R.string.please_agree_before_login);
            } else {
                tvText.setText(R.string.please_agree_before_bind);
            }
        }

        // 宽高设置为自适应大小
        PopupWindow mWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A focusable popup takes key events, so the back key closes it before the activity sees
        // it.
        mWindow.setFocusable(true);

        // 设置点击外部可取消
        mWindow.setOutsideTouchable(true);

        // 设置背景透明
        mWindow.setBackgroundDrawable(new ColorDrawable());

        return mWindow;
    }

    public static PopupWindow createBindPopup(Context context) {
        return createPopupWindow(R.layout.layout_un_select_bind_protocol, context, LoginType.OneKeyBind);
    }

    public static PopupWindow createBindConfirmPopup(Context context) {
        // Uses the same OneKeyBind type as createBindPopup, so only the layout differs.
        return createPopupWindow(2131558761, context, LoginType.OneKeyBind);
    }
}
